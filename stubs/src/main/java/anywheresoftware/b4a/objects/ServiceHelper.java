// Stand-in for B4A's service helper: the starter service runs first, and work that waits for it
// runs at the end of its create.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();
		public static boolean starterCreated;

		public static void addWaitForLayout(Runnable r) {
			waitForLayouts.add(r);
		}

		/** runWaitForLayouts takes each piece of work off the queue before it runs it. */
		public static void removeWaitForLayout() {
		}

		/** Runs what waited for the starter; false when nothing waited. */
		public static boolean runWaitForLayouts() {
			starterCreated = true;
			boolean any = !waitForLayouts.isEmpty();
			while (!waitForLayouts.isEmpty()) waitForLayouts.remove(0).run();
			return any;
		}

		public static boolean onStartCommand(BA processBA, Runnable start) {
			if (!starterCreated) return false;
			start.run();
			return true;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean starter, Class<?> ba) {
			context.startService(intent);
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(intent);
			return iw;
		}
	}
}
