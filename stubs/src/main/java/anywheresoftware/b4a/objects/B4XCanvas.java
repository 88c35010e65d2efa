// Stand-in for B4A's B4XCanvas: here only measuring text in a view's font.
package anywheresoftware.b4a.objects;

import android.graphics.Paint;

public class B4XCanvas {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void Initialize(B4XViewWrapper view) {
	}

	/** The text's box: its width is the advance in that font. */
	public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
		paint.setTypeface(font.typeface);
		paint.setTextSize(font.size);
		Paint.FontMetrics fm = paint.getFontMetrics();
		B4XRect r = new B4XRect();
		r.Initialize(0, fm.ascent, paint.measureText(text), fm.descent);
		return r;
	}

	public static class B4XRect {
		public float left, top, right, bottom;

		public void Initialize(float left, float top, float right, float bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		public float getWidth() {
			return right - left;
		}
	}
}
