/*
 * Runs first-launch setup for the splash screen on a background thread. It copies the database
 * once, sets ad state from the trial unlock, starts background services, loads exercise lists and
 * asks the screen to move on. The raw AsyncTask overrides cast their arguments and pass them to
 * the typed helpers.
 */
package com.zenritia.firstlaunch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.zenritia.billing.util.TrialManager;
import com.zenritia.database.DatabaseHelper;
import com.zenritia.exercise.ExerciseLists;

class StartupTask  extends AsyncTask {

	final SplashScreen screen;
	
	StartupTask(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	protected void onPreExecute() {


	}
	    
	//this method is executed in background
	protected String runStartup(String... params) {
		
		// The same "zenriTia" file in which DatabaseHelper reads and writes "created".
		SharedPreferences settings = screen.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		
		// The "created" flag is written only after a successful copy, so a failed copy is tried
		// again on the next launch.
		if ((settings.getInt("created", 0) != 1)) {				 							
			DatabaseHelper myDbHelper = new DatabaseHelper(screen);							 	 							
			
            if (myDbHelper.createDatabaseFromFile(screen.getFilesDir().getPath())) {						
        		Log.d("SplashScreen","SplashScreen: setting true everything is okay");
				SharedPreferences.Editor editor = settings.edit();
			    editor.putInt("created", 1);
			    editor.commit();
            } else {
        		Log.d("SplashScreen","SplashScreen: myDbHelper.createDatabaseIfNotExistsFromFile() false");
            }
			
		} else { 
         	Log.d("SplashScreen","SplashScreen: Everything is loaded okay");
         }
		
		TrialManager trialManager = new TrialManager(screen);
		
		if (trialManager.isUnlocked()) {
			trialManager.disableAdmob(screen);
		} else {
			trialManager.enableAdmob(screen);
		}
		
		screen.startBackgroundServices();
		
		ExerciseLists.load(screen);

		// launchNext is guarded by the screen's started flag, so the later call from
		// onStartupComplete does nothing.
		screen.launchNext();
		
		return "Executed";
	}

	protected void onStartupProgress(Void... values) { }
	
	protected void onStartupComplete(String unused) {

		screen.launchNext();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// execute receives a String[], which arrives here as this same array, so the cast holds.
		return runStartup((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onStartupComplete((String) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		onStartupProgress((Void[]) values);
	}

}
