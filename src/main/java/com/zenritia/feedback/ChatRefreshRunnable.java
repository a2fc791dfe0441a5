/*
 * Posted after the animation row's delay; notifies the user, then rebuilds the chat list.
 */
package com.zenritia.feedback;

class ChatRefreshRunnable implements Runnable {

	final ChatMessageAdapter adapter;

	ChatRefreshRunnable(ChatMessageAdapter chatAdapter) {
		adapter = chatAdapter;
	}

	public void run() {
		adapter.history.notifyTrainer();
		adapter.history.refreshChat();
	}
}
