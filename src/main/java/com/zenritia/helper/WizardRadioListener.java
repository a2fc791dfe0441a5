/*
 * Passes the radio group's own view id, not the checked button's id, to WizardView.updateBoldState
 * whenever the checked button changes.
 */
package com.zenritia.helper;

import android.widget.RadioGroup;

class WizardRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final WizardView wizard;
	
	WizardRadioListener(WizardView wizard) {
		this.wizard = wizard;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		wizard.updateBoldState(group.getId());
	}

}
