// Stand-in for the GestureDetector library: Android's GestureDetector plus two-finger pinch, raised as B4A events.
package flm.b4a.gesturedetector;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {
	/**
	 * Raises, where the sub exists: PREFIX_ontouch(action, x, y, event) (its Boolean answers the touch),
	 * _onsingletapconfirmed and _ondoubletap(x, y, event), and _onpinchopen / _onpinchclose(new distance,
	 * previous distance, event) as two fingers move apart or together.
	 */
	public void SetOnGestureListener(final BA ba, final View view, String prefix) {
		final String p = prefix.toLowerCase(BA.cul);
		final GestureDetector detector = new GestureDetector(ba.context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				raise(ba, view, p + "_onsingletapconfirmed", e.getX(), e.getY(), e);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				raise(ba, view, p + "_ondoubletap", e.getX(), e.getY(), e);
				return true;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			private float distance;

			public boolean onTouch(View v, MotionEvent ev) {
				Object r = raise(ba, v, p + "_ontouch", ev.getActionMasked(), ev.getX(), ev.getY(), ev);
				float d = ev.getPointerCount() < 2 ? 0 : (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
				if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && distance > 0 && d > 0 && d != distance)
					raise(ba, v, p + (d > distance ? "_onpinchopen" : "_onpinchclose"), d, distance, ev);
				distance = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : d;
				detector.onTouchEvent(ev);
				return r instanceof Boolean ? (Boolean) r : true;
			}
		});
	}

	private static Object raise(BA ba, View sender, String event, Object... args) {
		return ba.subExists(event) ? ba.raiseEvent(sender, event, args) : null;
	}

	public static float getX(MotionEvent ev, int pointerIndex) {
		return ev.getX(pointerIndex);
	}

	public static float getY(MotionEvent ev, int pointerIndex) {
		return ev.getY(pointerIndex);
	}

	/** Hands the touch on to another view, as if it had touched that view. */
	public static void PassTouchEventTo(MotionEvent ev, Object view) {
		((View) view).dispatchTouchEvent(ev);
	}
}
