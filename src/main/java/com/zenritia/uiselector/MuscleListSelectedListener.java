/*
 * Keeps the tab highlight in step with the selection by calling highlightTab with the selected
 * index. When nothing is selected, the highlight stays as it was.
 */
package com.zenritia.uiselector;

import android.view.View;
import android.widget.AdapterView;

class MuscleListSelectedListener implements AdapterView.OnItemSelectedListener {
	final MuscleFragmentActivity activity;

    MuscleListSelectedListener (MuscleFragmentActivity activity) {
		this.activity=activity;
    }

    @Override
	public void onItemSelected(AdapterView<?> listView, View view, int idx,
			long id) {

		 activity.highlightTab(idx);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
