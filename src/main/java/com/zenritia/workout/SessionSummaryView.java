/*
 * Ends a workout with a summary screen that shows a session count and keeps the display awake. It
 * also starts WorkoutService and offers a rating link and a done button that opens the main menu.
 */
package com.zenritia.workout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.nav.MenuFragmentActivity;
import com.zenritia.trial.R;

public class SessionSummaryView extends TrackedActivity implements com.zenritia.FinishClickListener {
	private TextView adText = null;
	private ImageView adImage = null;
    
	private static String logTag = "SessionSummary";

	@Override
	public void graph_clicked(View button){
	}
	@Override
	public void share_clicked(View button){
		return;
	}
	public void rate_clicked(View button){
		// Builds a store link from this app's package name. If no app can open it, the exception
		// is ignored and the screen closes anyway.
		Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());        
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);        
		try {        
			startActivity(intent);        
		} catch (Exception e) {  
			//market isnt installed on device
		}        
		finish();		
	}
	@Override
	public void finish_clicked(View button){
    	checkBillingActivity();
        // finish() only marks this activity to close, so the menu activity started next still
        // launches.
        finish();
	    startActivityForResult(new Intent(this, MenuFragmentActivity.class), 0);
	}
	
	@Override
	public void setupOptionalViews(){};

	@Override
	public void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);
		this.checkBillingAppContext();

		this.setContentView(R.layout.sessionsummary);

		this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        

		DatabaseManager db = new DatabaseManager(this);
		// The count shown is the highest id in the session table, e.g. 12 when the largest stored
		// id is 12, and it replaces each "%" in the template.
		int sessionIndex = db.getMaxValue(new SessionRecord().getTableName(), SessionRecord.ID_COLUMN);
		String descText = getResources().getString(R.string.workoutSessionCount);
		descText = descText.replace("%", String.valueOf(sessionIndex));
		
		TextView descriptionField = (TextView) findViewById(R.id.sessionCount);
		descriptionField.setText(descText);
		
		adText = (TextView)findViewById(R.id.adTextView);
		adImage = (ImageView)findViewById(R.id.adImageView);
        
		startService(new Intent(this, WorkoutService.class));
		showDoneButton(true, this);
	}
}
