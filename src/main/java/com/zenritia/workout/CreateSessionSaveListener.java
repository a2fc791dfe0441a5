package com.zenritia.workout;

import android.view.View;

// OK (Save)
class CreateSessionSaveListener implements View.OnClickListener {	
	private final CreateSessionView owner;

	CreateSessionSaveListener(CreateSessionView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		// update the fields in the session...
		owner.saveSession();

		// The state is cleared only after saveSession has run.
		owner.clearActivityState("sessionid");
		owner.finish();
	}
}
