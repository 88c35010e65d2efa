// Stand-in for B4A's Canvas wrapper: only its Bitmap type is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** A scaled copy; keepRatio fits it inside width x height with the same proportions. */
		public BitmapWrapper Resize(float width, float height, boolean keepRatio) {
			Bitmap b = getObject();
			if (keepRatio) {
				float scale = Math.min(width / b.getWidth(), height / b.getHeight());
				width = b.getWidth() * scale;
				height = b.getHeight() * scale;
			}
			BitmapWrapper r = new BitmapWrapper();
			r.setObject(Bitmap.createScaledBitmap(b, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true));
			return r;
		}
	}
}
