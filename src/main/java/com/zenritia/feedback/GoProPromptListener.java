/*
 * Yes-button handler of the pro-feature dialog; opens the upgrade version through
 * VersionNavigator, with the chat activity as context.
 */
package com.zenritia.feedback;

import android.view.View;

import com.zenritia.billing.util.VersionNavigator;

class GoProPromptListener implements View.OnClickListener {
	final QueryResponseHistory history;

	GoProPromptListener(QueryResponseHistory queryResponseHistory) {
		history = queryResponseHistory;
	}

	public void onClick(View v) {
		new VersionNavigator().openTransferVersion(history);
	}
}
