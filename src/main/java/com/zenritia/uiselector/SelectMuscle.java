/*
 * Activity that lists each muscle in the static muscleList as a tappable row showing its name.
 * Each row is tagged with its index and opens the muscle screen through MuscleRowClickListener.
 * The list is filled outside this class, and a null or empty list closes the activity at once.
 */
package com.zenritia.uiselector;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.exercise.MuscleGroup;
import com.zenritia.trial.R;

import java.util.List;

public class SelectMuscle extends TrackedActivity {

	/**
	 * Shared with MuscleRowClickListener, which reads entries from it by row index.
	 */
	static List muscleList=null;

	public void cancel_clicked(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selectmuscle);
		ExerciseLists.loadIfMissing(this.getApplicationContext());


		// finish() does not stop onCreate, so the else branch is what keeps rows from being built
		// for a missing list.
		if (muscleList==null || muscleList.size()==0)
			finish();
		else {

			LinearLayout la = (LinearLayout)findViewById(R.id.layout);

			for (int i=0; i < muscleList.size(); i++) {
			    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The row is inflated with no parent, so layout attributes on its root are not
				// applied when it is added.
				TableRow row = (TableRow) inflater.inflate(R.layout.selectmuscle_row_inflater, null);
				((TextView)row.findViewById(R.id.col1)).setText(((MuscleGroup)muscleList.get(i)).getMuscleName());
				// MuscleRowClickListener uses this index tag to find the muscle in muscleList.
				row.setTag(Integer.valueOf(i));
				la.addView(row);

				//setOnClick listener
				row.setOnClickListener (new MuscleRowClickListener(this));

			}

		}

	}

}
