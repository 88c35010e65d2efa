/*
 * Gives the app a folder named "shared" under its internal directory: _initialize stores the full
 * path in the public _sharedfolder field and creates the folder. Until _initialize runs, the field
 * holds the empty string set by class_globals.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds the folder whose files the app shares with other apps.
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.taltalia.gif.ugoira.downloader.forpixiv.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _sharedfolder = "";
public String  _class_globals() throws Exception{
_sharedfolder = "";
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Combine and MakeDir take the same parent and name, so the stored path is the folder that the
// next line creates.
_sharedfolder = Common.File.Combine(Common.File.getDirInternal(),"shared");
Common.File.MakeDir(Common.File.getDirInternal(),"shared");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
