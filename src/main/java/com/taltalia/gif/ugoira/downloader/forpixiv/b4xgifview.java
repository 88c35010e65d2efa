/*
 * Custom view that shows an image file, played in a loop when animated, inside a panel passed in
 * as its base. _designercreateview adds one ImageView that fills the base. _setgif reads the whole
 * file, decodes it with ImageDecoder, puts the result in that ImageView and starts it when it is
 * animated. _initialize must run first, because it builds the BA whose context the ImageView is
 * made with. _designercreateview must run before _setgif, which finds the ImageView as child 0 of
 * _mbase.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Designer custom view that shows an animated GIF over its whole base panel.
 */
public class b4xgifview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it: the first innerInitialize fills it through loadHtSubs,
     * and later instances pass the filled table to their new BA.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * The BA is built once per instance, but class_globals runs on every call, so _eventname,
	 * _callback and _mbase go back to their defaults before _initialize sets the first two.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.taltalia.gif.ugoira.downloader.forpixiv.b4xgifview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _eventname = "";
public Object _callback = null;
public B4XViewWrapper _mbase = null;
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_mbase = new B4XViewWrapper();
return "";
}
public String  _initialize(BA _ba,Object _callback1,String _eventname1) throws Exception{
innerInitialize(_ba);
_eventname = _eventname1;
_callback = _callback1;
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
ImageView _iv = null;
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
// ba.context exists only after _initialize, so calling this first fails here.
_iv = new ImageView(ba.context);
_iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
// The image view follows the base's size, whenever the base gets laid out.
((ViewGroup) _mbase.getObject()).addView(_iv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}
public String  _setgif(String _dir,String _filename) throws Exception{
Drawable _gif = null;
ImageView _iv = null;
// Android's decoder gives an AnimatedImageDrawable for an animated GIF, which then plays in a loop.
_gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(new java.io.File(_dir,_filename).toPath()))));
// Child 0 is the ImageView that _designercreateview added, so the base must hold no other view
// before it.
_iv = (ImageView) _mbase.GetView((int) (0)).getObject();
_iv.setImageDrawable(_gif);
// A still image decodes to a plain Drawable and is only shown; only an AnimatedImageDrawable needs
// start() to play.
if (_gif instanceof AnimatedImageDrawable) { 
((AnimatedImageDrawable) _gif).start();};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
