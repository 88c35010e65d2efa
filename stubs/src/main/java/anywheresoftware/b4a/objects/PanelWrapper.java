// Stand-in for B4A's Panel: a BALayout whose children sit at absolute places.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void AddView(View view, int left, int top, int width, int height) {
		BALayout.add(getObject(), view, left, top, width, height);
	}

	public anywheresoftware.b4a.objects.drawable.BitmapDrawable SetBackgroundImageNew(Bitmap bitmap) {
		android.graphics.drawable.BitmapDrawable d = new android.graphics.drawable.BitmapDrawable(getObject().getResources(), bitmap);
		getObject().setBackground(d);
		anywheresoftware.b4a.objects.drawable.BitmapDrawable w = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		w.setObject(d);
		return w;
	}
}
