/*
 * Dismisses the session screen's prompt dialog, but skips this once the activity is finishing.
 */
package com.zenritia.workout;

import android.view.View;

// Cancel...
class CreateSessionDismissListener implements View.OnClickListener {
	private final CreateSessionView owner;
	
	CreateSessionDismissListener(CreateSessionView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.isFinishing() == false)
			owner.promptDialog.dismiss();
	}
}
