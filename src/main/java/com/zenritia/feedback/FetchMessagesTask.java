/*
 * Checks for new trainer messages in the background. doInBackground asks the conversation
 * controller on a worker thread and returns "new" or "none". onPostExecute then runs on the UI
 * thread and rebuilds the chat only for "new". The execute argument is not used.
 */
package com.zenritia.feedback;

import android.os.AsyncTask;

class FetchMessagesTask extends AsyncTask<String, Void, String> {

	final QueryResponseHistory history;

	FetchMessagesTask(QueryResponseHistory queryResponseHistory) {
		history = queryResponseHistory;
	}

	protected String checkForNewMessages(String... params) {
		if (history.conversation.checkNewMessages(history, history.trainerIndex))
			return "new";
		else
			return "none";
	}

	@Override
	protected void onPreExecute() {
	}

	protected void handleFetchResult(String result) {
		if (result.equalsIgnoreCase("new")) {
			history.refreshChat();
		}
	}

	protected void reportProgress(Void... values) {
	}

	@Override
	protected String doInBackground(String... params) {
		return checkForNewMessages(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleFetchResult(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		reportProgress(values);
	}

}
