/*
 * Supplies the walkthrough pager with one page per layout resource, inflating each page when the
 * pager asks for it and removing it when the pager destroys it.
 */
package com.zenritia.firstlaunch;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class WalkthroughPagerAdapter extends PagerAdapter {
	
	final WelcomeWalkthrough walkthrough;
	Context context;
	int[] pageLayouts;
	LayoutInflater inflater;

	public WalkthroughPagerAdapter(WelcomeWalkthrough walkthrough,
			Context context, int[] pageLayouts) {
		super();
		this.walkthrough = walkthrough;
		this.context = context;
		this.pageLayouts = pageLayouts;
	}
	
	@Override
	public int getCount()  {
		return pageLayouts.length;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is identified by its inflated view. The cast requires every page layout's root
		// to be a RelativeLayout, and destroyItem relies on the same.
		return view == ((RelativeLayout) object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		   inflater = (LayoutInflater) context
		     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // Inflating with attachToRoot false and then calling addView keeps the returned object
		   // and the added view identical.
		   View itemView = inflater.inflate(pageLayouts[position], container,
		     false);
		   ((ViewPager) container).addView(itemView);
		return itemView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}
}
