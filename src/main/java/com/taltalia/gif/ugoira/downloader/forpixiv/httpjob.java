/*
 * One HTTP request with its credentials, target and results. _download sets up a GET and hands the
 * job to httputils2service._submitjob. The service later calls _complete with a task id, which
 * queues JobDone(job) on the target. _getstring then reads the body from the file in
 * httputils2service.cacheDir that is named after that id. _initialize must come first, so that ba
 * and the target exist. _success and _errormessage are never set in this class, only read by
 * whoever handles JobDone.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One HTTP request that httputils2service runs. The body is saved in httputils2service.cacheDir under
 * the task id, and JobDone(job) is raised on the target when the job completes.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.taltalia.gif.ugoira.downloader.forpixiv.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _username = "";
public String _password = "";
public String _errormessage = "";
public Object _target = null;
/**
 * Stays 0 until _complete runs, so _getstring before completion reads the file named "0".
 */
public int _taskid = 0;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public OkHttpClientWrapper.OkHttpResponse _response = null;
public File.OutputStreamWrapper _outputstream = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_username = "";
_password = "";
_errormessage = "";
_target = new Object();
_taskid = 0;
_req = new OkHttpClientWrapper.OkHttpRequest();
_response = new OkHttpClientWrapper.OkHttpResponse();
_outputstream = new File.OutputStreamWrapper();
return "";
}
public String  _complete(int _id) throws Exception{
// The id is stored before JobDone is queued, because the handler's _getstring builds the file name
// from it.
_taskid = _id;
// Raised later through the message queue, like CallSubDelayed
Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
public String  _download(String _link) throws Exception{
// Each call sets up the request again, so running _download twice on one job sends the last link.
_req.InitializeGet(_link);
httputils2service._submitjob(this);
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
// With task id 7 this reads the file "7" in httputils2service.cacheDir.
return Common.File.ReadString(httputils2service.cacheDir,BA.NumberToString(_taskid));
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
