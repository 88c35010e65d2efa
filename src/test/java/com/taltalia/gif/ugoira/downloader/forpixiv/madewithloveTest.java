/*
 * Checks the custom view that is built through its designer hook. A 300x40 B4X panel and a label
 * go into _designercreateview, and the test then reads back the label's text, spans and layout.
 * The label must end up as the panel's first child and be centred. Its glyph must be red and set
 * in the FontAwesome typeface. After _base_resize, the label must take on the panel's new size.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class madewithloveTest {
	@Test
	public void centredLabelWithRedFontAwesomeHeartFollowsTheBase() throws Exception {
		// The BA constructor also sets BA.applicationContext, which the font check further down
		// reads its assets from.
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "p", "m");
		B4XViewWrapper base = new B4XViewWrapper.XUI().CreatePanel(ba, "");
		// Gives the base 300 by 40 pixels at the origin, so the label width can be checked against
		// 300 before the resize.
		base.SetLayoutAnimated(0, 0, 0, 300, 40);
		LabelWrapper lbl = new LabelWrapper();
		lbl.Initialize(ba, "");
		Map props = new Map();
		props.Initialize();
		madewithlove love = new madewithlove();
		love._initialize(ba, null, "Love");
		love._designercreateview(base.getObject(), lbl, props);
		TextView tv = lbl.getObject();
		assertSame(tv, base.GetView(0).getObject());
		assertEquals("Made with \uf004 in B4X", tv.getText().toString());
		assertEquals(Gravity.CENTER, tv.getGravity());
		Spanned s = (Spanned) tv.getText();
		// Index 0 is read directly, so at least one span of each kind must exist or this throws.
		ForegroundColorSpan red = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
		TypefaceSpan font = s.getSpans(0, s.length(), TypefaceSpan.class)[0];
		// -65536 is 0xFFFF0000 as a signed int, which is opaque red.
		assertEquals(-65536, red.getForegroundColor());
		assertSame(TypefaceWrapper.getFONTAWESOME(), font.getTypeface());
		// Loads the same font file through java.awt to prove the shown character exists in it, not
		// only that a typeface object was attached.
		assertTrue(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, BA.applicationContext.getAssets().open("fontawesome.ttf")).canDisplay(0xf004));
		for (Object span : new Object[] {red, font}) {
			assertEquals(10, s.getSpanStart(span));
			assertEquals(11, s.getSpanEnd(span));
		}
		assertEquals(300, base.GetView(0).getWidth());
		love._base_resize(500, 60);
		assertEquals(500, base.GetView(0).getWidth());
		assertEquals(60, base.GetView(0).getHeight());
	}
}
