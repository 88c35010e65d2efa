// Stand-in for the B4A Picasso library's Picasso object, over Square's Picasso.
package uk.co.martinpearman.b4a.squareup.picasso;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Picasso extends AbsObjectWrapper<com.squareup.picasso.Picasso> {
	public void Initialize(BA ba) {
		setObject(com.squareup.picasso.Picasso.with(ba.context));
	}

	public RequestCreatorWrapper LoadUrl(String uri) {
		RequestCreatorWrapper r = new RequestCreatorWrapper();
		r.setObject(getObject().load(uri));
		return r;
	}

	public static class RequestCreatorWrapper extends AbsObjectWrapper<RequestCreator> {
		/** Loads the image into the target (a DefaultTarget's object). */
		public void Fetch(Object target) {
			getObject().into((Target) target);
		}
	}
}
