/*
 * Lists supplement entries chosen by a type spinner and a date spinner, and lets the user delete,
 * export or graph them. refreshTable queries getSupplements with supplementType and dateRange,
 * rebuilds the table, then sends the handler message 0. It runs from onCreate and again from
 * onResume, which follows onCreate, so the first display builds the table twice. The spinner
 * listeners and the delete dialog listener all receive this activity.
 */
package com.zenritia.timeline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SupplementEntry;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.graph.GraphView;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public class TimeLineSupplementResults extends TrackedActivity {

	private TableLayout table = null;
	List entries = null;
	private Spinner typeSpinner = null;
	private Spinner dateSpinner = null;
	/**
	 * Both values go straight to getSupplements. A dateRange of 2 or more also passes the result
	 * through filterEntries.
	 */
	int dateRange = 0;
	int supplementType = 0;

	/**
	 * The handler is bound to the main looper. refreshTable sends it message 0 after every
	 * rebuild.
	 */
	Handler handler = new TimeLineSupplementHandler(this,
			Looper.getMainLooper());

	/**
	 * Position in entries of the entry awaiting delete confirmation. confirmDelete sets it.
	 */
	int deleteIndex = 0;

	private TableRow createRow(SupplementEntry se, int index, int odd) {
		// Indexes 0 and 2 both hold the odd layout. refreshTable passes only 1 or 2.
		int[] layout = { R.layout.supplementresults_row_inflater_odd,
				R.layout.supplementresults_row_inflater,
				R.layout.supplementresults_row_inflater_odd };

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow row = (TableRow) mInflater
				.inflate(layout[odd], null);
		// The tag holds the position in entries, the same kind of index confirmDelete takes.
		row.setTag(Integer.valueOf(index));
		row.setOnClickListener(new TimeLineSupplementClickListener(this));

		TextView textView = (TextView) row.findViewById(R.id.col1);
		textView.setText(se.getName(this));

		textView = (TextView) row.findViewById(R.id.col2);
		textView.setText(String.valueOf(se.getGrams()) + getString(R.string.g));

		textView = (TextView) row.findViewById(R.id.col3);

		// The third column shows each entry's query type only when type spinner position 4 is
		// selected. Otherwise it is GONE and the row shows two columns.
		if (typeSpinner.getSelectedItemPosition() == 4) {

			// getQueryType indexes supplementQueryTypeArray, so it must lie within that array.
			textView.setText(getResources().getStringArray(
					R.array.supplementQueryTypeArray)[se.getQueryType()]);

		} else {

			textView.setVisibility(View.GONE);

		}
		return row;

	}

	void confirmDelete(int index) {
		this.deleteIndex = index;
		SupplementDeleteDialogListener dl = new SupplementDeleteDialogListener(
				this);
		SupplementEntry se = (SupplementEntry) this.entries.get(this.deleteIndex);
		// The "@" in the confirmation text is replaced by the supplement's name.
		String msg = getResources().getString(R.string.confirmsupplementdelete)
				.replace("@", se.getName(this));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// One listener instance handles both buttons. It receives this activity, so it can read
		// the package-visible deleteIndex.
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

	private List filterEntries(List data) {
		return data;

	}

	/**
	 * Reloads entries for the current supplement type and date range. Ranges 2 and above go through
	 * filterEntries first.
	 */
	final void refreshTable() {

		DatabaseManager dbm = new DatabaseManager(this);
		entries = dbm.getSupplements(supplementType, dateRange);

		if (dateRange >= 2)
			entries = filterEntries(entries);

		table = (TableLayout) findViewById(R.id.resultsTable);

		table.removeAllViews();

		int odd = 0;
		// Rows alternate starting with layout 2, and each row keeps its list position as its tag.
		for (int i = 0; i < entries.size(); i++) {
			if (odd != 0)
				table.addView(createRow((SupplementEntry) this.entries.get(i), i, 1));
			else
				table.addView(createRow((SupplementEntry) this.entries.get(i), i, 2));
			if (odd == 0)
				odd = 1;
			else
				odd = 0;
		}

		handler.sendEmptyMessage(0);

	}

	private float[] buildGraphData() {

		float[] data = new float[entries.size()];

		for (int i = 0; i < entries.size(); i++) {
			// If reading the grams throws, the point stays at its index (for example 4.0 for the
			// fifth entry).
			float v = i;
			try {
				v = Float.valueOf(((SupplementEntry) entries.get(i)).getGrams());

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

		List result = new LinkedList();

		// The export header has three cells, while the on-screen header shows two.
		result.add(new ResultRow(getString(R.string.weightHeader1),
				getString(R.string.supplement), getString(R.string.gram)));

		for (int i = 0; i < entries.size(); i++) {
			// Each exported row always includes the query type name, whatever the type spinner
			// currently shows.
			result.add(new ResultRow(((SupplementEntry) entries.get(i))
					.getName(this), getResources().getStringArray(
							R.array.supplementQueryTypeArray)[((SupplementEntry) entries
							.get(i)).getQueryType()], String
					.valueOf(((SupplementEntry) entries.get(i)).getGrams())));

		}
		// The export title joins the labels at both spinners' current positions with a space, so
		// each position must fall within its array.
		ExportActivity.setExportData(result, getResources().getStringArray(
				R.array.supplementQueryTypeArray)[typeSpinner
				.getSelectedItemPosition()]
				+ " "
				+ getResources().getStringArray(R.array.supplementQueryDateArray)[dateSpinner
						.getSelectedItemPosition()]);
		super.export_clicked(null);

	}

	@Override
	public void graph_clicked(View source) {
		// Graph points are the grams of entries in list order, titled with the selected type's
		// text.
		GraphView.setData(buildGraphData(), typeSpinner.getSelectedItem()
				.toString());
		Intent intent = new Intent(this, GraphView.class);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.timelinesupplementresults);

		typeSpinner = (Spinner) findViewById(R.id.supplementSpinner);
		dateSpinner = (Spinner) findViewById(R.id.supplementSpinnerDate);

		List header = new LinkedList();
		header.add(getString(R.string.weightHeader1));
		header.add(getString(R.string.supplement));

		fillHeader(header);
		typeSpinner
				.setOnItemSelectedListener(new SupplementFirstSpinnerListener(
						this));
		dateSpinner
				.setOnItemSelectedListener(new SupplementSecondSpinnerListener(
						this));

		setupOptionalViews();
		refreshTable();

	}

	/**
	 * Reloads the table on every return, so entries changed on another screen show.
	 */
	@Override
	public void onResume() {

		super.onResume();

		refreshTable();

	}

}
