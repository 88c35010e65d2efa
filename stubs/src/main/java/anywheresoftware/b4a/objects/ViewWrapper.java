// Stand-in for B4A's ViewWrapper: what every wrapped view offers (place, size, visibility, colour, tag).
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public int getLeft() {
		return BALayout.bounds(getObject())[0];
	}

	public int getTop() {
		return BALayout.bounds(getObject())[1];
	}

	public int getWidth() {
		return BALayout.bounds(getObject())[2];
	}

	public int getHeight() {
		return BALayout.bounds(getObject())[3];
	}

	public void setLeft(int left) {
		BALayout.place(getObject(), left, BALayout.KEEP, BALayout.KEEP, BALayout.KEEP);
	}

	public void setTop(int top) {
		BALayout.place(getObject(), BALayout.KEEP, top, BALayout.KEEP, BALayout.KEEP);
	}

	public void setWidth(int width) {
		BALayout.place(getObject(), BALayout.KEEP, BALayout.KEEP, width, BALayout.KEEP);
	}

	public void setHeight(int height) {
		BALayout.place(getObject(), BALayout.KEEP, BALayout.KEEP, BALayout.KEEP, height);
	}

	/** The animation is not played: the view takes its new place at once. */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		BALayout.place(getObject(), left, top, width, height);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public Object getParent() {
		return getObject().getParent();
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}
}
