// Stand-in for B4A's Label: a TextView.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends ViewWrapper<TextView> {
	/** The event name is kept by nobody: no label event is handled here. */
	public void Initialize(BA ba, String eventName) {
		setObject(new TextView(ba.context));
	}

	public String getText() {
		return getObject().getText().toString();
	}
}
