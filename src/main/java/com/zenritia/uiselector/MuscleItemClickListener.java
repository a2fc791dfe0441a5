/*
 * On an item click, highlights the tab at the same index and shows the muscle at that index in the
 * activity's muscles list, so both must share one order.
 */
package com.zenritia.uiselector;

import android.view.View;
import android.widget.AdapterView;

class MuscleItemClickListener implements AdapterView.OnItemClickListener {
	final MuscleFragmentActivity activity;

    MuscleItemClickListener (MuscleFragmentActivity activity) {
		this.activity=activity;
    }

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int idx,
			long id) {

		 activity.highlightTab(idx);
		 activity.showMuscle(activity.muscles.get(idx));

	}

}
