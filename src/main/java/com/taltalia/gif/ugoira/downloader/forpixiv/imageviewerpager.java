/*
 * Provides a swipeable pager of picture, text and gif pages with indicator dots, a page counter
 * and pinch zoom. The caller must call `_initialize`, then `_designercreateview`, then
 * `_buildpages`. `_initialize` creates the overlay, counter label and indicator panel that
 * `_designercreateview` later adds to the container. `_buildpages` turns each entry of an ordered
 * map into one page and stores its inner panel in `_pageitems`, so a list index, a pager page
 * number and an indicator view index all name the same item. A transparent gesture panel over the
 * pager feeds taps, pinches and raw touches to the `ImgCont_GD` handlers. Page changes flow
 * through `_imgcont_pagechanged`, which updates tap hints, the counter and the dots from
 * `_currentpage` and `_previouspage`.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import flm.b4a.gesturedetector.GestureDetectorForB4A;

import uk.co.martinpearman.b4a.squareup.picasso.DefaultTarget;

/**
 * Events reach this class through `BA`. Its `callSub` answers `SubNotFound`, so handlers such as
 * `_imgcont_pagechanged` or `_target_success` are found among the methods cached in `htSubs`.
 */
public class imageviewerpager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's sub methods. The first instance fills it and later instances
     * reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs; 
    /**
     * Creates the `BA` only on the first call. It still runs `class_globals` on every call, so
     * calling `_initialize` again replaces every view wrapper field with a fresh, empty object.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.taltalia.gif.ugoira.downloader.forpixiv.imageviewerpager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is run by reflection; otherwise it is raised as the
        // `class_globals` event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", imageviewerpager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Set to true by `_gonextpage` when there is no page after the current one, and cleared by
     * `_gonextpage` on a successful move or at the end of the resumable sub.
     */
    public boolean _islastpage = false;
    /**
     * Prefix for the callbacks raised into `_eventmodule`, for example `_eventname` +
     * `"_SingleTap"`.
     */
    public String _eventname = "";
    public Object _eventmodule = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _container = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    /**
     * Web view used by text and gif pages. Each such page stores the object held here under
     * `"player"` in its tag map.
     */
    public anywheresoftware.b4a.objects.WebViewWrapper _simpleexoplayerview1 = null;
    public de.amberhome.viewpager.AHViewPager _viewpager = null;
    public de.amberhome.viewpager.AHPageContainer _pagecontainer = null;
    public anywheresoftware.b4a.objects.PanelWrapper _gesturepanel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _pagecounterlabel = null;
    /**
     * Holds the inner panel of each page in build order. Each panel's tag is that item's map,
     * which holds `typename`, `filename`, `thumuccon` and, for text and gif pages, `playing`,
     * `boquatap`, `lbltapshow` and `player`.
     */
    public anywheresoftware.b4a.objects.collections.List _pageitems = null;
    public int _currentpage = 0;
    /**
     * Page shown before the last change. `_refreshpagelayout` compares it with `_currentpage` to
     * decide in which direction the dots slide.
     */
    public int _previouspage = 0;
    public int _animationduration = 0;
    public anywheresoftware.b4a.objects.B4XViewWrapper _indicatorpanel = null;
    public int _dotcolor = 0;
    public int _activedotcolor = 0;
    public int _dotsize = 0;
    public int _smalldotsize = 0;
    public int _selectorsize = 0;
    public int _dotspacing = 0;
    /**
     * When true, every pinch step measures the status bar height from zero. When false, each step
     * adds the height to the previous value.
     */
    public boolean _needsstatusbarreset = false;
    public boolean _fitimages = false;
    public boolean _showcounter = false;
    public boolean _coverfreespace = false;
    public boolean _zoomactualslide = false;
    public anywheresoftware.b4a.objects.Timer _hidetimer = null;
    public flm.b4a.gesturedetector.GestureDetectorForB4A _gesturedetector = null;
    public anywheresoftware.b4j.object.JavaObject _javaview = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _zoomcontainer = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _zoomoverlay = null;
    /**
     * Finger distance at the first pinch-open step. `_handlepinchzoom` divides by it, so it must
     * be set before any zoom step runs.
     */
    public double _pinchstartdistance = 0;
    /**
     * Offset from the page centre to the midpoint between the fingers at the first pinch step, in
     * pixels.
     */
    public double _pinchcenterx = 0;
    public double _pinchcentery = 0;
    public double _statusbarheight = 0;
    public uk.co.martinpearman.b4a.squareup.picasso.Picasso _picasso = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbltapshow = null;
    public b4xgifview _b4xgifview1 = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public act_loaderurl _act_loaderurl = null;
    public maincode_pixivdownload _maincode_pixivdownload = null;
    public starter _starter = null;
    public act_viewslide _act_viewslide = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

public String _base_resize(double _width,double _height) throws Exception{
return "";
}
/**
 * Resets every field to its start value and creates new wrappers. Dot sizes are converted from dip
 * to pixels here, so they follow the device density.
 */
public String _class_globals() throws Exception{
_islastpage = false;
_eventname = "";
_eventmodule = new Object();
_container = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_simpleexoplayerview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
_viewpager = new de.amberhome.viewpager.AHViewPager();
_pagecontainer = new de.amberhome.viewpager.AHPageContainer();
_gesturepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_pagecounterlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_pageitems = new anywheresoftware.b4a.objects.collections.List();
_currentpage = 0;
_previouspage = 0;
_animationduration = 0;
_indicatorpanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_dotcolor = 0;
_activedotcolor = 0;
// Full dot is 6 dip, an ordinary small dot 5 dip and the selector 3 dip, so the selector is the
// smallest visible dot.
_dotsize = __c.DipToCurrent((int) (6));
_smalldotsize = __c.DipToCurrent((int) (5));
_dotspacing = __c.DipToCurrent((int) (3));
_selectorsize = __c.DipToCurrent((int) (3));
_fitimages = false;
_showcounter = false;
_coverfreespace = false;
_zoomactualslide = false;
_needsstatusbarreset = true;
_hidetimer = new anywheresoftware.b4a.objects.Timer();
_gesturedetector = new flm.b4a.gesturedetector.GestureDetectorForB4A();
_javaview = new anywheresoftware.b4j.object.JavaObject();
_zoomcontainer = new anywheresoftware.b4a.objects.B4XViewWrapper();
_zoomoverlay = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pinchstartdistance = 0;
_pinchcenterx = 0;
_pinchcentery = 0;
_statusbarheight = 0;
_picasso = new uk.co.martinpearman.b4a.squareup.picasso.Picasso();
_lbltapshow = new anywheresoftware.b4a.objects.LabelWrapper();
_b4xgifview1 = new b4xgifview();
return "";
}
/**
 * Reads the designer properties and builds the view tree inside `_base`. It depends on
 * `_initialize` having created `_pagecounterlabel`, `_indicatorpanel` and `_zoomoverlay`.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
B4XViewWrapper _counterview = null;
_dotcolor = _xui.PaintOrColorToColor(_props.Get((Object)("DotColor")));
_activedotcolor = _xui.PaintOrColorToColor(_props.Get((Object)("ActiveDotColor")));
_fitimages = BA.ObjectToBoolean(_props.Get((Object)("Fit")));
_showcounter = BA.ObjectToBoolean(_props.Get((Object)("ImageCount")));
_coverfreespace = BA.ObjectToBoolean(_props.Get((Object)("CoverFreeSpace")));
_zoomactualslide = BA.ObjectToBoolean(_props.Get((Object)("ZoomActualSlide")));
// Duration in milliseconds for every dot animation in `_highlightdot`, `_shrinkdot`, `_hidedot`,
// `_layoutselector` and `_refreshpagelayout`.
_animationduration = (int) (500);
_container = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_container.setColor((int) (0));
_viewpager.Initialize(ba,"ImgCont");
// Pager and gesture panel both leave a 30 dip strip at the bottom, which the indicator panel fills
// later. Event prefix `ImgCont` routes page changes to `_imgcont_pagechanged`.
_container.AddView((android.view.View)(_viewpager.getObject()),(int) (0),(int) (0),_container.getWidth(),(int) (_container.getHeight()-__c.DipToCurrent((int) (30))));
// transparent panel on top of the pager that receives the gestures
_gesturepanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _xui.CreatePanel(ba,"").getObject());
_container.AddView((android.view.View)(_gesturepanel.getObject()),(int) (0),(int) (0),_container.getWidth(),(int) (_container.getHeight()-__c.DipToCurrent((int) (30))));
// Gesture callbacks use the prefix `ImgCont_GD`, which maps them to the `_imgcont_gd_*` methods
// below.
_gesturedetector.SetOnGestureListener(ba,(android.view.View)(_gesturepanel.getObject()),"ImgCont_GD");
// Wrapper around the container, used to read its window position and the system resources. Pinch
// code rewraps it after `InitializeContext` replaces it.
_javaview = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _container.getObject());
// host panel of the page counter label
_container.AddView((android.view.View)(_xui.CreatePanel(ba,"").getObject()),(int) (_container.getWidth()-__c.DipToCurrent((int) (10))+__c.DipToCurrent((int) (1))),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (25)));
// The host panel was the last view added, so `getNumberOfViews() - 1` reaches it. Its 1 dip width
// is widened later by `_updatepagecounter`.
_container.GetView(_container.getNumberOfViews()-1).AddView((android.view.View)(_pagecounterlabel.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (25)));
_counterview = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pagecounterlabel.getObject());
_counterview.setTextColor(__c.Colors.White);
_counterview.setTextSize((float) (12));
_counterview.SetTextAlignment("CENTER","CENTER");
// Counter stays hidden until `_updatepagecounter` fades it in, and only when the `ImageCount`
// property is set.
_counterview.getParent().setVisible(__c.False);
_container.AddView((android.view.View)(_indicatorpanel.getObject()),(int) (0),(int) (_container.getHeight()-__c.DipToCurrent((int) (30))),_container.getWidth(),__c.DipToCurrent((int) (30)));
// Alpha 30 of 255 gives the zoom overlay a faint dark tint over the zoom container.
_zoomoverlay.setColor(_xui.Color_ARGB((int) (30),(int) (0),(int) (0),(int) (0)));
return "";
}
/**
 * Raises `<eventname>_DoubleTap` with the current page index and that page's tag map. It is raised
 * only when a two-argument sub exists, and pages must already be built.
 */
public String  _imgcont_gd_ondoubletap(float _x,float _y,Object _ev) throws Exception{
B4XViewWrapper _bv = null;
if (_xui.SubExists(ba,_eventmodule,_eventname+"_DoubleTap",(int) (2))) { 
_bv = new B4XViewWrapper();
_bv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pageitems.Get(_currentpage));
__c.CallSubNew3(ba,_eventmodule,_eventname+"_DoubleTap",(Object)(_currentpage),_bv.getTag());
 };
return "";
}
public String  _imgcont_gd_onpinchclose(float _newdistance,float _previousdistance,Object _ev) throws Exception{
// Stops ancestors of the gesture panel from intercepting the touch while fingers pinch.
// `_imgcont_gd_ontouch` lifts this on `ACTION_UP`.
_settouchinterceptdisallowed(__c.True);
// Pinching in only scales once a pinch-open step has put the overlay into the zoom container. A
// gesture that starts by pinching in does nothing.
if (_zoomcontainer.IsInitialized() && _zoomoverlay.getParent().IsInitialized()) { 
_handlepinchzoom(_newdistance,_ev);
 };
return "";
}
public String  _imgcont_gd_onpinchopen(float _newdistance,float _previousdistance,Object _ev) throws Exception{
B4XViewWrapper _bv = null;
int[] _location = null;
PanelWrapper _zoomedimage = null;
BitmapDrawable _drawable = null;
MotionEvent _event = null;
_settouchinterceptdisallowed(__c.True);
// Zoom is inert until `_setzoomcontainer` has supplied a container.
if (_zoomcontainer.IsInitialized()) { 
// first pinch step: build the overlay with a snapshot of the current page
if (__c.Not(_zoomoverlay.getParent().IsInitialized())) { 
// Overlay covers the whole zoom container. Its parent becoming initialized is what later steps
// test to tell the first step from the rest.
_zoomcontainer.AddView((android.view.View)(_zoomoverlay.getObject()),(int) (0),(int) (0),_zoomcontainer.getWidth(),_zoomcontainer.getHeight());
_bv = new B4XViewWrapper();
_bv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pageitems.Get(_currentpage));
_javaview.InitializeContext(ba);
if (_needsstatusbarreset) { 
_statusbarheight = 0;
 };
// Reads the platform `status_bar_height` dimension through `Resources.getIdentifier` and
// `getDimensionPixelSize`.
_statusbarheight = _statusbarheight+(BA.ObjectToNumber(_javaview.RunMethodJO("getResources",(Object[])(__c.Null)).RunMethod("getDimensionPixelSize",new Object[]{_javaview.RunMethodJO("getResources",(Object[])(__c.Null)).RunMethod("getIdentifier",new Object[]{(Object)("status_bar_height"),(Object)("dimen"),(Object)("android")})})));
_location = new int[(int) (2)];
// `InitializeContext` left `_javaview` pointing at the context, so it is wrapped around the
// container again before asking for `getLocationInWindow`.
_javaview = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _container.getObject());
_javaview.RunMethod("getLocationInWindow",new Object[]{(Object)(_location)});
_zoomedimage = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _xui.CreatePanel(ba,"yy").getObject());
// The zoomed panel shows a bitmap snapshot of the page as it is now, not the live views.
_drawable = _zoomedimage.SetBackgroundImageNew((_bv.Snapshot().getObject()));
// `FILL` stretches the snapshot to the panel's size, so resizing the panel in `_handlepinchzoom`
// scales the picture.
_drawable.setGravity(__c.Gravity.FILL);
_event = (MotionEvent) _ev;
// Midpoint is `min(x0, x1) + |x0 - x1| / 2`. With a 1000 px page and fingers at x 300 and 500, the
// midpoint is 400 and `_pinchcenterx` is 500 - 400 = 100.
_pinchcenterx = _bv.getWidth()/(double)2.0-((__c.Min(GestureDetectorForB4A.getX(_event,(int) (1)),GestureDetectorForB4A.getX(_event,(int) (0)))+__c.Abs(GestureDetectorForB4A.getX(_event,(int) (0))-GestureDetectorForB4A.getX(_event,(int) (1)))/(double)2.0));
_pinchcentery = _bv.getHeight()/(double)2.0-((__c.Min(GestureDetectorForB4A.getY(_event,(int) (1)),GestureDetectorForB4A.getY(_event,(int) (0)))+__c.Abs(GestureDetectorForB4A.getY(_event,(int) (0))-GestureDetectorForB4A.getY(_event,(int) (1)))/(double)2.0));
// Snapshot starts exactly over the page: at the container's window position, raised by the status
// bar height, at the page's own size.
_zoomoverlay.AddView((android.view.View)(_zoomedimage.getObject()),_location[(int) (0)],(int) (_location[(int) (1)]-_statusbarheight),_bv.getWidth(),_bv.getHeight());
// The first distance between the fingers is kept as the reference, so every later step zooms by
// the ratio distance / _pinchstartdistance.
_pinchstartdistance = _newdistance;
 }else {
_handlepinchzoom(_newdistance,_ev);
 };
 };
return "";
}
/**
 * Single tap also toggles play state for text and gif pages. It runs only when the `_SingleTap`
 * sub exists, because the toggle sits inside that check. Any exception, such as a tag without
 * `typename`, is stored with `setLastException` and the tap is otherwise ignored.
 */
public String  _imgcont_gd_onsingletapconfirmed(float _x,float _y,Object _ev) throws Exception{
B4XViewWrapper _bv = null;
Map _m = null;
LabelWrapper _tapshow = null;
try {
if (_xui.SubExists(ba,_eventmodule,_eventname+"_SingleTap",(int) (2))) { 
_bv = new B4XViewWrapper();
_bv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pageitems.Get(_currentpage));
__c.CallSubNew3(ba,_eventmodule,_eventname+"_SingleTap",(Object)(_currentpage),_bv.getTag());
_m = new Map();
_m.Initialize();
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _bv.getTag());
if (_m.Get((Object)("typename")).equals((Object)("txt")) || _m.Get((Object)("typename")).equals((Object)("gif"))) { 
// Not playing → mark as playing and hide the hint label. Playing → mark as stopped and show the
// hint again, but only when `boquatap` is false. Single-item pages set `boquatap` to true, so
// their hint stays hidden.
if (_m.Get((Object)("playing")).equals((Object)(__c.False))) { 
_m.Put((Object)("playing"),(Object)(__c.True));
_bv.setTag(_m.getObject());
_tapshow = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _m.Get((Object)("lbltapshow")));
_tapshow.setVisible(__c.False);
 }else {
if (_m.Get((Object)("boquatap")).equals((Object)(__c.False))) { 
_tapshow = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _m.Get((Object)("lbltapshow")));
_tapshow.setVisible(__c.True);
 };
_m.Put((Object)("playing"),(Object)(__c.False));
_bv.setTag(_m.getObject());
 };
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
return "";
}
/**
 * Returning true consumes every touch on the gesture panel. Swipes still work because each event
 * is handed on to the pager at the end.
 */
public boolean  _imgcont_gd_ontouch(int _action,float _x,float _y,Object _ev) throws Exception{
B4XViewWrapper _bv = null;
// close the zoom overlay when the finger is lifted
if (_action==MotionEvent.ACTION_UP) { 
try {
// Removing and emptying the overlay makes the next pinch-open build a fresh snapshot, since its
// parent is no longer initialized.
_zoomoverlay.RemoveViewFromParent();
_zoomoverlay.RemoveAllViews();
// `_handlepinchzoom` hid the real page when `ZoomActualSlide` is set, so it is faded back in here
// over 500 ms.
if (_zoomactualslide==__c.True) { 
_bv = new B4XViewWrapper();
_bv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pageitems.Get(_currentpage));
_bv.SetVisibleAnimated((int) (500),__c.True);
 };
_settouchinterceptdisallowed(__c.False);
 } 
       catch (Exception e) {
			ba.setLastException(e);
// When cleanup fails, the event is still consumed but is not passed to the pager.
return __c.True;
 };
 };
// let the view pager handle swipes as well
GestureDetectorForB4A.PassTouchEventTo((MotionEvent)(_ev),_viewpager.getObject());
return __c.True;
}
/**
 * Reached from the pager's `PageChanged` event. The early return skips repeat notices for the page
 * already shown, such as the second notice in the resumable sub.
 */
public String  _imgcont_pagechanged(int _pagenumber) throws Exception{
B4XViewWrapper _bv = null;
if (_currentpage==_pagenumber) { 
return "";};
_resettaphints();
// `_previouspage` must be saved before `_currentpage` changes, because `_refreshpagelayout`
// compares them to pick the slide direction.
_previouspage = _currentpage;
_currentpage = _pagenumber;
__c.LogImpl("09175048","vi tri hien tai la "+BA.NumberToString(_pagenumber),0);
_bv = new B4XViewWrapper();
_bv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pageitems.Get(_currentpage));
__c.LogImpl("09175052",BA.ObjectToString(_bv.getTag()),0);
_updatepagecounter();
_refreshpagelayout();
return "";
}
/**
 * Must run before `_designercreateview`, which adds the views created here to the container.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,String _ename) throws Exception{
innerInitialize(_ba);
_eventname = _ename;
_eventmodule = _module;
_pageitems.Initialize();
// Overlay panel is created here but only enters the view tree during the first pinch-open step.
_zoomoverlay = _xui.CreatePanel(ba,"ZoomPanel");
_pagecounterlabel.Initialize(ba,"");
_indicatorpanel = _xui.CreatePanel(ba,"");
// hides the page counter after a delay
_hidetimer.Initialize(ba,"LblTimer",(long) (2000));
_picasso.Initialize(ba);
return "";
}
public String  _lbltimer_tick() throws Exception{
B4XViewWrapper _bv = null;
// The label's parent is the host panel built in `_designercreateview`. Fading that panel hides the
// whole counter.
_bv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pagecounterlabel.getParent());
_bv.SetVisibleAnimated((int) (500),__c.False);
// Disabled after one tick, so the counter hides once per restart in `_updatepagecounter`.
_hidetimer.setEnabled(__c.False);
return "";
}
/**
 * Every text and gif page is set back to not playing with its hint visible. With no pages the loop
 * does not run.
 */
public String  _resettaphints() throws Exception{
int _i = 0;
B4XViewWrapper _bv = null;
Map _m = null;
LabelWrapper _tapshow = null;
{
final int step = 1;
final int limit = (int) (_pageitems.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_bv = new B4XViewWrapper();
_bv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pageitems.Get(_i));
_m = new Map();
_m.Initialize();
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _bv.getTag());
if (_m.Get((Object)("typename")).equals((Object)("txt")) || _m.Get((Object)("typename")).equals((Object)("gif"))) { 
_m.Put((Object)("playing"),(Object)(__c.False));
_bv.setTag(_m.getObject());
_tapshow = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _m.Get((Object)("lbltapshow")));
_tapshow.setVisible(__c.True);
 };
 }
};
return "";
}
/**
 * Child 0 of each indicator view is its inner coloured dot. It becomes a full-size circle in the
 * active colour, because the corner radius equals `_dotsize`.
 */
public String  _highlightdot(anywheresoftware.b4a.objects.B4XViewWrapper _indicator) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _innerdot = null;
_innerdot = new anywheresoftware.b4a.objects.B4XViewWrapper();
_innerdot = _indicator.GetView((int) (0));
_innerdot.SetColorAndBorder(_activedotcolor,(int) (0),(int) (0),_dotsize);
_innerdot.SetLayoutAnimated(_animationduration,(int) (0),(int) (0),_dotsize,_dotsize);
return "";
}
public String  _shrinkdot(anywheresoftware.b4a.objects.B4XViewWrapper _indicator) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _innerdot = null;
_innerdot = new anywheresoftware.b4a.objects.B4XViewWrapper();
_innerdot = _indicator.GetView((int) (0));
// Centres the small dot in the indicator cell. With density 2, a 12 px cell and a 10 px dot, the
// offset is (12 - 10) / 2 = 1 px.
_innerdot.SetLayoutAnimated(_animationduration,(int) ((_dotsize-_smalldotsize)/(double)2),(int) ((_dotsize-_smalldotsize)/(double)2),_smalldotsize,_smalldotsize);
return "";
}
public String  _hidedot(anywheresoftware.b4a.objects.B4XViewWrapper _indicator) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _dot = null;
int _minsize = 0;
_dot = new anywheresoftware.b4a.objects.B4XViewWrapper();
_dot = _indicator.GetView((int) (0));
_minsize = __c.DipToCurrent((int) (1));
// Shrinks the dot to 1 dip starting at the cell's centre point, which leaves it practically
// invisible. The `"h"` tag marks it as hidden.
_dot.SetLayoutAnimated(_animationduration,(int) (_dotsize/(double)2),(int) (_dotsize/(double)2),_minsize,_minsize);
_indicator.setTag((Object)("h"));
return "";
}
/**
 * Expects a map whose keys are file URLs and whose values are item maps with `typename`,
 * `filename` and `thumuccon`. Text and gif items get their reader only when both `Fit` and
 * `CoverFreeSpace` are set; otherwise every item is fetched as a bitmap through Picasso.
 */
public String  _buildpages(b4xorderedmap _mapoflistpictures) throws Exception{
String _fileurl = "";
B4XViewWrapper _bv = null;
Map _m = null;
String _ext = "";
DefaultTarget _t = null;
Map _cm = null;
DefaultTarget _t2 = null;
Map _cm2 = null;
B4XViewWrapper _pv = null;
DefaultTarget _t3 = null;
Map _cm3 = null;
PanelWrapper _b4xpage = null;
int _linepoint = 0;
int _left = 0;
int _dsize = 0;
int _i = 0;
B4XViewWrapper _di = null;
B4XViewWrapper _currentdot = null;
_pagecontainer.Initialize(ba);
__c.LogImpl("09895939",BA.NumberToString(_mapoflistpictures._getsize()),0);
{
final int step1 = 1;
final int limit1 = (int) (_mapoflistpictures._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
// Item order follows the ordered map's keys, which becomes the page order and the `_pageitems`
// order.
_fileurl = BA.ObjectToString(_mapoflistpictures._getkeys().Get(_i));
_bv = new B4XViewWrapper();
_bv = _xui.CreatePanel(ba,"");
_m = new Map();
_m.Initialize();
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mapoflistpictures._get(_fileurl));
_ext = BA.ObjectToString(_m.Get((Object)("typename")));
// Tag is set to the item map before any branch runs. Branches that add keys write the same map
// back.
_bv.setTag(_mapoflistpictures._get(_fileurl));
if (_fitimages) { 
if (_coverfreespace) { 
if (_ext.equals("txt")) { 
// Text page fills the screen and loads the `txtreader` layout, which supplies the web view and
// hint label used below.
_bv.SetLayoutAnimated((int) (0),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_bv.LoadLayout("txtreader",ba);
_simpleexoplayerview1.setVisible(__c.True);
_b4xgifview1._mbase.setVisible(__c.False);
_bv.setColor(__c.Colors.Red);
_simpleexoplayerview1.setWidth(_viewpager.getWidth());
_simpleexoplayerview1.setHeight(_viewpager.getHeight());
_simpleexoplayerview1.setColor(__c.Colors.White);
// With one item the hint is hidden and the page starts as playing with `boquatap` true, so taps
// never bring the hint back. With more items it starts stopped, with the hint shown.
if (_mapoflistpictures._getsize()>1) { 
_lbltapshow.BringToFront();
_lbltapshow.setVisible(__c.True);
 }else {
_lbltapshow.setVisible(__c.False);
 };
// Hint sits 5 dip in from the bottom-right corner of the web view.
_lbltapshow.setTop((int) (_simpleexoplayerview1.getHeight()-_lbltapshow.getHeight()-__c.DipToCurrent((int) (5))));
_lbltapshow.setLeft((int) (_simpleexoplayerview1.getWidth()-_lbltapshow.getWidth()-__c.DipToCurrent((int) (5))));
// File text is read from `starter._safedirdefaultexternal` and HTML-escaped, and each newline
// becomes `<br>`, so the text shows literally with its line breaks.
_simpleexoplayerview1.LoadHtml("<html><body>"+TextUtils.htmlEncode(__c.File.ReadString(starter._safedirdefaultexternal,BA.ObjectToString(_m.Get((Object)("filename"))))).replace("\n","<br>")+"</body></html>");
if (_mapoflistpictures._getsize()>1) { 
_m.Put((Object)("boquatap"),(Object)(__c.False));
_m.Put((Object)("lbltapshow"),(Object)(_lbltapshow.getObject()));
_m.Put((Object)("playing"),(Object)(__c.False));
_m.Put((Object)("player"),(Object)(_simpleexoplayerview1.getObject()));
_bv.setTag(_m.getObject());
 }else {
_m.Put((Object)("boquatap"),(Object)(__c.True));
_m.Put((Object)("lbltapshow"),(Object)(_lbltapshow.getObject()));
_m.Put((Object)("playing"),(Object)(__c.True));
_m.Put((Object)("player"),(Object)(_simpleexoplayerview1.getObject()));
_bv.setTag(_m.getObject());
 };
 };
if (_ext.equals("gif")) { 
_bv.SetLayoutAnimated((int) (0),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_bv.LoadLayout("txtreader",ba);
_bv.setColor(__c.Colors.Red);
_simpleexoplayerview1.setWidth(_viewpager.getWidth());
_simpleexoplayerview1.setHeight(_viewpager.getHeight());
_simpleexoplayerview1.setColor(__c.Colors.White);
if (_mapoflistpictures._getsize()>1) { 
_lbltapshow.BringToFront();
_lbltapshow.setVisible(__c.True);
 }else {
_lbltapshow.setVisible(__c.False);
 };
_lbltapshow.setTop((int) (_simpleexoplayerview1.getHeight()-_lbltapshow.getHeight()-__c.DipToCurrent((int) (5))));
_lbltapshow.setLeft((int) (_simpleexoplayerview1.getWidth()-_lbltapshow.getWidth()-__c.DipToCurrent((int) (5))));
// Gif pages show the gif view and hide the web view. The web view still gets the image loaded into
// it.
_simpleexoplayerview1.setVisible(__c.False);
_b4xgifview1._mbase.setVisible(__c.True);
_loadimageinwebview(_simpleexoplayerview1,starter._safedirdefaultexternal,BA.ObjectToString(_m.Get((Object)("filename"))));
_b4xgifview1._setgif(starter._safedirdefaultexternal,BA.ObjectToString(_m.Get((Object)("filename"))));
if (_mapoflistpictures._getsize()>1) { 
_m.Put((Object)("boquatap"),(Object)(__c.False));
_m.Put((Object)("lbltapshow"),(Object)(_lbltapshow.getObject()));
_m.Put((Object)("playing"),(Object)(__c.False));
_m.Put((Object)("player"),(Object)(_simpleexoplayerview1.getObject()));
_bv.setTag(_m.getObject());
 }else {
_m.Put((Object)("boquatap"),(Object)(__c.True));
_m.Put((Object)("lbltapshow"),(Object)(_lbltapshow.getObject()));
_m.Put((Object)("playing"),(Object)(__c.True));
_m.Put((Object)("player"),(Object)(_simpleexoplayerview1.getObject()));
_bv.setTag(_m.getObject());
 };
 };
// Both Picasso requests load the same file. The target type decides how `_target_success` sizes
// the bitmap: `cover` blurs it over the page, and `normal` with `keep` true fits it into the child
// panel without distortion.
if (_ext.equals("image")) { 
// blurred cover fills the free space, the real image is drawn on top of it
_t2 = new DefaultTarget();
_cm2 = new Map();
_cm2.Initialize();
_cm2.Put((Object)("url"),(Object)(_xui.FileUri(starter._safedirdefaultexternal+"/"+BA.ObjectToString(_m.Get((Object)("thumuccon"))),BA.ObjectToString(_m.Get((Object)("filename"))))));
_cm2.Put((Object)("iv"),(Object)(_bv.getObject()));
_cm2.Put((Object)("type"),(Object)("cover"));
_cm2.Put((Object)("keep"),(Object)(__c.False));
_t2.Initialize(ba,"Target",(Object)(_cm2.getObject()));
_picasso.LoadUrl(_xui.FileUri(starter._safedirdefaultexternal+"/"+BA.ObjectToString(_m.Get((Object)("thumuccon"))),BA.ObjectToString(_m.Get((Object)("filename"))))).Fetch(_t2.getObject());
_pv = new B4XViewWrapper();
_pv = _xui.CreatePanel(ba,"");
// Child panel on top of the blurred page panel receives the sharp image.
_bv.AddView((android.view.View)(_pv.getObject()),(int) (0),(int) (0),_viewpager.getWidth(),_viewpager.getHeight());
_t3 = new DefaultTarget();
_cm3 = new Map();
_cm3.Initialize();
_cm3.Put((Object)("url"),(Object)(_xui.FileUri(starter._safedirdefaultexternal+"/"+BA.ObjectToString(_m.Get((Object)("thumuccon"))),BA.ObjectToString(_m.Get((Object)("filename"))))));
_cm3.Put((Object)("iv"),(Object)(_pv.getObject()));
_cm3.Put((Object)("type"),(Object)("normal"));
_cm3.Put((Object)("keep"),(Object)(__c.True));
_t3.Initialize(ba,"Target",(Object)(_cm3.getObject()));
_picasso.LoadUrl(_xui.FileUri(starter._safedirdefaultexternal+"/"+BA.ObjectToString(_m.Get((Object)("thumuccon"))),BA.ObjectToString(_m.Get((Object)("filename"))))).Fetch(_t3.getObject());
 };
 }else {
// `Fit` on without `CoverFreeSpace`: the bitmap keeps its aspect ratio inside the page (`keep`
// true).
_t = new DefaultTarget();
_cm = new Map();
_cm.Initialize();
_cm.Put((Object)("url"),(Object)(_fileurl));
_cm.Put((Object)("iv"),(Object)(_bv.getObject()));
_cm.Put((Object)("type"),(Object)("normal"));
_cm.Put((Object)("keep"),(Object)(__c.True));
_t.Initialize(ba,"Target",(Object)(_cm.getObject()));
_picasso.LoadUrl(_xui.FileUri(starter._safedirdefaultexternal+"/"+BA.ObjectToString(_m.Get((Object)("thumuccon"))),BA.ObjectToString(_m.Get((Object)("filename"))))).Fetch(_t.getObject());
 };
 }else {
// `Fit` off: `keep` is false, so the bitmap is stretched to the full pager size.
_t = new DefaultTarget();
_cm = new Map();
_cm.Initialize();
_cm.Put((Object)("url"),(Object)(_xui.FileUri(BA.ObjectToString(_m.Get((Object)("thumuccon"))),BA.ObjectToString(_m.Get((Object)("filename"))))));
_cm.Put((Object)("iv"),(Object)(_bv.getObject()));
_cm.Put((Object)("type"),(Object)("normal"));
_cm.Put((Object)("keep"),(Object)(__c.False));
_t.Initialize(ba,"Target",(Object)(_cm.getObject()));
_picasso.LoadUrl(_xui.FileUri(starter._safedirdefaultexternal+"/"+BA.ObjectToString(_m.Get((Object)("thumuccon"))),BA.ObjectToString(_m.Get((Object)("filename"))))).Fetch(_t.getObject());
 };
// Each inner panel sits in its own full-size page panel before joining the container. Only the
// inner panel goes into `_pageitems`.
_b4xpage = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _xui.CreatePanel(ba,"").getObject());
_b4xpage.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_viewpager.getWidth(),_viewpager.getHeight());
_b4xpage.AddView((android.view.View)(_bv.getObject()),(int) (0),(int) (0),_viewpager.getWidth(),_viewpager.getHeight());
_pagecontainer.AddPage((Object)(_b4xpage.getObject()),"");
_pageitems.Add((Object)(_bv.getObject()));
 }
};
_viewpager.setPageContainer(_pagecontainer);
// page indicator dots: at most six are visible, the sixth acts as the selector
if (_mapoflistpictures._getsize()>1) { 
// Example for centring the visible dots: with 10 items, a 400 px panel, a 12 px dot and 6 px
// spacing, the visible width is 6×12 + 6×6 - 6 = 102. `_left` is then 200 - 51 = 149.
_linepoint = _indicatorpanel.getWidth();
_left = (int) ((_linepoint/(double)2)-((__c.Min(6,_mapoflistpictures._getsize())*_dotsize+__c.Min(6,_mapoflistpictures._getsize())*_dotspacing-_dotspacing)/(double)2));
{
final int step30 = 1;
final int limit30 = (int) (_mapoflistpictures._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit30 ;_i = _i + step30 ) {
_di = new B4XViewWrapper();
_di = _xui.CreatePanel(ba,"");
_dsize = _smalldotsize;
_di.setTag((Object)("b"));
// Tags drive `_refreshpagelayout`: `"b"` is an ordinary dot, `"s"` the selector at index 5, and
// `"h"` a hidden dot after it with an inner size of zero.
if (_i==5) { 
_dsize = _selectorsize;
_di.setTag((Object)("s"));
 }else if (_i>5) { 
_di.setTag((Object)("h"));
_dsize = (int) (0);
 };
// Every dot takes one cell of `_dotsize + _dotspacing` to the right of the previous one, including
// hidden ones. Those lie past the visible group until the row slides.
_indicatorpanel.AddView((android.view.View)(_di.getObject()),(int) (_left+(_dotsize+_dotspacing)*_i),(int) (_indicatorpanel.getHeight()/(double)2-_dotsize/(double)2),_dotsize,_dotsize);
_currentdot = new B4XViewWrapper();
_currentdot = _xui.CreatePanel(ba,"");
// The first page starts active with a full-size dot. Other dots are centred in their cell at their
// tagged size.
if (_i==0) { 
_currentdot.SetColorAndBorder(_activedotcolor,(int) (0),(int) (0),_dotsize);
_di.AddView((android.view.View)(_currentdot.getObject()),(int) (0),(int) (0),_dotsize,_dotsize);
 }else {
_currentdot.SetColorAndBorder(_dotcolor,(int) (0),(int) (0),_dotsize);
_di.AddView((android.view.View)(_currentdot.getObject()),(int) ((_dotsize-_dsize)/(double)2),(int) ((_dotsize-_dsize)/(double)2),_dsize,_dsize);
 };
 }
};
 };
// A single-item map builds no dots, but the counter is still updated.
_updatepagecounter();
return "";
}
public String  _layoutselector(anywheresoftware.b4a.objects.B4XViewWrapper _indicator) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _dot = null;
_dot = new anywheresoftware.b4a.objects.B4XViewWrapper();
_dot = _indicator.GetView((int) (0));
// Centres a selector-size dot in the cell. With a 12 px cell and a 6 px selector, it sits 3 px in
// from each edge.
_dot.SetLayoutAnimated(_animationduration,(int) (_dotsize/(double)2-_selectorsize/(double)2),(int) (_dotsize/(double)2-_selectorsize/(double)2),_selectorsize,_selectorsize);
_indicator.setTag((Object)("s"));
return "";
}
public String  _setcontainervisible(boolean _vis) throws Exception{
_container.setVisible(_vis);
return "";
}
public String  _setzoomcontainer(anywheresoftware.b4a.objects.B4XViewWrapper _cn) throws Exception{
// Pinch zoom does nothing until this is called. The overlay and snapshot are added into this view.
_zoomcontainer = _cn;
return "";
}
public String  _updatepagecounter() throws Exception{
B4XViewWrapper _lbl = null;
B4XCanvas _canvas = null;
B4XCanvas.B4XRect _r = null;
if (_showcounter) { 
_lbl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pagecounterlabel.getObject());
// Shows a one-based position, so page index 2 of 7 reads `3/7`.
_lbl.setText(BA.ObjectToCharSequence(BA.NumberToString(_currentpage+1)+"/"+BA.NumberToString(_pageitems.getSize())));
_canvas = new B4XCanvas();
_canvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pagecounterlabel.getObject()));
_r = _canvas.MeasureText(_lbl.getText(),_lbl.getFont());
// Host panel width is the text width plus 20 dip, and its right edge stays 10 dip inside the
// pager's right edge. The 100 ms animation smooths width changes as the digit count changes.
_lbl.getParent().SetLayoutAnimated((int) (100),(int) ((_viewpager.getWidth()-__c.DipToCurrent((int) (10)))-(_r.getWidth()+__c.DipToCurrent((int) (20)))),_lbl.getParent().getTop(),(int) ((_r.getWidth()+__c.DipToCurrent((int) (20)))),_lbl.getParent().getHeight());
_lbl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) ((_r.getWidth()+__c.DipToCurrent((int) (20)))),_lbl.getHeight());
// Corner radius equal to the label height draws a semi-transparent pill behind the text.
_lbl.SetColorAndBorder(_xui.Color_ARGB((int) (150),(int) (0),(int) (0),(int) (0)),(int) (0),(int) (0),_lbl.getHeight());
_lbl.getParent().SetVisibleAnimated((int) (500),__c.True);
// restart the hide timer
_hidetimer.setEnabled(__c.False);
_hidetimer.setEnabled(__c.True);
 };
return "";
}
public String  _loadimageinwebview(anywheresoftware.b4a.objects.WebViewWrapper _wv,String _folder,String _file) throws Exception{
Reflection _reflection = null;
// Turns on the wide viewport through reflection on the web view's `WebSettings`.
_wv.setColor(__c.Colors.Black);
_reflection = new Reflection();
_reflection.Target = (Object)(_wv.getObject());
_reflection.Target = _reflection.RunMethod("getSettings");
_reflection.RunMethod2("setUseWideViewPort",BA.ObjectToString(__c.True),"java.lang.boolean");
// `B4J` and other non-`B4A` targets use simpler paths. On `B4A` the code falls through to the full
// HTML page below.
if (_xui.getIsB4J()) { 
_wv.LoadHtml("<img width=100% src=\""+__c.SmartStringFormatter("",(Object)(_xui.FileUri(_folder,_file)))+"\"/>");
 }else {
// File names in the assets folder are lower-cased before use.
if (_folder.equals(__c.File.getDirAssets())) { 
_file = _file.toLowerCase();};
// outside B4A, files that are not assets are loaded directly by path
if (!_xui.getIsB4A() && !_folder.equals(__c.File.getDirAssets())) { 
_wv.LoadUrl("file://"+__c.File.Combine(_folder,_file));
return "";
 };
// HTML with a device-width viewport. The inline width of 100% overrides the stylesheet's 50%, so
// the image spans the view.
_wv.LoadHtml("\n"+
"\t\t\t<html>\n"+
"<head>\n"+
"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"+
"<style>\n"+
"\n"+
"img {\n"+
"  display: block;\n"+
"  margin-left: auto;\n"+
"  margin-right: auto;\n"+
"  width: 50%;\n"+
"}\n"+
"\n"+
"\n"+
"\n"+
"</style>\n"+
"</head>\n"+
"<body>\n"+
"\n"+
"<img src=\""+__c.SmartStringFormatter("",(Object)(_xui.FileUri(_folder,_file)))+"\" alt=\"Paris\" style=\"width:100%;\">\n"+
"\n"+
"\n"+
"\n"+
"\n"+
"</body>\n"+
"</html>\n"+
"\n"+
"\t\t\t\n"+
"\t\t\t\n"+
"\t\t\t\n"+
"\t\t\t\n"+
"\n"+
"\t\t\t\n"+
"\t\t\t\n"+
"\t\t\t\n"+
"\t\t\t");
 };
return "";
}
public String  _gonextpage() throws Exception{
// With 4 pages, page index 3 is the last. `3 < 3` fails, so the flag is set and the pager does not
// move.
if (_currentpage<_pageitems.getSize()-1) { 
_islastpage = __c.False;
_gotopage(_currentpage+1);
 }else {
_islastpage = __c.True;
 };
return "";
}
public String  _goprevious() throws Exception{
// On the first page this does nothing.
if (_currentpage>0) { 
_gotopage(_currentpage-1);
 };
return "";
}
public String  _gotopage(int _pagenumber) throws Exception{
// Animated move. The pager's page change event then runs `_imgcont_pagechanged`, which updates
// hints, the counter and the dots.
_viewpager.GotoPage(_pagenumber,__c.True);
return "";
}
public Object  _statechanged_event(String _methodname,Object[] _args) throws Exception{
__c.LogImpl("09764865","thay doi",0);
// Only logs. The player state comes from the first argument, converted to a boolean.
if ((_methodname).equals("onPlayerStateChanged")) { 
__c.LogImpl("09764868","IsPlaying: "+BA.ObjectToString(BA.ObjectToBoolean(_args[(int) (0)])),0);
 };
return __c.Null;
}
public String  _settouchinterceptdisallowed(boolean _disallow) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _gesturepanel.getObject());
// Calls `requestDisallowInterceptTouchEvent` on the gesture panel, which asks its ancestors not to
// take over the current touch stream.
_jo.RunMethod("requestDisallowInterceptTouchEvent",new Object[]{(Object)(_disallow)});
return "";
}
public String  _target_error(Object _tag) throws Exception{
__c.LogImpl("09633793","Target_Error Tag="+BA.ObjectToString(_tag),0);
return "";
}
/**
 * Picasso callback. The tag is the map given to the `DefaultTarget`, naming the view `"iv"`, the
 * mode `"type"` and the `"keep"` flag.
 */
public String  _target_success(CanvasWrapper.BitmapWrapper _bmp,Object _tag) throws Exception{
B4XViewWrapper _v = null;
Map _cm = null;
_cm = new Map();
_cm.Initialize();
_cm = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _tag);
if (_cm.Get((Object)("type")).equals((Object)("cover"))) { 
// downscale then upscale again to get a blurred cover
_v = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _cm.Get((Object)("iv")));
// Shrinking to 10×10 dip and stretching back to the pager size throws away detail, so the cover
// looks blurred and distorted to fill the page.
_v.SetBitmap(_bmp.Resize(__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (10)),__c.False).Resize(_viewpager.getWidth(),_viewpager.getHeight(),__c.False).getObject());
 };
if (_cm.Get((Object)("type")).equals((Object)("normal"))) { 
_v = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _cm.Get((Object)("iv")));
// Resizes to the pager size. `keep` decides whether the aspect ratio is preserved or the bitmap is
// stretched.
_v.SetBitmap(_bmp.Resize(_viewpager.getWidth(),_viewpager.getHeight(),BA.ObjectToBoolean(_cm.Get((Object)("keep")))).getObject());
 };
return "";
}
/**
 * Moves the indicator to `_currentpage`. It recolours every dot and, when the new page's dot is a
 * selector, reshapes the visible window and slides the whole row by one dot step.
 */
public String  _refreshpagelayout() throws Exception{
int _left = 0;
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _view = null;
// One step is a dot plus its spacing. It is halved when the new page is index 5, the last dot, or
// the sixth from the end, and that dot is a selector.
_left = _dotsize+_dotspacing;
if (_currentpage==5 || _currentpage==_indicatorpanel.getNumberOfViews()-1 || _currentpage==_indicatorpanel.getNumberOfViews()-6) { 
if (_indicatorpanel.GetView(_currentpage).getTag().equals((Object)("s"))) { 
_left = (int) (_left/(double)2.0);
 };
 };
{
final int step137 = 1;
final int limit137 = (int) (_indicatorpanel.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit137 ;_i = _i + step137 ) {
_view = new anywheresoftware.b4a.objects.B4XViewWrapper();
_view = _indicatorpanel.GetView(_i);
// Every inner dot first returns to the normal colour. Only the current one is then recoloured by
// `_highlightdot`.
_view.GetView((int) (0)).SetColorAndBorder(_dotcolor,(int) (0),(int) (0),_dotsize);
if ((_currentpage>_previouspage)) { 
// moving forward onto the selector shifts all dots left
if (_indicatorpanel.GetView(_currentpage).getTag().equals((Object)("s"))) {
// Forward example with 10 dots, moving from 4 to 5 with dot 5 tagged `"s"`: dot 5 is highlighted,
// dots 0 and 6 become selectors, 1–4 small dots and 7–9 hidden. Every dot slides left by half a
// step, since page 5 triggers the halving.
if (_i==_currentpage) {
_highlightdot(_view);
 }else if((_i==_currentpage-5) || (_i==_currentpage+1)) {
_layoutselector(_view);
 }else if((_i>=_currentpage-5) && (_i<=_currentpage+1)) {
_shrinkdot(_view);
 }else {
_hidedot(_view);
 };
_view.SetLayoutAnimated(_animationduration,(int) (_view.getLeft()-_left),_view.getTop(),_dotsize,_dotsize);
 }else {
// The new dot is not a selector, so no window change is needed. Only ordinary `"b"` dots,
// including the one just left, shrink back to small.
if (_i==_currentpage) {
_highlightdot(_view);
 }else {
if (_view.getTag().equals((Object)("b"))) { 
_shrinkdot(_view);};
 };
 };
 }else if((_currentpage<_previouspage)) { 
// moving back onto the selector shifts all dots right
if (_indicatorpanel.GetView(_currentpage).getTag().equals((Object)("s"))) {
// Mirror of the forward case: `current - 1` and `current + 5` become selectors, those between them
// shrink to small, the rest hide, and every dot slides right.
if (_i==_currentpage) {
_highlightdot(_view);
 }else if((_i==_currentpage-1) || (_i==_currentpage+5)) {
_layoutselector(_view);
 }else if((_i>=_currentpage-1) && (_i<=_currentpage+5)) {
_shrinkdot(_view);
 }else {
_hidedot(_view);
 };
_view.SetLayoutAnimated(_animationduration,(int) (_view.getLeft()+_left),_view.getTop(),_dotsize,_dotsize);
 }else {
if (_i==_currentpage) {
_highlightdot(_view);
 }else {
if (_view.getTag().equals((Object)("b"))) { 
_shrinkdot(_view);};
 };
 };
 };
 }
};
// The current dot is retagged as ordinary, so leaving it later shrinks it back and it no longer
// counts as a selector.
_indicatorpanel.GetView(_currentpage).setTag((Object)("b"));
return "";
}
public void  _startslideshow() throws Exception{
// Starts the resumable sub that returns the pager to the first page.
new ResumableSub_vetrangdautien(this).resume(ba, null);
}
public String  _handlepinchzoom(float _distance,Object _ev) throws Exception{
MotionEvent _event = null;
int _centerx = 0;
int _centery = 0;
B4XViewWrapper _bv = null;
int[] _location = null;
int _newwidth = 0;
int _newheight = 0;
B4XViewWrapper _zoomedimage = null;
_event = (MotionEvent) _ev;
// Midpoint between the two fingers, computed as in `_imgcont_gd_onpinchopen`, in coordinates local
// to the gesture panel.
_centerx = (int) (__c.Min(GestureDetectorForB4A.getX(_event,(int) (1)),GestureDetectorForB4A.getX(_event,(int) (0)))+__c.Abs(GestureDetectorForB4A.getX(_event,(int) (0))-GestureDetectorForB4A.getX(_event,(int) (1)))/(double)2);
_centery = (int) (__c.Min(GestureDetectorForB4A.getY(_event,(int) (1)),GestureDetectorForB4A.getY(_event,(int) (0)))+__c.Abs(GestureDetectorForB4A.getY(_event,(int) (0))-GestureDetectorForB4A.getY(_event,(int) (1)))/(double)2);
_location = new int[(int) (2)];
_javaview = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _container.getObject());
_javaview.RunMethod("getLocationInWindow",new Object[]{(Object)(_location)});
_bv = new B4XViewWrapper();
_bv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pageitems.Get(_currentpage));
_javaview.InitializeContext(ba);
if (_needsstatusbarreset) { 
_statusbarheight = 0;
 };
_statusbarheight = _statusbarheight+(BA.ObjectToNumber(_javaview.RunMethodJO("getResources",(Object[])(__c.Null)).RunMethod("getDimensionPixelSize",new Object[]{_javaview.RunMethodJO("getResources",(Object[])(__c.Null)).RunMethod("getIdentifier",new Object[]{(Object)("status_bar_height"),(Object)("dimen"),(Object)("android")})})));
// Hides the live page so only the scaled snapshot shows. `_imgcont_gd_ontouch` fades it back on
// release.
if (_zoomactualslide) { 
_bv.setVisible(__c.False);};
// The size never drops below the page's own size, so pinching in past the starting distance does not
// shrink the snapshot. Example: start distance 200 and current distance 300 give a ratio of 1.5, so a
// 1000 px wide page becomes 1500.
_newwidth = (int) (__c.Max(_bv.getWidth(),((_distance/(double)_pinchstartdistance)*_bv.getWidth())));
_newheight = (int) (__c.Max(_bv.getHeight(),((_distance/(double)_pinchstartdistance)*_bv.getHeight())));
_zoomedimage = new B4XViewWrapper();
_zoomedimage = _zoomoverlay.GetView((int) (0));
// Keeps the start-time offset from the page centre, scaled by the same ratio, and moves the
// snapshot with the fingers. Example: container at x 0, midpoint 400, width 1500, offset 100,
// ratio 1.5 gives a left edge of 400 - 750 + 150 = -200.
_zoomedimage.SetLayoutAnimated((int) (10),(int) ((_location[(int) (0)]+_centerx)-_newwidth/(double)2+_pinchcenterx*(_distance/(double)_pinchstartdistance)),(int) ((_location[(int) (1)]+_centery)-_newheight/(double)2+_pinchcentery*(_distance/(double)_pinchstartdistance)-_statusbarheight),_newwidth,_newheight);
return "";
}

    @Override
    public Object callSub(String method, Object sender, Object[] args) throws Exception {
        // Records the sender and reports that no sub is handled here, so `BA` resolves the call
        // itself.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public static void zoom(WebView view) {
        // Wide viewport with an initial scale of 1 percent. The web view clamps this to its
        // minimum, so the page first shows fully zoomed out.
        view.getSettings().setUseWideViewPort(true);
        view.setInitialScale(1);
    }

    // returns to the first page in two steps, yielding to the message loop in between
    public static class ResumableSub_vetrangdautien extends BA.ResumableSub {
        /**
         * Viewer whose page state this state machine changes.
         */
        imageviewerpager parent;

        public ResumableSub_vetrangdautien(imageviewerpager parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // `state` selects the step to run. `-1` is stored first in each case, so a step that
            // throws leaves the sub finished.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        // Hints, counter and dots move to page 0 here, so the pager's own notice
                        // for page 0 in the next step is ignored.
                        parent._imgcont_pagechanged(0);
                        // Sleep of 0 yields to the message loop. `state` is set to the next case
                        // before returning so the resume continues there.
                        Common.Sleep(ba, this, 0);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        parent._gotopage(0);
                        Common.Sleep(ba, this, 0);
                        state = 2;
                        return;
                    case 2:
                        state = -1;
                        // Once back on page 0, the last-page flag is cleared. The `break` leaves
                        // the switch, and the loop then sees `state -1` and returns.
                        parent._islastpage = false;
                        break;
                }
            }
        }
    }
}
