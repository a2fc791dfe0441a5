/*
 * Relays the selected spinner position to WizardView.showWorkoutInfo; onNothingSelected is empty,
 * so the wizard is not told when the selection is cleared.
 */
package com.zenritia.helper;

import android.view.View;
import android.widget.AdapterView;

class WizardSpinnerListener implements AdapterView.OnItemSelectedListener {

	final WizardView wizard;
	
	WizardSpinnerListener(WizardView wizard) {
		this.wizard = wizard;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		wizard.showWorkoutInfo(position);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

}
