// Stand-in for B4A's RuntimePermissions: the app's own external folder needs no permission.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public String GetSafeDirDefaultExternal(String subFolder) {
		java.io.File dir = BA.applicationContext.getExternalFilesDir(subFolder.length() == 0 ? null : subFolder);
		dir.mkdirs();
		return dir.toString();
	}
}
