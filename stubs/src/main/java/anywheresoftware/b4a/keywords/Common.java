// Stand-in for B4A's keywords (Common): constants, logging, maths, sub calls, Wait For and Sleep.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final File File = new File();
	public static final Regex Regex = new Regex();
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static float Density = 1;

	public static class Colors {
		public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000;
	}

	public static class Gravity {
		public static final int FILL = android.view.Gravity.FILL;
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int Asc(char c) {
		return c;
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Abs(double a) {
		return Math.abs(a);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * density());
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (((Activity) ba.context).findViewById(android.R.id.content).getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (((Activity) ba.context).findViewById(android.R.id.content).getHeight() * percent / 100);
	}

	private static float density() {
		if (BA.applicationContext != null) Density = BA.applicationContext.getResources().getDisplayMetrics().density;
		return Density;
	}

	/**
	 * The format is ignored in this stub and the value is only turned into text, unlike B4A, whose
	 * smart strings apply formats such as number formatting or XML escaping.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return BA.ObjectToString(value);
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	/** Calls a sub of a module (given as its class) or of a class instance; a missing sub does nothing. */
	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		return callSub(component, sub);
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) throws Exception {
		return callSub(component, sub, arg1, arg2);
	}

	public static void CallSubDelayed2(BA ba, final Object component, final String sub, final Object arg) {
		BA.handler.post(new Runnable() {
			public void run() {
				try {
					callSub(component, sub, arg);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static Method findSub(Object component, String sub, int args) {
		Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
		for (Method m : cls.getMethods())
			if (m.getName().equalsIgnoreCase("_" + sub) && m.getParameterTypes().length == args
					&& (!(component instanceof Class) || Modifier.isStatic(m.getModifiers()))) return m;
		return null;
	}

	private static Object callSub(Object component, String sub, Object... args) throws Exception {
		Method m = findSub(component, sub, args.length);
		return m == null ? null : m.invoke(component instanceof Class ? null : component, args);
	}

	/** Registers the resumable sub; it resumes when the sender raises the event. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
		BA.waitFor(event, ba, rsub, sender);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rsub, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					rsub.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}
}
