package com.zenritia.workout;

import android.view.View;

import com.zenritia.database.DatabaseManager;

// Delete...
class CreateSessionDeleteListener implements View.OnClickListener {
	private final CreateSessionView owner;
	
	CreateSessionDeleteListener(CreateSessionView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {

		// With a null session there is nothing to delete, but the screen still clears "sessionid"
		// and closes.
		if (owner.session != null) {
			DatabaseManager dbManager = new DatabaseManager(owner);
			dbManager.deleteSession(owner.session);
		}

		owner.clearActivityState("sessionid");
		owner.finish();
	}
}
