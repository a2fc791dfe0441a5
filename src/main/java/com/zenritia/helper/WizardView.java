/*
 * Starting screen for building a personal workout. A spinner lists the personal workouts from the
 * database, and two radio groups pick the number of days and the duration. Next passes an adjusted
 * copy of the chosen workout to Helper4View through setWorkout. showWorkoutInfo limits each
 * group's visible options to what the selected workout offers, and updateBoldState marks the
 * checked option in bold.
 */
package com.zenritia.helper;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.MenuItemData;
import com.zenritia.trial.R;

import java.util.ArrayList;
import java.util.List;

public class WizardView extends TrackedActivity
{
	private Spinner workoutSpinner=null;
	private List<MenuItemData> workouts=null;

	/**
	 * Each group gets its own WizardRadioListener bound to this activity.
	 */
	private void attachCheckListener(int radioid)
	{
		RadioGroup rg=(RadioGroup)this.findViewById(radioid);
		WizardRadioListener listener=new WizardRadioListener(this);
		rg.setOnCheckedChangeListener(listener);
	}

	/**
	 * Expects at least three buttons in the group. Counts 1 to 3 show that many buttons, and other
	 * counts leave visibility as it was; the first button is checked in every case.
	 */
	private void setRadioCount(int radiogroupid, int count)
	{
		RadioGroup rg=(RadioGroup)this.findViewById(radiogroupid);
		RadioButton one=(RadioButton)rg.getChildAt(0);
		RadioButton two=(RadioButton)rg.getChildAt(1);
		RadioButton three=(RadioButton)rg.getChildAt(2);

		if (count == 1)
		{
			one.setVisibility(View.VISIBLE);
			two.setVisibility(View.GONE);
			three.setVisibility(View.GONE);
		}
		else if (count == 2)
		{
			one.setVisibility(View.VISIBLE);
			two.setVisibility(View.VISIBLE);
			three.setVisibility(View.GONE);
		}
		else if (count == 3)
		{
			one.setVisibility(View.VISIBLE);
			two.setVisibility(View.VISIBLE);
			three.setVisibility(View.VISIBLE);
		}
		one.setSelected(true);
		one.setChecked(true);
		two.setSelected(false);
		two.setChecked(false);
		three.setSelected(false);
		three.setChecked(false);
	}

	// Updates bold state of text in a radiogroup upon selection
	void updateBoldState(int radioid)
	{
		RadioGroup rg=(RadioGroup)this.findViewById(radioid);
		for (int i=0;i<rg.getChildCount();i++)
		{
			RadioButton rb=(RadioButton)rg.getChildAt(i);
			if (rb.isChecked())
			{
				rb.setTypeface(null, Typeface.BOLD);
			}
			else
			{
				rb.setTypeface(null, Typeface.NORMAL);
			}
		}
	}

	void showWorkoutInfo(int workoutIndex)
	{
		MenuItemData mid=workouts.get(workoutIndex);

		setRadioCount(R.id.radioWorkoutCount,mid.getDays().size());
		// The duration group offers options up to the first day's duration index plus one; for
		// example, index 1 shows two options.
		setRadioCount(R.id.radioWorkoutDuration,mid.getDays().get(0).getDurationIndex()+1);
	}

	private int getCheckedIndex(int radioid)
	{
		RadioGroup rg=(RadioGroup)this.findViewById(radioid);
		RadioButton one=(RadioButton)rg.getChildAt(0);
		RadioButton two=(RadioButton)rg.getChildAt(1);
		RadioButton three=(RadioButton)rg.getChildAt(2);

		// The first checked of the three buttons gives 0, 1 or 2; with none checked the result is
		// 0.
		if (one.isChecked()) return 0;
		else if (two.isChecked()) return 1;
		else if ((three != null) && three.isChecked()) return 2;
		else
			return 0;
	}

	// Fills the spinner with the names of the personal workouts
	private void loadWorkouts()
	{
		List<String> workoutNames=new ArrayList<String>();

		DatabaseManager dbManager = new DatabaseManager(this);

		// Spinner positions match indexes in workouts, which next_clicked relies on to pick the
		// workout.
		workouts=dbManager.getPersonalWorkouts(this);

		for (int i=0;i<workouts.size();i++)
			workoutNames.add(workouts.get(i).getName());

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, workoutNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		workoutSpinner.setAdapter(adapter);

		workoutSpinner.setOnItemSelectedListener(new WizardSpinnerListener(this));
		
		// Select the first workout
		workoutSpinner.setSelection(0);
	}

	@Override
	public void setupOptionalViews() 
	{
	}

	@Override
	public void graph_clicked(View v) 
	{
	}

	public void next_clicked(View v)
	{
		MenuItemData mid=workouts.get(workoutSpinner.getSelectedItemPosition()).copy(this);
		// Changes a copy, so the built-in workout stays as it is. The day count is the checked
		// index plus one.
		mid.setDurationIndex(getCheckedIndex(R.id.radioWorkoutDuration));
		mid.setDayCount(getCheckedIndex(R.id.radioWorkoutCount)+1);
		// The copy becomes the shared workout, and this wizard closes before the editing screen
		// opens.
		Helper4View.setWorkout(mid);
		finish();
		startActivity(new Intent(this,Helper4View.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wizard);

		workoutSpinner=(Spinner)this.findViewById(R.id.workoutDaySpinner);

		loadWorkouts();

		setupOptionalViews();

		// Bold state is applied once for the initial checks, and the listeners are attached only
		// afterwards.
		updateBoldState(R.id.radioWorkoutCount);
		updateBoldState(R.id.radioWorkoutDuration);

		attachCheckListener(R.id.radioWorkoutCount);
		attachCheckListener(R.id.radioWorkoutDuration);
	}

	@Override
	public void share_clicked(View v)
	{
	}
}
