/*
 * Runs HTTP jobs through one shared OkHttp client and hands each result back to its httpjob.
 * _submitjob gives a job the next id, stores it in jobs under that id and starts the request. The
 * client answers with hc_ResponseSuccess or hc_ResponseError carrying that id. On success the body
 * is streamed to a file in cacheDir and response_StreamFinish then calls _complete, while errors
 * call _complete directly. _complete removes the job before notifying it, so a later event for the
 * same id is only logged.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

public class httputils2service extends BroadcastReceiver {
    /**
     * Initialized with the event prefix "hc", so its events reach the hc_ subs below.
     */
    public static OkHttpClientWrapper httpClient;
    public static BA processBA;
    /**
     * Task id to httpjob; an entry lives from submission until _complete removes it.
     */
    public static Map jobs;
    public static String cacheDir = "";
    /**
     * Raised before each use, so ids start at 1 after _process_globals and are never reused within
     * the process.
     */
    public static int jobCounter;
	public Common __c = null;
	public ReceiverHelper receiverHelper = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public act_loaderurl _act_loaderurl = null;
	public maincode_pixivdownload _maincode_pixivdownload = null;
	public starter _starter = null;
	public act_viewslide _act_viewslide = null;
	public b4xcollections _b4xcollections = null;
	public xuiviewsutils _xuiviewsutils = null;
	static httputils2service mostCurrent;
	private ReceiverHelper _receiver;
	private static boolean firstTime = true;

	public static Class<?> getObject() {
        return httputils2service.class;
    }

	@Override
    public void onReceive(Context context, Intent intent) {
        mostCurrent = this;
        // The process-wide BA is built only on the first broadcast; main's
        // initializeProcessGlobals is invoked reflectively, and any failure there is rethrown
        // unchecked.
        if (processBA == null) {
            processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.taltalia.gif.ugoira.downloader.forpixiv.httputils2service");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.taltalia.gif.ugoira.downloader.forpixiv.httputils2service", processBA, _receiver, Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (httputils2service) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper w = new IntentWrapper();
        w.setObject(intent);
        Object[] args;
        // firstTime lets _receiver_receive run _service_create once; it is cleared only after the
        // event has been raised.
        args = new Object[] {firstTime, w};
        processBA.raiseEvent(null, "receiver_receive", args);
        firstTime = false;
    }

/**
 * A missing entry means the id was already completed; removing it before calling the job makes any
 * repeated completion hit that branch.
 */
public static String _complete(int _taskid, boolean _success, String _errormessage) throws Exception {
httpjob _job = (httpjob) (jobs.Get(_taskid));
if (_job == null) {
Common.LogImpl("019529734", "HttpUtils2Service: job completed multiple times - " + BA.NumberToString(_taskid), 0);
return "";
}
jobs.Remove((Object) (_taskid));
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
/**
 * The server's error body is preferred as the message: an empty body falls back to the client's
 * reason, e.g. a timeout reason.
 */
public static String _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response, String _reason, int _statuscode, int _taskid) throws Exception {
Common.LogImpl("019464194", "ResponseError. Reason: " + Common.SmartStringFormatter("", _reason) + ", Response: " + Common.SmartStringFormatter("", _response.getErrorResponse()), 0);
_response.Release();
httpjob _job = (httpjob) (jobs.Get(_taskid));
if (_job == null) {
Common.LogImpl("019464199", "HttpUtils2Service (hc_ResponseError): job completed multiple times - " + BA.NumberToString(_taskid), 0);
return "";
}
_job._response = _response;
if ((_response.getErrorResponse()).equals("") == false) {
_complete(_taskid, Common.False, _response.getErrorResponse());
} else {
_complete(_taskid, Common.False, _reason);
}
return "";
}
/**
 * The file is opened without append, so a leftover file with the same id is overwritten; the
 * stream events use the prefix "response" and carry the task id on to _response_streamfinish.
 */
public static String _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response, int _taskid) throws Exception {
httpjob _job = (httpjob) (jobs.Get(_taskid));
if (_job == null) {
Common.LogImpl("019333123", "HttpUtils2Service (hc_ResponseSuccess): job completed multiple times - " + BA.NumberToString(_taskid), 0);
return "";
}
_job._response = _response;
// The body is streamed to a file named after the task id
_job._outputstream = File.OpenOutput(cacheDir, BA.NumberToString(_taskid), Common.False);
_response.GetAsynchronously(processBA, "response", _job._outputstream.getObject(), Common.True, _taskid);
return "";
}
public static String _process_globals() throws Exception {
httpClient = new OkHttpClientWrapper();
jobs = new Map();
cacheDir = "";
jobCounter = 0;
return "";
}
public static String _receiver_receive(boolean _firsttime, IntentWrapper _intent) throws Exception {
if (_firsttime) {
_service_create();
}
return "";
}
public static String _response_streamfinish(boolean _success, int _taskid) throws Exception {
if (_success) {
_complete(_taskid, _success, "");
} else {
// A failed stream carries no message, so the last exception recorded on processBA supplies it.
_complete(_taskid, _success, Common.LastException(processBA).getMessage());
}
return "";
}
public static String _service_create() throws Exception {
// Writing and deleting a probe file checks that the cache dir is writable before it is used for
// downloads.
cacheDir = File.getDirInternalCache();
// Fall back to the internal dir when the cache dir is not writable
try {
File.WriteString(cacheDir, "~test.test", "test");
File.Delete(cacheDir, "~test.test");
} catch (Exception e11) {
processBA.setLastException(e11);
Common.LogImpl("019005447", BA.ObjectToString(Common.LastException(processBA)), 0);
Common.LogImpl("019005448", "Switching to File.DirInternal", 0);
cacheDir = File.getDirInternal();
}
// The client is kept across calls, but the jobs map is initialized anew on every call.
if (httpClient.IsInitialized() == Common.False) {
httpClient.Initialize("hc");
}
jobs.Initialize();
return "";
}
/**
 * Creates the service state on demand, so jobs can be submitted before any broadcast has arrived.
 */
public static String _submitjob(httpjob _job) throws Exception {
int _id = 0;
if (jobs.IsInitialized() == Common.False) {
_service_create();
}
jobCounter = jobCounter + 1;
_id = jobCounter;
jobs.Put((Object) (_id), (Object) (_job));
// Credentials are sent only when both are non-empty; a username with an empty password goes
// through plain Execute.
if ((_job._username).equals("") == false && (_job._password).equals("") == false) {
httpClient.ExecuteCredentials(processBA, _job._getrequest(), _id, _job._username, _job._password);
} else {
httpClient.Execute(processBA, _job._getrequest(), _id);
}
return "";
}
public static String _service_destroy() throws Exception {
return "";
}
public static String _service_start(IntentWrapper _startingintent) throws Exception {
return "";
}
}
