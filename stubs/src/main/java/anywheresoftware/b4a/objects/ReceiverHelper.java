// Stand-in for B4A's receiver helper: keeps the receiver module's instance.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

public class ReceiverHelper {
	public final BroadcastReceiver receiver;

	public ReceiverHelper(BroadcastReceiver receiver) {
		this.receiver = receiver;
	}
}
