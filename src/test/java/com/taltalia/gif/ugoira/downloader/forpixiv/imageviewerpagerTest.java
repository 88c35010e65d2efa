/*
 * Builds an imageviewerpager by hand in a plain activity, with Owner as its event class, over four
 * files: a 40 x 20 PNG, a 20 x 40 PNG, a text file with markup and a line break, and a 3 x 2 GIF.
 * It then checks the pages, dots and counter, and the sizes of the blurred cover and fitted image
 * loaded by Picasso. It checks the HTML of the text page and the GIF's drawable, and that the
 * counter hides after paging. Synthetic touches on the gesture panel drive single and double taps,
 * a pinch that must put a zoom overlay on the root and remove it, and hint toggling on the text
 * page. Last, a slideshow started on the last page must wrap to the first.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class imageviewerpagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Static, because Owner's handlers are static and the pager calls them on the class.
	 */
	static final ArrayList<String> taps = new ArrayList<String>();

	/**
	 * Passed as a class to _initialize with the event name "Pager", so tap events reach
	 * _pager_singletap and _pager_doubletap here.
	 */
	public static class Owner {
		public static void _pager_singletap(int index, Object tag) {
			taps.add("single " + index + " " + ((java.util.Map) tag).get("filename"));
		}

		public static void _pager_doubletap(int index, Object tag) {
			taps.add("double " + index);
		}
	}

	@Test
	public void pagesCounterTapsAndPinch() throws Exception {
		File dir = tmp.newFolder();
		// Points the starter's save-folder field at the temp folder before the pager is built.
		starter._safedirdefaultexternal = dir.getPath();
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "a.png"));
		ImageIO.write(new BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "b.png"));
		Files.write(new File(dir, "c.txt").toPath(), "a<b\nc".getBytes());
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "gif", new File(dir, "d.gif"));
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		BA ba = new BA(act, null, null, "p", "m");
		B4XViewWrapper.XUI xui = new B4XViewWrapper.XUI();
		B4XViewWrapper root = xui.CreatePanel(ba, "");
		act.setContentView(root.getObject());
		B4XViewWrapper base = xui.CreatePanel(ba, "");
		// The base is 400 x 600; the asserts below expect pages 570 high.
		root.AddView(base.getObject(), 0, 0, 400, 600);
		imageviewerpager pager = new imageviewerpager();
		pager._initialize(ba, Owner.class, "Pager");
		LabelWrapper lbl = new LabelWrapper();
		lbl.Initialize(ba, "");
		Map props = map("DotColor", -7829368, "ActiveDotColor", -1, "Fit", true, "CoverFreeSpace", true, "ImageCount", true);
		pager._designercreateview(base.getObject(), lbl, props);
		pager._setzoomcontainer(root);
		b4xorderedmap files = new b4xorderedmap();
		files._initialize(ba);
		String[] types = {"image", "image", "txt", "gif"};
		for (int i = 0; i < 4; i++) {
			// Gives a.png, b.png, c.txt and d.gif, matching the typenames above.
			String name = "abcd".charAt(i) + "." + new String[] {"png", "png", "txt", "gif"}[i];
			files._put(xui.FileUri(dir.getPath(), name), map("typename", types[i], "filename", name, "thumuccon", "").getObject());
		}
		pager._buildpages(files);
		assertEquals(4, pager._pageitems.getSize());
		// One indicator dot per page.
		assertEquals(4, pager._indicatorpanel.getNumberOfViews());
		assertEquals("1/4", pager._pagecounterlabel.getText());
		View page0 = (View) pager._pageitems.Get(0), page1 = (View) pager._pageitems.Get(1);
		View[] images = {page0, page1, ((ViewGroup) page0).getChildAt(0), ((ViewGroup) page1).getChildAt(0)};
		// Picasso decodes on its own threads and answers through the main looper
		for (int i = 0; i < 250 && Arrays.stream(images).anyMatch(v -> v.getBackground() == null); i++) {
			Thread.sleep(20);
			idle(20);
		}
		// the blurred cover fills the 400 x 570 pager, the image keeps its proportions
		assertEquals(570, bitmap(page0).getHeight());
		assertEquals(400, bitmap(((ViewGroup) page0).getChildAt(0)).getWidth());
		assertEquals(200, bitmap(((ViewGroup) page0).getChildAt(0)).getHeight());
		// The 20 x 40 image is bounded by the 570 height: factor 14.25 gives a width of 285.
		assertEquals(285, bitmap(((ViewGroup) page1).getChildAt(0)).getWidth());
		// The text page keeps its WebView in its tag map under "player".
		WebView web = (WebView) ((java.util.Map) ((View) pager._pageitems.Get(2)).getTag()).get("player");
		// "<" must be escaped to &lt; and the line break turned into <br>.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body>a&lt;b<br>c</body>"));
		ImageView gif = (ImageView) pager._b4xgifview1._mbase.GetView(0).getObject();
		// The GIF is shown in b4xgifview1's ImageView at its own width of 3.
		assertEquals(3, gif.getDrawable().getIntrinsicWidth());

		pager._gonextpage();
		assertEquals(1, pager._currentpage);
		assertEquals("2/4", pager._pagecounterlabel.getText());
		View counter = (View) pager._pagecounterlabel.getObject().getParent();
		assertEquals(View.VISIBLE, counter.getVisibility());
		// After 2100 ms without paging, the counter must be hidden.
		idle(2100);
		assertFalse(counter.getVisibility() == View.VISIBLE);

		View g = pager._gesturepanel.getObject();
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at x = 50; the 400 ms idle that follows outlasts the
		// double-tap timeout, so it counts as a single tap on page 1.
		touch(g, t, t, 0, 50f);
		touch(g, t, t + 50, 1, 50f);
		idle(400);
		t = SystemClock.uptimeMillis();
		touch(g, t, t, 0, 50f);
		touch(g, t, t + 50, 1, 50f);
		// Two tap pairs 100 ms apart make one double tap, which logs only "double 1".
		touch(g, t + 100, t + 100, 0, 50f);
		touch(g, t + 100, t + 150, 1, 50f);
		assertEquals("[single 1 b.png, double 1]", taps.toString());

		touch(g, t, t, 0, 100f);
		// A second finger goes down at x = 200 and both move apart, from 100 px to 160 px, which
		// must open the zoom overlay on the root with one view.
		touch(g, t, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100f, 200f);
		touch(g, t, t + 10, MotionEvent.ACTION_MOVE, 90f, 220f);
		touch(g, t, t + 20, MotionEvent.ACTION_MOVE, 80f, 240f);
		assertSame(root.getObject(), pager._zoomoverlay.getParent().getObject());
		assertEquals(1, pager._zoomoverlay.getNumberOfViews());
		touch(g, t, t + 25, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 80f, 240f);
		touch(g, t, t + 30, MotionEvent.ACTION_UP, 80f);
		// Once both fingers are up, the overlay must be detached again.
		assertFalse(pager._zoomoverlay.getParent().IsInitialized());

		// a single tap on the text page hides its hint, the next one shows it again
		pager._gotopage(2);
		View hint = (View) ((java.util.Map) ((View) pager._pageitems.Get(2)).getTag()).get("lbltapshow");
		// The text page's hint starts visible; each confirmed single tap flips it: gone, visible,
		// gone.
		for (int visibility : new int[] {View.GONE, View.VISIBLE, View.GONE}) {
			idle(400);
			t = SystemClock.uptimeMillis();
			touch(g, t, t, 0, 50f);
			touch(g, t, t + 50, 1, 50f);
			idle(400);
			assertEquals(visibility, hint.getVisibility());
		}

		// the slideshow goes back to the first page, sleeping between its steps; counter and hints follow
		pager._islastpage = true;
		pager._startslideshow();
		assertTrue(pager._islastpage);
		idle(0);
		assertFalse(pager._islastpage);
		assertEquals(0, ((android.support.v4.view.ViewPager) pager._viewpager.getObject()).getCurrentItem());
		assertEquals("1/4", pager._pagecounterlabel.getText());
		assertEquals(View.VISIBLE, hint.getVisibility());
	}

	static Map map(Object... kv) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < kv.length; i += 2) m.Put(kv[i], kv[i + 1]);
		return m;
	}

	static Bitmap bitmap(View v) {
		return ((BitmapDrawable) v.getBackground()).getBitmap();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Sends one MotionEvent with a pointer for each x value, with ids 0, 1 and so on, all at y =
	 * 100; action 0 is ACTION_DOWN and 1 is ACTION_UP.
	 */
	static void touch(View v, long down, long time, int action, float... x) {
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[x.length];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[x.length];
		for (int i = 0; i < x.length; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = x[i];
			pc[i].y = 100;
		}
		v.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x.length, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
