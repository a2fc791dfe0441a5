/*
 * Keeps ChatMessage objects in a list that upsert orders by ascending id with one entry per id,
 * while add appends without either check; contains and upsert match messages by id alone.
 */
package com.zenritia.clientserver;

import java.util.ArrayList;
import java.util.List;

public class MessageList {

	private List items;

	public ChatMessage get(int n) {
		return (ChatMessage) this.items.get(n);
	}

	public MessageList() {
		this.items = new ArrayList();
	}

	public void removeDismissed() {

		for (int n = 0; n < this.items.size(); n++) {
			if (((ChatMessage) this.items.get(n)).isDismissed()) {
				this.items.remove(n);
				// Stops after the first dismissed message, so one is removed per call.
				break;
			}
		}
	}

	public boolean upsert(ChatMessage msg) {

		// ignore dupes
		for (int n = 0; n < this.items.size(); n++) {
			if (((ChatMessage) this.items.get(n)).getId() == msg.getId()) {

				// An existing entry keeps its query and takes only a non-empty response.
				if (msg.getResponse().length() > 0) {
					((ChatMessage) this.items.get(n)).setResponse(msg
							.getResponse());
				}
				return false;
			}
		}

		// sort
		for (int n = 0; n < this.items.size(); n++) {
			// Inserts before the first larger id: with ids 3 and 7 listed, id 5 lands between
			// them.
			if (msg.getId() < ((ChatMessage) this.items.get(n)).getId()) {
				this.items.add(n, msg);
				return true;
			}
		}

		this.items.add(msg);
		return true;

	}

	public int size() {
		return this.items.size();
	}

	public void add(ChatMessage msg) {
		this.items.add(msg);
	}

	public boolean contains(ChatMessage msg) {
		boolean found = false;

		for (int n = 0; n < this.items.size(); n++) {
			if (((ChatMessage) this.items.get(n)).getId() == msg.getId()) {
				found = true;
				break;
			}
		}
		return found;
	}

}
