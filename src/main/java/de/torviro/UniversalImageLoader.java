/*
 * Wraps the Universal Image Loader singleton for B4A apps. Initialize builds a global
 * configuration whose default display options are the ones passed in, and the load methods hand
 * URLs and views to that singleton. loadimg and loadSizedImg turn the library's loading callbacks
 * into B4A event subs named from the stored event prefix, and raise each one only when the app
 * defines that sub. Initialize must run before those two, since they read ba, eventName and
 * options set there. loadimg2, loadimg3, the sync load and the cache methods go straight to the
 * singleton.
 */
package de.torviro;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

@BA.ShortName("UniversalImageLoader")
@BA.Version(1.02f)
public class UniversalImageLoader {
	private ImageLoaderConfiguration config;
	private DisplayImageOptions options;
	private String eventName;
	private BA ba;

	public void Initialize(final BA ba, String EventName,
			final DisplayImageOptions options) {
		// Lowercased once so that each concatenated name matches the lowercase sub names that
		// subExists checks; prefix "Img" gives "img_onloadingcomplete".
		this.eventName = EventName.toLowerCase(BA.cul);
		this.ba = ba;
		this.options = options;

		// set up config
		this.config = new ImageLoaderConfiguration.Builder(ba.context)
				.threadPoolSize(500)
				.defaultDisplayImageOptions(this.options).build();

		// initialize imageloader with above configuration
		ImageLoader.getInstance().init(this.config);
	}

	/**
	 * Blocks the calling thread until the bitmap is ready and uses the singleton's default
	 * options, which Initialize set to the same options the async loads use.
	 */
	public Bitmap loadimgSync(String url) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		Bitmap bmp = imageLoader.loadImageSync(url);
		return bmp;
	}

	/**
	 * Unlike loadimg, this asks for a decode target of width by height through ImageViewAware,
	 * passes no progress listener and raises no cancelled event.
	 */
	public void loadSizedImg(String url, ImageView new_imgView, final int width,
			final int height) {
		ImageSize size = new ImageSize(width, height); // your desired size for
														// your ImageView

		ImageLoader.getInstance().displayImage(url, new ImageViewAware(new_imgView), options, size,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The check means an event is raised only for subs the app has actually
						// written.
						if (ba.subExists(eventName + "_onloadingstarted")) {
							ba.raiseEvent2(ba, false, eventName
									+ "_onloadingstarted", true, imageUri,
									view);
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if (ba.subExists(eventName + "_onloadingfailed")) {
							// The FailReason is passed as text, so the B4A sub receives a plain
							// string.
							ba.raiseEvent2(ba, false, eventName
									+ "_onloadingfailed", true, imageUri, view,
									failReason.toString());
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (ba.subExists(eventName + "_onloadingcomplete")) {
							ba.raiseEvent2(ba, false, eventName
									+ "_onloadingcomplete", true, imageUri,
									view, loadedImage);
						}
					}

					// Left empty, so cancellations of sized loads never reach the app.
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}

				}, null);

	}

	/**
	 * The full event variant: besides started, failed and complete, it forwards cancellation and
	 * progress, where current and total are the listener's progress counts.
	 */
	public void loadimg(String url, ImageView new_imgView) {
		ImageLoader.getInstance().displayImage(url, new_imgView, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						if (ba.subExists(eventName + "_onloadingstarted")) {
							ba.raiseEvent2(ba, false, eventName
									+ "_onloadingstarted", true, imageUri,
									view);
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if (ba.subExists(eventName + "_onloadingfailed")) {
							ba.raiseEvent2(ba, false, eventName
									+ "_onloadingfailed", true, imageUri, view,
									failReason.toString());
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (ba.subExists(eventName + "_onloadingcomplete")) {
							ba.raiseEvent2(ba, false, eventName
									+ "_onloadingcomplete", true, imageUri,
									view, loadedImage);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						if (ba.subExists(eventName
								+ "_onloadingcancelled")) {
							ba.raiseEvent2(ba, false, eventName
									+ "_onloadingcancelled", true, imageUri,
									view);
						}
					}

				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						if (ba.subExists(eventName + "_onprogressupdate")) {
							ba.raiseEvent2(ba, false, eventName
									+ "_onprogressupdate", true, imageUri, view,
									current, total);
						}
					}
				});
	}

	/**
	 * Uses the singleton's default options and raises no events.
	 */
	public void loadimg2(String url, ImageView new_imgView) {
		ImageLoader.getInstance().displayImage(url, new_imgView);
	}

	/**
	 * imgView must already be an ImageAware, otherwise the cast throws ClassCastException; no
	 * events are raised.
	 */
	public void loadimg3(String url, Object imgView) {
		ImageLoader.getInstance().displayImage(url,
				(ImageAware) imgView);
	}

	/**
	 * Both cache clears act on the shared singleton, so they affect every UniversalImageLoader
	 * instance, not only this one.
	 */
	public void clearDiscCache() {
		ImageLoader.getInstance().clearDiscCache();
	}

	public void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

}
