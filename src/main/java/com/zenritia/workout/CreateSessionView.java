/*
 * Creates or edits a workout session's date and shows its exercises grouped with their sets. The
 * session id is kept in activity state under "sessionid", which CreateExerciseSetView reads to
 * attach new sets. createExercise_clicked saves the session first so an id exists, then opens that
 * view; onResume and onActivityResult rebuild the table from the database. A calendar pick
 * replaces sessionDate, which saveSession writes into the record. showSummary and loadedExisting
 * decide whether finishing and key presses save, prompt or simply leave.
 */
package com.zenritia.workout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.FinishClickListener;
import com.zenritia.TrackedActivity;
import com.zenritia.calendar.CalendarFragmentActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.ExerciseSet;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.helper.HelperQuickStartView;
import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class CreateSessionView extends TrackedActivity implements FinishClickListener {




	/**
	 * Holds the day, month and year in that order; the month comes from Calendar.MONTH, so it is
	 * zero-based.
	 */
	private int[] sessionDate;

	
	/**
	 * Lets saveSession insert only once; every later call updates instead.
	 */
	private boolean isNewSession = true;
	
	Session session = null;
	
	/**
	 * Rebuilt by refreshExerciseTable; buildDescription reads it, and row tags index into it.
	 */
	List<Exercise> groupedExercises = null;
	
	private Exercise selectedExercise = null;
	
	/**
	 * Flat list of the session's sets, reloaded from the database whenever a session exists.
	 */
	private static List sessionExercises = null;
	
	Dialog promptDialog = null;
	
	private TextView helpText = null;
	
	private ImageButton deleteButton = null;
	
	/**
	 * True after an existing session opens, until an exercise is added or a date is picked; while
	 * true, any key press finishes the activity.
	 */
	private boolean loadedExisting = false;
	
	/**
	 * Set once an exercise is added or a date is picked; finishing then saves and shows the
	 * summary, and back shows the prompt.
	 */
	private boolean showSummary = false;
	
	private List groupByExercise(List exerciseSets) {
		
		Exercise exercise = null;
		
		List list = new LinkedList();
		int i = 0;
		while (i < exerciseSets.size()) {
			// group
			if (exercise == null || exercise.getExerciseIndex() != ((ExerciseSet)exerciseSets.get(i)).getExerciseId())
			{
				Exercise storedExercise = DatabaseManager.findExerciseById(this, ((ExerciseSet)exerciseSets.get(i)).getExerciseId());
				// Sets are added to a freshly built Exercise, so the object returned by
				// findExerciseById is left unchanged.
				exercise = new Exercise(storedExercise.getExerciseName(), storedExercise.getMissingDescriptionText(), storedExercise.getLevel(), storedExercise.getGroupIndex(), storedExercise.getDescription());
				exercise.setExerciseIndex(storedExercise.getExerciseIndex());
				exercise.addSet((ExerciseSet)exerciseSets.get(i));
				list.add(exercise);
			}
			else {
				exercise.addSet((ExerciseSet)exerciseSets.get(i));
			}
			i++;
		}
		
		
		return list;
	}
	
	
	private String buildDescription(Session session)
	{
		int c = 0;
		List groups = new LinkedList();
		// An empty description is first replaced with the menu_start string; the group names below
		// then overwrite it if there are any.
		if (session.getDescription() != null && session.getDescription().length() == 0)
			session.setDescription(this.getString(R.string.menu_start));
		
		while (c < groupedExercises.size())
		{
			String groupName = groupedExercises.get(c).getGroupName();
			// Group names are collected without duplicates, in first-seen order.
			if (!groups.contains(groupName))
				groups.add(groupName);
			c++;
		}
		
		int x = 0;
		StringBuilder builder = new StringBuilder();
		while (x < groups.size())
		{
			builder.append((String)groups.get(x) + " ");
			x++;
		}
		
		// Names are joined with a trailing space, so groups Chest, Legs, Chest give "Chest Legs ".
		// With no groups, the menu_start string is used.
		if (builder.toString().length() > 0)
			session.setDescription(builder.toString());
		else
			session.setDescription(this.getString(R.string.menu_start));
		
		return session.getDescription();
	}
	
	
	final void saveSession(){

		EditText description = (EditText)findViewById(R.id.descriptionEditText);
		
		// The first save with no session inserts a new record for sessionDate. After that, the
		// description and date are updated in place.
		if (session == null && isNewSession) {
			isNewSession = false;
			session = new SessionRecord(sessionDate[0], sessionDate[1], sessionDate[2], "");
			session.setDescription(buildDescription(session));
			

			// insert
			DatabaseManager dbManager = new DatabaseManager(this);
			dbManager.insertSession(session);


		}
		else {

			session.setDescription(buildDescription(session));
			session.setDay(sessionDate[0]);
			session.setMonth(sessionDate[1]);
			session.setYear(sessionDate[2]);

			DatabaseManager manager = new DatabaseManager(this);
			manager.updateSession(session);
		}
		

	}

	



	public void calendar_clicked(View v) {
		
		Intent i = new Intent(v.getContext(), CalendarFragmentActivity.class);
		Calendar cal = Calendar.getInstance();
		// The month is written zero-based, so a day in the first month is sent as year-0-day.
		i.putExtra("date", cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DAY_OF_MONTH));
		i.putExtra("calendar_action", CalendarFragmentActivity.pickDateAction);

    	// onActivityResult tells this result apart by its "selectedDate" key, not by the request
    	// code.
    	startActivityForResult(i,1);  
		
	}
	
	public void createExercise_clicked(View v) {

	    
	    showSummary = true;
		loadedExisting = false;
	    
		// The save comes first because the next line reads session.getId().
		saveSession();
		
		
		Intent intent = new Intent(this, CreateExerciseSetView.class);
		// CreateExerciseSetView finishes at once if it finds no stored session id.
		this.storeActivityState("sessionid", session.getId());
		startActivityForResult(intent, 0);

		
	}
	
	

	

	@Override
	public void graph_clicked(View v) {
		
	}
		

	
	public int refreshExerciseTable()
	{
		
		DatabaseManager manager = new DatabaseManager(this);
		if (session != null)
		{
			// Without a session, the existing static list is reused; onCreate set it to an empty
			// list.
			this.sessionExercises = manager.getExerciseSetsForSession(session.getId());
			TextView title = (TextView)findViewById(R.id.title);
			title.setText(session.getDescription());
		}
		
		
		
		groupedExercises = groupByExercise(sessionExercises);
		int rows = 0;
		
        
        TableLayout table = (TableLayout)findViewById(R.id.exerciseTableLayout);
        table.removeAllViews();
        
        
		if (sessionExercises.size() > 0)
		{
			deleteButton.setVisibility(View.VISIBLE);
		}			
		else {
			deleteButton.setVisibility(View.VISIBLE);
		}
		
        
    	// add session rows
        int i = 0;
    	while (i < groupedExercises.size()) {
    		rows++;
    		
    		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		LinearLayout row = (LinearLayout)inflater.inflate(R.layout.sessionrow_inflater, null);
    		// The tag is this group's index into groupedExercises.
    		row.setTag(Integer.valueOf(i));
    		
    		// set click listener
    		row.setOnClickListener(new CreateSessionItemClickListener(this));
    		
    		ImageView image = (ImageView)row.findViewById(R.id.inflaterImage);
    		// After the loop, this field holds the last group drawn.
    		selectedExercise = groupedExercises.get(i);
    		int res = selectedExercise.getImageResource(this);
			image.setImageResource(res);
			
			TextView description = (TextView)row.findViewById(R.id.description);
			description.setText(selectedExercise.getExerciseName());

			
			TableLayout setTable = (TableLayout)row.findViewById(R.id.exercisesetTableLayout);
			setTable.setStretchAllColumns(true);
			
    		int n = 0;
			while (n < selectedExercise.getSets().size())
			{
				
	    		TableRow setRow = (TableRow)inflater.inflate(R.layout.exercisesetrow_inflater, null);
	    		TextView setDescription = (TextView)setRow.findViewById(R.id.description);
	    		
	    		// Each set label carries the group index i and the set index n within that group.
	    		setDescription.setTag(new CreateSessionState(this, i, n));
	    		
	    		setDescription.setText(((ExerciseSet)selectedExercise.getSets().get(n)).describe(this));
				setTable.addView(setRow);
				n++;
			}
			
    		
    		table.addView(row);
    		i++;
    	}
    	
    	table.invalidate();

    	
    	// hide help text if there are saved items
    	if (rows > 0)
    		helpText.setVisibility(View.GONE);
		
		return rows;
		
	}

	

	@Override
	public void onResume() {
		super.onResume();
		refreshExerciseTable();
	}

	@Override
	public void setupOptionalViews() {
		
	}


	public void delete_clicked(View v) {
		
		
		// An unsaved session is simply abandoned; a saved one needs confirmation before deletion.
		if (this.session != null)
		{
			
			CreateSessionDeleteConfirmListener listener = new CreateSessionDeleteConfirmListener(this);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(this.getResources().getString(R.string.confirmsessiondelete))
			       .setPositiveButton(this.getResources().getString(R.string.sessiondelete), listener)
			       .setNegativeButton(this.getResources().getString(R.string.cancel), listener).show();
		}
		else
		{
			
			this.clearActivityState("sessionid");
			// just stop creating new workout
			finish();
		}
			
				
	}

	@Override
	public void finish_clicked(View v) {
		
		// The id is cleared first, so the next launch starts a new session rather than resuming
		// this one.
		this.clearActivityState("sessionid");
		
		if (this.showSummary)
		{
			// save session
			saveSession();
			
			// show summary
			Intent i=new Intent();  
		    i.setClass(this, SessionSummaryView.class);
		    this.startActivityForResult(i, 0); 
			
			// The summary is started before this activity animates out and finishes.
			HelperQuickStartView.animateAndFinish(this, v, true, true, true);
		}
		else
			HelperQuickStartView.animateAndFinish(this, v, true, true, true);		
		
	}

	

	
	@Override
	public void share_clicked(View v) {

		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		
		// A null result leaves both the date and the table untouched.
		if (data == null) 
			return;
		
		Bundle extras = data.getExtras(); 
		// Only calendar results carry "selectedDate". A new date sets showSummary so that finish
		// saves it, and, as adding an exercise does, makes back offer the save prompt.
		if (extras != null && extras.containsKey("selectedDate")) {
			// get date
			sessionDate = extras.getIntArray("selectedDate");
						
			this.showSummary = true;
			loadedExisting = false;
		}
		
		// The table is rebuilt for any non-null result, including one returned from
		// CreateExerciseSetView.
		refreshExerciseTable();
		
				
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		
		setContentView(R.layout.createsession);
		
		
		Calendar cal = Calendar.getInstance();
		
		sessionDate = new int[3];	
		sessionExercises = new LinkedList();
		helpText = (TextView)findViewById(R.id.help);
		deleteButton = (ImageButton)findViewById(R.id.deleteButton);

		DatabaseManager manager = new DatabaseManager(this);
		if (hasActivityState("sessionid"))
		{
			
			// A session id stored earlier makes this launch resume that session.
			session = manager.loadSessionById(new SessionRecord(), getActivityStateInt("sessionid"));
			
		}

		if (session == null)
		{
			// A new session defaults to today's date, in day, month, year order.
			sessionDate[0] = cal.get(Calendar.DAY_OF_MONTH);
			sessionDate[1] = cal.get(Calendar.MONTH);
			sessionDate[2] = cal.get(Calendar.YEAR);
	
			if (hasActivityState("sessionid"))			
				session = manager.loadSessionById(new SessionRecord(), getActivityStateInt("sessionid"));
		
		}
		else
		{
			sessionDate[0] = session.getDay();
			sessionDate[1] = session.getMonth();
			sessionDate[2] = session.getYear();

			// An existing session has its table drawn immediately and is marked as loaded.
			refreshExerciseTable();
			loadedExisting = true;
		}
		
		// The id is stored again so later launches of this view and of CreateExerciseSetView
		// resolve to the same session.
		if (session != null)
			this.storeActivityState("sessionid", session.getId());

		showDoneButton(true, this);
		
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		int action = event.getAction();
		if (action == KeyEvent.ACTION_DOWN) {

			// For a loaded session with no exercise added and no date picked, any key press
			// finishes at once, without a prompt.
			if (loadedExisting)
			{
				// finish() does not return here, so the switch below still runs for this key.
				this.clearActivityState("sessionid");
				finish();
			}
			
			switch (keyCode)
			{

				case KeyEvent.KEYCODE_BACK:
					// The prompt is built on every back press but shown only when showSummary is
					// true; the event then goes to the superclass either way.
					this.promptDialog = new Dialog(this);
					
					promptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					promptDialog.setContentView(R.layout.sessionpromptdialog);
					
					Button button = (Button)promptDialog.findViewById(R.id.sessionDeleteButton);
					button.setOnClickListener(new CreateSessionDeleteListener(this));
					
					button = (Button)promptDialog.findViewById(R.id.sessionFinishButton);
					button.setOnClickListener(new CreateSessionSaveListener(this));
					
					button = (Button)promptDialog.findViewById(R.id.sessionContinueButton);
					button.setOnClickListener(new CreateSessionDismissListener(this));					
										
					if (showSummary)
						promptDialog.show();
					
					break;

			}
		}
		
		return super.onKeyDown(keyCode, event);
		
	}
	
}
