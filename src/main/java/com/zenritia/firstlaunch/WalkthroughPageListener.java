/*
 * Ends the welcome walkthrough when its final page is selected: it records the walkthrough as
 * done, opens the main menu and closes the walkthrough.
 */
package com.zenritia.firstlaunch;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zenritia.database.DatabaseManager;
import com.zenritia.nav.MenuFragmentActivity;

class WalkthroughPageListener implements ViewPager.OnPageChangeListener {

	final WelcomeWalkthrough walkthrough;
	
	WalkthroughPageListener(WelcomeWalkthrough walkthrough) {
		this.walkthrough = walkthrough;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		// leaving the walkthrough once its last page is reached
		if (page == walkthrough.pageLayouts.length-1) {
			
			// A value of 1 makes SplashScreen open the menu directly on later launches. With five
			// layouts, this branch runs when page index 4 is selected.
			DatabaseManager.savePreferenceInt(walkthrough, "walkthough", 1);
			
    		Intent i = new Intent(walkthrough, MenuFragmentActivity.class);
        	walkthrough.startActivity(i);

    		walkthrough.finish();
		}
	}

}
