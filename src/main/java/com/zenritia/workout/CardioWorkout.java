/*
 * Runs a cardio workout screen whose rows are exercises and whose selected flag marks an exercise
 * as done. onCreate fills the rows from a stored session named in the launch intent, or from the
 * last cardio group, and stamps the session with today's name and date. Each onResume and each
 * returned result re-applies the session's ticks, and a result flagged as a finished exercise
 * ticks the row at currentIndex. When every row is ticked, or done or back is pressed, the session
 * is dropped from the intent and the screen closes, opening the summary only if some row was
 * ticked.
 */
package com.zenritia.workout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.zenritia.FinishClickListener;
import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class CardioWorkout extends TrackedActivity implements FinishClickListener {
	private ListView exerciseList = null;
	/**
	 * Exercises shown as rows; countFinished and allFinished count their selected flags.
	 */
	List<Exercise> exercises = null;
	Session session = null;
	/**
	 * -1 means no stored session; clearSession resets it to that.
	 */
	int sessionId = -1;
	/**
	 * Row that onActivityResult ticks when the returned result says the exercise was finished.
	 */
	int currentIndex = 0;
	
	private Calendar calendar = null;
	private Dialog dialog = null;  //Exit Dialog
	
	/*
	 * Update the Exercise List
	 */
	private void refreshExerciseList() {
		// Only sets flags to true and never clears them, so ticks applied earlier in
		// onActivityResult survive the refresh.
		List exerciseIds = session.getExerciseIds(this);
		int c; 
		int i;
		//This iterates through all the exercises for each workout and checks if each exercise is selected
		for (c=0;c<exercises.size();c++) {
			for (i=0;i<exerciseIds.size();i++) {
				//Checks if the exerciseID is represented in the array (indicating it is selected)
				if ((Integer)exerciseIds.get(i) == exercises.get(c).getExerciseIndex()) {
					exercises.get(c).setSelected(true);
					break;
				}
			}
		}
		exerciseList = (ListView) findViewById(R.id.exerciseList);
		// A new listener and adapter are attached on every refresh, so onResume and
		// onActivityResult both rebuild the list from the current flags.
		exerciseList.setOnItemClickListener(new CardioWorkoutItemClickListener(this));
		//Set's the visible view
		exerciseList.setAdapter(new CardioWorkoutAdapter(this, this, R.layout.continueworkout_inflater));

	}
	
	
	
	/**
	 * Forgets the session in memory and in the launch intent, so onCreate running again on this
	 * intent starts from the cardio group instead of reloading the session.
	 */
	private void clearSession() {
		session = null;
		sessionId = -1;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			extras.remove("sessionid");
			extras.remove("repeatingsessionid");
		}
		// These calls act on the intent itself, separately from the extras bundle handled above.
		getIntent().removeExtra("sessionid");
		getIntent().removeExtra("repeatingsessionid");
	}
	
	private int countFinished() {
		int finishedCount = 0, c;
		for (c=0;c<exercises.size();c++) {
			if (exercises.get(c).isSelected()) finishedCount++;
		}
		return finishedCount;
	}
	
	/**
	 * Also true for an empty exercise list, since 0 equals 0.
	 */
	private boolean allFinished() {
		int finishedCount = 0, c;
		for (c=0;c<exercises.size();c++) {
			if (exercises.get(c).isSelected()) finishedCount++;
		}
		
		if (finishedCount==exercises.size()) return true;
		return false;
	}


	
	@Override
	public void finish_clicked(View view) {
		// Both branches clear the session; the summary opens only when at least one row is ticked,
		// e.g. 2 of 5 ticked opens it, 0 of 5 just closes the screen.
		if (countFinished()==0) {
			clearSession();
		} else {
			clearSession();
			startActivity(new Intent(this, SessionSummaryView.class));
		}
		finish();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshing first re-applies the stored session's ticks before this result adds the tick
		// for currentIndex.
		refreshExerciseList();
		
		if ( data != null ) {
			Bundle extras = data.getExtras();
			if ( extras != null ) {
				DatabaseManager dbman = new DatabaseManager(this);
				// A missing sessionid extra reads as 0 through getInt.
				session = dbman.loadSessionById(new SessionRecord(), extras.getInt("sessionid"));
				
				// Writes the id back into the launch intent so onCreate, if it runs again with
				// this intent, reloads the same session.
				getIntent().putExtra("sessionid", session.getId());
				
				if (extras.getBoolean("finishedexercise")) {
					exercises.get(currentIndex).setSelected(true);
					exerciseList.invalidateViews();
					
					if (allFinished()) {
						clearSession();
						startActivity(new Intent(this, SessionSummaryView.class));
						this.finish();
					}
				}
				
				
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardioworkout);
		exercises = new LinkedList();

        Bundle extras = getIntent().getExtras();

		DatabaseManager dbman = new DatabaseManager(this);
		
		if ( extras!= null && extras.containsKey("sessionid")) {
				sessionId = extras.getInt("sessionid");
				exercises = dbman.loadSessionById(new SessionRecord(), sessionId).getExercises(getApplicationContext());
				session = dbman.loadSessionById(new SessionRecord(), sessionId);
				} else {
					// Uses the last index of the cardio group names, e.g. four names give group 3.
					exercises = dbman.getExercisesByGroup(getResources().getStringArray(R.array.groupListCardio).length-1);	
					// These are the shared cached exercises: ticks left from an earlier visit are
					// cleared, and refreshExerciseList marks the ones in the session.
					for (int c = 0; c < exercises.size(); c++) exercises.get(c).setSelected(false);
				}
		
		calendar = Calendar.getInstance();
		
		if (session==null) {
			session = new SessionRecord();
		}
		// Name and date are overwritten even for a reloaded session; Calendar.MONTH is zero-based,
		// so March is stored as 2.
		session.setName(getString(R.string.cardiofat));
		session.setDay(calendar.get(Calendar.DAY_OF_MONTH)); 
		session.setMonth(calendar.get(Calendar.MONTH));
		session.setYear(calendar.get(Calendar.YEAR));

		showDoneButton(true, this);
	}
	
	/**
	 * Handle back button click event.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
		//Handle both hard back key and ui back button
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                    // Back acts as the done button and returns false without reaching
                    // super.onKeyDown.
                    finish_clicked(null);
                     return false;
            }

    	}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the list and re-applies the session's ticks each time the screen comes back
		// into view.
		refreshExerciseList();

	}
}
