/*
 * Sends the current question to the server off the UI thread and applies the outcome on it.
 * sendQuestion posts the JSON from buildRequestJson and turns the reply into a response id string,
 * with "-1" for any failure. handleSendResult then retries, shows the chat-limit dialog for "-2",
 * or stores the exchange in the conversation. All state passes through the activity's fields.
 * Every handled result except a retry ends by restoring the submit controls and redrawing the
 * chat.
 */
package com.zenritia.feedback;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.HttpResponse;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zenritia.clientserver.ClientServerPrefs;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;
import org.json.JSONTokener;

class SubmitQuestionTask extends AsyncTask<String, Void, String> {

	final QueryResponseHistory history;

	SubmitQuestionTask(QueryResponseHistory queryResponseHistory) {
		history = queryResponseHistory;
	}

	protected String sendQuestion(String... params) {
		String url;
		// Normal questions go to the v4 script; alternate-question submissions go to v3.
		if (history.alternateIndex == -1)
			url = history.getString(R.string.serverul)
					+ "emailintelligence/submitquestion_v4.php";
		else
			url = history.getString(R.string.serverul)
					+ "emailintelligence/submitquestion_v3.php";
		org.apache.http.params.HttpParams httpParams = new org.apache.http.params.BasicHttpParams();
		// Five-second limits, 5 * 1000 ms, for connecting and for each socket read.
		org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);

		org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);
		HttpClient httpclient = new DefaultHttpClient(
				httpParams);
		// Stays "-1" unless a responseid is parsed, so any exception leads to the failure path.
		String response = "-1";
		org.apache.http.client.methods.HttpPost httppost;
		try {
			httppost = new org.apache.http.client.methods.HttpPost(
					url);
			httppost.addHeader("Content-type", "application/json");

			JSONObject jobject = history.buildRequestJson(history);
			
			org.apache.http.entity.StringEntity se = new org.apache.http.entity.StringEntity(jobject.toString());
			se.setContentType(new org.apache.http.message.BasicHeader("Content-Type", "application/json"));
			httppost.setEntity(se);
			HttpResponse httpResponse = httpclient.execute(httppost);
			BufferedReader in = new BufferedReader(new InputStreamReader(httpResponse
					.getEntity().getContent(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String str;
			while ((str = in.readLine()) != null) {
				// Lines are rejoined with newlines; the whole body must parse as one JSON object.
				sb.append(str).append("\n");
			}
			String body = sb.toString();

			JSONTokener tokener = new JSONTokener(body);

			JSONObject values = new JSONObject(tokener);
			if (values.has("response"))
			{
				// An immediate answer reaches the UI-thread handler through the activity field.
				history.pendingResponse = values.getString("response");
			}
			// responseid is passed on as text, so 57 becomes "57".
			response = String.valueOf(values.get("responseid"));
			
		} catch (Exception e) {
			Log.e("QueryResponseHistory", "sendChatMessage " + e.toString());
		}

		return response;
	}

	@Override
	protected void onPreExecute() {
	}

	protected void handleSendResult(String result) {
		if (result.equalsIgnoreCase("-1")) {
			// Retries with a fresh task, since an AsyncTask instance runs only once. Failures at
			// counts 0 and 1 resend; the third failure resets the count, shows the fail message
			// and saves the draft. The return skips the cleanup, so the button stays disabled
			// during retries.
			if (history.retryCount < 2) {
				history.retryCount++;
				new SubmitQuestionTask(history).execute("");
				return;
			}
			history.retryCount = 0;
			Toast.makeText(history, history.getString(R.string.fail),
					Toast.LENGTH_SHORT).show();
			history.saveDraftQuestion();
		} else if (result.equalsIgnoreCase("-2")) { // chat limit exceeded
			history.showChatLimitDialog();
		} else { // success
			// Clears the saved draft because the question was accepted.
			DatabaseManager.savePreferenceString(history, "question", "");
			new ClientServerPrefs().incrementTodayCount(history);
			if (history.isDidYouMean)
				history.didYouMeanStore.saveDidYouMean(history, true);
			if (history.pendingResponse != null)
			{
				// With an immediate answer, the message is stored complete and marked animating,
				// so the adapter first plays the loading animation.
				history.conversation.addMessage(history, history.trainerIndex,
						history.queryInput.getText().toString(), history.pendingResponse,
						Integer.valueOf(result)).setAnimating(true);
				history.pendingResponse = null;
			}
			else
			{
				// Without one, only the query is stored, and askQuery is given the received
				// acknowledgement; Integer.valueOf needs a numeric id.
				history.conversation.addQuery(history, history.trainerIndex,
						history.queryInput.getText().toString(),
						Integer.valueOf(result));
				history.conversation.askQuery(history.getString(R.string.chat_received));
			}
			history.queryInput.setText("");
		}
		// Reached by every result except a retry; restores the controls and redraws the chat.
		history.loadingAnimation.reset();
		history.trainerImage.clearAnimation();
		history.submitButton.setEnabled(true);
		history.refreshChat();
	}

	protected void reportProgress(Void... values) {
	}

	@Override
	protected String doInBackground(String... params) {
		return sendQuestion(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleSendResult(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		reportProgress(values);
	}

}
