/*
 * Handles a tap on a yoga card. The tag gives the card's position, which is stored as
 * selectedIndex and used to pick the action passed to handleAction.
 */
package com.zenritia.workout;

import android.view.View;
import android.view.View.OnClickListener;

class SelectYogaClickListener implements OnClickListener {
	final SelectYogaAdapter adapter;
	
	SelectYogaClickListener(SelectYogaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int index = ((Integer)v.getTag()).intValue();
		adapter.selectYoga.selectedIndex  = index;
		adapter.selectYoga.handleAction(v, (String)adapter.selectYoga.actions.get(index));						
				
	}
}
