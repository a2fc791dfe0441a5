/*
 * Shows the last twelve months, oldest first, as swipeable pages, each one a CalendarFragment.
 * onCreate prepares one Calendar per month and queues a message. The handler runs on the main
 * looper, so it builds the fragments and the pager only after onCreate has returned. The action
 * from the calendar_action extra is passed to every fragment; its values 0 and -1 match
 * CalendarFragment's pickDateMode and openSessionMode. The page being shown is kept in the
 * intent's selectedmonth extra, so a rebuilt pager opens on the same month.
 */
package com.zenritia.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;

import com.zenritia.TrackedFragmentActivity;
import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class CalendarFragmentActivity extends TrackedFragmentActivity {
	public static int pickDateAction = 0;
	public static int noAction = -1;
	PagerAdapter pagerAdapter;
	private Calendar[] months = null;
	private List fragments = null;
	ViewPager viewPager = null;
	private int monthCount = 12;
	private Bundle savedInstanceState = null;
	/**
	 * Index 11 is the current month, the last entry of months.
	 */
	private int selectedMonth = 11;
	private int action=noAction;
	// Builds the pager on the main thread once the months are prepared.
	private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg){
        	setupViewPager();
		}
		
	};
	
	final void setupViewPager(){
		 this.fragments = new Vector();
         for (int i=0; i<monthCount; i++){
      		Fragment fragment = new CalendarFragment(months[i], action,i);
       		fragment.setRetainInstance(true);
       		this.fragments.add(fragment );
         }
         // On recreation the static list in MonthPagerAdapter keeps whatever was set earlier in
         // this process, and the fragments built above are not handed to it.
         if (savedInstanceState == null) {
        	 MonthPagerAdapter.setFragments(fragments);
         }
        
         this.pagerAdapter  = new MonthPagerAdapter(super.getSupportFragmentManager());
         this.viewPager = (ViewPager) super.findViewById(R.id.viewpager);
         this.viewPager.setAdapter(this.pagerAdapter);
         viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

 			@Override
 			public void onPageScrollStateChanged(int state) {
 			}

 			@Override
 			public void onPageScrolled(int position, float offset, int offsetPixels) {
 			}

 			@Override
 			public void onPageSelected(int currentPage) {
 				// Remember the shown month so a rebuilt pager opens on it again.
 				getIntent().putExtra("selectedmonth", currentPage );
 				pagerAdapter.notifyDataSetChanged();
 				viewPager.invalidate();				
 			}
        	 
         });
         if (getIntent().hasExtra("selectedmonth")){
        	 selectedMonth = getIntent().getIntExtra("selectedmonth", 0);
         }
         this.viewPager.setCurrentItem(selectedMonth);
         
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        super.setContentView(R.layout.calendarfragmentactivity);
        Bundle b = getIntent().getExtras();
        this.savedInstanceState = savedInstanceState;
        if (b.containsKey("calendar_action")){
			action = b.getInt("calendar_action");
		}
	onNewIntent(getIntent());
        months = new Calendar[12];
        int monthOffset = 11;
    	// The offset runs from 11 down to 0, so months[0] is eleven months back and months[11] is
    	// this month; add() rolls the year back when needed.
    	for (int i=0; i<months.length; i++){
       	 	months[i]=Calendar.getInstance();
    		months[i].add(Calendar.MONTH, -monthOffset);
    		monthOffset--;
    	}
		handler.sendEmptyMessage( 0);
    	 
    }

 	@Override
 	public void onResume() {
 		super.onResume();
 	}

}
