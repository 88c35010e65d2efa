// Stand-in for the AHViewPager library's pager: support-v4's ViewPager raising <event>_pagechanged(position).
package de.amberhome.viewpager;

import android.support.v4.view.ViewPager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AHViewPager extends ViewWrapper<ViewPager> {
	public void Initialize(final BA ba, String event) {
		final String e = event.toLowerCase(BA.cul) + "_pagechanged";
		setObject(new ViewPager(ba.context));
		getObject().setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ba.raiseEvent(AHViewPager.this, e, position);
			}
		});
	}

	public void GotoPage(int page, boolean smooth) {
		getObject().setCurrentItem(page, smooth);
	}

	public void setPageContainer(AHPageContainer container) {
		getObject().setAdapter(container.getObject());
	}
}
