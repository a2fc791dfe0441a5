package com.zenritia.workout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
 * Shows the exercises of the current day of the selected program.
 */
public class ContinueWorkout extends TrackedActivity implements FinishClickListener {
	private MenuItemData program = null;
	private ListView exerciseList = null;
	List<Exercise> exercises = null;
	Session session = null;
    int currentIndex = 0;
	Button freeButton = null;
	private Calendar calendar = null;

	/**
	 * Update the Exercise List
	 */
	private void refreshExerciseList() {
		// The session comes from the program, so the exercise marks reflect its saved progress.
		session = program.loadSession(this);

		if (session == null) {
			// We have no session stored in database
			session = new SessionRecord();
			session.setDay(calendar.get(Calendar.DAY_OF_MONTH));
			session.setMonth(calendar.get(Calendar.MONTH));
			session.setYear(calendar.get(Calendar.YEAR));
			session.setName(program.getTitle());
		} else {
			session.setName(program.getTitle());
			List exerciseIds = session.getExerciseIds(this);
			int c;
			int i;
			// This iterates through all the exercises for each workout and checks if each exercise is selected
			for (c = 0; c < exercises.size(); c++) {
				// The cast to Integer is unboxed for the comparison, so values are compared rather
				// than references.
				for (i = 0; i < exerciseIds.size(); i++) {
					// Checks if the exerciseID is represented in the array (indicating it is selected)
                    if ((Integer) exerciseIds.get(i) == exercises.get(c).getExerciseIndex()) {
                        exercises.get(c).setSelected(true);
                        break;
                    }
				}
			}
		}
		exerciseList = (ListView) findViewById(R.id.exerciseList);
		exerciseList.setOnItemClickListener(new ContinueWorkoutItemClickListener(this));
		// Set's the visible view
		exerciseList.setAdapter(new ContinueWorkoutAdapter(this, this, R.layout.continueworkout_inflater));
		exerciseList.setDividerHeight(0);                                                                    //Don't show divider
		exerciseList.setDivider(null);
		exerciseList.invalidate();

	}



	/**
	 * An empty exercise list counts as finished.
	 */
	private boolean allFinished() {
		int finishedCount = 0, c;
		for (c = 0; c < exercises.size(); c++) {
            if (exercises.get(c).isSelected()) finishedCount++;
		}
		if (finishedCount == exercises.size()) return true;
		return false;
	}


	/**
	 * Exit dialog
	 */
	Dialog dialog = null;

	private void showExitDialog() {
		dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);                                 //Dialog windows
		dialog.setContentView(R.layout.exercisesetpromptdialog);

		Button button = (Button) dialog.findViewById(R.id.cancelButton); //Cancel
		button.setOnClickListener(new ContinueWorkoutSkipListener(this));
		button = (Button) dialog.findViewById(R.id.yesButton);           // Yes
		button.setOnClickListener(new ContinueWorkoutFinishListener(this));
		button = (Button) dialog.findViewById(R.id.noButton);            //No
		button.setOnClickListener(new ContinueWorkoutDismissListener(this));

		// Showing a dialog while the activity is finishing can throw BadTokenException.
		if (!isFinishing()) dialog.show();

	}

	@Override
	public void finish_clicked(View view) {
		// Finish Button
		program.setWorkoutsDone(program.getWorkoutsDone() + 1);
		program.saveProgress(this);
		// The workout counter goes up even when not every exercise is marked. The summary is
		// started before this activity animates out.
		startActivityForResult(new Intent(this, SessionSummaryView.class), 0);

		// Clearing the state makes the next launch load the stored personal workout instead of a
		// position in the list.
		clearActivityState("personalworkout");

		HelperQuickStartView.animateAndFinish(this, view, true, true, true);

	}

	public void new_clicked(View view) {
		ContinueWorkoutWizardDialogListener listener = new ContinueWorkoutWizardDialogListener(this);

		new AlertDialog.Builder(ContinueWorkout.this).setMessage(getString(R.string.newprogramprompt)).setPositiveButton(getString(R.string.newprogram), listener).setNegativeButton(getString(R.string.cancel), listener).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				// Only a finished exercise marks the current row and triggers the completion
				// check and saving; refreshExerciseList marks the rows stored in the session.
				if (extras.getBoolean("finishedexercise")) {
					exercises.get(currentIndex).setSelected(true);

					if (allFinished()) {
						// The summary is started before finish(), so it opens on top while this
						// activity closes behind it.
						startActivityForResult(new Intent(this, SessionSummaryView.class), 0);

						//Finished sets
						program.setWorkoutsDone(program.getWorkoutsDone() + 1);

						// The counter is incremented before saving so the stored progress includes
						// this workout.
						program.saveProgress(this);      //Saved changes to the database
						clearActivityState("personalworkout");
						finish();
					} else {
						// Not finished all exercises, save the current state
						program.saveProgress(this);
					}

				} else {
					exercises.get(currentIndex).setSelected(false);
				}

				exerciseList.invalidateViews();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.continueworkout);
		freeButton = (Button) findViewById(R.id.freeButton);

		DatabaseManager dbman = new DatabaseManager(this);
        
		// The activity state holds the program's position in the getPersonalWorkouts list.
		if (hasActivityState("personalworkout")) {
			// Selected workout from the activity state
			program = ((List<MenuItemData>) dbman.getPersonalWorkouts(this)).get(getActivityStateInt("personalworkout"));
		} else {
			// Load the stored personal workout
			program = dbman.loadPersonalWorkout();
		}

		calendar = Calendar.getInstance();
		DayPlan day = null;
		HelperQuickStartView.logError("C");

		// Get today exercises
		int c;
		// Picks the first plan whose weekday (0 is Monday, as in dayOfWeekList) is on or after
		// today's. For example, plans on Monday, Wednesday and Friday give Friday's on a Thursday;
		// on Saturday and Sunday it falls back to the first plan.
		for (c = 0; c < program.getDayCount(); c++) {
			if (((DayPlan) program.getDayPlans().get(c)).getDay() >= (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7) {
				day = ((DayPlan) program.getDayPlans().get(c));
				break;
			}
		}

		if (day == null) {
			// A program with no day plans makes get(0) throw here.
			day = ((DayPlan) program.getDayPlans().get(0));
		}

		exercises = day.getExercises();
		// The plan holds the shared cached exercises: ticks left from another workout or day are
		// cleared, and refreshExerciseList marks the ones in today's session.
		for (c = 0; c < exercises.size(); c++) exercises.get(c).setSelected(false);

		TextView textview = (TextView) findViewById(R.id.title);
		textview.setText(program.getTitle());

		textview = (TextView) findViewById(R.id.description);
		textview.setText(program.getDescription());

		textview = (TextView) findViewById(R.id.stats);
		// The total is days times repeats, e.g. 3 days repeated 4 times with 5 done shows "5/12
		// workouts".
		textview.setText(getString(R.string.workoutprogress) + " " + program.getWorkoutsDone() + "/" + program.getDayCount() * program.getRepeatCount() + " workouts");

        showDoneButton(true, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle both hard back key and ui back button
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back opens the exit dialog instead of leaving directly.
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					showExitDialog();

					return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refresh first so that allFinished sees the marks loaded from the saved session.
		refreshExerciseList();

		// The notice appears only when the user has trained today and every exercise is marked.
		// The "@" in the string is replaced by the last workout date.
		if (program.hasWorkedOutToday(this)) {
            if (allFinished()) {
                String lastWorkoutDate = program.getLastWorkoutDate(getApplicationContext());
                String disabledText = getResources().getString(R.string.alreadyWorkedOut);
                disabledText = disabledText.replace("@", lastWorkoutDate);

                new AlertDialog.Builder(ContinueWorkout.this).setMessage(disabledText).setPositiveButton(getResources().getString(R.string.ok), new ContinueWorkoutHideDialogListener(this)).show();
            }
        }
	}

	public void weightin_clicked(View view) {
		startActivityForResult(new Intent(this, WeightIn.class), 0);
	}
}
