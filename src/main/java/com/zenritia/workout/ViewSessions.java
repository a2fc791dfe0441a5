/*
 * Shows the recent sessions in a table, walking the list from last to first. It adds month headers
 * and, for each session, its exercises with any recovery days still left. onCreate loads exercises
 * and sessions and reads the repeatsession extra. onResume reloads the sessions and rebuilds the
 * table, closing the screen once none remain. ViewSessionsClickListener reads repeatMode to choose
 * between opening a session and repeating it.
 */
package com.zenritia.workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.calendar.CalendarFragmentActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.ExerciseSet;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity for viewing the session whether it be repeating the workout
 * or simply browsing through the list of previous sessions.
 *
 */
public class ViewSessions extends TrackedActivity {
	/**
	 * Recent sessions; the table shows them in reverse list order but tags each row with its list
	 * index.
	 */
	List sessions;
	private List exercises;
	/**
	 * Set from the repeatsession extra; the click listener uses it to choose between editing and
	 * repeating.
	 */
	boolean repeatMode = false;
	
	/**
	 * Returns the exercise with the given index, or null if none matches.
	 * @param exerciseIndex
	 * @return
	 */
	private Exercise findExercise(int exerciseIndex) {
		for (int i = 0; i < exercises.size(); i++) {			
			if  (((Exercise)exercises.get(i)).getExerciseIndex() == exerciseIndex) {
				return (Exercise)exercises.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Populates the table with the session info
	 */
	private void fillSessionTable() {	
		DatabaseManager db = new DatabaseManager(this);
		
		TableLayout layout = (TableLayout) findViewById(R.id.sessionTableLayout);
		layout.removeAllViews();

		// Stretching every column lets the row cells share the table width.
		layout.setStretchAllColumns(true);
		int lastMonth = -1;
		// The walk runs in reverse; for example, three sessions are shown as indices 2, 1, 0, and
		// a month header appears at each change along that order.
		for (int rows = sessions.size() - 1; rows >= 0; rows--) {
			
			if (lastMonth != ((Session)sessions.get(rows)).getMonth()) {
 				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		       TableRow separatorRow = (TableRow) inflater.inflate(R.layout.monthseperator_inflater, null);   
		       TextView monthTextView = (TextView) separatorRow.findViewById(R.id.monthTextView);
		       int position = ((Session)sessions.get(rows)).getMonth();
		       
		    	   // Here the header shows only the month name, and getMonth must be a valid index
		    	   // into monthList.
		    	   String monthName = getResources().getStringArray(R.array.monthList)[position];		       
			       monthTextView.setText(monthName);
		       
		       layout.addView(separatorRow);
			}	

			lastMonth = ((Session)sessions.get(rows)).getMonth();

 			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						
		       TableRow row = (TableRow) inflater.inflate(R.layout.sessionrowlayout, null);   
		              
		       row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		       layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		       TextView muscleName = (TextView) row.findViewById(R.id.muscleName);
		       muscleName.setText(((Session)sessions.get(rows)).getTitle(this));
		       
		       TextView muscleDescription = (TextView) row.findViewById(R.id.muscleDescription);		     		       
		       muscleDescription.setText(((Session)sessions.get(rows)).getDescription());
		       
		       TextView recoveryTime = (TextView) row.findViewById(R.id.recoveryTime);
		       TextView recoveryHeader = (TextView)row.findViewById(R.id.recoveryHeader);
  
		       // daysAgo drives both the recovery calculation and the day counter below.
		       int daysAgo = 0;
		       		       
		       daysAgo = ((Session)sessions.get(rows)).getDaysAgo();
		       
		       List exerciseSets = db.getExerciseSetsForSession(((Session)sessions.get(rows)).getSessionId());

		       exerciseSets = ExerciseSet.filterUniqueExercises(exerciseSets, this.getApplicationContext());
			   		       			     
			   boolean showRecovery = false;
			   StringBuilder exNames = new StringBuilder();
			   
			   for (int j = 0; j < exerciseSets.size(); j++) {
				   Exercise ex = findExercise(((ExerciseSet)exerciseSets.get(j)).getExerciseId());
				   // Remaining recovery is the exercise level minus the days since the session.
				   // For example, level 3 two days ago leaves 1, shown with the singular day
				   // string, while level 4 one day ago leaves 3, shown with the plural.
				   int recoveryTimeLevel = ex.getLevel() - daysAgo;
			     
			    	if (recoveryTimeLevel > 0) {
			    		if (recoveryTimeLevel == 1) {
			    			exNames.append(ex.getExerciseName() + " (" + recoveryTimeLevel+ " " + getResources().getString(R.string.day) + " )");
			    		} else {
				    		exNames.append(ex.getExerciseName() + " (" + recoveryTimeLevel+ " " + getResources().getString(R.string.days) + " )");
			    		}
			    		showRecovery = true;
			    	} else {
			    		//Does not show recovery time for this exercise.
			    		exNames.append(ex.getExerciseName());
			    		// The header is hidden here but shown again by the check below whenever
			    		// showRecovery is set, and that flag never resets. So the header ends
			    		// visible if any exercise in the session still needs recovery.
			    		recoveryHeader.setVisibility(View.GONE);
			    	}			        
			 
			    if (showRecovery && !"musclebuilder".equals("yogalife")) {
				   recoveryHeader.setText(getResources().getString(R.string.recovery));
				   recoveryHeader.setVisibility(View.VISIBLE);
			   } 			
			   
				if (j < exerciseSets.size()-1) {
					exNames.append("\n");
				}
			}
					 
			recoveryTime.setText(exNames.toString());
			recoveryTime.setVisibility(View.VISIBLE);
		       
		       
		       TextView daysText = (TextView)row.findViewById(R.id.daysText);

		       int days = daysAgo;

		       // A negative days value hides both counters; otherwise the count is written and the
		       // views keep their layout visibility.
		       if (days <= -1) {
		    	   daysText.setVisibility(View.INVISIBLE);
		    	   TextView daysAgoText = (TextView)row.findViewById(R.id.daysAgoText);
		    	   daysAgoText.setVisibility(View.INVISIBLE);
		       } else {
		    	   daysText.setText(String.valueOf(days));		    	   
		       }
		       
		       	  		// The tag is the list index, not the display position, so the reversed
		       	  		// order still maps back to the right session.
		       	  		row.setTag(Integer.valueOf(rows));
				row.setOnClickListener(new ViewSessionsClickListener(this));
		       layout.addView(row);
		}
		
		layout.invalidate();	
	}		


	/** 
	 * Button Handlers / Event Handlers
	 */
	
/*
 * Opens the screen for creating a new session.
 * @param v
 */
public void create_clicked(View v){
	Intent intent = new Intent(this, CreateSessionView.class);
	startActivityForResult(intent, 0);
	// The list closes right after launching the new-session screen.
	finish();
}

/**
 * Opens the list of all sessions.
 * @param v
 */	
public void all_clicked(View v){
	// Switches to the all-sessions list and closes this one.
	Intent intent = new Intent(v.getContext(), ViewAllSessions.class);
	startActivityForResult(intent, 1);
	finish();
}

/**
 * Shows the calendar action icon.
 */
@Override
public void setupOptionalViews(){
	ImageView calButton = (ImageView)findViewById(R.id.ic_action_calendar);
	calButton.setVisibility(View.VISIBLE);	

}

/*
 * Opens the calendar view for today's date.
 */
public void calendar_clicked(View v) {		
	Intent intent = new Intent(v.getContext(), CalendarFragmentActivity.class);
	Calendar c = Calendar.getInstance();
	int year = c.get(Calendar.YEAR);
	int month = c.get(Calendar.MONTH);
	int day = c.get(Calendar.DAY_OF_MONTH);
		
	// Builds the same unpadded date string with a zero-based month as ViewAllSessions, but starts
	// the calendar without a request code.
	intent.putExtra("date", year+"-"+month+"-"+day);
	
	startActivity(intent);		
}

/*
 * Builds the export data for the shown sessions and hands it to the export screen.
 */
@Override
public void export_clicked(View v) {
	// The export holds the header line first, then each session's export rows in list order, not
	// the reversed display order.
	List exportData = new LinkedList();
	//places header for file.
	exportData.add(new SessionRecord().getExportHeader(getApplicationContext()));
	for (int i=0;i<sessions.size();i++){
		List sessionData = ((Session)sessions.get(i)).getExportRows(getApplicationContext());
		
		for (int j=0;j<sessionData.size();j++){
			exportData.add(sessionData.get(j));
		}

	}
		

	ExportActivity.setExportData(exportData, this
			.getString(R.string.sessionshowing));
	
	super.export_clicked(null);
}

@Override
public void share_clicked(View v) {
	// no op
}


@Override
public void graph_clicked(View v) {
	// no op
}

/**
 * Sets up the layout and loads the exercises and recent sessions.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState); 
  setContentView(R.layout.viewsessions);
  setupOptionalViews();
  DatabaseManager db = new DatabaseManager(this);
  exercises = db.getExercises();
  // Both lists are loaded synchronously on the UI thread here.
  sessions = db.getRecentSessions();
  // With no sessions, the empty-state layout replaces the list layout, and onResume then never
  // builds a table.
  if (sessions.size() == 0){
	  setContentView(R.layout.nosessiondata);
  }
  
  Bundle b = getIntent().getExtras();
  // Only a present repeatsession extra sets repeatMode, and its boolean value, not just its
  // presence, decides the mode.
  if (b != null && b.containsKey("repeatsession")) {
	  repeatMode = b.getBoolean("repeatsession");
	  // Hide the navigation that does not apply when repeating a session
	  Button allWorkoutButton = (Button)findViewById(R.id.allWorkoutsButton);
	  allWorkoutButton.setVisibility(View.GONE);
	  
	  TextView title = (TextView)findViewById(R.id.title);
	  title.setText(getString(R.string.repeatexercisetitle));

	  Button calendarButton = (Button)findViewById(R.id.calendarButton);
	  calendarButton.setVisibility(View.GONE);	  
  }
  
}


@Override public void onResume() {
	super.onResume();	
	// Skipped when the first load found nothing; otherwise the sessions are reloaded so that
	// changes made in opened screens show.
	if (sessions.size() > 0) {
		DatabaseManager db = new DatabaseManager(this.getApplicationContext());
		sessions = db.getRecentSessions();
		// User deleted all of the sessions. shut down this activity
		if (sessions.size() == 0){
			// finish only schedules closing, so fillSessionTable still runs and clears the table.
			finish();
		}
		fillSessionTable();
	}
}


}
