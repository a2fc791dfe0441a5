/*
 * Records up to three weight-and-reps sets for one exercise within a workout session and saves
 * them. onCreate resolves the exercise and session from intent extras or from the personal
 * workout, fills the screen, and attaches one text watcher to all six inputs. readSet parses one
 * row and toggles its completed tick, updateSets keeps the in-memory sets current while typing,
 * and saveSets validates all rows before writing anything. exercise and session are static, so
 * every instance shares them and they outlive a single screen. finish_clicked returns the session
 * id to the caller only after a successful save, and the back key asks before leaving.
 */
package com.zenritia.workout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritia.FinishClickListener;
import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.exercise.ExerciseSet;
import com.zenritia.exercise.MenuItemData;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;
import com.zenritia.helper.HelperQuickStartView;
import com.zenritia.timeline.TimeLineResults;
import com.zenritia.trial.R;

import java.util.List;

public class HelperCreateExerciseSet extends TrackedActivity implements FinishClickListener {
	/**
	 * Static, so a later launch without both extras keeps the exercise from the previous launch.
	 */
	private static Exercise exercise = null;
	/**
	 * Static like exercise. onCreate replaces it only when both ids are passed or when it is still
	 * null, so otherwise the previous screen's session is reused.
	 */
	private static Session session = null;
	
	/**
	 * One slot per on-screen row, filled lazily. A slot stays null until its row first parses, and
	 * later parses update that same object instead of creating a new one.
	 */
	private WeightSet [] sets = null;
	/**
	 * Holds the six inputs in screen order: weight then reps for set 1, then set 2, then set 3.
	 */
	private EditText [] setInputs = null;
	
	Dialog promptDialog = null;
	/**
	 * Counts calls to logStep over the life of this instance. It is never reset, so a second save
	 * attempt continues the numbering.
	 */
	int stepCount = 0;
	
	private TextWatcher textWatcher = new ExerciseSetTextWatcher(this);
	
	private void openExerciseInfo(int index){
		Intent intent = new Intent();
		intent.setClass(HelperCreateExerciseSet.this, com.zenritia.uiselector.ExerciseInfo.class);
		intent.putExtra("exercise", index);
		startActivityForResult(intent, 0);		
	}
	
	/**
	 * Logs at error level with the running counter; the first call, from finish_clicked, logs " 0
	 * A".
	 */
	private void logStep(String step){
		Log.e("HelperCreateExerciseSet", " " + stepCount + " " + step);
		stepCount ++;
	}
	/**
	 * Parses row setRef (0 to 2) into setData, with the weight as a float in setData[0] and the
	 * reps as a whole number stored as a float in setData[1]. It returns false if either parse
	 * throws. An empty field, or reps such as "8.5", makes valueOf throw, which leaves the row's
	 * tick hidden, so the tick ends up visible only when both values parse.
	 */
	private boolean readSet(int setRef, float [] setData){
		TextView [] weightInputs = { (TextView)findViewById(R.id.set1kg), (TextView)findViewById(R.id.set2kg), (TextView)findViewById(R.id.set3kg) };
		TextView [] repInputs = { (TextView)findViewById(R.id.set1reps), (TextView)findViewById(R.id.set2reps), (TextView)findViewById(R.id.set3reps) };
		boolean completeSet = true;
		
		ImageView [] setCompletedImages = { (ImageView)findViewById(R.id.completedSet1Image), (ImageView)findViewById(R.id.completedSet2Image), (ImageView)findViewById(R.id.completedSet3Image) };
		
		//a set is valid only when both weight and reps can be parsed.
		try{
			setData[0] = Float.valueOf(weightInputs[setRef].getText().toString());
			setCompletedImages[setRef].setVisibility(View.VISIBLE);
			setData[1] = Integer.valueOf(repInputs[setRef].getText().toString());
			setCompletedImages[setRef].setVisibility(View.VISIBLE);
		}
		catch(Exception e){
			//not a valid set
			setCompletedImages[setRef].setVisibility(View.INVISIBLE);
			completeSet = false;			
		}
		
		return completeSet;
	}
	/**
	 * Shows the finishsets text with every "@" replaced by the 1-based row number, e.g. "2" when
	 * the second row is incomplete.
	 */
	private void showIncompleteSetToast(int setRef){
			Toast.makeText(HelperCreateExerciseSet.this, getString(R.string.finishsets).replace("@", String.valueOf(setRef)), Toast.LENGTH_SHORT).show();
	}
	/**
	 * Reads the three rows in order and stops at the first incomplete one, so at most one toast
	 * appears; rows before it have already been copied into sets. Writing happens only when all
	 * three rows parse. The session is inserted if its id is -1 and updated otherwise. Each set is
	 * then stamped with the session id, added to the session and inserted. Finally the personal
	 * workout, if one exists, is pointed at this session as both last and current.
	 */
	private boolean saveSets(){
		boolean dataValid = true;
		
		logStep("A1");
		
		for(int i=0;i<3;i++){
			float [] set = { 0, 0 };
			if (!readSet(i, set)){
				dataValid = false;
				showIncompleteSetToast(i+1);
				break;
			}
			else{
				// New sets take the session id as it is at this point, which can still be -1
				// before the session is inserted. The stamping loop below overwrites it.
				if (sets[i]==null) sets[i] = new WeightSet(this, exercise.getExerciseIndex(), set[0], (int)set[1], 1, "", session.getId());
				else{
					sets[i].setValue1(set[0]);
					sets[i].setValue2((int)set[1]);
				}
			}
		}
		logStep("A2");
		
		if (dataValid){	
			DatabaseManager db = new DatabaseManager(this);
			if (session.getId()==-1)db.insertSession(session);
			else db.updateSession(session);
			
			logStep("A3");
			
			// Runs only after the insert or update, so getId() returns whatever id the session
			// holds after that call, and every set row is linked to it.
			for(int i=0;i<sets.length;i++){
				sets[i].setSetId(session.getId());
				sets[i].setSetId(session.getId());
				session.addSet(sets[i]);

				db.insertExerciseSet(sets[i]);
				logStep("A4");

				
			}
			
			logStep("A5");
			MenuItemData workout = db.loadPersonalWorkout();
			if (workout!=null){
				workout.setLastSessionId(session.getId());
				workout.setCurrentSessionId(session.getId());
				
				db.savePersonalWorkout(workout);
			}
		}
		logStep("A6");
		
		return dataValid;
	}
	
	/**
	 * Uses the same parsing as saveSets but shows no toasts and writes nothing to the database.
	 * Valid rows are copied into sets with session id -1, and invalid rows are skipped, which
	 * leaves any earlier value in place.
	 */
	final void updateSets(){	
		for(int i=0;i<3;i++){
			float [] set = { 0, 0 };
			if (readSet(i, set)){
				
				if (sets[i]==null) sets[i] = new WeightSet(this, exercise.getExerciseIndex(), set[0], (int)set[1], 1, "", -1);
				else{
					sets[i].setValue1(set[0]);
					sets[i].setValue2((int)set[1]);
				}
			}
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpercreateexerciseset);
        
        sets = new WeightSet[3];
        
        DatabaseManager db = new DatabaseManager(getApplicationContext());
        Bundle extras = this.getIntent().getExtras();

        // Both ids must be present to load a specific session and exercise. The exercise is taken
        // by position from the full exercise list using exerciseid.
        if (extras.containsKey("sessionid") && extras.containsKey("exerciseid")){
        	session = db.loadSessionById(new SessionRecord(), extras.getInt("sessionid"));
        	exercise = (Exercise)db.getExercises().get(extras.getInt("exerciseid"));
        }

        // When nothing was loaded and no session is left from an earlier screen, this falls back
        // to an empty record carrying the personal workout's current session id.
        if (session==null){
        	session = new SessionRecord();
        	session.setId(db.loadPersonalWorkout().getCurrentSessionId());
        }
        
        ExerciseLists.loadIfMissing(getApplicationContext());
        
        TextView title = (TextView)findViewById(R.id.header);
        title.setText(exercise.getExerciseName());
        trackExercise(exercise.getExerciseName());

        ImageView img = (ImageView)findViewById(R.id.exerciseImage);
        img.setImageResource(exercise.getImageResource(this));
        
        EditText kg1 = (EditText)findViewById(R.id.set1kg);
        // Each weight field's hint shows the unit string returned by getMetric.
        kg1.setHint(DatabaseManager.getMetric(this));
        EditText kg2 = (EditText)findViewById(R.id.set2kg);
        kg2.setHint(DatabaseManager.getMetric(this));
        EditText kg3 = (EditText)findViewById(R.id.set3kg);
        kg3.setHint(DatabaseManager.getMetric(this));
        
        kg1.addTextChangedListener(textWatcher);
        kg2.addTextChangedListener(textWatcher);
        kg3.addTextChangedListener(textWatcher);
     
        //init the fields
        EditText reps1 = (EditText)findViewById(R.id.set1reps);
        reps1.addTextChangedListener(textWatcher);
        EditText reps2 = (EditText)findViewById(R.id.set2reps);
        reps2.addTextChangedListener(textWatcher);
        EditText reps3 = (EditText)findViewById(R.id.set3reps);
        reps3.addTextChangedListener(textWatcher);
        
        setInputs = new EditText[6];
        setInputs[0] = kg1;
        setInputs[1] = reps1;
        setInputs[2] = kg2;
        setInputs[3] = reps2;
        setInputs[4] = kg3;
        setInputs[5] = reps3;
        
        Button viewVideoButton = (Button)findViewById(R.id.videoButton);
        // Hides the video button when the exercise's video id matches the default video string,
        // ignoring case.
        if (exercise.loadVideoId(this).equalsIgnoreCase(getString(R.string.youtube_defaultvideo))){
        	viewVideoButton.setVisibility(View.GONE);
        }

        //load and display the previous sets if they exist
        List previousSets = db.getSetsForExercise(exercise.getExerciseIndex());
        // Fills up to three "previous" rows from the earlier sets and stops at whichever list runs
        // out first. With five earlier sets only the first three in list order show; with one set
        // only the first row appears. The template's w, m and c are replaced by weight, unit and
        // reps.
        if (previousSets.size()>=1){
            TextView [] previous = { (TextView)findViewById(R.id.previous1reps), (TextView)findViewById(R.id.previous2reps),(TextView)findViewById(R.id.previous3reps) };
        	for(int i=0;(i<previous.length && i<previousSets.size());i++){
            	String stats = getResources().getString(R.string.previousExerciseStats);
            	stats = stats.replace("w", String.valueOf(((ExerciseSet)previousSets.get(i)).getValue1()));
            	stats = stats.replace("m", DatabaseManager.getMetric(this));
            	stats = stats.replace("c", String.valueOf(((ExerciseSet)previousSets.get(i)).getValue2()));
        		previous[i].setText(stats);
        		previous[i].setVisibility(View.VISIBLE);
        	}
        }
     
        HelperQuickStartView.showTip(findViewById(R.id.muscletipcard1), this.getApplicationContext(), exercise.getExerciseIndex());    
 
        showDoneButton(true, this);
    }
    @Override
    public void finish_clicked(View button){
    	logStep("A");
    	if (saveSets()){
    		logStep("B");
    		Intent intent = new Intent();    		
    		intent.putExtra("finishedexercise", true);
    		intent.putExtra("sessionid", session.getId());
    		logStep("C");
    		setResult(RESULT_OK, intent);
    		HelperQuickStartView.animateAndFinish(this, button, true,true,true);
    		logStep("D");
    		
    	}
    }
    /**
     * Leaves without saving and without setting a result.
     */
    public void cancel_clicked(View button){
		finish();
    }
    
    public void steps_clicked(View button){
    	Intent intent = new Intent(this, com.zenritia.uiselector.ExerciseSteps.class);
    	intent.putExtra("exercise", exercise.getExerciseIndex());
    	startActivity(intent);
    }
    public void playvideo_clicked(View button){
    	Intent intent = new Intent(this, com.zenritia.uiselector.ExerciseVideo.class);    	
    	intent.putExtra("videoid", exercise.loadVideoId(this.getApplicationContext()));
    	startActivity(intent);
    }
    public void musclesused_clicked(View button){
    }
    public void history_clicked(View button){
    	DatabaseManager db = new DatabaseManager(this);
    	
    	// Hands the history data to TimeLineResults through a static setter, so it must be set
    	// before that activity starts.
    	TimeLineResults.setData(db.getExerciseHistory(exercise.getExerciseIndex()), exercise.getExerciseName());
    	Intent intent = new Intent(this, com.zenritia.timeline.TimeLineResults.class);
        startActivityForResult(intent, 0);
    }

    public void info_clicked(View button) {
    	openExerciseInfo(exercise.getExerciseIndex());
	}
    
    /**
     * Builds a fresh untitled dialog on each call and keeps it in promptDialog. Each of its three
     * buttons gets a listener constructed with this activity.
     */
    private void showExitPrompt(){
		promptDialog = new Dialog(this);
		promptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		promptDialog.setContentView(R.layout.exercisesetpromptdialog);
		
		((Button)promptDialog.findViewById(R.id.cancelButton)).setOnClickListener(new CloseClickListener(this));
		((Button)promptDialog.findViewById(R.id.yesButton)).setOnClickListener(new PromptYesClickListener(this));
		((Button)promptDialog.findViewById(R.id.noButton)).setOnClickListener(new DismissClickListener(this));
		
		promptDialog.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	boolean ret=false;
        switch(event.getAction()){
          case KeyEvent.ACTION_DOWN:
            switch(keyCode){
              case KeyEvent.KEYCODE_BACK:
            	  showExitPrompt();
            	  ret = true;
                break;
              default:
                break;
            }
        }
        if(!ret){
          ret = super.onKeyDown(keyCode, event);
        }
        return ret;
     }
}
