/*
 * Runs the loader example and checks that the decoded 40x30 PNG reached the ImageView and that the
 * second logged event reports its size.
 */
package de.torviro;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UniversalImageLoaderTest {
	@Test
	public void loadimg() throws Exception {
		assertEquals(40, ((BitmapDrawable) UniversalImageLoaderExample.example().getDrawable()).getBitmap().getWidth());
		assertEquals("onloadingcomplete 40x30", UniversalImageLoaderExample.events.get(1));
	}
}
