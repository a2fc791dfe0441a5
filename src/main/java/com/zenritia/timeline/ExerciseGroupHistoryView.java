/*
 * Lists the exercise groups with the share each holds from getExerciseGroupPercentages, followed
 * by one extra group, a progress calculator entry and a most-used exercises entry. onCreate builds
 * these ExerciseGroupItem rows into a list, then showGroups attaches an adapter and a click
 * listener. Each row carries a tag string: either its group index or a word naming the special
 * entry.
 */
package com.zenritia.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public class ExerciseGroupHistoryView extends TrackedActivity {
	
	ListView listView = null;
	ExerciseGroupAdapter adapter = null;
	List groups = null;
	/**
	 * The loop indexes the first icons by group position, while the two fixed entries take the
	 * last two icons by position from the end.
	 */
	final int[] iconIds = new int[]{
			R.drawable.group0, R.drawable.group1, R.drawable.group2,
			R.drawable.group3, R.drawable.group4, R.drawable.group5, R.drawable.group6, 
			R.drawable.ic_menu_progresscalc, R.drawable.ic_menu_mostusedexercises
	};
	
	/*
	 * refresh our adapter map
	 */
	private void showGroups() {
		adapter = new ExerciseGroupAdapter(this, this.getApplicationContext(), groups);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExerciseGroupClickListener(this));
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
	
	public void mostused_clicked(View v) {
		startActivity(new Intent(this, MostUsedTimeline.class));
	}
	
	
	/*
	 * lifecycle events
	 */
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		String label;
		DatabaseManager mgr;
		int[] percentages;
    	setContentView(R.layout.exercisegrouphistoryview);
    	groups = new LinkedList();
    	
    	mgr = new DatabaseManager(this);
    	percentages = mgr.getExerciseGroupPercentages();
    	// Precondition: percentages needs at least len values and groupListCardio at least len+1
    	// names, because the extra row after the loop reads index len.
    	int len = this.getResources().getStringArray(R.array.groupList).length;
    	ExerciseGroupItem item;
    	
    	for (int i=0; i < len; i++) {
    		label = String.valueOf(percentages[i]) + "% " + this.getResources().getStringArray(R.array.groupListCardio)[i];
    		item = new ExerciseGroupItem(this, label, iconIds[i], ""+i, R.layout.listviewiconrow); 
    		groups.add(item);
    	}
    	// The extra row uses the last percentage, the name at index len and the tag len; with len
    	// 7 its tag is "7".
    	label = String.valueOf(percentages[percentages.length-1]) + "% " + this.getResources().getStringArray(R.array.groupListCardio)[len];
		item = new ExerciseGroupItem(this, label, R.drawable.group6, String.valueOf(len), R.layout.listviewiconrow); 
		groups.add(item);
		item = new ExerciseGroupItem(this, this.getString(R.string.progresscalculator), iconIds[iconIds.length-2], "progresscalculator", R.layout.listviewiconrow); 
		groups.add(item);
		item = new ExerciseGroupItem(this, this.getString(R.string.timeline3), iconIds[iconIds.length-1], "mostusedexercises", R.layout.listviewiconrow); 
		groups.add(item);
		listView = (ListView) findViewById(R.id.exerciseHistoryListShoulders);
		showGroups();
	}
	
	public void onResume() {
		super.onResume();
	}

	public void progresscalculator_clicked(View v) {
		Intent intent = new Intent(this, ProgressCalculatorView.class);
		this.startActivityForResult(intent, 0);
	}

}
