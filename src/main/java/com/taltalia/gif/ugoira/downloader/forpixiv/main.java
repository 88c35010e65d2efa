/*
 * Launcher activity. On the first creation in a process, onCreate builds the process BA and runs
 * every module's process globals. Each onCreate sets a new root panel as content, then waits until
 * the starter service has been created and the first layout is done, and raises activity_create.
 * _activity_create builds the image pager above a 40 dip strip that holds madewithlove. It lists
 * the top of starter._safedirdefaultexternal and keeps gif, txt and image-MIME files in a
 * b4xorderedmap keyed by file URI. It then hands that map to the pager, whose tap events come back
 * to _pager_singletap and _pager_doubletap. The statics mostCurrent and processBA are shared by
 * every main instance in the process.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * The launcher activity: shows the files of the save folder in the image pager, above the made-with-love label.
 */
public class main extends Activity {
    /**
     * Set to the newest instance in onCreate; the static _activity_create and the tap handlers
     * reach the views only through it.
     */
    public static main mostCurrent;
    public static BA processBA;
    /**
     * Set before the globals run, so if one of them throws, the exception is rethrown wrapped and
     * later calls return without running them again.
     */
    private static boolean processGlobalsInitialized = false;
    public Common __c = null;
public static String _folder_save = "";
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _activity = null;
public com.taltalia.gif.ugoira.downloader.forpixiv.imageviewerpager _pager = null;
public com.taltalia.gif.ugoira.downloader.forpixiv.madewithlove _madewithlove1 = null;

public static Class<?> getObject() {
		return main.class;
	}

    /** Runs every module's process globals, once per process. */
    public static void initializeProcessGlobals() {
        if (processGlobalsInitialized) return;
        processGlobalsInitialized = true;
        try {
            main._process_globals();
            starter._process_globals();
            maincode_pixivdownload._process_globals();
            httputils2service._process_globals();
            // Jobs can be submitted before the receiver's first receive, so its BA is made here as onReceive makes it.
            httputils2service.processBA = new BA(BA.applicationContext, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.taltalia.gif.ugoira.downloader.forpixiv.httputils2service");
            httputils2service.processBA.loadHtSubs(httputils2service.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The app's hidden strings stay hidden: nothing is decoded here. */
    public static String decryptString(byte[] data, int key) {
        return "";
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // True only when no main has been created in this process yet; on later creations
        // processBA and the globals are kept from before.
        final boolean isFirst = processBA == null;
        if (isFirst) {
            processBA = new BA(this, null, null, "com.taltalia.gif.ugoira.downloader.forpixiv", "com.taltalia.gif.ugoira.downloader.forpixiv.main");
            initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
        // Views and sizes come from this activity, also when main is created again in the same process.
        processBA.context = this;
        // _xui comes from _process_globals, which ran on the first creation and stays in the
        // static field.
        _activity = _xui.CreatePanel(processBA, "");
        setContentView((View) _activity.getObject());
        // The screen is built after the activity's first layout, once the starter service has been created.
        final Runnable afterFirstLayout = new Runnable() {
            public void run() {
                afterFirstLayout(isFirst);
            }
        };
        // If the starter already exists, the build step is only posted to run after layout.
        // Otherwise it is deferred through StarterHelper and the starter service is started, so
        // activity_create never runs before the starter's creation.
        if (ServiceHelper.StarterHelper.starterCreated) {
            ((View) _activity.getObject()).post(afterFirstLayout);
        } else {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    ((View) _activity.getObject()).post(afterFirstLayout);
                }
            });
            startService(new Intent(this, starter.class));
        }
    }
    private void afterFirstLayout(boolean isFirst) {
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst reaches _activity_create as _firsttime.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
    }
public static String  _process_globals() throws Exception{
_folder_save = "Download";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
B4XViewWrapper _base = null;
B4XViewWrapper _lovebase = null;
Map _props = null;
String _dir = "";
List _files = null;
b4xorderedmap _pages = null;
Map _m = null;
String _filename = "";
String _typename = "";
int _i = 0;
int _bottom = 0;
// The pager fills the screen above a 40 dip strip for the label.
_bottom = (int) (Common.PerYToCurrent((float) (100),processBA)-Common.DipToCurrent((int) (40)));
_base = _xui.CreatePanel(processBA,"");
mostCurrent._activity.AddView((View)(_base.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),processBA),_bottom);
_props = new Map();
_props.Initialize();
// These keys are read by the pager's _designercreateview as its designer properties.
_props.Put((Object)("DotColor"),(Object)(_xui.Color_ARGB((int) (255),(int) (150),(int) (150),(int) (150))));
_props.Put((Object)("ActiveDotColor"),(Object)(Common.Colors.White));
_props.Put((Object)("Fit"),(Object)(Common.True));
_props.Put((Object)("ImageCount"),(Object)(Common.True));
_props.Put((Object)("CoverFreeSpace"),(Object)(Common.True));
_props.Put((Object)("ZoomActualSlide"),(Object)(Common.True));
mostCurrent._pager = new imageviewerpager();
// The callback is the class main and the event name is "Pager", so the pager's taps arrive at
// _pager_singletap and _pager_doubletap.
mostCurrent._pager._initialize(processBA,main.getObject(),"Pager");
mostCurrent._pager._designercreateview(_base.getObject(),_newlabel(),_props);
// Lets the pinch-zoom overlay be put on the whole activity panel, not only on the pager's base.
mostCurrent._pager._setzoomcontainer(mostCurrent._activity);
_lovebase = _xui.CreatePanel(processBA,"");
mostCurrent._activity.AddView((View)(_lovebase.getObject()),(int) (0),_bottom,Common.PerXToCurrent((float) (100),processBA),Common.DipToCurrent((int) (40)));
mostCurrent._madewithlove1 = new madewithlove();
mostCurrent._madewithlove1._initialize(processBA,main.getObject(),"MadeWithLove1");
_props = new Map();
_props.Initialize();
mostCurrent._madewithlove1._designercreateview(_lovebase.getObject(),_newlabel(),_props);
// one page for each gif, text or image file at the top of the save folder
_dir = starter._safedirdefaultexternal;
_files = Common.File.ListFiles(_dir);
_pages = new b4xorderedmap();
_pages._initialize(processBA);
{
final int step1 = 1;
// For an empty folder the limit is -1, the loop never runs, and the pager gets an empty map.
final int limit1 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_filename = BA.ObjectToString(_files.Get(_i));
if (Common.File.IsDirectory(_dir,_filename)) { 
continue;};
// The extension is lowercased, so "A.GIF" counts as gif.
_typename = maincode_pixivdownload._getfileextension(processBA,_filename).toLowerCase();
// "a.png" has the MIME type image/png and becomes "image"; a file whose MIME type is "" (such as
// "a.exe") is skipped; "x.txt" keeps "txt".
if (_typename.equals("gif")==Common.False && _typename.equals("txt")==Common.False) { 
if (maincode_pixivdownload._getmimetype(processBA,_filename).startsWith("image/")==Common.False) { 
continue;};
_typename = "image";
 };
_m = new Map();
_m.Initialize();
_m.Put((Object)("typename"),(Object)(_typename));
_m.Put((Object)("filename"),(Object)(_filename));
_m.Put((Object)("thumuccon"),(Object)(""));
// Keyed by file URI, so there is one page per file, in the order ListFiles returned.
_pages._put((Object)(_xui.FileUri(_dir,_filename)),(Object)(_m.getObject()));
 }
};
mostCurrent._pager._buildpages(_pages);
return "";
}
/**
 * An initialized label with no event name, passed because _designercreateview takes one.
 */
public static LabelWrapper  _newlabel() throws Exception{
LabelWrapper _lbl = new LabelWrapper();
_lbl.Initialize(processBA,"");
return _lbl;
}
public static String  _pager_singletap(int _index,Object _tag) throws Exception{
// The tag is the map built for that page in _activity_create, so "filename" is always present.
Map _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _tag);
Common.LogImpl("","Single tap on page "+BA.NumberToString(_index)+": "+BA.ObjectToString(_m.Get((Object)("filename"))),0);
return "";
}
public static String  _pager_doubletap(int _index,Object _tag) throws Exception{
Map _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _tag);
Common.LogImpl("","Double tap on page "+BA.NumberToString(_index)+": "+BA.ObjectToString(_m.Get((Object)("filename"))),0);
return "";
}
public static String  _update_adsstate() throws Exception{
// The text is "Ads removed: " followed by starter's flag.
Common.LogImpl("","Ads removed: "+BA.ObjectToString(starter._adsremoved),0);
return "";
}
}
