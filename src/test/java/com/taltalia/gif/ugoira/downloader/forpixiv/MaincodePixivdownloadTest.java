/*
 * Checks the static string helpers of maincode_pixivdownload, called with a null BA. The checks
 * cover pixiv link detection, finding links in text, returnurltext giving the first link or "",
 * the file name, the name without its extension, the extension, the MIME type taken from the
 * extension, and refix_filename.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaincodePixivdownloadTest {
	@Test
	public void linksAndFileNames() throws Exception {
		// Scheme and host are matched without regard to case, while a different domain such as
		// pixiv.com is refused.
		assertTrue(maincode_pixivdownload._ispixivurl(null, "see HTTPS://www.PIXIV.net/artworks/1"));
		assertFalse(maincode_pixivdownload._ispixivurl(null, "https://pixiv.com/x"));
		String text = "a http://x.org/p?q=1 and www.pixiv.net/i/2.png, ftp://f.io/z";
		assertEquals(Arrays.asList("http://x.org/p?q=1", "www.pixiv.net/i/2.png,", "ftp://f.io/z"),
				maincode_pixivdownload._findurls(null, text).getObject());
		assertEquals("http://x.org/p?q=1", maincode_pixivdownload.returnurltext(text));
		assertEquals("", maincode_pixivdownload.returnurltext("no link"));
		String url = "https://i.pximg.net/img/12_p0.ugoira.zip";
		assertEquals("12_p0.ugoira.zip", maincode_pixivdownload._getfilename(null, url));
		// Only the last extension goes: "12_p0.ugoira.zip" gives "12_p0.ugoira".
		assertEquals("12_p0.ugoira", maincode_pixivdownload._getfilenamewithoutext(null, url));
		assertEquals("zip", maincode_pixivdownload._getfileextension(null, url));
		assertEquals("application/zip", maincode_pixivdownload._getmimetype(null, url));
		// Upper-case "JPG" still maps to image/jpeg; an unknown extension such as exe gives "".
		assertEquals("image/jpeg", maincode_pixivdownload._getmimetype(null, "a.JPG"));
		assertEquals("image/gif", maincode_pixivdownload._getmimetype(null, "a.gif"));
		assertEquals("text/plain", maincode_pixivdownload._getmimetype(null, "a.txt"));
		assertEquals("", maincode_pixivdownload._getmimetype(null, "a.exe"));
		// Each of the nine characters \ / : * ? " < > | becomes an underscore.
		assertEquals("a_b_c_d_e_f_g_h_i_", maincode_pixivdownload._refix_filename(null, "a\\b/c:d*e?f\"g<h>i|"));
	}
}
