/*
 * Shows a float series as a bar graph in MiniGraph. Callers hand the series and its title to the
 * static setData before the activity starts, because onCreate reads those static fields. onCreate
 * also works out the series average. Export turns each value into a ResultRow for ExportActivity.
 */
package com.zenritia.graph;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.timeline.ResultRow;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public class GraphView extends TrackedActivity{
	private static float[] data = null;
	public MiniGraph graph;
	private static String title;
	
	@Override
	public void export_clicked(View view) {
		List<ResultRow> output = new LinkedList<ResultRow>();
		for (int i=0; i < data.length; i++) output.add(new ResultRow(String.valueOf(data[i])));
		ExportActivity.setExportData(output,"graphdata");
		super.export_clicked(null);
	}
	
	@Override
	public void graph_clicked(View view) {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphview);
		
		// A missing series returns before the graph is looked up, so no values reach it.
		if (data == null) {
			return;
		}
		float sum = 0;
		for (int i=0; i < data.length; i++) sum += data[i];
		// Mean of the raw floats, e.g. 2, 4 and 9 sum to 15, giving 5.0.
		this.average = sum / data.length;
		
		this.graph = (MiniGraph) findViewById(R.id.miniGraph);
		// The title is the one setData was given, e.g. the exercise and the chosen column.
		((TextView)findViewById(R.id.menuTitle)).setText(title);
		
		int[] datai = new int[data.length];
		// The fractional part is cut off, so 3.7 draws as 3.
		for (int i=0; i < data.length; i++) datai[i] = (int)data[i];
		// The average is truncated too, and setValues clears the graph's scaled flag so the next
		// draw rescales.
		graph.setValues(datai,(int)average);
	}
	
	@Override
	public void share_clicked(View view) {
	}

	@Override
	public void setupOptionalViews() {
	}

	public static void setData(float[] values,String graphTitle) {
		GraphView.data =values;
		GraphView.title = graphTitle;
	}
	
	private float average;
}
