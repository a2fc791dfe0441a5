/*
 * Shows per-muscle statistics in a table, with a spinner for switching the query, and hands the
 * same rows to the export and graph screens. onCreate loads the exercise lists if they are
 * missing. refreshTable then reads getMuscleStatistics for the static queryType into results and
 * builds one clickable row per MuscleGroup. export_clicked and graph_clicked both read results, so
 * they rely on refreshTable having run.
 */
package com.zenritia.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.exercise.MuscleGroup;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.graph.GraphView;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public class TimeLineMuscleResults extends TrackedActivity {

	private TableLayout resultsTable = null;
	private Spinner spinner;
	List results = null;
	/**
	 * Static, so a type set through setQueryType outlives this instance and is what the next
	 * refreshTable passes to the database.
	 */
	private static int queryType = 0;

	private String label = null;

	private TableRow createRow(MuscleGroup mg, int index, int odd) {
		// refreshTable passes only 1 or 2 here, choosing between the plain row look and the odd
		// row look.
		int[] layout = { R.layout.muscleresults_row_inflater,
				R.layout.muscleresults_row_inflater,
				R.layout.muscleresults_row_inflater_odd };
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow row = (TableRow) mInflater
				.inflate(layout[odd], null);
		// The tag holds the position in results. Each row gets its own
		// TimeLineMuscleClickListener.
		row.setTag(Integer.valueOf(index));

		row.setOnClickListener(new TimeLineMuscleClickListener(this));

		TextView tv = (TextView) row
				.findViewById(R.id.col1);
		tv.setText(mg.getMuscleName());

		tv = (TextView) row.findViewById(R.id.col2);
		tv.setText(String.valueOf(mg.getCount()));

		return row;

	}

	public static void setQueryType(int type) {
		queryType = type;
	}

	private void fillHeader(List data) {

		// This is integer division done before the float conversion: two columns give weight 50,
		// three give 33.
		float percent = 100 / data.size();
		int[] ids = { R.id.col1, R.id.col2, R.id.col3 };
		for (int i = 0; i < data.size(); i++) {

			// These cells are looked up in the activity's layout, not in a table row, and only
			// three header cells exist.
			TextView tv = (TextView) findViewById(ids[i]);
			tv.setVisibility(View.VISIBLE);
			tv.setText((CharSequence) data.get(i));

			tv.setLayoutParams(new TableRow.LayoutParams(
					0,
					TableRow.LayoutParams.WRAP_CONTENT, percent));
		}
	}

	final void refreshTable() {

		DatabaseManager dbm = new DatabaseManager(this);
		results = dbm.getMuscleStatistics(queryType);

		// show the header too
		List header = new LinkedList();
		header.add(getString(R.string.musclesHeader1));
		header.add(getString(R.string.musclesHeader2));

		fillHeader(header);

		resultsTable = (TableLayout) findViewById(R.id.resultsTable);
		// Clearing first keeps rows from an earlier query out of the table.
		resultsTable.removeAllViews();

		int odd = 0;
		// Rows alternate starting with layout 2: positions 0, 2 and 4 get the odd layout, and 1, 3
		// and 5 get the plain one.
		for (int i = 0; i < results.size(); i++) {
			if (odd != 0)
				resultsTable.addView(createRow((MuscleGroup) this.results.get(i),
						i, 1));
			else
				resultsTable.addView(createRow((MuscleGroup) this.results.get(i),
						i, 2));
			if (odd == 0)
				odd = 1;
			else
				odd = 0;
		}

	}

	private float[] buildGraphData() {

		float[] data = new float[results.size()];

		for (int i = 0; i < results.size(); i++) {
			// If reading the count throws, the point falls back to its index (for example 2.0 for
			// the third muscle) and the error is logged.
			float v = i;
			try {
				v = Float.valueOf(((MuscleGroup) results.get(i))
						.getCount());

			} catch (Exception e) {

				Log.e("TimeLineResults", "prepareGraphData " + e.toString());
			}
			data[i] = v;

		}
		return data;

	}

	@Override
	public void setupOptionalViews() {
		ImageView iv = (ImageView) findViewById(R.id.ic_action_graph);
		iv.setVisibility(View.VISIBLE);

	}

	@Override
	public void share_clicked(View source) {

	}

	@Override
	public void export_clicked(View source) {
		List entries = new LinkedList();
		// The first exported row repeats the two column headers. Each MuscleGroup follows as its
		// name and count.
		entries.add(new ResultRow(getString(R.string.musclesHeader1),
				getString(R.string.musclesHeader2)));
		for (int counter = 0; counter < results.size(); counter++) {
			entries.add(new ResultRow(
					((MuscleGroup) results.get(counter)).getMuscleName(),
					String.valueOf(((MuscleGroup) results.get(counter))
							.getCount())));
		}
		ExportActivity.setExportData(entries,
				getString(R.string.timeline1));
		super.export_clicked(null);

	}

	@Override
	public void graph_clicked(View source) {
		GraphView.setData(buildGraphData(), getString(R.string.mostusedexercises));
		Intent intent = new Intent(this, GraphView.class);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.timelinemuscleresults);

		spinner = (Spinner) findViewById(R.id.spinner);
		String[] selector = { getResources().getString(R.string.timeline1),
				getResources().getString(R.string.timeline2) };

		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, selector);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new MuscleSpinnerListener(this));

		setupOptionalViews();

		// Exercise lists are loaded before the table is first built.
		ExerciseLists.loadIfMissing(this.getApplicationContext());
		refreshTable();
	}

}
