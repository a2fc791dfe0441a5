/*
 * Splash activity that shows a random quote with its author, refreshed every 4 seconds by a timer
 * thread posting to a main-looper handler, while a StartupTask does first-launch work. launchNext
 * routes only once. It goes to WorkoutWizard while the "terms" flag in the "zenriTia" preferences
 * is false. Otherwise it goes to the walkthrough or the menu, chosen by the "walkthough" int
 * preference. The isFinishing checks stop quote updates and navigation after the screen closes.
 */
package com.zenritia.firstlaunch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.Motivation;
import com.zenritia.TrackedActivity;
import com.zenritia.billing.util.ExistingProductService;
import com.zenritia.billing.util.TrialManager;
import com.zenritia.clientserver.RegisterGCMService;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exerciseoracle.RefreshYoutube;
import com.zenritia.nav.MenuFragmentActivity;
import com.zenritia.store.AffiliateCountry;
import com.zenritia.trial.R;

public class SplashScreen extends TrackedActivity {

	private TextView motivationView = null;
	private TextView authorView = null;
	/**
	 * Set by the first launchNext call. StartupTask calls launchNext at the end of its background
	 * work and again on completion, so the second call returns at once.
	 */
	private boolean started = false;

	/**
	 * Bound to the main looper, so messages sent from SplashTimerThread run showRandomQuote on the
	 * UI thread.
	 */
	Handler handler = new SplashHandler(this, Looper
			.getMainLooper());
	int retryCount = 0;

	/**
	 * Called directly from onCreate and through SplashHandler on each timer tick. quote[0] is the
	 * text and quote[1] the author, and ticks that arrive after finish are ignored.
	 */
	final void showRandomQuote()  {
	
		if (!isFinishing()) {		
			String[] quote = Motivation.pickRandomQuote(this);
			motivationView.setText(quote[0]);
			authorView.setText(quote[1]);
		}
	}

	private boolean hasAcceptedTerms() {
		// Reads the "terms" boolean that WorkoutWizard writes when the user proceeds. It defaults
		// to false, so a fresh install goes to the wizard.
		SharedPreferences settings = getSharedPreferences("zenriTia", MODE_PRIVATE);
		return settings.getBoolean("terms", false);
	}

	final void launchNext() {
		if (started)
			return;
		started = true;
		if (!hasAcceptedTerms()) {
			if (!isFinishing()) {
				startActivityForResult(new Intent(this, WorkoutWizard.class), 0);
				finish();
			}
		} else {
			openHomeScreen();
		}
	}

	final void startBackgroundServices() {
		startService(new Intent(getApplicationContext(),
				RegisterGCMService.class));
		startService(new Intent(getApplicationContext(),
				RefreshYoutube.class));
		startService(new Intent(getApplicationContext(), ExistingProductService.class));
	}

	private void openHomeScreen() {

        if (!isFinishing()) {
            TrialManager tm = new TrialManager(this);

            AffiliateCountry ac = new AffiliateCountry(getApplicationContext());

            Intent i = null;
            
            // WalkthroughPageListener saves a "walkthough" value of 1 when the walkthrough's last
            // page is reached, so later launches go straight to the menu. A value of 0 sends the
            // user to the walkthrough.
            if (DatabaseManager.getIntPref(getApplicationContext(), "walkthough") == 1) {
                //  should be main bootmenu activity
                i = new Intent(this, MenuFragmentActivity.class);
            } else if (DatabaseManager.getIntPref(getApplicationContext(), "walkthough") == 0) {
                i = new Intent(this, WelcomeWalkthrough.class);
            }

            startActivity(i);
            finish();
        }
    }
	
	@Override
	public void setupOptionalViews() {
		
	}

	@Override
	public void graph_clicked(View v) {
		
	}

	@Override
	public void share_clicked(View v) {
		
	}
	
	
	@Override
	public void onCreate(Bundle icicle) {
			super.onCreate(icicle);
			setContentView(R.layout.splashscreen);

			motivationView = (TextView) findViewById(R.id.motivation_textview);
			authorView = (TextView) findViewById(R.id.author_textview);	
			showRandomQuote();

			//start the timer to refresh the quote every 4 seconds
			Thread timerThread = new SplashTimerThread(this);
			// The thread stops on its own once isFinishing turns true, which happens when
			// launchNext finishes this activity.
			timerThread.start();

		   	ImageView image=(ImageView)findViewById(R.id.weight);

	    	Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		    loadingAnimation.reset();
		    if (image!=null)
		    image.startAnimation(loadingAnimation);
				
			// Database setup, ad state, services and exercise lists are handled off the UI thread,
			// and the task then calls launchNext.
			new StartupTask(this).execute (new String[] {""});
	}	
}
