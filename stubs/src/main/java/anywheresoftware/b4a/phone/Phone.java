// Stand-in for B4A's Phone library: the device's SDK level.
package anywheresoftware.b4a.phone;

import android.os.Build;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
