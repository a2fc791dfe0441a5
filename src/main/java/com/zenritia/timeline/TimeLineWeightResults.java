/*
 * Shows bodyweight entries newest first, allows deletion on tap, and passes the same entries to
 * export and graph. onCreate sets the title with the unit from getMetric, fills the two header
 * cells and starts a WeightLoadTask. refreshTable only redraws from entries and runs no query, and
 * it calls entries.size(), so it must run after entries is set. Export and graph return early
 * while entries is null.
 */
package com.zenritia.timeline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.graph.GraphView;
import com.zenritia.trial.R;
import com.zenritia.uiselector.LoadingDialog;

import java.util.LinkedList;
import java.util.List;

public class TimeLineWeightResults extends TrackedActivity {

	private TableLayout table = null;
	List entries = null;
	private String title = null;
	private LoadingDialog loadingDialog = null;

	Handler handler = new TimeLineWeightHandler(this);

	/**
	 * Position in entries (list order, not table order) of the entry the delete dialog is asking
	 * about.
	 */
	int deleteIndex = 0;

	private TableRow createRow(BodyweightEntry bodyweight, int index, int odd) {
		// refreshTable passes 1 or 2. Layout 2 gives the odd-row look.
		int[] layout = { R.layout.weightresults_row_inflater,
				R.layout.weightresults_row_inflater,
				R.layout.weightresults_row_inflater_odd };

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow row = (TableRow) mInflater
				.inflate(layout[odd], null);
		// The tag is the index into entries, not the on-screen row, because rows are added in
		// reverse order.
		row.setTag(Integer.valueOf(index));
		row.setOnClickListener(new TimeLineWeightClickListener(this));

		TextView textView = (TextView) row.findViewById(R.id.col1);
		textView.setText(bodyweight.formatDate(this));

		textView = (TextView) row.findViewById(R.id.col2);
		textView.setText(String.valueOf(bodyweight.getWeight()));

		return row;

	}

	void confirmDelete(int index) {
		this.deleteIndex = index;
		WeightDeleteDialogListener dl = new WeightDeleteDialogListener(this);
		BodyweightEntry be = (BodyweightEntry) this.entries.get(this.deleteIndex);
		// The "@" in the confirmation text becomes the entry's formatted date.
		String msg = getResources().getString(R.string.confirmweightdelete)
				.replace("@", be.formatDate(this));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
				.setPositiveButton(
						getResources().getString(
								R.string.yesdeletebodyweight), dl)
				.setNegativeButton(
						getResources().getString(R.string.nodeletebodyweight),
						dl).show();

	}

	private void fillHeader(List data) {

		// This is integer division: two headers give weight 50 each.
		float percent = 100 / data.size();
		int[] ids = { R.id.col1, R.id.col2, R.id.col3 };
		for (int i = 0; i < data.size(); i++) {

			TextView tv = (TextView) findViewById(ids[i]);
			tv.setVisibility(View.VISIBLE);
			tv.setText((CharSequence) data.get(i));

			tv.setLayoutParams(new TableRow.LayoutParams(
					0,
					TableRow.LayoutParams.WRAP_CONTENT, percent));
		}
	}

	final void refreshTable() {

		// The table is cleared before refilling, so calling this again does not duplicate rows.
		table = (TableLayout) findViewById(R.id.tableLayout);

		table.removeAllViews();

		int odd = 0;
		// Starts at the last entry. With five entries the table shows indexes 4, 3, 2, 1, 0, and
		// index 4 gets layout 2.
		int counter = entries.size() - 1;

		// newest entries first
		for (int i = counter; i >= 0; i--) {
			if (odd != 0)
				table.addView(createRow((BodyweightEntry) entries.get(i), i, 1));
			else
				table.addView(createRow((BodyweightEntry) entries.get(i), i, 2));
			if (odd == 0)
				odd = 1;
			else
				odd = 0;
		}

		table.invalidate();

		Log.e("TimeLineResults", "prepareGraphData points: " + entries.size());

	}

	private float[] buildGraphData() {

		// Graph points keep list order, the reverse of the table. A weight read that throws falls
		// back to the index (for example 1.0 for the second entry).
		float[] data = new float[entries.size()];

		for (int i = 0; i < entries.size(); i++) {
			float v = i;
			try {
				v = Float.valueOf(((BodyweightEntry) entries.get(i)).getWeight());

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
		// entries is set only once the load task has run.
		if (entries == null) return;

		List result = new LinkedList();

		// The export also keeps list order and starts with the two header labels.
		result.add(new ResultRow(getString(R.string.weightHeader1),
				getString(R.string.weightHeader2)));

		for (int i = 0; i < entries.size(); i++) {
			result.add(new ResultRow(((BodyweightEntry) entries.get(i))
					.formatDate(this), String
					.valueOf(((BodyweightEntry) entries.get(i)).getWeight())));

		}
		ExportActivity.setExportData(result,
				getString(R.string.bodyweight3));
		super.export_clicked(null);

	}

	@Override
	public void graph_clicked(View source) {
		// Same guard as export: there is no graph until the load task sets entries.
		if (entries == null) return;
		GraphView.setData(buildGraphData(),
				getString(R.string.dailyweightin));
		Intent intent = new Intent(this, GraphView.class);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.timelineweightresults);

		TextView textView = (TextView) findViewById(R.id.title);
		this.title = getResources().getString(
				R.string.timeline8);
		// The title appends the unit from getMetric after a space.
		textView.setText(this.title + " " + DatabaseManager.getMetric(this));

		List header = new LinkedList();
		header.add(getString(R.string.weightHeader1));
		header.add(getString(R.string.weightHeader2));

		fillHeader(header);

		setupOptionalViews();

		// Loading runs through WeightLoadTask; onCreate builds no data rows itself.
		WeightLoadTask bodyweightStatistics = new WeightLoadTask(this);
		bodyweightStatistics.execute(new String[] { "" });

	}

	public void onResume(View v) {

		super.onResume();

	}

}
