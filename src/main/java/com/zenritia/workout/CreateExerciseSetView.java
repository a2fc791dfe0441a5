/*
 * Records weight-and-reps sets for one exercise inside an existing workout session and stores the
 * new ones. onCreate needs a "sessionid" activity state. It then does one of three things: opens
 * the exercise picker, whose result onActivityResult loads; copies the sets of an exercise handed
 * over through setPendingExercise; or reloads the static current exercise after recreation. The
 * static fields currentExercise, hasPendingExercise and pendingExercise outlive the activity
 * instance. resetState clears all three, and saveSets clears two. addSet appends to
 * currentExercise's sets, and refreshSetTable redraws earlier and current sets side by side.
 */
package com.zenritia.workout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritia.FinishClickListener;
import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.ExerciseSet;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;
import com.zenritia.helper.HelperQuickStartView;
import com.zenritia.timeline.ResultTable;
import com.zenritia.timeline.TimeLineResults;
import com.zenritia.trial.R;
import com.zenritia.uiselector.ExerciseInfo;
import com.zenritia.uiselector.ExerciseSteps;
import com.zenritia.uiselector.ExerciseVideo;
import com.zenritia.uiselector.SelectExercise;

import java.util.LinkedList;
import java.util.List;

public class CreateExerciseSetView extends TrackedActivity implements FinishClickListener {

	
	/**
	 * Loaded in onCreate from the stored session id; addSet stamps its id onto each new WeightSet.
	 */
	Session session = null;
	
	/**
	 * Becomes true once a valid set is added, and saveSets writes nothing while it is false;
	 * onSaveInstanceState carries it across recreation.
	 */
	boolean setsChanged = false;
	
	/**
	 * Sets recorded earlier for the current exercise, shown in the left column. onCreate sets it
	 * to an empty list so refreshSetTable can size against it before loadExercise replaces it.
	 */
	private List previousSets = null;
	/**
	 * Static so that a recreated activity can find the exercise again in onCreate's saved-bundle
	 * branch.
	 */
	static Exercise currentExercise = null;
	
	private EditText weightInput = null;
	private EditText repInput = null;
		
	Dialog promptDialog = null;
	
	/**
	 * When true, onCreate loads pendingExercise instead of opening the picker; it is cleared as
	 * soon as those sets are copied.
	 */
	static boolean hasPendingExercise = false;
	
	
	private static Exercise pendingExercise = null;

	
	/**
	 * Output order is metric, weight, the x string, then reps. Callers pass getValue2 as reps and
	 * getValue1 as weight, so value1 appears first.
	 */
	private String formatSetLabel(float reps, float weight)
	{
		// With weight 50 and reps 10, the result is the metric, "50.0", the x string and "10.0",
		// separated by single spaces, since both are floats.
		return DatabaseManager.getMetric(this) + " " + String.valueOf(weight) + " " + getResources().getString(R.string.x) + " " + reps;
	}
	
	private void openExerciseInfo(int exerciseIndex) {
		
		Intent i=new Intent();  
	    i.setClass(this, ExerciseInfo.class);
	    // The exercise index travels under the "exercise" key.
	    i.putExtra("exercise", exerciseIndex);
	    startActivity(i); 
	}
	

	
	
	// load a current exercise into the activity
	private void loadExercise(int exerciseId, boolean clearCurrent)
	{
		
		// get exercise from database by its id
		currentExercise = DatabaseManager.findExerciseById(this, exerciseId);
		
		// clear any sets already loaded
		if (clearCurrent)
			currentExercise.getSets().clear();
		
		// track the exercise selected
		trackExercise(currentExercise.getExerciseName());
		
		// show tips relevant to the current exercise
		HelperQuickStartView.showTip(findViewById(R.id.muscletipcard1), getApplicationContext(), currentExercise.getExerciseIndex());

		// set the image and the title
		ImageView exerciseImage = ((ImageView)findViewById(R.id.exerciseImage));
		exerciseImage.setImageResource(currentExercise.getImageResource(this));
		TextView title = (TextView)findViewById(R.id.header);
		title.setText(currentExercise.getExerciseName());
		
		// hide video button if no video
		Button videoButton = (Button)findViewById(R.id.videoButton);
		// The button is only hidden here, never made visible again, so it stays hidden for the
		// rest of this activity once a default-video exercise is loaded.
		if (currentExercise != null && currentExercise.loadVideoId(this).equalsIgnoreCase(this.getString(R.string.youtube_defaultvideo))) {
			videoButton.setVisibility(View.GONE);
		}
		
        // load previous results for this exercise
        previousSets = new DatabaseManager(this).getSetsForExercise(currentExercise.getExerciseIndex());
		
		// populate table
		refreshSetTable();
		
	}
	
	
	/**
	 * With all three statics cleared, the next onCreate goes to the picker again.
	 */
	final void resetState() {
		hasPendingExercise = false;
		pendingExercise = null;
		currentExercise = null;
	}
	
	/**
	 * Adds a new set to the current exercise
	 */
	final boolean addSet()  {
		// adds a set to the current list if the values are valid
		
		float weight = 0;
		// The method returns false only when parsing fails, after showing a toast. It returns true
		// both when a set is added and when both fields are empty and nothing happens.
		int reps = 0;
		
		
		// nothing is added if there is no value for both
		if (weightInput.getText().toString().length() != 0 || repInput.getText().toString().length() != 0) {
			
			// The check above passes if either field has text, so one empty field still reaches
			// parsing. For example, weight "50" with reps "" makes Integer.valueOf("") throw, and
			// the rep error toast is shown.
			try
			{
				weight=Float.valueOf(weightInput.getText().toString());
			}
			catch (Exception ex)
			{
				Toast.makeText(this, getResources().getString(R.string.weightErrorMessage), Toast.LENGTH_SHORT).show();
				return false;
			}
			
			try
			{
				reps=Integer.valueOf(repInput.getText().toString());
			}
			catch (Exception ex)
			{
				Toast.makeText(this, getResources().getString(R.string.repErrorMessage), Toast.LENGTH_SHORT).show();
				return false;
			}
				
			// This point is reached only after both values have parsed, so the flag, the cleared
			// inputs and the new set happen together or not at all.
			setsChanged = true;
			
			
			int sessionIndex = session.getId();
			
			weightInput.setText("");
			repInput.setText("");
			// Each new set is tied to the current exercise index and the session loaded in
			// onCreate.
			WeightSet set = new WeightSet(this, currentExercise.getExerciseIndex(), weight, reps, 1, "", sessionIndex);
			currentExercise.getSets().add(set);
			
			refreshSetTable();
		}
		
		return true;

	}
	
	
	private void showFinishPrompt()
	{
		// A new dialog is built on each call and replaces the one held in the field; each of its
		// three buttons gets a listener bound to this activity.
		promptDialog = new Dialog(this);
		
		promptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		promptDialog.setContentView(R.layout.exercisesetpromptdialog);
		
		Button cancelButton = (Button)promptDialog.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CreateExerciseSetSaveListener(this));
		
		Button yesButton = (Button)promptDialog.findViewById(R.id.yesButton);
		yesButton.setOnClickListener(new CreateExerciseSetConfirmListener(this));
		
		Button noButton = (Button)promptDialog.findViewById(R.id.noButton);
		noButton.setOnClickListener(new CreateExerciseSetDismissListener(this));
			
		promptDialog.show();		
	}
	
	
	/**
	 * Shows the previous sets and the current sets of the current exercise in the table
	 */
	final void refreshSetTable() {
		
		// get table
		TableLayout table = (TableLayout)findViewById(R.id.setsTableLayout);
		// The whole table is rebuilt on every call, header included.
		table.removeAllViews();
		
		// add a header row
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow headerRow = (TableRow)inflater.inflate(R.layout.exerciseset_row_inflater, null);
		
		// get labels
		String firstColumnText = getString(R.string.previoussets);
		String secondColumnText = getString(R.string.currentsets);
		
		// set headers
		TextView previousHeader = (TextView)headerRow.findViewById(R.id.col1);
		previousHeader.setText(firstColumnText);
		previousHeader.setTypeface(null, Typeface.BOLD);
		
		TextView currentHeader = (TextView)headerRow.findViewById(R.id.col2);
		currentHeader.setText(secondColumnText);
		currentHeader.setTypeface(null, Typeface.BOLD);
		
		table.addView(headerRow);
		
		
		// determine how many rows to display
		int iterationCount = -1;
		// The three branches cover every case, so iterationCount always ends as the larger list
		// size. With 3 earlier sets and 1 current set, 3 rows are drawn, and the current column is
		// blank in the last two.
		if (previousSets.size() > currentExercise.getSets().size())
			iterationCount = previousSets.size();
		else if (currentExercise.getSets().size() > previousSets.size())
			iterationCount = currentExercise.getSets().size();
		else if (currentExercise.getSets().size() == previousSets.size() )
			iterationCount = currentExercise.getSets().size();

		for (int i = 0; i < iterationCount; i++)
		{
			 inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 TableRow row = (TableRow)inflater.inflate(R.layout.exerciseset_row_inflater, null);
			 
			 String cellDescription = "";
			 
			 // add data previous sets
			 TextView cell = (TextView)row.findViewById(R.id.col1);
			 // This test amounts to i < previousSets.size(); shorter columns are left as empty
			 // text.
			 if (previousSets.size() >= 1 && i <= previousSets.size() - 1)
			 {
				 cellDescription = formatSetLabel(((ExerciseSet)previousSets.get(i)).getValue2(), ((ExerciseSet)previousSets.get(i)).getValue1());
			 }
			 cell.setText(cellDescription);
			 
			 // add data current set
			 cellDescription = "";
			 cell = (TextView)row.findViewById(R.id.col2);
			 // Only rows that hold a current set show the done image.
			 if (currentExercise.getSets().size() >= 1 && i <= currentExercise.getSets().size() - 1)
			 {
				 cellDescription = formatSetLabel(((ExerciseSet)currentExercise.getSets().get(i)).getValue2(), ((ExerciseSet)currentExercise.getSets().get(i)).getValue1());
				 
				 ImageView doneImage = ((ImageView)row.findViewById(R.id.inflaterImage));
				 doneImage.setVisibility(View.VISIBLE);
			 }
			 cell.setText(cellDescription);
			 
			 // Each data row carries its index as a tag and gets a click listener bound to this
			 // activity; the header row gets neither.
			 row.setTag(Integer.valueOf(i));
			 
			 // set click listener
			 row.setOnClickListener(new CreateExerciseSetRemoveListener(this));
			 table.addView(row);
			 
		}
		
		
		
		table.invalidate();
		
			
	}
	
	
	
	/**
	 * Static so it can be called before this activity is started; onCreate then copies the
	 * exercise's sets.
	 */
	public static void setPendingExercise(Exercise e)
	{
		pendingExercise = e;
		hasPendingExercise = true;
	}
	



	
	/**
	 * Inserts the current sets not stored yet, only when a set was added. The static state is
	 * cleared either way.
	 */
	final void saveSets() {
		
		if (setsChanged)
		{
		
			DatabaseManager db = new DatabaseManager(this);
					
			// save exercise sets; those loaded for editing are stored already and keep their id,
			// new ones have -1
			for (int y = 0; y < currentExercise.getSets().size(); y++) {
				// Only sets with id -1 are inserted, so saving twice does not duplicate sets
				// loaded from the database.
				if (((ExerciseSet)currentExercise.getSets().get(y)).getExerciseSetId() == -1)
					db.insertExerciseSet((ExerciseSet)currentExercise.getSets().get(y));
			}
		}
		// pendingExercise itself is not cleared here, but with hasPendingExercise false onCreate
		// ignores it.
		hasPendingExercise = false;
		currentExercise = null;
		
	}
	
	
	
	public void addSet_clicked(View v) {
		addSet();
	}

	public void steps_clicked(View v) {
		
		Intent i=new Intent();  
	    i.setClass(this, ExerciseSteps.class);
	    i.putExtra("exercise", currentExercise.getExerciseIndex());
	    startActivity(i); 

		
	}
	
	public void playvideo_clicked(View v) {
		
		Intent i=new Intent(this, ExerciseVideo.class);  
        i.putExtra("videoid", currentExercise.loadVideoId(this.getApplicationContext()));  
        startActivity(i);  
		
	}
	
	public void musclesused_clicked(View v) {
		
		
		
	}
	
	@Override
	public void share_clicked(View v) {
			
		
		
	}

	@Override
	public void graph_clicked(View v) {
		
	}
	
	
	public void history_clicked(View v) {
		
		DatabaseManager db = new DatabaseManager(this);
		// The history screen opens only when the table has at least one row; otherwise the click
		// does nothing.
		ResultTable data = db.getExerciseHistory(currentExercise.getExerciseIndex());
		
		if (data.rowCount() > 0)
		
		{
			// The data is handed over through a static setter before the activity starts, not
			// through the intent.
			TimeLineResults.setData(data, currentExercise.getExerciseName());
			
			startActivity(new Intent(this, TimeLineResults.class));
		}
		
		
	}
	
	@Override
	public void finish_clicked(View v) {
		showFinishPrompt();
	}
			
	public void info_clicked(View v) {
		openExerciseInfo(currentExercise.getExerciseIndex());
	}
	
	@Override
	public void setupOptionalViews() {
		// do nothing
		
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		// A null result means the picker returned nothing, so the statics are cleared and this
		// activity closes.
		if (data == null)
		{
			// no exercise was selected
			
			resetState();
			finish();
			return;
		}
		
		Bundle extras = data.getExtras(); 
		if (extras != null) {
			// Element 1 of the returned array is used as the exercise id, and sets already loaded
			// are cleared.
			int[] exerciseIndexes = extras.getIntArray("exercise");
			loadExercise(exerciseIndexes[1], true);
			
		}

	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		  
		setContentView(R.layout.createexerciseset);
		
        // previous results are loaded with the exercise
        previousSets = new LinkedList();
		
		weightInput = (EditText)findViewById(R.id.weightEditText);
		repInput = (EditText)findViewById(R.id.repEditText);
		
				
		// Without a session id the activity finishes and the rest of onCreate is skipped.
		if (this.hasActivityState("sessionid"))
		{
			// The session id comes from activity state that CreateSessionView stores before
			// launching this view.
			int sessionId = this.getActivityStateInt("sessionid");
			// load data
			session = new DatabaseManager(this).loadSessionById(new SessionRecord(), sessionId);
		}
		else
		{
			
			resetState();
			finish();
			return;
		}
		
		
		
		TextView metricText = (TextView)findViewById(R.id.weightTextView);
		metricText.setText(DatabaseManager.getMetric(this));
		
		this.setupOptionalViews();
		
		// The picker opens only when no exercise is pending and none is left over in the static
		// field.
		if (!hasPendingExercise && currentExercise == null)
		{
		
			Intent i=new Intent();  
			i.setClass(this, SelectExercise.class);
			i.putExtra("showhistory", true);
			this.startActivityForResult(i, 0);
			
		}
		else
		{
			if (hasPendingExercise)
			{
				loadExercise(pendingExercise.getExerciseIndex(), true);
				currentExercise.getSets().clear();
				
				// copy sets
				int i = 0;
				// The pending exercise's set objects are added by reference into the current
				// exercise's list.
				while (i < pendingExercise.getSets().size())
				{
					// add set to current sets
					ExerciseSet set = (ExerciseSet)pendingExercise.getSets().get(i);
					currentExercise.getSets().add(set);
					i++;
				}
				// Loaded once: a recreated activity keeps the sets added since.
				hasPendingExercise = false;
				
				refreshSetTable();
				
			}
			
			
			else if (savedInstanceState != null) {
				// loading from saved bundle
				
				loadExercise(currentExercise.getExerciseIndex(), false);
				// This branch runs only when currentExercise is non-null. With neither a pending
				// exercise nor a saved bundle, a leftover exercise is not reloaded here.
				setsChanged = savedInstanceState.getBoolean("setschanged");
				
			}
		}

		
		showDoneButton(true, this);
		
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("setschanged", setsChanged);
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		int action = event.getAction();
		// Back on key-down always opens the finish prompt and consumes the event; all other keys
		// go to the superclass.
		if (action == KeyEvent.ACTION_DOWN) {
			
			switch (keyCode)
			{

				case KeyEvent.KEYCODE_BACK:
					showFinishPrompt();
					return true;
				
			}
		}
		
		return super.onKeyDown(keyCode, event);
		
	}

	
}
