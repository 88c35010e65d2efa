/*
 * Runs as the app's first background service and holds the process-wide state that other screens
 * read: the billing client, the runtime-permissions helper, the default save directory, the
 * ads-removed flag, the product id and the billing key. On creation it builds the shared BA
 * context once per process, then raises service_create, which sets up billing, starts a purchase
 * restore, initializes the file provider and picks a save directory by SDK level. Purchase work
 * flows from the purchases-updated event or from RestorePurchases into HandleAdsPurchase, which
 * verifies and acknowledges a purchase, sets the flag, writes a marker file and asks main to
 * refresh; Reset_Ads reverses this through ConsumeAdsProduct. Each ResumableSub is a state machine
 * that returns at every WaitFor and is resumed with the event's results, so callers never block on
 * it.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import com.android.billingclient.api.Purchase;

public class starter extends Service {
    /**
     * Forwards any broadcast to the starter service by starting it through the helper, so the
     * service code handles the broadcast.
     */
    public static class starter_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            // The received intent rides along as an extra only when one exists, so a null
            // broadcast intent still starts the service.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }

    }
    /**
     * Set on each onCreate; _service_create reads the save folder through it and _service_start
     * reaches _service through it.
     */
    static starter mostCurrent;
	/**
	 * Built only once per process in onCreate; a recreated service reuses it and only rebinds
	 * processBA.service to the new instance.
	 */
	public static BA processBA;
    private ServiceHelper _service;
     public Common __c = null;
public static fileprovider _fileprovider = null;
public dateutils _dateutils = null;
public com.taltalia.gif.ugoira.downloader.forpixiv.main _main = null;
public com.taltalia.gif.ugoira.downloader.forpixiv.act_loaderurl _act_loaderurl = null;
public com.taltalia.gif.ugoira.downloader.forpixiv.maincode_pixivdownload _maincode_pixivdownload = null;
public com.taltalia.gif.ugoira.downloader.forpixiv.act_viewslide _act_viewslide = null;
public com.taltalia.gif.ugoira.downloader.forpixiv.b4xcollections _b4xcollections = null;
public com.taltalia.gif.ugoira.downloader.forpixiv.httputils2service _httputils2service = null;
public com.taltalia.gif.ugoira.downloader.forpixiv.xuiviewsutils _xuiviewsutils = null;
public static anywheresoftware.b4a.objects.BillingClientWrapper _billingclient = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
/**
 * Filled in by _service_create; stays empty until the service has been created.
 */
public static String _safedirdefaultexternal = "";
/**
 * Starts false in _process_globals, becomes true at the end of HandleAdsPurchase and false again
 * after a successful consume.
 */
public static boolean _adsremoved = false;
/**
 * Filled by main.decryptString in _process_globals; every purchase loop compares each sku against
 * it.
 */
public static String _ads_sdk_id = "";
/**
 * Filled in _process_globals; HandleAdsPurchase passes it to VerifyPurchase for non-test skus.
 */
public static String _billing_key = "";

public static Class<?> getObject() {
		return starter.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The one-time process setup is skipped when processBA already exists.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.taltalia.gif.ugoira.downloader.forpixiv", "com.taltalia.gif.ugoira.downloader.forpixiv.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Process globals are initialized reflectively through main; any failure there is
                // rethrown and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Builds processBA.htSubs from this class's methods, which handleStart later searches
			// for service_start.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.taltalia.gif.ugoira.downloader.forpixiv.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When the helper reports false the service stops itself right after creation.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
			BA.LogInfo("stopping spontaneous created service");
			stopSelf();
		}
    }
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When the helper call returns true nothing more happens in this branch; otherwise the
    	// start is deferred in a wait-for-layout runnable that raises service_create, runs
    	// handleStart and then removes itself.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it unless a
		// new start request arrives.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// With no service_start sub nothing is raised; the sub gets an IntentWrapper only when it
    	// declares a parameter.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {	
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; no service_destroy event is raised here, so _service_destroy is not reached
        // from this method.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; every bind request gets null.
		return null;
	}
/**
 * On a failed result the list is ignored. On success each purchase is wrapped and only one whose
 * sku equals _ads_sdk_id reaches _handleadspurchase; others are logged. An empty list gives limit2
 * = -1, so the loop body never runs.
 */
public static String  _billing_purchasesupdated(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _pur = null;
int _i = 0;
if (_billingresult.getIsSuccess()) { 
_pur = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
{
final int step2 = 1;
final int limit2 = (int) (_purchases.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_pur = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) _purchases.Get(_i));
if (_pur.getSku().equals(_ads_sdk_id)) { 
_handleadspurchase(_pur);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("","Unexpected product...",0);
 };
 }
};
 };
return "";
}
/**
 * Starts the resumable sub; resume runs synchronously until the first WaitFor and then returns, so
 * the caller continues before any consume finishes.
 */
public static void  _consumeadsproduct(anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
ResumableSub_ConsumeAdsProduct rsub = new ResumableSub_ConsumeAdsProduct(null,_purchases);
rsub.resume(processBA, null);
}
// Consumes every owned ads-removal purchase and clears the stored no-ads state.
public static class ResumableSub_ConsumeAdsProduct extends BA.ResumableSub {
public ResumableSub_ConsumeAdsProduct(com.taltalia.gif.ugoira.downloader.forpixiv.starter parent,anywheresoftware.b4a.objects.collections.List _purchases) {
this.parent = parent;
this._purchases = _purchases;
}
com.taltalia.gif.ugoira.downloader.forpixiv.starter parent;
anywheresoftware.b4a.objects.collections.List _purchases;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _pur = null;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult = null;
BA.IterableList group1;
int index1;
int groupLen1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks to loop again; returning after WaitFor suspends the
    // sub, and state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return ;
case 0:
this.state = 1;
break;

case 1:
this.state = 16;
_pur = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group1 = _purchases;
index1 = 0;
// The size is read once here, so the iteration count is fixed by the list's size when the loop
// starts.
groupLen1 = group1.getSize();
this.state = 17;
break;

case 17:
this.state = 16;
if (index1 < groupLen1) {
this.state = 3;
_pur = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) group1.Get(index1));
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 15;
if (_pur.getSku().equals(_ads_sdk_id)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Suspends until billing_consumecompleted; the sub resumes in state 19 with the
// BillingResultWrapper in result[0].
Common.WaitFor("billing_consumecompleted", processBA, this, _billingclient.Consume(processBA,_pur.getPurchaseToken(),""));
this.state = 19;
return;
case 19:
this.state = 7;
_billingresult = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 7:
this.state = 14;
// A failed consume skips the flag reset, file removal and main refresh, and the loop moves on to
// the next purchase.
if (_billingresult.getIsSuccess()) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("","consumed",0);
_adsremoved = anywheresoftware.b4a.keywords.Common.False;
break;

case 10:
this.state = 13;
// The delete in state 12 runs only when this existence check passes.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"")) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"");
break;

case 13:
this.state = 14;
// Asks main's Update_AdsState to run so the activity can react to the changed flag.
Common.CallSubNew(processBA, main.getObject(), "Update_AdsState");
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 18;
break;

case 18:
this.state = 17;
index1++;
break;

case 16:
this.state = -1;
break;

default:
break;
}
}
}
}
/**
 * Empty handlers; WaitFor calls in the resumable subs wait on events with these names and receive
 * the event arguments through resume.
 */
public static void  _billing_acknowledgecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult) throws Exception{
}
public static void  _billing_connected(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult) throws Exception{
}
public static void  _billing_consumecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult) throws Exception{
}
public static void  _billing_purchasesquerycompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
}
// Shifts every character code down by 9.
public static String  _shiftback(String _str) throws Exception{
// Walks the string one character at a time through the 1-based _substringat and lowers each code
// by 9, for example "J" (74) becomes "A" (65); an empty string returns "".
String _ret = "";
long _i = 0L;
_ret = "";
{
final int step2 = 1;
final int limit2 = (int) (_str.length());
_i = (long) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_ret = _ret+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_substringat(_str,(int) (_i),(int) (1))))-9)));
 }
};
return _ret;
}
// Shifts every character code up by 9.
public static String  _shiftforward(String _str) throws Exception{
String _ret = "";
long _i = 0L;
_ret = "";
{
final int step2 = 1;
final int limit2 = (int) (_str.length());
// Starts at 1 because _substringat is 1-based; for example "A" (65) becomes "J" (74), the inverse
// of _shiftback.
_i = (long) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_ret = _ret+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_substringat(_str,(int) (_i),(int) (1))))+9)));
 }
};
return _ret;
}
public static String  _fix_qualityurl_goc(String _url) throws Exception{
try { 
String _fixed = _url.replace(""+anywheresoftware.b4a.keywords.Common.Regex.Split("\\/",_url)[(int) (4)],"");
anywheresoftware.b4a.keywords.Common.LogImpl("",_fixed,0);
return _fixed;
 } 
       catch (Exception e7) {
			// A URL with fewer than five split parts throws on index 4; the exception is recorded
			// and the URL is returned unchanged.
			processBA.setLastException(e7);
return _url;
}
}
/**
 * Starts the resumable sub without waiting; the acknowledge step may finish after this method
 * returns.
 */
public static void  _handleadspurchase(anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _pur) throws Exception{
ResumableSub_HandleAdsPurchase rsub = new ResumableSub_HandleAdsPurchase(null,_pur);
rsub.resume(processBA, null);
}
public static class ResumableSub_HandleAdsPurchase extends BA.ResumableSub {
public ResumableSub_HandleAdsPurchase(com.taltalia.gif.ugoira.downloader.forpixiv.starter parent,anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _pur) {
this.parent = parent;
this._pur = _pur;
}
com.taltalia.gif.ugoira.downloader.forpixiv.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _pur;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return ;
case 0:
this.state = 1;
break;

case 1:
// A purchase in any other state ends the sub in state 3 without touching the flag.
this.state = 6;
// 1 is the purchased state
if (_pur.getPurchaseState()!=1) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
return ;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
// Skus starting with android.test skip signature checking; any other purchase must pass
// VerifyPurchase with _billing_key or the sub logs and ends without granting anything.
if (_pur.getSku().startsWith("android.test")==anywheresoftware.b4a.keywords.Common.False&&_billingclient.VerifyPurchase(_pur,_billing_key)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("","Invalid purchase",0);
return ;

case 10:
this.state = 13;
// Only unacknowledged purchases are acknowledged; already acknowledged ones go straight to state
// 13.
if (_pur.getIsAcknowledged()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_acknowledgecompleted", processBA, this, _billingclient.AcknowledgePurchase(processBA,_pur.getPurchaseToken(),""));
this.state = 14;
return;
case 14:
this.state = 13;
// The acknowledge result is only logged; state 13 grants no-ads whether it succeeded or not.
_billingresult = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("","Acknowledged: "+BA.ObjectToString(_billingresult.getIsSuccess()),0);
break;

case 13:
this.state = -1;
_adsremoved = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("","AdsRemoved",0);
// Writes "noads" to a file in the internal directory; a successful consume deletes that file.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"","noads");
Common.CallSubNew(processBA, main.getObject(), "Update_AdsState");
break;

default:
break;
}
}
}
}
// 1-based substring of the given length.
public static String  _substringat(String _str,int _start,int _length) throws Exception{
// Converts a 1-based start to Java's 0-based range, for example _substringat("abc", 2, 1) is
// substring(1, 2), which gives "b"; a start of 0 or a range past the end throws.
return _str.substring((int) (_start-1),(int) (_start+_length-1));
}
/**
 * Sets the process globals to their initial values; the billing client and both strings must be
 * set before service_create and any purchase sub use them.
 */
public static String  _process_globals() throws Exception{
_fileprovider = new fileprovider();
_billingclient = new anywheresoftware.b4a.objects.BillingClientWrapper();
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_safedirdefaultexternal = "";
_adsremoved = anywheresoftware.b4a.keywords.Common.False;
_ads_sdk_id = main.decryptString(new byte[]{},919324);
_billing_key = main.decryptString(new byte[]{},11095);
return "";
}
/**
 * Connects, queries in-app purchases and hands the list to _consumeadsproduct.
 */
public static void  _reset_ads() throws Exception{
ResumableSub_Reset_Ads rsub = new ResumableSub_Reset_Ads(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Reset_Ads extends BA.ResumableSub {
public ResumableSub_Reset_Ads(com.taltalia.gif.ugoira.downloader.forpixiv.starter parent) {
this.parent = parent;
}
com.taltalia.gif.ugoira.downloader.forpixiv.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return ;
case 0:
this.state = 1;
// ConnectIfNeeded returns an object that WaitFor waits on; the connection result arrives in state
// 9, and a failed connect goes to state 8 and ends.
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, _billingclient.ConnectIfNeeded(processBA));
this.state = 9;
return;
case 9:
this.state = 1;
_billingresult = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 1:
this.state = 8;
if (_billingresult.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Waits for the query of in-app purchases; result[0] is the status and result[1] the purchase
// list.
anywheresoftware.b4a.keywords.Common.WaitFor("billing_purchasesquerycompleted", processBA, this, _billingclient.QueryPurchases(processBA,"inapp"));
this.state = 10;
return;
case 10:
this.state = 4;
_billingresult = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
break;

case 4:
this.state = 7;
if (_billingresult.getIsSuccess()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Starts a separate resumable sub without waiting; this sub ends right after, before any consume
// completes.
_consumeadsproduct(_purchases);
break;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
break;

default:
break;
}
}
}
}
/**
 * Follows the same connect-and-query sequence as Reset_Ads, but passes each matching purchase to
 * _handleadspurchase instead of consuming it.
 */
public static void  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(com.taltalia.gif.ugoira.downloader.forpixiv.starter parent) {
this.parent = parent;
}
com.taltalia.gif.ugoira.downloader.forpixiv.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _pur = null;
BA.IterableList group6;
int index6;
int groupLen6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return ;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, _billingclient.ConnectIfNeeded(processBA));
this.state = 19;
return;
case 19:
this.state = 1;
_billingresult = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 1:
this.state = 18;
if (_billingresult.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_purchasesquerycompleted", processBA, this, _billingclient.QueryPurchases(processBA,"inapp"));
this.state = 20;
return;
case 20:
this.state = 4;
_billingresult = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
// Logs whether the query succeeded before the branch on its result.
anywheresoftware.b4a.keywords.Common.LogImpl("","Query completed: "+BA.ObjectToString(_billingresult.getIsSuccess()),0);
break;

case 4:
this.state = 17;
if (_billingresult.getIsSuccess()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 16;
_pur = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group6 = _purchases;
index6 = 0;
// As in ConsumeAdsProduct, the size is fixed when the loop starts.
groupLen6 = group6.getSize();
this.state = 21;
break;

case 21:
this.state = 16;
if (index6 < groupLen6) {
this.state = 9;
_pur = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) group6.Get(index6));
}
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 15;
if (_pur.getSku().equals(_ads_sdk_id)) { 
this.state = 12;
}
break;

case 12:
this.state = 15;
// Each matching purchase gets its own HandleAdsPurchase sub, which this loop does not wait for.
_handleadspurchase(_pur);
break;

case 15:
this.state = 22;
break;

case 22:
this.state = 21;
index6++;
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 18;
break;

case 18:
this.state = -1;
break;

default:
break;
}
}
}
}
/**
 * Billing is initialized with the "billing" prefix, which routes its events to the _billing_ subs;
 * this must come before _restorepurchases, which connects through the same client.
 */
public static String  _service_create() throws Exception{
_billingclient.Initialize(processBA,"billing");
_restorepurchases();
_fileprovider._initialize(processBA);
// SDK 29 and later use the permission helper's default external directory; older versions build a
// path from the external root and main's _folder_save.
if (Phone.getSdkVersion()>=29) { 
_safedirdefaultexternal = _runtimepermissions.GetSafeDirDefaultExternal("");
 }else {
_safedirdefaultexternal = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+mostCurrent._main._folder_save;
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Stops the automatic foreground mode the service helper would otherwise keep for this start.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Returns true for every error, whatever the exception or stack trace.
return anywheresoftware.b4a.keywords.Common.True;
}
}
