/*
 * Cancel handler for the chat-limit dialog; dismisses the activity's current dialog and leaves the
 * chat open.
 */
package com.zenritia.feedback;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final QueryResponseHistory history;

	DismissDialogListener(QueryResponseHistory queryResponseHistory) {
		history = queryResponseHistory;
	}

	public void onClick(View v) {
		history.dialog.dismiss();
	}
}
