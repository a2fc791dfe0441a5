/*
 * Holds one query/response exchange for a trainer. save writes it to the "chathistory" preferences
 * as a semicolon-joined record keyed by its id, and the three-argument constructor rebuilds it
 * from such a record. Only id, query, response, trainerId and answered go into that record; the
 * saved, dismissed and notified flags live only in the object.
 */
package com.zenritia.clientserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ChatMessage {

	private int id = 0;

	String query = "";
	String response = "";
	private int trainerId;
	private int answered = 0;
	/**
	 * Set by save or by the parsing constructor; existsInStore relies on it before falling back to
	 * a preferences lookup.
	 */
	private boolean saved = false;
	private boolean dismissed = false;
	private boolean notified = false;
	// Not part of the saved record: the row plays the loading animation once.
	private boolean animating = false;

	private String logTag = "ChatMessageController";

	public void setTrainerId(int trainerId) {
		this.trainerId = trainerId;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setNotified(boolean value) {
		this.notified = value;
	}

	public boolean isNotified() {
		return this.notified;
	}

	public void setAnimating(boolean value) {
		this.animating = value;
	}

	public boolean isAnimating() {
		return this.animating;
	}

	/**
	 * A message with no query, such as the pending "received" note, shows only the server part.
	 */
	public boolean isServerMessage() {
		return this.query.length() == 0;
	}

	public boolean save(Context activity) {
		// An empty or null query returns false without writing, so entries with no query are never
		// stored.
		if (this.query == null || this.query.length() == 0) {
			return false;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(this.id) + ";");
		sb.append(this.query + ";");
		sb.append(this.response + ";");
		sb.append(String.valueOf(this.trainerId) + ";");
		sb.append(String.valueOf(this.answered) + ";");

		SharedPreferences hispref = activity.getSharedPreferences(
				"chathistory", Context.MODE_PRIVATE);
		SharedPreferences.Editor histprefsEditor = hispref.edit();
		// The key is the id, so saving another message with the same id replaces this record; id
		// 5, query "hi", empty response, trainer 1, answered 1 is stored as "5;hi;;1;1;".
		histprefsEditor.putString(String.valueOf(this.id), sb.toString());

		histprefsEditor.commit();

		Log.e("QueryResponseMessage", "saved: " + sb.toString());
		this.saved = true;
		return true;
	}

	public String getResponse() {
		return this.response;
	}

	public void setId(int id) {
		this.id = id;
		// Giving a message an id also marks it answered, so a caller that wants it unanswered must
		// call setAnswered(false) after setId.
		this.answered = 1;
	}

	public ChatMessage() {
	}

	public ChatMessage(Context c, String key, String stringmsg)
			throws Exception {
		// split drops trailing empty strings, so the trailing ';' from save still yields five
		// fields, while a query or response containing ';' changes the count and makes this throw.
		String[] fields = stringmsg.split(";");
		if (fields.length == 5) {

			this.id = Integer.valueOf(fields[0]);
			this.query = fields[1];
			this.response = fields[2];
			this.trainerId = Integer.valueOf(fields[3]);
			this.answered = Integer.valueOf(fields[4]);
			this.saved = true;

		} else {
			throw new Exception("Fields dont match");
		}

	}

	@Override
	public String toString() {
		String s = "*Message*:\n";
		s += "\tquery:" + this.query + "\n";
		s += "\tresponse:" + this.response + "\n";

		s += "\tanswered:" + this.answered + "\n";

		return s;

	}

	public void setQuery(String q) {
		this.query = q;
	}

	public void setDismissed(boolean dismissed) {

		this.dismissed = dismissed;

	}

	public boolean existsInStore(Context context) {
		// && binds before ||, so this is true when the object was saved with a response, or when
		// any record exists under its id.
		return this.saved && this.response.length() > 0
				|| context.getSharedPreferences("chathistory",
						Context.MODE_PRIVATE).getString(String.valueOf(this.id), "").length() != 0;
	}

	public String getFormattedResponse() {
		// Case is folded first so both @P/@p and @N/@n convert; "A@PB@nC" becomes "A\n\nB\nC".
		return this.response.replace("@N", "@n").replace("@P", "@p")
				.replace("@p", "\n\n").replace("@n", "\n");
	}

	public void setAnswered(boolean answered) {

		if (answered)
			this.answered = 1;
		else
			this.answered = 0;

	}

	public boolean isDismissed() {

		return this.dismissed;

	}

	// ---GETS
	public String getQuery() {
		return this.query;
	}

	public int getTrainerId() {

		return this.trainerId;
	}

	public int getId() {
		return this.id;
	}

	public boolean hasResponse() {
		// The literal text "null" counts as no response, as does an empty string.
		return !this.response.equalsIgnoreCase("null")
				&& this.response.length() != 0;
	}

}
