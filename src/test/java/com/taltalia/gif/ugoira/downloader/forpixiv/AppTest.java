/*
 * Launches main through Start.launch over a folder with two PNGs and one text file, then checks
 * the result. From the B4A log it checks that the starter was created before main's
 * activity_create. It checks the page count and counter text of the pager and the text of
 * madewithlove. It then creates main a second time in the same process and checks that the isFirst
 * = false path also builds the screen. For both instances the label strip must end at the bottom
 * of the content view.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startShowsTheSaveFolderInThePager() throws Exception {
		File folder = tmp.newFolder();
		// Each PNG is a 4 x 4 bitmap, enough for the extension and MIME checks in _activity_create
		// to make it an image page.
		for (String name : new String[] {"a.png", "b.png"})
			try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		// c.txt becomes a text page, so the folder yields three pages.
		Files.write(new File(folder, "c.txt").toPath(), "hello".getBytes());
		main activity = Start.launch(folder);
		List<String> log = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A")) log.add(item.msg);
		// If main's line were missing, indexOf gives -1 and created < -1 fails, so the assertion
		// also requires main's log.
		int created = log.indexOf("*** Service (starter) Create ***");
		assertTrue(created >= 0 && created < log.indexOf("** Activity (main) Create, isFirst = true **"));
		assertEquals(3, activity._pager._pageitems.getSize());
		assertEquals("1/3", activity._pager._pagecounterlabel.getText());
		assertEquals("Made with \uf004 in B4X", activity._madewithlove1._baseview.GetView(0).getText());
		// Created again in the same process, main also builds its screen after its first layout: the label ends where the content ends.
		main again = Robolectric.buildActivity(main.class).setup().get();
		// Runs the posted afterFirstLayout of the second main.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(i -> i.msg.equals("** Activity (main) Create, isFirst = false **")));
		// The strip starts at 100% of the height minus 40 dip and is 40 dip high, so its bottom
		// must equal the content height.
		for (main m : new main[] {activity, again})
			assertEquals(m.findViewById(android.R.id.content).getHeight(), ((View) m._madewithlove1._baseview.getObject()).getBottom());
	}
}
