/*
 * Shows the exercises of one muscle group in a grid, filtered by muscle count, with a previously
 * chosen exercise selected. onCreate reads the extras into the static selectedGroup and the
 * instance flags, shows a loading dialog, and posts selectedGroup as a message to a handler on the
 * main looper. loadExercises builds the grid from selectedGroup and hides that dialog, so it
 * relies on onCreate having created the dialog.
 */
package com.zenritia.uiselector;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenritia.ExerciseGridAdapter;
import com.zenritia.TrackedFragmentActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.trial.R;

import java.util.List;

public class SelectExercise extends TrackedFragmentActivity {
	/**
	 * Static, so the group chosen on one screen is the default for the next instance.
	 */
	static int selectedGroup = 0;
	GridView exerciseGrid = null;
	ExerciseGridAdapter exerciseAdapter = null;
	static int filterIndex = 0;
	private Spinner filterSpinner;
	private Spinner groupSpinner = null;
	private Dialog progressDialog = null;
	List exercises = null;
	private Exercise selectedExercise = null;
	private Spinner secondarySpinner = null;
	private int selectedExerciseId = -1;
	private boolean showHistory = false;

	private boolean allowGroupChange = true;
	private Handler handler = new ExerciseRefreshHandler(this,
			Looper.getMainLooper());
	private Dialog loadingDialog = null;
	boolean showExerciseInfo = false;

	/**
	 * Count 1 removes every exercise with exactly one muscle, and count 2 removes every exercise
	 * with more than one; any other count returns the list unchanged. Removal happens in place,
	 * and each pass rescans from the start. For example, muscle counts [1, 2, 1, 3] leave [2, 3]
	 * with count 1 and [1, 1] with count 2.
	 */
	List filterByMuscleCount(List list, int count) {
		if (count == 1) {
			boolean restart = true;
			int removeIndex = -1;
			while (restart == true) {
				restart = false;
				removeIndex = -1;
				for (int p = 0; p < list.size(); p++) {
					Exercise exercise = (Exercise) list.get(p);
					if (exercise.getMuscles().size() != 1) {
						// do nothing
					} else {
						removeIndex = p;
						break;
					}
				}

				if (removeIndex != -1) {
					restart = true;
					list.remove(removeIndex);
				}

			}
			return list;
		}

		if (count == 2) {
			boolean restart = true;
			int removeIndex = -1;
			while (restart == true) {
				restart = false;
				removeIndex = -1;
				for (int p = 0; p < list.size(); p++) {
					Exercise exercise = (Exercise) list.get(p);
					if (exercise.getMuscles().size() > 1) {
						removeIndex = p;
						break;
					} else {
						// do nothing
					}
				}

				if (removeIndex != -1) {
					restart = true;
					list.remove(removeIndex);
				}

			}
			return list;
		}

		return list;
	}

	/**
	 * The exercises come from the static selectedGroup, and filter is applied through
	 * filterByMuscleCount.
	 */
	void loadExercises(final int filter, final int group) {
		DatabaseManager dm = new DatabaseManager(this);

		exercises = dm.getExercisesByGroup(selectedGroup);

		exercises = this.filterByMuscleCount(exercises, filter);

		exerciseGrid = (GridView) this.findViewById(R.id.gridView1);
		TextView tv = (TextView) this.findViewById(R.id.title);
		// With group changes allowed, the spinner gets a listener and the "@" in the title is
		// dropped. Otherwise the spinner is hidden and "@" becomes the group's name; for example,
		// group 2 uses entry 2 of getGroupNames.
		if (this.allowGroupChange) {
			groupSpinner
					.setOnItemSelectedListener(new ExerciseMuscleSpinnerListener(this));
			String title = this.getResources().getString(R.string.selectexercise);
			tv.setText(title.replace("@", ""));
		} else {
			this.groupSpinner.setVisibility(View.GONE);
			String title = this.getResources().getString(R.string.selectexercise);
			tv.setText(title.replace("@", ExerciseLists.getGroupNames()[selectedGroup]));
		}

		exerciseAdapter = new ExerciseGridAdapter(
				this.getApplicationContext(), exercises);
		exerciseGrid.setOnItemClickListener(new ExerciseItemClickListener(this));
		exerciseGrid.setAdapter(exerciseAdapter);
		exerciseGrid.setSelector(R.color.blue);
		exerciseGrid.invalidate();
		exerciseGrid.requestFocusFromTouch();
		// Selects the previously chosen exercise, or position 0 when it is not in the filtered
		// list.
		exerciseGrid.setSelection(findSelectedPosition());
		exerciseGrid.setSelected(true);
		this.loadingDialog.hide();

	}

	/**
	 * Returns 0 when no exercise matches selectedExerciseId, including while it is still -1.
	 */
	private int findSelectedPosition() {
		int ret = 0;
		for (int i = 0; i < exercises.size(); i++) {
			if (((Exercise) exercises.get(i)).getExerciseIndex() == this.selectedExerciseId) {
				ret = i;
				break;
			}
		}
		return ret;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectexercise);

		groupSpinner = (Spinner) findViewById(R.id.groupSpinner);

		filterSpinner = (Spinner) findViewById(R.id.filterSpinner);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("exercise")) {
				// Element 0 is the group and element 1 the exercise id to preselect.
				int[] selection = extras.getIntArray("exercise");
				SelectExercise.selectedGroup = selection[0];
				this.selectedExerciseId = selection[1];
				groupSpinner.setSelection(selectedGroup);
			} else if (selectedGroup != -1) {
				groupSpinner.setSelection(selectedGroup);
			}
			if (extras.containsKey("changegroup")) {
				this.allowGroupChange = extras.getBoolean("changegroup");
			}

			if (extras.containsKey("showhistory")) {
				this.showHistory = extras.getBoolean("showhistory");
			}

			if (extras.containsKey("exerciseinfo")) {
				this.showExerciseInfo = extras.getBoolean("exerciseinfo");
			}

			// Applied after the spinner selection above, so it changes the loaded group without
			// moving the spinner.
			if (extras.containsKey("defaultgroup")) {
				int group = extras.getInt("defaultgroup");
				SelectExercise.selectedGroup = group;
			}

		} else if (selectedGroup != -1) {
			groupSpinner.setSelection(selectedGroup);
		}

		filterSpinner.setOnItemSelectedListener(new ExerciseSpinnerListener(this));
		loadingDialog = new Dialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog
				.setTitle(this.getResources().getString(R.string.loading));
		loadingDialog.show();
		// The loading dialog must exist before this message is handled, because loadExercises
		// hides it.
		handler.sendEmptyMessage(selectedGroup);

	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
