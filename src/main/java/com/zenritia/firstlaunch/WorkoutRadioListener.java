/*
 * On any checked change, asks the wizard to bold the checked button of the group that changed.
 */
package com.zenritia.firstlaunch;

import android.widget.RadioGroup;

class WorkoutRadioListener implements RadioGroup.OnCheckedChangeListener {

	final WorkoutWizard wizard;
	
	WorkoutRadioListener(WorkoutWizard wizard) {
		this.wizard = wizard;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		wizard.updateRadioTypeface(group.getId());
	}

}
