/*
 * Serves the month fragments from a list held in a static field, so every instance shares whatever
 * setFragments last stored; getCount is fixed at 12 and has to match that list.
 */
package com.zenritia.calendar;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class MonthPagerAdapter extends FragmentPagerAdapter  {
	
	private static List fragments;
	
	public MonthPagerAdapter(FragmentManager fm) {
		super(fm);
		
	}
	
	public static void setFragments(List monthFragments){
		fragments=monthFragments;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment)fragments.get(position);	
	}

	@Override
	public int getCount() {
		return  12;
	}
	

}
