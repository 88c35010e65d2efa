// Stand-in for B4A's BitmapDrawable wrapper.
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}
}
