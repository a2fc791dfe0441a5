/*
 * Hosts the five-page welcome walkthrough in a ViewPager and starts the RegisterGCMService and
 * RefreshYoutube services. The screen is left through WalkthroughPageListener once the last page
 * is selected.
 */
package com.zenritia.firstlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zenritia.TrackedActivity;
import com.zenritia.clientserver.RegisterGCMService;
import com.zenritia.exerciseoracle.RefreshYoutube;
import com.zenritia.trial.R;

public class WelcomeWalkthrough extends TrackedActivity  {

	ViewPager pager;
	WalkthroughPagerAdapter pagerAdapter;
	/**
	 * Shared with WalkthroughPageListener, which treats index length-1 as the last page. Adding or
	 * removing a layout moves that exit point.
	 */
	int[] pageLayouts;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcomewalkthrough);

        pageLayouts = new int[] {R.layout.welcome_page1, R.layout.welcome_page2,
        		R.layout.welcome_page3, R.layout.welcome_page4, R.layout.welcome_page5};
        pager = (ViewPager)findViewById(R.id.pager);
        
        
        pagerAdapter = new WalkthroughPagerAdapter(this, this, pageLayouts);

        pager.setAdapter(pagerAdapter);

        // These are two of the three services SplashScreen starts; ExistingProductService is not
        // started here.
        startService(new Intent(this.getApplicationContext(), RegisterGCMService.class));
    	startService(new Intent(this.getApplicationContext(), RefreshYoutube.class));

        ViewPager.OnPageChangeListener listener = new WalkthroughPageListener(this);
		
        pager.setOnPageChangeListener(listener);
    }
    
}
