// Stand-in for B4A's runtime core (BA): event and sub dispatch by name, resumable subs, converters.
package anywheresoftware.b4a;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final Locale cul = Locale.US;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public static final Handler handler = new Handler(Looper.getMainLooper());
	// Resumable subs waiting for an event: {event, sender, ba, sub}
	private static final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
	public Context context;
	public HashMap<String, Method> htSubs;
	public Service service;
	public final String className;
	public final Object eventsTarget;
	private Exception lastException;

	public BA(Context context, Object layout, Object parent, String packageName, String className) {
		this(context, null, null, className);
	}

	public BA(Context context, Object layout, Object parent, SharedProcessBA.ModuleType type, String className) {
		this(context, null, null, className);
	}

	public BA(BA parent, Object instance, HashMap<String, Method> htSubs, String className) {
		this(parent.context, instance, htSubs, className);
	}

	private BA(Context context, Object instance, HashMap<String, Method> htSubs, String className) {
		this.context = context;
		applicationContext = context.getApplicationContext();
		this.eventsTarget = instance;
		this.htSubs = htSubs;
		this.className = className;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getMethods())
			if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * allowDuringPause is ignored in this stub, so events are always raised, unlike B4A, which
	 * skips events while the activity is paused unless this flag is true.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		Object[] waiter = null;
		synchronized (waiting) {
			for (Object[] w : waiting)
				if (w[0].equals(event) && w[1] == sender) { waiter = w; break; }
			waiting.remove(waiter);
		}
		try {
			if (waiter != null) {
				((ResumableSub) waiter[3]).resume((BA) waiter[2], params);
				return null;
			}
			Method m = htSubs == null ? null : htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			senderHolder.set(sender);
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public static void waitFor(String event, BA ba, ResumableSub rsub, Object sender) {
		synchronized (waiting) {
			waiting.add(new Object[] {event.toLowerCase(cul), sender, ba, rsub});
		}
	}

	public Object runHook(String hook, Object target, Object[] args) {
		return subExists(hook) ? raiseEvent(target, hook, args == null ? new Object[0] : args) : null;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	// Nothing here depends on the pause state.
	public void setActivityPaused(boolean paused) {
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void submitRunnable(Runnable r, Object container, int taskId) {
		// Each runnable gets a new thread here and container and taskId are ignored, whereas B4A
		// runs it on a shared thread pool.
		new Thread(r).start();
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static void Log(String msg) {
		Log.i("B4A", msg);
	}

	public static String ObjectToString(Object o) {
		return o instanceof Number ? NumberToString(((Number) o).doubleValue()) : String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static String NumberToString(double d) {
		return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : Double.toString(d);
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(o)) return i;
		return -1;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public static class SharedProcessBA {
		public enum ModuleType {
			ACTIVITY, SERVICE, RECEIVER, CLASS
		}
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Version {
		float value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Author {
		String value();
	}
}
