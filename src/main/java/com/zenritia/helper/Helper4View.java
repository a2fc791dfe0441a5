/*
 * Lets the user view or edit the personal workout held in BaseWorkoutActivity.currentWorkout. The
 * screen shows one table row per day, each with a duration spinner, a weekday spinner and an
 * exercise grid, plus a spinner for the number of days. Listeners in this package write changes
 * back into that shared workout and into this activity's gridViews, adapters, dayIndex and
 * exercisePosition fields. Next checks that weekdays are distinct and that training days are not
 * adjacent, then saves the workout. The exercise picker's result replaces one grid cell, and
 * opening with iseditable false disables the controls.
 */
package com.zenritia.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.ExerciseGridAdapter;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.trial.R;
import com.zenritia.workout.SelectWorkoutActivity;

import java.util.LinkedList;
import java.util.List;

public class Helper4View extends BaseWorkoutActivity
{
	/**
	 * While false, next_clicked saves the workout and opens the workout list screen.
	 */
	private static boolean dbSaved=false;
	/**
	 * Both arrays are indexed by day. buildDayRows reallocates them, and listeners find a day's
	 * entries through the day index stored as the view tag.
	 */
	GridView[] gridViews;
	ExerciseGridAdapter[] adapters;

	private Spinner frequencySpinner=null;

	/**
	 * Cell and day of the exercise being replaced; ExerciseClickListener sets them and
	 * onActivityResult reads them.
	 */
	int exercisePosition=0;
	int dayIndex=0;

	// false when the workout is only being viewed
	private boolean editable=true;

	/**
	 * Shows a titled message with a single OK button that just closes the dialog.
	 */
	public static void showMessage(final Context context,String title, String body)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(body);

		builder.setPositiveButton(context.getResources().getString(R.string.ok),new DismissListener());
		builder.show();
	}

	// Rebuilds one table row per workout day
	final void buildDayRows()
	{
		TableLayout tbl=(TableLayout)findViewById(R.id.daysTableLayout);
		tbl.removeAllViews();
		tbl.setStretchAllColumns(true);
		gridViews=new GridView[currentWorkout.getDayCount()];
		adapters = new ExerciseGridAdapter[currentWorkout.getDayCount()];
		for(int count=0;count <currentWorkout.getDayCount();count++)
		{
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			TableRow row=(TableRow) inflater.inflate(R.layout.personalizedrow_inflater, null);

			// The grid is found first, since the duration listener may fill it as soon as a
			// selection is set.
			gridViews[count] = (GridView)row.findViewById(R.id.gridView);

			// populate the duration combo box and set listener
			Spinner durationSpin=(Spinner)row.findViewById(R.id.workoutDurationSpinner);
			durationSpin.setTag(count);
			durationSpin.setOnItemSelectedListener(new DurationSelectedListener(this));

			// The duration list depends on the day's length in minutes: 15 and 30 get their own
			// lists, and any other value gets the 45-minute list.
			if (currentWorkout.getDurationMinutes(count)==15)
			{
				ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.workoutDurationList15min));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				durationSpin.setAdapter(adapter);
			}
			else if (currentWorkout.getDurationMinutes(count)==30)
			{
				ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.workoutDurationList30min));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				durationSpin.setAdapter(adapter);
			}
			else
			{
				ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.workoutDurationList45min));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				durationSpin.setAdapter(adapter);
			}
			// The saved index must fit the chosen list. DurationSelectedListener fills the grid
			// when this selection is reported.
			durationSpin.setSelection(currentWorkout.getDays().get(count).getDurationIndex());

			// populate the day of week combo box and set listener
			Spinner daySpin=(Spinner)row.findViewById(R.id.workoutDaySpinner);
			daySpin.setSelection(currentWorkout.getDays().get(count).getDayOfWeek());
			daySpin.setTag(count);
			// Weekday changes are written to the day whose index is in the tag, which feeds the
			// checks in isDaysDistinct and isRecoveryValid.
			daySpin.setOnItemSelectedListener(new DaySelectedListener(this));

			// set the day title
			TextView dayTitle=(TextView)row.findViewById(R.id.dayText);
			// Day titles are one-based, so index 0 shows as day 1.
			dayTitle.setText(this.getResources().getString(R.string.day)+" "+(count+1));

			// populate the exercise grid view
			gridViews[count].setTag(count);
			
			gridViews[count].setOnItemClickListener(new ExerciseClickListener(this));

			// In view-only mode every control in the row is disabled.
			if (!editable)
			{
				durationSpin.setEnabled(false);
				gridViews[count].setEnabled(false);
				daySpin.setEnabled(false);
			}
			
			tbl.addView(row);
		}
		tbl.invalidate();
	}

	// are all days of the week distinct in personal workout?
	private boolean isDaysDistinct()
	{
		List<Integer> dayList = new LinkedList<Integer>();
		boolean distinctDays=true;

		int dupFound=-1;int count=0;
		// Each weekday is checked against those seen before it. count goes up by one per repeat,
		// and dupFound keeps the last repeated weekday; for example, weekdays 2, 2, 4 give count 1
		// and dupFound 2.
		for (int i=0;i<currentWorkout.getDayCount();i++)
		{
			if (dayList.contains(currentWorkout.getDays().get(i).getDayOfWeek()))
			{
				dupFound=currentWorkout.getDays().get(i).getDayOfWeek();
				count++;
				distinctDays=false;
			}
			dayList.add(currentWorkout.getDays().get(i).getDayOfWeek());
		}
		if (!distinctDays)
		{
			String msg=this.getResources().getString(R.string.recoverydays);
			// The @ marker becomes count plus one, and the $ marker becomes the dayOfWeekList
			// entry at dupFound; with the example above that is 2 and the entry at index 2.
			msg=msg.replace("@", count+1+"");
			msg=msg.replace("$", this.getResources().getStringArray(R.array.dayOfWeekList)[dupFound]);
			Helper4View.showMessage(this, this.getResources().getString(R.string.recoveryrequiredtitle), msg);
		}
		return distinctDays;
	}

	// checks that no two consecutive workout days fall on adjacent days of the week,
	// including the first and last day across the week boundary
	private boolean isRecoveryValid()
	{
		boolean goodPlan=true;
		String msg=this.getResources().getString(R.string.recoveryrequired);

		// A single day has no neighbour to clash with, so it passes without a message.
		if (currentWorkout.getDayCount() == 1)
		{
			goodPlan=true;
		}
		else
		{
			// Check sequential days
			for (int i=0;i<currentWorkout.getDayCount()-1;i++)
			{
				// Consecutive plan days whose weekday indexes differ by one are adjacent, for
				// example 2 and 3, and so are 6 and 0 across the week boundary.
				if ((currentWorkout.getDays().get(i).getDayOfWeek() - currentWorkout.getDays().get(i+1).getDayOfWeek() == 1) ||
						(currentWorkout.getDays().get(i).getDayOfWeek() - currentWorkout.getDays().get(i+1).getDayOfWeek() == -1) ||
						(currentWorkout.getDays().get(i).getDayOfWeek() - currentWorkout.getDays().get(i+1).getDayOfWeek() == 6) ||
						(currentWorkout.getDays().get(i).getDayOfWeek() - currentWorkout.getDays().get(i+1).getDayOfWeek() == -6))
				{
					// Markers X and Z name the offending pair by one-based day numbers, so days at
					// indexes 1 and 2 show as 2 and 3.
					msg=msg.replace("X", (i+1)+"");
					msg=msg.replace("Z", (i+2)+"");
					goodPlan=false;
				}
			}

			// Check end days
			if (goodPlan)
			{
				// The first and last days are compared across the week, and a difference of 0 is
				// also rejected here. For example, weekdays 0, 2, 6 pass the pair checks (-2 and
				// -4) but give -6 here, so days 1 and 3 are reported.
				int trainingSunDiff=currentWorkout.getDays().get(0).getDayOfWeek()-currentWorkout.getDays().get(currentWorkout.getDayCount()-1).getDayOfWeek();
				if ((trainingSunDiff == 6) || (trainingSunDiff == -6) || (trainingSunDiff == 1) || (trainingSunDiff == -1) || (trainingSunDiff == 0))
				{
					msg=msg.replace("X", 1+"");
					msg=msg.replace("Z", currentWorkout.getDayCount()+"");
					goodPlan=false;
				}
			}

			// At most one message is shown, and only after all checks have run.
			if (!goodPlan)
				showMessage(this, this.getResources().getString(R.string.recoveryrequiredtitle), msg);
		}

		return goodPlan;
	}

	public void next_clicked(View v)
	{
		// Each check shows its own message and stops here on failure; the distinct-days check runs
		// first.
		if (!isDaysDistinct()) { return;	}
		if (!isRecoveryValid()) { return; }

		if (!dbSaved) 
		{
			DatabaseManager dbManager = new DatabaseManager(this);

			// Write personal workout to DB
			dbManager.savePersonalWorkout(currentWorkout);

			// After saving, the database's metric flag is set to true and the workout list screen
			// opens.
			dbManager.setMetricSet(true);

			Intent intent = new Intent(this,SelectWorkoutActivity.class);
			startActivityForResult(intent, 0);	
		}		
		// This screen closes whether or not the workout was saved.
		finish();
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		// Any returned extras are taken as a picker result; requestCode and resultCode are not
		// checked.
		if (data != null)
		{
			Bundle extras = data.getExtras ();
			if (extras != null)
			{
				int[] exerciseIndexes = extras.getIntArray("exercise");
				// Only the second array item, the exercise index, is used to look up the exercise.
				Exercise exercise= DatabaseManager.findExerciseById(this, exerciseIndexes[1]);
				
				List<Exercise> exList= currentWorkout.getDays().get(dayIndex).getExercises();
				// The chosen exercise replaces the cell recorded by ExerciseClickListener, and a
				// new adapter on the same list redraws that day's grid.
				exList.set(exercisePosition, exercise);
				adapters[dayIndex] = new ExerciseGridAdapter(this.getApplicationContext(), exList);
				gridViews[dayIndex].setAdapter(adapters[dayIndex]);
				gridViews[dayIndex].invalidateViews();
			}
		}
	}

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.helper_4);
    
		final TextView desc=(TextView)findViewById(R.id.description);
		desc.setText(this.getResources().getString(R.string.basedon).replace("@", currentWorkout.getName()));
		
		// A saved iseditable value is applied first, and an intent extra with the same key then
		// overrides it. Either one switches the title to the viewing text and hides the
		// description.
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey("iseditable"))
			{
				editable = savedInstanceState.getBoolean("iseditable");
		
				TextView.class.cast(this.findViewById(R.id.durationTitle)).setText(this.getResources().getString(R.string.personalizedWorkoutViewing));
				desc.setVisibility(View.GONE);
			}				
		}
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			if (extras.containsKey("iseditable"))
			{
				editable = extras.getBoolean("iseditable");
		
				TextView.class.cast(this.findViewById(R.id.durationTitle)).setText(this.getResources().getString(R.string.personalizedWorkoutViewing));
				desc.setVisibility(View.GONE);
			}
		}
		
    frequencySpinner=(Spinner)findViewById(R.id.workoutDaysSpinner);
    // populate the days combo box and set listener
    if (currentWorkout.getDayCount()==1)
    {
      ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.workoutFrequencyList1days));
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      frequencySpinner.setAdapter(adapter);
    } 
    else if (currentWorkout.getDayCount()==2)
    {
      ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.workoutFrequencyList2days));
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      frequencySpinner.setAdapter(adapter);
    }
    else if (currentWorkout.getDayCount()==3) 
    {
      ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.workoutFrequencyList3days));
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      frequencySpinner.setAdapter(adapter);
    }
    frequencySpinner.setSelection((currentWorkout.getDayCount()-1));
    // The listener is attached after the selection is set. Its first report matches the current
    // count, so the rows are not built twice.
    frequencySpinner.setOnItemSelectedListener(new WorkoutCountListener(this));

    // buildDayRows needs currentWorkout already set and this layout inflated, since it finds the
    // days table by id.
    buildDayRows();
    
    if (!editable)
    {
    	for(int i=0;i<gridViews.length;i++)
    		gridViews[i].setEnabled(false);
    	frequencySpinner.setEnabled(false);
			LinearLayout.class.cast(this.findViewById(R.id.trafficLightLayout)).setVisibility(View.INVISIBLE);
    }
  }

  public boolean onKeyDown(int keyCode,KeyEvent event) {
	    boolean handled = false;
	    switch (keyCode){
	    // Back closes the screen and, only in edit mode, returns to the wizard; other keys go to
	    // BaseWorkoutActivity.
	    case KeyEvent.KEYCODE_BACK:
	      handled = true;
	      finish();
	      if (editable) this.startActivity(new Intent(this,WizardView.class));
	      break;
	    default:
	      handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	  }
}
