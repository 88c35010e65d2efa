/*
 * Drives UniversalImageLoader the way a B4A app would. A BA whose subs are Caller's static methods
 * receives the loader's events under the prefix U. A 40x30 image is written to the cache
 * directory, loaded asynchronously into an ImageView, and then loaded again synchronously. Events
 * go into a shared static list, which the test in this package reads after example returns.
 */
package de.torviro;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import anywheresoftware.b4a.BA;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// Example: loads a PNG of its own by file:// uri; prints the events and the bitmap's size.
@RunWith(RobolectricTestRunner.class)
public class UniversalImageLoaderExample {
	static final ArrayList<String> events = new ArrayList<String>();

	/**
	 * loadHtSubs registers each method by its name minus the underscore, lower-cased, for example
	 * u_onloadingcomplete; static methods are invoked with no target.
	 */
	public static class Caller {
		static void log(String s) { events.add(s); System.out.println(s); }
		public static void _u_onloadingstarted(String uri, View v) { log("onloadingstarted " + uri); }
		public static void _u_onloadingfailed(String uri, View v, String why) { log("onloadingfailed " + why); }
		public static void _u_onloadingcomplete(String uri, View v, Bitmap b) { log("onloadingcomplete " + b.getWidth() + "x" + b.getHeight()); }
	}

	static ImageView example() throws Exception {
		// The list is static and shared, so it is cleared first to drop events from an earlier
		// call.
		events.clear();
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "b4a.example", "caller");
		ba.loadHtSubs(Caller.class);
		String uri = "file://" + new File(ba.context.getCacheDir(), "a.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(uri.substring(7)));
		UniversalImageLoader uil = new UniversalImageLoader();
		uil.Initialize(ba, "U", new DisplayImageOptions.Builder().build());
		ImageView view = new ImageView(ba.context);
		uil.loadimg(uri, view);
		// Idles the main looper up to 1000 times with 10 ms pauses, about ten seconds, so that
		// posted callbacks run, stopping once two events are logged; on timeout it just falls
		// through.
		for (int i = 0; i < 1000 && events.size() < 2; i++, Thread.sleep(10)) ShadowLooper.idleMainLooper();
		Bitmap b = uil.loadimgSync(uri);
		System.out.println("loadimgSync " + b.getWidth() + "x" + b.getHeight());
		return view;
	}

	@Test
	public void load() throws Exception {
		example();
	}
}
