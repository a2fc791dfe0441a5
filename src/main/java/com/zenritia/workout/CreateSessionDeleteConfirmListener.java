package com.zenritia.workout;

import android.content.DialogInterface;

import com.zenritia.database.DatabaseManager;

class CreateSessionDeleteConfirmListener implements DialogInterface.OnClickListener {
	private final CreateSessionView owner;
	
	CreateSessionDeleteConfirmListener(CreateSessionView owner) {
		this.owner = owner;
	}

	/**
	 * Only the positive button deletes the session and clears the "sessionid" state and closes. Other
	 * buttons change nothing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which){
	    case DialogInterface.BUTTON_POSITIVE:
			DatabaseManager dbManager = new DatabaseManager(owner);
			dbManager.deleteSession(owner.session);

	    	owner.clearActivityState("sessionid");
			owner.finish();
	    	
			break;
	    default:
			break;    
		}
	}
	
	
}
