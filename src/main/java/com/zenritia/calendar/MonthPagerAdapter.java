package com.zenritia.calendar;

import android.support.v4.app.ai;
import android.support.v4.app.p;
import android.support.v4.app.z;

import java.util.List;

public class MonthPagerAdapter extends ai  {
	
	/**
	 * This static list is shared by every instance and must be set through setFragments before any
	 * page is requested.
	 */
	private static List fragments;
	
	public MonthPagerAdapter(z fm) {
		super(fm);
		
	}
	
	public static void setFragments(List fragments2){
		fragments=fragments2;
	}

	@Override
	public p a(int position) {
		return (p)fragments.get(position);	
	}

	@Override
	public int b() {
		// The count is fixed and must match the 12 fragments the activity builds.
		return  12;
	}
	

}
