// Stand-in for the B4A Picasso library's DefaultTarget: raises <event>_success(bitmap, tag) or <event>_error(tag).
package uk.co.martinpearman.b4a.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.HashSet;

public class DefaultTarget extends AbsObjectWrapper<Target> {
	// Picasso holds targets weakly: these are held here until their answer.
	private static final HashSet<Target> waiting = new HashSet<Target>();

	public void Initialize(final BA ba, String event, final Object tag) {
		final String e = event.toLowerCase(BA.cul);
		Target t = new Target() {
			public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
				waiting.remove(this);
				CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
				b.setObject(bitmap);
				ba.raiseEvent(DefaultTarget.this, e + "_success", b, tag);
			}

			public void onBitmapFailed(Drawable errorDrawable) {
				waiting.remove(this);
				ba.raiseEvent(DefaultTarget.this, e + "_error", tag);
			}

			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
		};
		waiting.add(t);
		setObject(t);
	}
}
