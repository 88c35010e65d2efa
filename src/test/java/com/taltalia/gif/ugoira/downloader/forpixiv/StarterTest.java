/*
 * Robolectric tests of the starter service. setUp clears its statics and
 * StarterHelper.starterCreated, then creates the service anew. lifecycle checks that the service
 * stops itself after create, sets the external save folder, logs the billing query, stops
 * foreground after a start command, and that its receiver forwards a broadcast to it. The other
 * tests feed purchases through the billing client's testPurchase, then check the logs and the ads
 * flag, and check the string helpers.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StarterTest {
	private ServiceController<starter> service;

	@Before
	public void setUp() {
		// statics outlive a test: each test creates the starter as a new process would
		starter.processBA = null;
		starter._billingclient = new BillingClientWrapper();
		starter._adsremoved = false;
		// Also reset, so the created starter marks itself created as it would in a fresh process.
		ServiceHelper.StarterHelper.starterCreated = false;
		service = Robolectric.buildService(starter.class).create();
	}

	private static boolean logged(String msg) {
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(msg));
	}

	private static Purchase ads(int state, String token) throws Exception {
		// The tests pass purchaseState 2 with the token "pending" and 1 with "bought" or "owned";
		// the signature is a fixed base64 string.
		return new Purchase("{\"productId\":\"" + starter._ads_sdk_id + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":" + state + "}", "c2lnbg==");
	}

	@Test
	public void lifecycle() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertEquals(app.getExternalFilesDir(null).toString(), starter._safedirdefaultexternal);
		// Lets the billing query's callback run on the main looper, which logs its result.
		ShadowLooper.idleMainLooper();
		assertTrue(logged("Query completed: true"));
		service.startCommand(0, 1);
		assertTrue(shadowOf(service.get()).isForegroundStopped());
		// The receiver is expected to start starter with the received intent wrapped in the extra
		// "b4a_internal_intent".
		new starter.starter_BR().onReceive(app, new Intent("ping"));
		Intent in = shadowOf(app).getNextStartedService();
		assertEquals(starter.class.getName(), in.getComponent().getClassName());
		assertEquals("ping", ((Intent) in.getParcelableExtra("b4a_internal_intent")).getAction());
	}

	@Test
	public void purchasesUpdated() throws Exception {
		ShadowLooper.idleMainLooper();
		// The pending purchase must not be logged as invalid.
		starter._billingclient.testPurchase(ads(2, "pending"));
		ShadowLooper.idleMainLooper();
		assertFalse(logged("Invalid purchase"));
		starter._billingclient.testPurchase(ads(1, "bought"));
		ShadowLooper.idleMainLooper();
		// The purchased one carries the fixed signature, is logged as invalid, and leaves
		// _adsremoved false.
		assertTrue(logged("Invalid purchase"));
		assertFalse(starter._adsremoved);
	}

	@Test
	public void resetAdsConsumes() throws Exception {
		starter._billingclient.testPurchase(ads(1, "owned"));
		ShadowLooper.idleMainLooper();
		// After an owned purchase, _reset_ads is expected to consume it and log the ads state in
		// the form main._update_adsstate uses.
		starter._reset_ads();
		ShadowLooper.idleMainLooper();
		assertTrue(logged("consumed"));
		assertTrue(logged("Ads removed: false"));
	}

	@Test
	public void stringHelpers() throws Exception {
		// "abc" is expected to become "jkl", and _shiftback must undo _shiftforward on mixed text
		// with a space and digits.
		assertEquals("jkl", starter._shiftforward("abc"));
		assertEquals("Pixiv 12", starter._shiftback(starter._shiftforward("Pixiv 12")));
		// The size segment after /c/ is expected to be removed, leaving "c//img-master"; a URL
		// without it comes back unchanged.
		assertEquals("https://i.pximg.net/c//img-master/a.jpg", starter._fix_qualityurl_goc("https://i.pximg.net/c/600x1200_90/img-master/a.jpg"));
		assertEquals("http://a/b", starter._fix_qualityurl_goc("http://a/b"));
	}
}
