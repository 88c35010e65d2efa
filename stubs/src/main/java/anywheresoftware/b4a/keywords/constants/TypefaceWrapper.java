// Stand-in for B4A's Typeface keyword: the FontAwesome typeface from the app's assets.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

public class TypefaceWrapper {
	private static Typeface fontAwesome;

	public static Typeface getFONTAWESOME() {
		if (fontAwesome == null) fontAwesome = Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome.ttf");
		return fontAwesome;
	}
}
