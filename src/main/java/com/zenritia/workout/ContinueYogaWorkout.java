/*
 * Shows the exercises of one day plan from a personal yoga program and tracks which are done
 * through each exercise's selected flag. onCreate picks the program and the day; onResume rebuilds
 * the list from the session whose id the database keeps for resuming, ticking exercises that
 * session already holds. completeExercise ticks one row, saves the session and program progress,
 * and closes the screen once every row is ticked. finish_clicked ends the workout at any point,
 * counting it as done.
 */
package com.zenritia.workout;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritia.FinishClickListener;
import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.DayPlan;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.MenuItemData;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.helper.HelperQuickStartView;
import com.zenritia.trial.R;
import com.zenritia.uiselector.WeightIn;

import java.util.Calendar;
import java.util.List;

/**
 * Shows the exercises of the current day of the selected yoga program.
 */
public class ContinueYogaWorkout extends TrackedActivity implements FinishClickListener {
	/**
	 * Chosen in onCreate from the saved activity state index or from the stored personal workout;
	 * every later method assumes it is set.
	 */
	private MenuItemData program = null;
	
	private ListView exerciseList = null;
	List<Exercise> exercises = null;
	Session session = null;
	private int currentIndex = 0;
	Button freeButton = null;


	/**
	 * Taken once in onCreate, so a new session gets the date the screen was created, not the date
	 * it resumed.
	 */
	private Calendar calendar = null;

	/**
	 * Update the Exercise List
	 */
	private void refreshExerciseList() {
		DatabaseManager dbman = new DatabaseManager(getApplicationContext());
		// The resume id is the database's record of the session in progress; completeExercise and
		// finish_clicked set it to -1 when the workout ends.
		session = dbman.loadSessionById(new SessionRecord(), dbman.getResumeSession());
		
		// With no stored session a blank record dated today is used, and no row is ticked by this
		// method.
		if (session == null) {
			//We have no session stored in database
			session = new SessionRecord();
			session.setDay(calendar.get(Calendar.DAY_OF_MONTH)); 
			session.setMonth(calendar.get(Calendar.MONTH));
			session.setYear(calendar.get(Calendar.YEAR));
			session.setName(program.getTitle());
		} else {
			session.setName(program.getTitle());
			// Only sets flags to true, so ticks already on the exercise objects stay.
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
		}
		exerciseList = (ListView) findViewById(R.id.exerciseList);
		// A new listener and adapter on each refresh make the list reflect the flags as they are
		// now.
		exerciseList.setOnItemClickListener(new ContinueYogaWorkoutItemClickListener(this));
		//Set's the visible view
		exerciseList.setAdapter(new ContinueYogaWorkoutAdapter(this, this, R.layout.continueworkout_inflater));
		exerciseList.setDividerHeight(0);
		exerciseList.setDivider(null);
		exerciseList.invalidate();

	}
	
	/**
	 * The parameter hides the field of the same name and names the row to tick; the session is
	 * saved on every call, whether or not the workout is complete.
	 */
	void completeExercise(int currentIndex) {
		exercises.get(currentIndex).setSelected(true);
		session.saveSession(getApplicationContext());
		
		// When the last row is ticked the workout counts as done: the done count rises, progress
		// is saved, the saved program choice and resume id are cleared, and the screen closes;
		// otherwise only progress is saved.
		if (allFinished()) {
			//Finished sets
			program.setWorkoutsDone(program.getWorkoutsDone() + 1);
			program.saveProgress(this);																	   //Saved changes to the database
			clearActivityState("personalworkout");
			DatabaseManager dbman = new DatabaseManager(getApplicationContext());
			dbman.setResumeSession(-1);
			finish();
		} else {
			// Not finished all exercises, save the current state
			program.saveProgress(this);
		}
		
	}
	

	
	/**
	 * True when every row is ticked, including when the list is empty.
	 */
	private boolean allFinished() {
		int finishedCount = 0, c;
		for (c=0;c<exercises.size();c++) {
			if (exercises.get(c).isSelected()) finishedCount++;
		}
		if (finishedCount==exercises.size()) return true;
		return false;
	}

	/**
	 * Counts a completed workout no matter how many rows are ticked, e.g. 1 of 6 still raises the
	 * done count by one, and clears the resume id and saved program choice before the animated
	 * close.
	 */
	@Override
	public void finish_clicked(View view) {
		//Finish Button
		DatabaseManager dbman = new DatabaseManager(getApplicationContext());
		
		dbman.setResumeSession(-1);
		program.setWorkoutsDone(program.getWorkoutsDone() + 1);
		program.saveProgress(this);
		clearActivityState("personalworkout");
		
		HelperQuickStartView.animateAndFinish(this, view, true, true, true);
		

		
	}
	
	
	/**
	 * The same listener is given to both buttons, so it receives which button was pressed.
	 */
	public void new_clicked(View view) {
		ContinueYogaWorkoutWizardDialogListener listener = new ContinueYogaWorkoutWizardDialogListener(this);

		new AlertDialog.Builder(ContinueYogaWorkout.this).setMessage(getString(R.string.newprogramprompt)).setPositiveButton(getString(R.string.newprogram), listener).setNegativeButton(getString(R.string.cancel), listener).show();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.continueworkout);
		freeButton = (Button) findViewById(R.id.freeButton);

		DatabaseManager dbman = new DatabaseManager(this);
		
		// A saved activity state holds the list index of the chosen program among the personal
		// workouts.
		if (hasActivityState("personalworkout")) {
			//Selected workout from the activity state
			program = ((List<MenuItemData>)dbman.getPersonalWorkouts(this)).get(getActivityStateInt("personalworkout"));
		} else {
			program = dbman.loadPersonalWorkout();
		}
		
		calendar = Calendar.getInstance();
		DayPlan day= null;
		HelperQuickStartView.logError("C");
		
		//Get today exercises
		int c;
		// Picks the first plan whose day value is at or past today's day of the month, e.g. plans
		// on days 3, 10 and 20 give the day 20 plan on the 12th; after the 20th none match and the
		// first plan is used.
		for (c=0;c<program.getDayCount();c++) {
			if (((DayPlan)program.getDayPlans().get(c)).getDay()>=calendar.get(Calendar.DAY_OF_MONTH)) {
				day = ((DayPlan)program.getDayPlans().get(c));
				break;
			}
		}
		
		if (day == null) {
			day = ((DayPlan)program.getDayPlans().get(0));
		}
		
		// Whatever list the day plan returns becomes the rows; onResume then applies the session's
		// ticks to it.
		exercises = day.getExercises();

		TextView textview = (TextView) findViewById(R.id.title);
		textview.setText(program.getTitle());
		
		textview = (TextView) findViewById(R.id.description);
		textview.setText(program.getDescription());		
		
		textview = (TextView) findViewById(R.id.stats);
		// Progress reads done over days times repeats, e.g. 3 days repeated 4 times with 5 done
		// shows 5/12.
		textview.setText(getString(R.string.workoutprogress) + " " +  program.getWorkoutsDone() + "/" +  program.getDayCount()*program.getRepeatCount() + " workouts");


		showDoneButton(true, this);

	}

	

	@Override
	public void onResume() {
		super.onResume();
		refreshExerciseList();

		// The notice appears only when today is already marked as worked out and every row is
		// ticked; the @ in the message text is replaced by the last workout date.
		if (program.hasWorkedOutToday(this)) {
            if (allFinished()) {
                String lastWorkoutDate = program.getLastWorkoutDate(getApplicationContext());
                String disabledText = getResources().getString(R.string.alreadyWorkedOut);
                disabledText = disabledText.replace("@", lastWorkoutDate);

                new AlertDialog.Builder(ContinueYogaWorkout.this).setMessage(disabledText).setPositiveButton(getResources().getString(R.string.ok), new ContinueYogaWorkoutHideDialogListener(this)).show();
            }
        }
	}

	/**
	 * Opens the weigh-in screen with request code 0.
	 */
	public void weightin_clicked(View view) {
		startActivityForResult(new Intent(this, WeightIn.class), 0);
	}
}
