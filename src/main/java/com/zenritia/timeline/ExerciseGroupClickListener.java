/*
 * Routes a tap on an exercise group row. Two special keys call methods on the owning view; any
 * other row starts the exercise history screen for that position.
 */
package com.zenritia.timeline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ExerciseGroupClickListener implements AdapterView.OnItemClickListener {

	final ExerciseGroupHistoryView view;

	ExerciseGroupClickListener(ExerciseGroupHistoryView view) {
		this.view = view;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {

		// The position is looked up in view.groups, so that list must line up with the adapter's
		// positions. Keys are compared ignoring case.
		if (((ExerciseGroupItem) (view.groups).get(index)).getKey()
				.equalsIgnoreCase("progresscalculator")) {

			view.progresscalculator_clicked(v);
			return;

		}

		if (((ExerciseGroupItem) (view.groups).get(index)).getKey()
				.equalsIgnoreCase("mostusedexercises")) {

			view.mostused_clicked(v);
			return;

		}

		Intent intent = new Intent(view, ExerciseHistoryView.class);
		// The extra carries the list position, not the item's key.
		intent.putExtra("groupid", index);

		view.startActivityForResult(intent, 0);

	}

}
