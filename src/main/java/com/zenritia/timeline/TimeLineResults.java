/*
 * Displays a ResultTable handed over through static state. A caller runs setData and then starts
 * this activity. onCreate builds a bold header row and one row per data row, hides cells reading
 * "-1.0" and highlights each column's maximum. If selectedIndex is 0 or 1, it first replaces the
 * table from getExerciseStatistics. graph_clicked graphs a single column directly, or opens a
 * dialog to pick among up to six.
 */
package com.zenritia.timeline;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.graph.GraphView;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public class TimeLineResults extends TrackedActivity {

	/**
	 * Static fields carry data from setData to the next activity instance, so the most recent
	 * setData call decides what is shown.
	 */
	private static List columnHeaders = null;
	/**
	 * setData resets this to -1, which makes onCreate keep the table that was passed in.
	 */
	private static int selectedIndex = -1;
	private static ResultTable resultSet = null;
	static String pageTitle = null;
	private float[] values = null;
	private TableLayout table = null;

	private TableRow createRow(int index, ResultRow rowData, int odd) {
		int[] layout = { R.layout.timelineresults_row_inflater, R.layout.timelineresults_row_inflater,
				R.layout.timelineresults_row_inflater_odd };
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow row = (TableRow) mInflater.inflate(layout[odd], null);

		// This is integer division: three cells give weight 33 and six give 16.
		float percent = 100 / rowData.count();
		int[] ids = { R.id.col1, R.id.col2, R.id.col3, R.id.col4, R.id.col5, R.id.col6 };
		for (int i = 0; i < rowData.count(); i++) {

			TextView tv = (TextView) row.findViewById(ids[i]);

			// A "-1.0" cell keeps its space but is hidden, so the columns stay aligned.
			if (!rowData.getCell(i).equalsIgnoreCase("-1.0")) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(rowData.getCell(i));

			} else {
				tv.setVisibility(View.INVISIBLE);
			}
			tv.setLayoutParams(new TableRow.LayoutParams(0,
					TableRow.LayoutParams.WRAP_CONTENT, percent));
			// Cells in column i are highlighted when this row holds that column's maximum.
			if (resultSet.getColumn(i).indexOfMax() == index) {
				tv.setTypeface(Typeface.DEFAULT_BOLD);
				tv.setBackgroundColor(getResources().getColor(R.color.blue));
				tv.setTextColor(getResources().getColor(R.color.white));

			}

		}

		return row;

	}

	private TableRow createHeaderRow(List header) {

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow row = (TableRow) mInflater.inflate(R.layout.timelineresults_row_inflater, null);

		float percent = 100 / header.size();
		int[] ids = { R.id.col1, R.id.col2, R.id.col3, R.id.col4, R.id.col5, R.id.col6 };
		for (int i = 0; i < header.size(); i++) {

			TextView tv = (TextView) row.findViewById(ids[i]);
			tv.setVisibility(View.VISIBLE);
			tv.setTypeface(Typeface.DEFAULT_BOLD);

			tv.setText((CharSequence) header.get(i));

			tv.setLayoutParams(new TableRow.LayoutParams(0,
					TableRow.LayoutParams.WRAP_CONTENT, percent));
		}

		return row;
	}

	/**
	 * Copies rt.rowSize() cells of the first row into columnHeaders as header labels, then drops
	 * that row. The copy has to happen before removeRow(0).
	 */
	public static void setData(ResultTable rt, String tablename) {

		columnHeaders = new LinkedList();
		int counter;
		int size = rt.rowSize();
		for (counter = 0; counter < size; counter++) {
			columnHeaders.add(rt.getRow(0).getCells().get(counter));

		}

		// the first row holds the headers
		rt.removeRow(0);

		selectedIndex = -1;

		resultSet = rt;
		pageTitle = tablename;
	}

	float[] extractValues(int index) {
		// The array length follows rowCount while the values come from the chosen column. Each
		// value must be a Float, or the cast fails.
		values = new float[resultSet.rowCount()];
		List columnValues = resultSet.getColumn(index).getValues();
		for (int i = 0; i < resultSet.rowCount(); i++) {
			values[i] = ((Float) columnValues.get(i)).floatValue();

		}

		return values;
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

		// Exports the rows that remain after setData removed the header row.
		ExportActivity.setExportData(resultSet.getRows(), getString(R.string.timeline));
		super.export_clicked(null);

	}

	@Override
	public void graph_clicked(View source) {

		// columnHeaders is null only if setData has never run, since that is the only place it is
		// assigned.
		if (columnHeaders == null || columnHeaders.size() == 0) {
			return;
		}

		// A single column needs no choice, so it is graphed at once under the page title.
		if (columnHeaders.size() == 1) {
			GraphView.setData(extractValues(0), pageTitle);
			Intent intent = new Intent(this, GraphView.class);
			startActivityForResult(intent, 0);
			return;
		}

		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_selecthistoryvalue);

		// The dialog layout has six value slots. Header i fills slot i and carries i as its tag
		// for the click listener.
		TextView choices[] = new TextView[6];
		choices[0] = (TextView) dialog.findViewById(R.id.value1);
		choices[1] = (TextView) dialog.findViewById(R.id.value2);
		choices[2] = (TextView) dialog.findViewById(R.id.value3);
		choices[3] = (TextView) dialog.findViewById(R.id.value4);
		choices[4] = (TextView) dialog.findViewById(R.id.value5);
		choices[5] = (TextView) dialog.findViewById(R.id.value6);

		int counter = 0;

		for (counter = 0; counter < columnHeaders.size(); counter++) {
			choices[counter].setText((CharSequence) columnHeaders.get(counter));
			choices[counter].setVisibility(View.VISIBLE);
			choices[counter].setTag(Integer.valueOf(counter));
			choices[counter].setOnClickListener(new TimeLineResultsClickListener(this));

		}
		// Slots beyond the header count are removed from the layout with GONE.
		for (int i = counter; i < choices.length; i++) {
			choices[i].setVisibility(View.GONE);

		}
		dialog.show();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.timelineresults);
		DatabaseManager dbm = new DatabaseManager(this);

		table = (TableLayout) findViewById(R.id.tableLayout);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(pageTitle);
		setupOptionalViews();
		// Index 0 or 1 reloads the statistics from the database, replacing whatever setData
		// stored.
		if (selectedIndex == 0)
			resultSet = dbm.getExerciseStatistics(0);
		else if (selectedIndex == 1)
			resultSet = dbm.getExerciseStatistics(1);

		// A missing or empty table switches to the no-results layout and returns before any row is
		// built.
		if (resultSet == null || resultSet.rowCount() == 0) {
			setContentView(R.layout.noresultsdata);
			return;

		}

		table.removeAllViews();

		table.addView(createHeaderRow(columnHeaders));

		int odd = 0;
		// Rows alternate as on the other timeline screens: row 0 gets layout 2, row 1 gets layout
		// 1, and so on. createRow also receives i so it can compare it with each column's maximum
		// index.
		for (int i = 0; i < resultSet.rowCount(); i++) {
			if (odd != 0)
				table.addView(createRow(i, resultSet.getRow(i), 1));
			else
				table.addView(createRow(i, resultSet.getRow(i), 2));
			if (odd == 0)
				odd = 1;
			else
				odd = 0;
		}

		table.invalidate();

	}

}
