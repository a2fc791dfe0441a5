/*
 * Shows usage statistics in one table that switches between an exercise summary and per-muscle
 * counts. onCreate loads both data sets from DatabaseManager, styles the radio buttons, attaches
 * the check listener and renders the summary first. renderSummary and renderMuscles each clear and
 * refill the table and record which view is showing, so export writes the rows currently on
 * screen. Muscle rows carry their list position as a tag, along with a click listener.
 */
package com.zenritia.timeline;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.MuscleGroup;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public class MostUsedTimeline extends TrackedActivity {
	
	private TableLayout resultsTable = null;
	List muscleSummaries = null;
	private ResultTable summaryData = null;
	private RadioGroup choiceGroup = null;
	/**
	 * Set by both render methods and read by export_clicked to decide which data to export.
	 */
	private boolean showingSummary = true;

	
	/*
	 * build a results row for one muscle
	 */
	private TableRow createMuscleRow(MuscleGroup muscle, int id, int direction) {
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow row = (TableRow)vi.inflate(R.layout.muscleresults_row_inflater, null); 
		// The tag is the row's position in muscleSummaries.
		row.setTag(id);
		row.setOnClickListener(new MostUsedTimelineClickListener(this));
		int[] cellList = new int[] {R.id.col1, R.id.col2};
		((TextView) row.findViewById(cellList[0])).setText(muscle.getMuscleName());
		((TextView) row.findViewById(cellList[1])).setText(String.valueOf(muscle.getCount()));
		return row;
	}
	
	/*
	 * build a results row from a list of cell texts
	 */
	private TableRow createRow(List cells, int direction) {
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow row = (TableRow)vi.inflate(R.layout.muscleresults_row_inflater, null);
		
		int[] cellList = new int[] {R.id.col1, R.id.col2};
		
		// cells may hold at most two entries, one for each column id in cellList.
		for (int i=0; i < cells.size(); i++) {
			((TextView) row.findViewById(cellList[i])).setText((CharSequence) cells.get(i));
		}
		return row;
	}
	/*
	 * listen for radio group choice changes
	 */
	private void setupChoiceListener(int id) {
		RadioGroup group = (RadioGroup) findViewById(id);
		group.setOnCheckedChangeListener(new MostUsedTimelineCheckListener(this));
	}
	void updateRadioStyles(int id) {
		RadioGroup group = (RadioGroup) findViewById(id);
		RadioButton btn = null;
		// Every child of the group is cast to RadioButton; the checked one is set in bold and all
		// others in normal type.
		for (int i=0; i < group.getChildCount(); i++) {
			btn = (RadioButton) group.getChildAt(i);
			if (btn.isChecked()) {
				btn.setTypeface(null, Typeface.BOLD);
			} else {
				btn.setTypeface(null, Typeface.NORMAL);
			}
		}
	}
	/*
	 * show the exercise statistics table
	 */
	final void renderSummary() {
		showingSummary = true;
		resultsTable.removeAllViews();
		boolean changeColor = false;
		// The no-data message is hidden only when the summary has rows, and nothing here shows it
		// again.
		if (summaryData.rowCount() > 0) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.nodataLayout);
			layout.setVisibility(View.GONE);
		}
		
		for (int rowId=0; rowId < summaryData.rowCount(); rowId++) {
			TableRow row;
			// changeColor flips after each row, so successive rows get 1, 0, 1 and so on as their
			// direction.
			if (changeColor) {
				row = this.createRow(summaryData.getRow(rowId).getCells(), 0);
			} else {
				row = this.createRow(summaryData.getRow(rowId).getCells(), 1);
			}
			resultsTable.addView(row);
			if (!changeColor) {
				changeColor = true;
			} else {
				changeColor = false;
			}
		}
		resultsTable.invalidate();
	}
	
	final void renderMuscles() {
		showingSummary = false;
		boolean changeColor = false;
		resultsTable.removeAllViews();
		for (int i=0; i < muscleSummaries.size(); i++) {
			if (changeColor) {
				resultsTable.addView(this.createMuscleRow((MuscleGroup) muscleSummaries.get(i), i, 0));
			} else {
				resultsTable.addView(this.createMuscleRow((MuscleGroup) muscleSummaries.get(i), i, 1));
			}
			if (!changeColor) {
				changeColor = true;
			} else {
				changeColor = false;
			}
		}	
	}
	
	/*
	 * exercise export
	 */
	@Override
	public void export_clicked(View v) {
		List reclist = new LinkedList();
		// Export follows the current view: summary rows are copied cell for cell, and muscle rows
		// as a name and a count.
		if (showingSummary) {
			for (int i=0; i < summaryData.rowCount(); i++) {
				reclist.add(new ResultRow(summaryData.getRow(i).getCells()));
			}
		} else {
			for (int i=0; i < this.muscleSummaries.size(); i++) {
				reclist.add(new ResultRow(((MuscleGroup)muscleSummaries.get(i)).getMuscleName(), String.valueOf(((MuscleGroup)muscleSummaries.get(i)).getCount())));
			}			
		}
		ExportActivity.setExportData(reclist, this.getString(R.string.timeline1));
		super.export_clicked(null);
	}
	
	/*
	 * default
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
    	setContentView(R.layout.mostusedtimeline);
		resultsTable = (TableLayout) findViewById(R.id.resultsTable);
		choiceGroup = (RadioGroup) findViewById(R.id.radioChoice);
		DatabaseManager manager = new DatabaseManager(this);
		this.summaryData = manager.getExerciseStatistics(0);
		muscleSummaries = manager.getMuscleStatistics(2);
		// Bolds the button that the layout marks as checked before any change event can occur.
		this.updateRadioStyles(R.id.radioChoice);
		this.setupChoiceListener(R.id.radioChoice);
		this.renderSummary();
	}
}
