// Stand-in for B4A's CSBuilder: builds styled text from nested spans.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
	// open spans and where each starts
	private final ArrayList<Object[]> open = new ArrayList<Object[]>();

	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		open.clear();
		return this;
	}

	public CSBuilder Append(CharSequence text) {
		getObject().append(text);
		return this;
	}

	public CSBuilder Typeface(Typeface typeface) {
		return push(new TypefaceSpan(typeface));
	}

	public CSBuilder Color(int color) {
		return push(new ForegroundColorSpan(color));
	}

	private CSBuilder push(Object span) {
		open.add(new Object[] {span, getObject().length()});
		return this;
	}

	/** Closes the latest open span at the current end. */
	public CSBuilder Pop() {
		Object[] s = open.remove(open.size() - 1);
		getObject().setSpan(s[0], (Integer) s[1], getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public CSBuilder PopAll() {
		while (!open.isEmpty()) Pop();
		return this;
	}
}
