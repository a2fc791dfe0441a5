/*
 * Cancel handler for the pro-feature dialog: dismisses it, then finishes the chat activity, which
 * also saves the draft question.
 */
package com.zenritia.feedback;

import android.view.View;

class CloseChatListener implements View.OnClickListener {
	final QueryResponseHistory history;

	CloseChatListener(QueryResponseHistory queryResponseHistory) {
		history = queryResponseHistory;
	}

	public void onClick(View v) {
		history.dialog.dismiss();
		history.finish();
	}
}
