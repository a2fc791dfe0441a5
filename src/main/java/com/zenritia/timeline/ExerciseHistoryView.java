/*
 * Lists the distinct exercises recorded for the group whose id arrives in the "groupid" extra, or
 * shows a no-results layout when there are none. The records list feeds both the list adapter and
 * the export. Export writes a heading row and one row per exercise name to ExportActivity before
 * the inherited export action runs.
 */
package com.zenritia.timeline;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Workout;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public class ExerciseHistoryView extends TrackedActivity {
	
	ListView listView = null;
	ExerciseHistoryAdapter adapter = null;
	List records = null;
	
	/**
	 * Copies the untyped list into an array for the adapter, casting each element to Workout.
	 */
	private Workout[] toSummaryArray(List list) {
		Workout workouts[] = new Workout[list.size()];
		
		for (int i=0; i < list.size(); i++) {
			workouts[i] = (Workout) list.get(i);
		
		}
		return workouts;
	}
	
	/*
	 * refresh our adapter map
	 */	
	private void showRecords() {
		adapter = new ExerciseHistoryAdapter(this, this.getApplicationContext(), R.layout.listviewiconrow, toSummaryArray(records));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExerciseHistoryItemClickListener(this));
	}

	@Override
	public void graph_clicked(View v) {
	}
	
	@Override
	public void setupOptionalViews() {
	}
	
	@Override
	public void share_clicked(View v) {
	}
	
	@Override
	public void export_clicked(View v) {
		List reclist = new LinkedList();
		reclist.add(new ResultRow(this.getString(R.string.timeline5)));
		for (int i=0; i < records.size(); i++) {
			reclist.add(new ResultRow(((Workout) records.get(i)).getExercise(getApplicationContext()).getExerciseName()));
		}
		
		// The export data is handed over before the inherited export handler is called.
		ExportActivity.setExportData(reclist, this.getString(R.string.timeline5));
		super.export_clicked(null);
	}
	
	
	/*
	 * default
	 */
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
    	setContentView(R.layout.exercisehistoryview);
    	Bundle extras = getIntent().getExtras();
    	
		if (extras != null) {
			if (extras.containsKey("groupid")) {
				records = new DatabaseManager(this).getDistinctExercisesForGroup(extras.getInt("groupid"));
			}
		}
		
		listView = (ListView) findViewById(R.id.exerciseHistoryListShoulders);
		// This also covers a missing extra: records stays null and the no-results layout replaces
		// the content view.
		if (records == null || records.size() == 0) {
			setContentView(R.layout.noresultsdata);
		} else {
			showRecords();
		}
	}
	
	public void onResume() {
		super.onResume();
	}
}
