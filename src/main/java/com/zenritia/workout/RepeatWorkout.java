/*
 * Runs a repeat of an earlier session. The exercise list comes from the session being repeated,
 * while session is the new or ongoing record that completed exercises are written to. onCreate
 * picks the two sessions from the intent and dates the record today. refreshList ticks the
 * exercises already done in session and rebuilds the list. onActivityResult reloads session from
 * the id an exercise screen returns and ticks the exercise at currentIndex. Once every exercise is
 * ticked, the summary screen opens.
 */
package com.zenritia.workout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.helper.HelperQuickStartView;
import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.List;

public class RepeatWorkout extends TrackedActivity implements com.zenritia.FinishClickListener { 
	private ListView exerciseList = null;
    /**
     * Exercise objects from the repeated session; their selected flag marks an exercise as done.
     */
    List exercises = null;
    
	Session session = null;
	
	/**
	 * Id of the session whose exercises are listed, not of the record being written.
	 */
	int sessionId = -1;
	
	int currentIndex=0;
    private Calendar calendar = null;   
	
    /**
     * Ticks each exercise whose index appears in session's completed ids, stopping the inner
     * search at the first match. Ticks are only ever set, never cleared, and each call attaches a
     * new adapter and click listener.
     */
    private void refreshList(){
    	List selectedExercises = session.getCompletedExerciseIds(this);
    	
    	for(int i = 0; i < exercises.size(); i++){
    		for(int s = 0; s < selectedExercises.size(); s++){
    			//match found from selectedExercises in exercises list then mark them selected.
    			if (((Integer)selectedExercises.get(s)).intValue() == ((Exercise)exercises.get(i)).getExerciseIndex()){
    				((Exercise)exercises.get(i)).setSelected(true);
    				break;
    			}
    		}
    	}
    	exerciseList = (ListView)findViewById(R.id.exerciseList);
    	exerciseList.setOnItemClickListener(new RepeatItemClickListener(this));
    	exerciseList.setAdapter(new RepeatWorkoutAdapter(this, this, R.layout.continueworkout_inflater));    	
    }
	   
    /**
     * Returns true when the ticked count equals the list size, so an empty exercise list counts as
     * done.
     */
    private boolean allExercisesDone(){
		int count = 0;
		boolean allExercisesDone = false;
		
		for(int i=0;i<exercises.size();i++){
			if (((Exercise)exercises.get(i)).isSelected()) count ++;
		}
		
		if (count == exercises.size()) allExercisesDone = true;
		
		return allExercisesDone;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.repeatworkout);

        DatabaseManager db = new DatabaseManager(this);
        Bundle extras = this.getIntent().getExtras();
        
        if (extras!=null){
        	// With only sessionid, that session is both listed and copied. The copy's id becomes
        	// -1, which saveSets treats as a new record to insert instead of an update. With both
        	// keys, the exercises come from repeatingsessionid and session continues the record in
        	// sessionid.
        	if (extras.containsKey("sessionid") && !extras.containsKey("repeatingsessionid")){
	        	sessionId = extras.getInt("sessionid");
	        	//load exercises data
	        	exercises = db.loadSessionById(new SessionRecord(), sessionId).getExercises(this.getApplicationContext());
	        	session = db.loadSessionById(new SessionRecord(), sessionId);
	        	//reset the session Id as this is going to be a repeat session
	        	session.setId(-1);
        	}
        	else if (extras.containsKey("sessionid") && extras.containsKey("repeatingsessionid")){
	        	sessionId = extras.getInt("repeatingsessionid");
	        	//load exercises data
	        	exercises = db.loadSessionById(new SessionRecord(), sessionId).getExercises(this.getApplicationContext());    
	        	session = db.loadSessionById(new SessionRecord(), extras.getInt("sessionid"));
        	}
        	else { finish(); return; }
        }
        else { finish(); return; }
        
        // Stamps today's date. Calendar.MONTH is zero-based, so January is stored as 0.
        calendar = Calendar.getInstance();
        session.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        session.setMonth(calendar.get(Calendar.MONTH));
        session.setYear(calendar.get(Calendar.YEAR));
		
        refreshAdBanner();
        ((TextView)findViewById(R.id.title)).setText(session.getTitle());
        ((TextView)findViewById(R.id.description)).setText(session.getTitle());
    }
	@Override
	public void onResume() {
		super.onResume();
	    refreshList();
	    refreshAdBanner();
    	    
	}
	public void refreshAdBanner() {   
	}
	public void weightin_clicked(View button) {
		startActivityForResult(new Intent(this, com.zenritia.uiselector.WeightIn.class), 0);		
	}
	
	@Override
	public void finish_clicked(View button) {		
	    // The summary opens only when all exercises are ticked, but this screen animates closed
	    // either way.
	    if (allExercisesDone()){
	    	startActivityForResult(new Intent(this, com.zenritia.workout.SessionSummaryView.class), 0);
	    }
	    HelperQuickStartView.animateAndFinish(this, button, true,true,true);	    	                    

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Rebuilds the list against the session as it was before this result is read.
    	refreshList();
    	if (data!=null){
        	Bundle extras = data.getExtras();
        	if (extras!=null){
        		DatabaseManager db = new DatabaseManager(this);
        		// Bundle.getInt returns 0 when sessionid is missing.
        		session = db.loadSessionById(new SessionRecord(), extras.getInt("sessionid"));
        		Log.e("RepeatWorkout", "SessionPassedBack= " + extras.getInt("sessionid") + " sessionObj=" + session);
        		// Writes the returned id back into this activity's intent so later reads of its
        		// extras see the latest record.
        		this.getIntent().putExtra("sessionid", extras.getInt("sessionid"));
        		// getBoolean defaults to false, so a result without finishedexercise ticks
        		// nothing.
        		boolean finishedExercise = extras.getBoolean("finishedexercise");
        		if (finishedExercise){
        			((Exercise)(exercises.get(this.currentIndex))).setSelected(true);
        			exerciseList.invalidateViews();
        			
        		    if (allExercisesDone()){
        		    	Intent intent = new Intent(this, com.zenritia.workout.SessionSummaryView.class);
        		    	this.startActivityForResult(intent, 0);
        		    	finish();
        		    }	        	            			
        		}
        	}
        }
	}
    
}
