/*
 * Keeps one trainer's messages in a MessageList, filled from the "chathistory" preferences by
 * loadSavedMessages and from the server by checkNewMessages, while addQuery and addMessage add
 * local entries only when their id is neither listed nor stored. loadSavedMessages and
 * checkNewMessages set trainerId, which askQuery and storeResponseId then read, so one of those
 * should run first. checkNewMessages posts the last recorded response id for the trainer, parses
 * the returned JSON array, saves and lists each message, and advances that recorded id.
 */
package com.zenritia.clientserver;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenritia.trial.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class QueryResponseController {
	private int trainerId = 0;
	private boolean dirty = true;
	private boolean pendingQuery = false;
	private ChatMessage pendingMessage;

	private MessageList messages;

	/*
	 * current returned response is saved by trainer
	 */
	private void storeResponseId(Context context, ChatMessage msg) {
		// Saving the response per trainer : malissa_rid, nicole_rid or
		// johnson_rid

		if (msg.getResponse().length() != 0) {

			// only save if all responses below in the list were found
			for (int n = 0; n < this.messages.size(); n++) {
				// The id is recorded only if every listed message with a smaller id already has a
				// response, so the stored id does not move past an unanswered listed message.
				if (this.messages.get(n).getId() < msg.getId()
						&& !this.messages.get(n).hasResponse()) {
					return;
				}
			}

			String[] savefields = { "malissa_rid", "nicole_rid",
					"johnson_rid" };

			// get top message and save id
			SharedPreferences prefs = context.getSharedPreferences(
					"clentserverpref", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = prefs.edit();
			// this.trainerId picks one of the three keys and must be 0 to 2; any other value
			// throws ArrayIndexOutOfBoundsException.
			prefsEditor.putInt(savefields[this.trainerId], msg.getId());

			prefsEditor.commit();
		}
	}

	private int loadResponseId(Context context, int trainerIndex) {

		SharedPreferences prefs = context.getSharedPreferences(
				"clentserverpref", Context.MODE_PRIVATE);
		int savedId = prefs.getInt(new String[] { "malissa_rid",
				"nicole_rid", "johnson_rid" }[trainerIndex], -1);

		// One is subtracted before the id is sent: a stored 42 sends 41, and no stored id sends
		// -2.
		return savedId - 1;
	}

	public QueryResponseController() {
		this.messages = new MessageList();
	}

	public MessageList getMessages() {

		if (this.pendingQuery && pendingQuery == false) {
			this.messages.upsert(this.pendingMessage);
		}
		return this.messages;
	}

	public MessageList loadSavedMessages(Context context, int trainerId) {
		// The list is not cleared first, so messages already held stay in it.
		this.trainerId = trainerId;

		// loadsaved messages from shared preferences
		SharedPreferences sharedPref = context.getSharedPreferences(
				"chathistory", Context.MODE_PRIVATE);
		// getAll has no set order; upsert sorts by id, and records for other trainers or with a
		// wrong field count are skipped.
		Map<String, ?> savedMessages = sharedPref.getAll();

		// process them
		for (Map.Entry<String, ?> entry : savedMessages.entrySet()) {
			try {
				ChatMessage msg = new ChatMessage(context, entry.getKey(),
						entry.getValue().toString());
				if (msg.getTrainerId() == trainerId) {
					this.messages.upsert(msg);
				}
			} catch (Exception e) {
				Log.e("ChatMessageController",
						"loadSavedMessages " + e.toString());
				continue;
			}

		}
		this.pendingQuery = false;

		return this.messages;
	}

	public ChatMessage addMessage(Context context, int trainerId,
			String query, String response, int id) {
		ChatMessage msg = new ChatMessage();
		msg.setId(id);
		msg.setTrainerId(trainerId);
		msg.setQuery(query);
		msg.setResponse(response);
		msg.setAnswered(true);

		// insert in array
		if (!this.messages.contains(msg) && !msg.existsInStore(context)
				&& msg.save(context)) {
			this.messages.upsert(msg);
			this.dirty = true;
		}

		return msg;
	}

	public void askQuery(String query) {
		// The pending message has id 0, an empty query and the text held in response. save would
		// refuse it for the empty query. add skips sorting and dedupe, and dismissed lets
		// removeDismissed drop it later.
		this.pendingMessage = new ChatMessage();
		pendingMessage.setTrainerId(this.trainerId);
		pendingMessage.setQuery("");
		pendingMessage.setResponse(query);
		pendingMessage.setDismissed(true);

		this.pendingQuery = true;
		this.messages.add(pendingMessage);
	}

	public boolean addQuery(Context context, int trainerId, String query, int id) {
		ChatMessage msg = new ChatMessage();
		msg.setId(id);
		msg.setTrainerId(trainerId);
		msg.setQuery(query);
		msg.setResponse("");
		msg.setAnswered(false);

		// insert in array
		boolean alreadyListed = true;
		if (!this.messages.contains(msg)) {

			// only save if not exists

			if (!msg.existsInStore(context) && msg.save(context)) {
				this.messages.upsert(msg);
				this.dirty = true;
			}
			alreadyListed = false;
		}

		// True only when the id was already listed; a new id returns false even when it was
		// already stored or save failed.
		return alreadyListed;
	}

	public void removeDismissed() {

		this.messages.removeDismissed();

	}

	public boolean checkNewMessages(final Context context, int trainerId) {
		ClientServerPrefs prefs = new ClientServerPrefs();
		if (!prefs.isGcmAuthorized(context)) {
			Log.e("QueryResponseController",
					"GCM Device not authorized");
			return false;
		}
		this.trainerId = trainerId;

		String serverurl = context.getString(R.string.serverul)
				+ "emailintelligence/gcm/getresponsehistory.php";

		InputStream getresult = null;
		try {

			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(serverurl);

			// Add your data
			List nameValuePairs = new ArrayList(2);
			nameValuePairs.add(new BasicNameValuePair("trainer", String
					.valueOf(trainerId)));
			nameValuePairs.add(new BasicNameValuePair("email", ClientServerPrefs
					.getAccountEmail(context)));

			nameValuePairs
					.add(new BasicNameValuePair("responseid", String
							.valueOf(loadResponseId(context, this.trainerId))));
			nameValuePairs.add(new BasicNameValuePair("devicekey",
					prefs.getGcmId(context)));
			nameValuePairs.add(new BasicNameValuePair("handshake",
					prefs.getHandshake(context)));

			httppost.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(nameValuePairs));
			// The request carries trainer, email, responseid, devicekey and handshake as form
			// fields; a network failure returns false before the list or preferences change.
			getresult = httpclient.execute(httppost).getEntity().getContent();

		} catch (Exception evh) {
			Log.e("QueryResponseController",
					"Error HTTP " + evh.toString() + " trainer" + trainerId);

			return false;
		}

		// convert result
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getresult, "iso-8859-1"), 8);
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			getresult.close();

		} catch (Exception evjc) {
			Log.e("QueryResponseController",
					"doesServerHaveNewMessages Error converting result "
							+ evjc.toString() + " trainer" + trainerId);
			try {
				getresult.close();
			} catch (Exception e) {
			}
			return false;
		}

		// parse and store results
		try {
			JSONArray jarr = new JSONArray(sb.toString());

			for (int n = 0; n < jarr.length(); n++) {
				ChatMessage msg = new ChatMessage();
				msg.setTrainerId(this.trainerId);
				msg.setQuery(jarr.getJSONObject(n).getString("query"));
				msg.setResponse(jarr.getJSONObject(n).getString("response"));
				// setId comes last and also sets answered to 1.
				msg.setId(jarr.getJSONObject(n).getInt("responseid"));

				// insert in array
				if (msg.save(context)) {
					storeResponseId(context, msg);
					this.dirty = true;
				}

				this.messages.upsert(msg);

			}

		} catch (Exception expt) {
			Log.e("QueryResponseController",
					"doesServerHaveNewMessages Error parsing data "
							+ expt.toString() + " trainer" + trainerId);

			// A failure midway returns false, but entries before it stay saved and listed.
			return false;
		}
		return true;

	}
}
