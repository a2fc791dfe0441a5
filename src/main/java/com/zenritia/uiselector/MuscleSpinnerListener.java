/*
 * When a spinner item is picked, stores its index as the activity's groupId, then calls
 * loadMuscleList and after it initMuscleView, both of which see the new group.
 */
package com.zenritia.uiselector;

import android.view.View;
import android.widget.AdapterView;

class MuscleSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MuscleFragmentActivity activity;

    MuscleSpinnerListener (MuscleFragmentActivity activity) {
		this.activity=activity;
    }

    @Override
	public void onItemSelected(AdapterView<?> listView, View view , int idx,
			long id) {
    	activity.groupId = idx;
		activity.loadMuscleList();
		activity.initMuscleView();
 

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
