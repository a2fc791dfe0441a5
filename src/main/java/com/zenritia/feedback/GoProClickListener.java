/*
 * Yes-button handler of the chat-limit dialog; opens the upgrade version through VersionNavigator,
 * with the chat activity as context.
 */
package com.zenritia.feedback;

import android.view.View;

import com.zenritia.billing.util.VersionNavigator;

class GoProClickListener implements View.OnClickListener {
	final QueryResponseHistory history;

	GoProClickListener(QueryResponseHistory queryResponseHistory) {
		history = queryResponseHistory;
	}

	public void onClick(View v) {
		new VersionNavigator().openTransferVersion(history);
	}
}
