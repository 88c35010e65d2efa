// Stand-in for B4A's XUI view (B4XView) and the XUI object: one wrapper for any view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Field;

public class B4XViewWrapper extends ViewWrapper<View> {
	private static B4XViewWrapper wrap(Object view) {
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), view);
	}

	private ViewGroup group() {
		return (ViewGroup) getObject();
	}

	public void AddView(View view, int left, int top, int width, int height) {
		BALayout.add(group(), view, left, top, width, height);
	}

	public B4XViewWrapper GetView(int index) {
		return wrap(group().getChildAt(index));
	}

	public int getNumberOfViews() {
		return group().getChildCount();
	}

	public void RemoveAllViews() {
		group().removeAllViews();
	}

	/** Not initialized when the view has no parent view. */
	@Override
	public B4XViewWrapper getParent() {
		return wrap(getObject().getParent() instanceof View ? getObject().getParent() : null);
	}

	public void RemoveViewFromParent() {
		if (getObject().getParent() instanceof ViewGroup) ((ViewGroup) getObject().getParent()).removeView(getObject());
	}

	/** Shown or hidden at once. */
	public void SetVisibleAnimated(int duration, boolean visible) {
		setVisible(visible);
	}

	public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setStroke(borderWidth, borderColor);
		d.setCornerRadius(cornerRadius);
		getObject().setBackground(d);
	}

	/** An ImageView shows the bitmap; other views get it centred as background. */
	public void SetBitmap(Bitmap bitmap) {
		if (getObject() instanceof ImageView) ((ImageView) getObject()).setImageBitmap(bitmap);
		else {
			android.graphics.drawable.BitmapDrawable d = new android.graphics.drawable.BitmapDrawable(getObject().getResources(), bitmap);
			d.setGravity(Gravity.CENTER);
			getObject().setBackground(d);
		}
	}

	/** The view drawn into a bitmap of its size. */
	public CanvasWrapper.BitmapWrapper Snapshot() {
		Bitmap b = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		getObject().draw(new Canvas(b));
		CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
		w.setObject(b);
		return w;
	}

	private TextView text() {
		return (TextView) getObject();
	}

	public void setText(CharSequence text) {
		text().setText(text);
	}

	public String getText() {
		return text().getText().toString();
	}

	public void setTextColor(int color) {
		text().setTextColor(color);
	}

	public void setTextSize(float size) {
		text().setTextSize(size);
	}

	public B4XFont getFont() {
		return new B4XFont(text().getTypeface(), text().getTextSize());
	}

	/** vertical: TOP, CENTER or BOTTOM; horizontal: LEFT, CENTER or RIGHT. */
	public void SetTextAlignment(String vertical, String horizontal) {
		int v = vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
		int h = horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
		text().setGravity(v | h);
	}

	/**
	 * Inflates res/layout/NAME.xml over the whole panel and binds each view whose id name matches a field
	 * _name of the BA's instance or module: wrappers get the view, custom view classes are created on it.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
		View root = LayoutInflater.from(ba.context).inflate(id, new FrameLayout(ba.context), false);
		AddView(root, 0, 0, getWidth(), getHeight());
		Object target = ba.eventsTarget;
		bind(root, ba, target, target != null ? target.getClass() : Class.forName(ba.className));
	}

	@SuppressWarnings("unchecked")
	private static void bind(View v, BA ba, Object target, Class<?> cls) throws Exception {
		if (v.getId() != View.NO_ID) {
			String name = v.getResources().getResourceEntryName(v.getId());
			Field f = null;
			for (Field g : cls.getFields())
				if (g.getName().equals("_" + name)) f = g;
			if (f != null) {
				Object o = f.getType().getDeclaredConstructor().newInstance();
				if (o instanceof AbsObjectWrapper) ((AbsObjectWrapper) o).setObject(v);
				else {
					LabelWrapper lbl = new LabelWrapper();
					lbl.Initialize(ba, "");
					Map props = new Map();
					props.Initialize();
					f.getType().getMethod("_initialize", BA.class, Object.class, String.class).invoke(o, ba, target != null ? target : cls, name);
					f.getType().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(o, v, lbl, props);
				}
				f.set(target, o);
			}
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) bind(((ViewGroup) v).getChildAt(i), ba, target, cls);
	}

	/** A typeface with its size in pixels. */
	public static class B4XFont {
		public final Typeface typeface;
		public final float size;

		public B4XFont(Typeface typeface, float size) {
			this.typeface = typeface;
			this.size = size;
		}
	}

	public static class XUI {
		/** The event name is kept by nobody: no panel event is handled here. */
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			return wrap(new BALayout(ba.context));
		}

		public int PaintOrColorToColor(Object color) {
			return ((Number) color).intValue();
		}

		public int Color_ARGB(int alpha, int red, int green, int blue) {
			return Color.argb(alpha, red, green, blue);
		}

		/** Whether the module (a class) or instance has the sub with that many parameters. */
		public boolean SubExists(BA ba, Object component, String sub, int argCount) {
			return Common.findSub(component, sub, argCount) != null;
		}

		public String FileUri(String dir, String file) {
			return Uri.fromFile(new java.io.File(dir, file)).toString();
		}

		public boolean getIsB4A() {
			return true;
		}

		public boolean getIsB4J() {
			return false;
		}
	}
}
