/*
 * Custom view that fills its base panel with a centered label reading "Made with", a red heart
 * glyph and "in B4X". _initialize stores the event name and target. DesignerCreateView then wraps
 * the base, keeps its old tag in _tag, sets this object as the base's tag and adds the label sized
 * to the base. _base_resize later resizes that label, and callSub answers no sub by name.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class madewithlove extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; filled once by the first instance that initializes.
     */
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.taltalia.gif.ugoira.downloader.forpixiv.madewithlove");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode class_globals is called directly by reflection, otherwise it is raised as
        // an event.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", madewithlove.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _eventname = "";
public Object _eventtarget = null;
public B4XViewWrapper _baseview = null;
public B4XViewWrapper.XUI _xui = null;
public Object _tag = null;
public dateutils _dateutils = null;
public main _main = null;
public act_loaderurl _act_loaderurl = null;
public maincode_pixivdownload _maincode_pixivdownload = null;
public starter _starter = null;
public act_viewslide _act_viewslide = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Child 0 is the label added by DesignerCreateView, so this must run after it; the label is placed
 * at 0,0 and takes the whole new size.
 */
public String  _base_resize(double _width,double _height) throws Exception{
_baseview.GetView((int) (0)).SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_width),(int) (_height));
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_eventtarget = new Object();
_baseview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_tag = new Object();
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
B4XViewWrapper _lblb4x = null;
CSBuilder _cs = null;
_baseview = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_tag = _baseview.getTag();
// The base's tag now points to this object, so code holding only the view can reach it; the
// designer's tag survives in _tag.
_baseview.setTag(madewithlove.this);
_lblb4x = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_lbl.getObject()));
_cs = new CSBuilder();
// 0xf004 is the FontAwesome heart, drawn in red
_cs.Initialize().Append(BA.ObjectToCharSequence("Made with ")).Typeface(TypefaceWrapper.getFONTAWESOME()).Color(Common.Colors.Red).Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf004)))).Pop().Pop().Append(BA.ObjectToCharSequence(" in B4X")).PopAll();
_lblb4x.setText(BA.ObjectToCharSequence(_cs.getObject()));
_lblb4x.SetTextAlignment("CENTER","CENTER");
// The label fills the base at creation; later size changes go through _base_resize.
_baseview.AddView((View)(_lblb4x.getObject()),(int) (0),(int) (0),_baseview.getWidth(),_baseview.getHeight());
return "";
}
/**
 * _tag1 becomes the event target, not the view's tag.
 */
public String  _initialize(BA _ba,Object _tag1,String _eventname1) throws Exception{
innerInitialize(_ba);
_eventname = _eventname1;
_eventtarget = _tag1;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
