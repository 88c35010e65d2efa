package com.taltalia.gif.ugoira.downloader.forpixiv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app with Robolectric as the Android host, and prints its log and main's screen:
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dfolder=DIR
 * The files of DIR are first copied into the app's save folder, as a user would push them.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		String folder = System.getProperty("folder", "");
		main activity = launch(folder.isEmpty() ? null : new File(folder));
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A")) System.out.println("log: " + item.msg);
		System.out.println("screen:");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
		System.out.println("pages: " + activity._pager._pageitems.getSize() + ", counter: " + activity._pager._pagecounterlabel.getText());
	}

	/** Does the host's part: pushes the files, builds main, creates and starts the starter service that main asked for. */
	static main launch(File folder) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File[] files = folder == null ? null : folder.listFiles();
		if (files != null) {
			File save = app.getExternalFilesDir(null);
			save.mkdirs();
			for (File f : files) if (f.isFile()) Files.copy(f.toPath(), new File(save, f.getName()).toPath());
		}
		main activity = Robolectric.buildActivity(main.class).setup().get();
		Intent service = shadowOf(app).getNextStartedService();
		if (service != null) Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
		// Images are decoded on background threads and delivered through the main looper.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return activity;
	}

	private static void print(View v, String indent) {
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + text + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
