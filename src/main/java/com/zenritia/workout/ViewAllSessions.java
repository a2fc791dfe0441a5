/*
 * Shows every stored session in a table grouped under month-and-year headers, with each row
 * listing the exercises of that session. Loading runs in LoadSessionsTask. onResume starts it
 * while sessions is empty, the background step fills exercises and sessions, and the UI-thread
 * step builds the table and hides the loading indicator. Each row carries its list index as a tag,
 * so ViewAllSessionsClickListener can open the chosen session. Export walks the same sessions
 * list, so it reflects whatever the task loaded.
 */
package com.zenritia.workout;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.zenritia.exercise.WeightSet;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Allows user to browse through a complete list of all
 * sessions.
 *
 */
public class ViewAllSessions extends TrackedActivity {
	/**
	 * Sessions in display order. The list stays empty until LoadSessionsTask replaces it, and
	 * onResume uses that emptiness to decide whether to load.
	 */
	List sessions;
	/**
	 * All exercises; findExercise searches them to turn a set's exercise id into a name.
	 */
	List exercises;
	/**
	 * Loading panel, looked up in onCreate; it must be set before setLoading is called.
	 */
	private LinearLayout searchingLayout = null;
	
	/**
	 * Returns the exercise with the given index, or null if none matches.
	 * @param exerciseIndex
	 * @return
	 */
	private Exercise findExercise(int exerciseIndex) {
		// Linear scan by exercise index; fillSessionTable calls it once for each set it names in
		// every session.
		for (int i = 0; i < exercises.size(); i++) {			
			if  (((Exercise)exercises.get(i)).getExerciseIndex() == exerciseIndex) {
				return (Exercise)exercises.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Set the loading indicator, showing progress
	 * @param status
	 */
	private void setLoading(boolean status) {
        // The icon is hidden only when loading ends; showing the panel again restarts the
        // animation but does not make the icon visible.
        ImageView v = ((ImageView) findViewById(R.id.animate_icon));
        if (status) {
	        searchingLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading);
            animation.reset();
            v.startAnimation(animation);
        } else{
        	searchingLayout.setVisibility(View.GONE);
        	v.clearAnimation();
        	v.setVisibility(View.GONE);
        }	
	}

	/**
	 * Populates the table with the session info
	 */
	final void fillSessionTable() {	
		DatabaseManager db = new DatabaseManager(this);
		
		TableLayout layout = (TableLayout) findViewById(R.id.sessionTableLayout);
		// Clearing first makes a refill rebuild the table instead of appending to it.
		layout.removeAllViews();

		layout.setStretchAllColumns(true);
		// -1 matches no month index, so the first session always gets a header. After that, a
		// header appears whenever the month differs from the previous row's; for example, months
		// 4, 4, 3 give headers before rows 0 and 2.
		int lastMonth = -1;
		for (int rows = 0; rows < sessions.size(); rows++) {
			
			if (lastMonth != ((Session)sessions.get(rows)).getMonth()) {
 				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		       TableRow separatorRow = (TableRow) inflater.inflate(R.layout.monthseperator_inflater, null);   
		       TextView monthTextView = (TextView) separatorRow.findViewById(R.id.monthTextView);
		       int position = ((Session)sessions.get(rows)).getMonth();
		       
		       String monthName = getResources().getStringArray(R.array.monthList)[position];
		       
		       monthTextView.setText(monthName +" " + ((Session)sessions.get(rows)).getYear());
		       layout.addView(separatorRow);
			}	

			lastMonth = ((Session)sessions.get(rows)).getMonth();

 			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						
		       TableRow row = (TableRow) inflater.inflate(R.layout.sessionrowlayout, null);   
		              
		       // Each row is set to fill the parent width; the table's own layout params are reset
		       // to the same values on every pass.
		       row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		       layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		       TextView muscleName = (TextView) row.findViewById(R.id.muscleName);
		       muscleName.setText(((Session)sessions.get(rows)).getTitle(this));
		       
		       TextView muscleDescription = (TextView) row.findViewById(R.id.muscleDescription);		     		       
		       muscleDescription.setText(((Session)sessions.get(rows)).getDescription());
		       
		       TextView recoveryTime = (TextView) row.findViewById(R.id.recoveryTime);
		       TextView daysText = (TextView)row.findViewById(R.id.daysText);
		       TextView daysAgoText = (TextView)row.findViewById(R.id.daysAgoText);
		       TextView recoveryHeader = (TextView)row.findViewById(R.id.recoveryHeader);
		       // The recovery header is always hidden in this list; only exercise names are shown.
		       recoveryHeader.setVisibility(View.GONE);
		              
			   List exerciseSets = db.getExerciseSetsForSession(((Session)sessions.get(rows)).getSessionId());
			   // The joined names come from the filtered set list, one line for each set that
			   // remains.
			   exerciseSets = WeightSet.filterUniqueExercises(exerciseSets, this.getApplicationContext());

			   StringBuilder exNames = new StringBuilder();		      
			   for (int j = 0; j < exerciseSets.size(); j++) {
			   	exNames.append(findExercise(((ExerciseSet)exerciseSets.get(j)).getExerciseId()).getExerciseName());
				// A newline goes only between names, so the last name has no trailing break.
				if (j < exerciseSets.size()-1) {
					exNames.append("\n");
				}
			}
					 
			recoveryTime.setText(exNames.toString());
			recoveryTime.setVisibility(View.VISIBLE);      
		       int days = ((Session)sessions.get(rows)).getDaysAgo();
		       // Both branches hide the day counters: a value of -1 keeps their space with
		       // INVISIBLE, and any other value removes it with GONE.
		       if (days == -1) {
		    	   daysText.setVisibility(View.INVISIBLE);
		    	   daysAgoText.setVisibility(View.INVISIBLE);
		       } else {
		    	   daysText.setVisibility(View.GONE);
		    	   daysAgoText.setVisibility(View.GONE);
		       }
		       
		       
		  		// The tag is this session's index in sessions, which ViewAllSessionsClickListener
		  		// reads back.
		  		row.setTag(Integer.valueOf(rows));
				row.setOnClickListener(new ViewAllSessionsClickListener(this));
		       layout.addView(row);
		    
		}
		
		layout.invalidate();		
	}		
	
	/** 
	 * Button Handlers / Event Handlers
	 */
	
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
		// Calendar.MONTH is zero-based and no part is padded, so the date string has the form
		// year-month-day, with the month between 0 and 11.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
			
		intent.putExtra("date", year+"-"+month+"-"+day);
		
		startActivityForResult(intent, 1);		
	}

	/*
	 * Builds the export data for all sessions and hands it to the export screen.
	 */
	@Override
	public void export_clicked(View v) {
		// The export holds one header line, then every session's export rows in list order; an
		// empty list exports only the header.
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
				.getString(R.string.timeline7));
		
		// The export data is set through the static setter before the inherited handler runs, and
		// null is passed for the view.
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
	
	/*
	 * Sets up the layout and shows the loading indicator.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.viewallsessions);
        searchingLayout = (LinearLayout)findViewById(R.id.places_searching);
		setupOptionalViews();
		// The indicator stays up until LoadSessionsTask finishes; sessions starts empty, so
		// onResume triggers the load.
		setLoading(true);
		sessions = new LinkedList();
	}
		
	@Override public void onResume() {
		super.onResume();		
		// Loads only while the list is empty, so returning to the screen does not reload. If the
		// database has no sessions, every resume loads again.
		if (sessions.size() == 0) {	           
           new LoadSessionsTask(this).execute("");
       }		
	}

	/**
	 * Loads the exercises and the sessions in the background.
	 *
	 */
	class LoadSessionsTask extends AsyncTask<String, Void, String> {
		final ViewAllSessions viewAll;
		
		LoadSessionsTask(ViewAllSessions viewAll) {
			this.viewAll = viewAll;
		}
		@Override
		protected void onPreExecute() {
		}
		  
		/**
		 * Runs off the UI thread and assigns both lists directly on the activity; it returns null
		 * because the result is unused.
		 */
		protected String loadInBackground(String... params) { 		
			DatabaseManager db = new DatabaseManager(viewAll);
			viewAll.exercises = db.getExercises();
			viewAll.sessions = db.getSessionList(new SessionRecord(), true);
			
			return null;
		}
		
		protected void finishLoading(String sourceIds) {
			// Skips building views for an activity that is already closing.
			if (viewAll.isFinishing()) {
				return;
			}
			viewAll.fillSessionTable();
			// setLoading is the outer activity's method, reached through the inner class.
			setLoading(false);
       }
	
		protected void updateProgress(Void... progress) {
		}


		@Override protected void onProgressUpdate(Void... progress) {
	  		  updateProgress(progress);
	  	}
		  
		@Override protected String doInBackground(String... params) {
			  return loadInBackground(params);
		}
		
		  /** The system calls this to perform work in the UI thread and delivers
		    * the result from doInBackground() */
		
		@Override protected void onPostExecute(String sources) {
			  finishLoading(sources);
		}
	}
}
