/*
 * Keeps a Map for the values and a List for the keys. _put appends a key to _keys only when the
 * map does not hold it yet, so _getkeys lists keys in first-put order and _getsize counts distinct
 * keys. _initialize must run before _put, because it initializes both collections.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A map that keeps its keys in the order they were first put.
 */
public class b4xorderedmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.taltalia.gif.ugoira.downloader.forpixiv.b4xorderedmap");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public Map _map = null;
public List _keys = null;
public String  _class_globals() throws Exception{
_map = new Map();
_keys = new List();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_map.Initialize();
_keys.Initialize();
return "";
}
public String  _put(Object _key,Object _value) throws Exception{
// A key put again keeps its first place.
if (_map.ContainsKey(_key)==Common.False) { 
_keys.Add(_key);};
// The value is always replaced: put(a,1), put(b,2), put(a,3) gives keys [a, b], get(a) = 3 and
// size 2.
_map.Put(_key,_value);
return "";
}
public Object  _get(Object _key) throws Exception{
return _map.Get(_key);
}
/**
 * The list itself is returned, not a copy, so a caller that changes it changes the order and size
 * this map reports.
 */
public List  _getkeys() throws Exception{
return _keys;
}
public int  _getsize() throws Exception{
return _keys.getSize();
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
