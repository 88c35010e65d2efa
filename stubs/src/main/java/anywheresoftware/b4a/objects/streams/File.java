// Stand-in for B4A's File object: the app's folders and small file helpers over java.io.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class File {
	/** Assets are not a folder: this marks them. */
	public static String getDirAssets() {
		return "AssetsDir";
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().toString();
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().toString();
	}

	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}

	/**
	 * Only the file system is checked, so the assets marker from getDirAssets is taken as a
	 * relative folder path here, whereas B4A looks the file up among the app's assets.
	 */
	public static boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static boolean IsDirectory(String dir, String fileName) {
		return new java.io.File(dir, fileName).isDirectory();
	}

	/**
	 * As with Exists, a file in the assets is not read here, unlike B4A.
	 */
	public static String ReadString(String dir, String fileName) throws IOException {
		return new String(Files.readAllBytes(new java.io.File(dir, fileName).toPath()), StandardCharsets.UTF_8);
	}

	public static void WriteString(String dir, String fileName, String text) throws IOException {
		Files.write(new java.io.File(dir, fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return out;
	}

	/** The names of the files in the folder, sorted. */
	public static List ListFiles(String dir) {
		List list = new List();
		list.Initialize();
		String[] names = new java.io.File(dir).list();
		if (names != null) {
			java.util.Arrays.sort(names);
			for (String n : names) list.Add(n);
		}
		return list;
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
	}
}
