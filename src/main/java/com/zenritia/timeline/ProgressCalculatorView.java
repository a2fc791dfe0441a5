/*
 * Shows progress-calculator results per exercise. onCreate shows a cancelable loading dialog and
 * starts ProgressCalculatorLoader, and records stays null until it is filled, so export does
 * nothing before then. sortByOrder and summaryLines prepare the Workout records. Export writes a
 * title and a blank row, then for each exercise its name, its summary lines and a blank row.
 */
package com.zenritia.timeline;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.Workout;
import com.zenritia.exerciseoracle.ComparisonEntry;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.trial.R;
import com.zenritia.uiselector.LoadingDialog;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProgressCalculatorView extends TrackedActivity {
	
	private ListView listView = null;
	/*
	 * exercise results shown in the list
	 */
	
	List records = null;
	LoadingDialog progressDialog = null;
	Handler handler = new ProgressCalculatorHandler(this);
	Exercise findExercise(Context ctx, int eid) {
		return DatabaseManager.findExerciseById(ctx, eid);
	}
	
	/**
	 * Bubble sort by getLastExerciseId in ascending order. Only out-of-order neighbours are
	 * swapped, so equal ids keep their relative order. Example: ids 5, 2, 9 become 2, 5, 9 after
	 * one swapping pass, then a clean pass ends the loop. An empty list also ends after a single
	 * pass.
	 */
	void sortByOrder(List records) {
		if (records.size() == 1) {
			return;
		}
		
		boolean sorted = false;
	    while(!sorted) {
	        sorted = true;
	        for (int i=0; i < records.size()-1; i++) {
	           if (((Workout)records.get(i)).getLastExerciseId() > ((Workout)records.get(i+1)).getLastExerciseId()) {
	              Collections.swap(records, i, i+1);
	              sorted = false;
	           }
	        }
	    }
	}
	/*
	 * summary lines for one exercise result
	 */
	private String[] summaryLines(Workout record) {
		List<String> summaries = new LinkedList<String>();
		// The first line reads the latest value from the last set, which must be a
		// ComparisonEntry. The other three lines count type-zero sets, type-one sets and all sets.
		// With no sets the result is empty.
		if (record.getSets().size() >= 1) {
			// The "@" in each string resource is the placeholder that is replaced by the number.
			summaries.add(getString(R.string.exinofMaxDays).replace("@", String.valueOf(((ComparisonEntry) record.getSets().get(record.getSets().size()-1)).getLatestValue())));
		}
		
		if (record.getSets().size() > 0) {
			summaries.add(getString(R.string.exinofMaxWeight).replace("@", String.valueOf(record.countTypeZeroSets())));
			summaries.add(getString(R.string.exinofMaxRep).replace("@", String.valueOf(record.countTypeOneSets())));
			summaries.add(getString(R.string.exinfoTotalGains).replace("@", String.valueOf(record.getSets().size())));
		}
		
		return summaries.toArray(new String[summaries.size()]);
	}

	void showList(List records) {
		listView.setOnItemClickListener(new ProgressCalculatorItemClickListener(this));
    	listView.setAdapter(new ProgressCalculatorAdapter(this, this, R.layout.progresscalculator_row_inflater));
	}
	@Override
	public void export_clicked(View v) {
		String[] summaries;
		String exerciseName;
		// Nothing to export until the loader has set the records.
		if (records == null) return;
		List recordList = new LinkedList();
		recordList.add(new ResultRow(this.getString(R.string.progresscalculator)));
		recordList.add(new ResultRow(""));
		for (int i=0; i < records.size(); i++) {
			summaries = summaryLines((Workout) records.get(i));
			// The exercise name comes from each record's exercise index, not from the last
			// exercise id that sortByOrder uses.
			exerciseName = DatabaseManager.findExerciseById(getApplicationContext(), ((Workout)records.get(i)).getExerciseIndex()).getExerciseName();
			recordList.add(new ResultRow(exerciseName));
			for (int j=0; j  < summaries.length; j++) {
				recordList.add(new ResultRow(summaries[j]));
			}
			recordList.add(new ResultRow(""));
		}	
		ExportActivity.setExportData(recordList, this.getString(R.string.progresscalculator));
		super.export_clicked(null);
	}	
	
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
    	setContentView(R.layout.progresscalculatorview);
    	listView = (ListView) findViewById(R.id.exerciseList);
    	progressDialog = new LoadingDialog(this);
        // Cancelable, so the user can dismiss the dialog before loading finishes.
        progressDialog.setCancelable(true);
        this.progressDialog.show();
    	// Started only after listView and progressDialog have been assigned.
    	new ProgressCalculatorLoader(this).start();
    }
	
	public void onResume() {
		super.onResume();
	}
}
