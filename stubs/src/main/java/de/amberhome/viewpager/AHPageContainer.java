// Stand-in for the AHViewPager library's page container: a PagerAdapter over a list of page views.
package de.amberhome.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class AHPageContainer extends AbsObjectWrapper<PagerAdapter> {
	private final ArrayList<View> pages = new ArrayList<View>();

	public void Initialize(BA ba) {
		pages.clear();
		setObject(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object page) {
				return view == page;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object page) {
				container.removeView((View) page);
			}
		});
	}

	/** Nothing here shows page titles. */
	public void AddPage(Object view, String title) {
		pages.add((View) view);
		getObject().notifyDataSetChanged();
	}
}
