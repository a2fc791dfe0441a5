/*
 * Robolectric tests of the trainer chat screen, QueryResponseHistory, against an AppServer started
 * on port 8089 before each test and stopped after it. A device account plus GcmSupport.launch
 * registers the device, so a typed question reaches the server's questions list along with the
 * account email and a registered device key. After a pushed handshake, a later visit fetches the
 * answer stored on the server. Other tests cover the one-question limit of a locked trial, a send
 * that fails and is kept as a draft, and the screen shown when no device account exists.
 */
package com.zenritia.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
import com.zenritia.clientserver.GcmSupport;
import com.zenritia.nav.MenuFragmentActivity;
import com.zenritia.trial.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TrainerChatTest {

	private AppServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = new AppServer(8089).start();
		app = TestSupport.installed();
	}

	@After
	public void tearDown() {
		// The draft test stops the server itself and nulls this field, so the check keeps tearDown
		// from stopping it a second time.
		if (server != null)
			server.stop();
	}

	/** A device account and the app's start, which registers the device. */
	private void registeredDevice() {
		// The account's name is the address later expected in the question's email field.
		shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.org", "com.google"));
		GcmSupport.launch();
	}

	/**
	 * Opens the chat straight away for one trainer index, passed as the pendingIntentTrainer
	 * extra, without going through the home menu.
	 */
	private static QueryResponseHistory chat(int trainer) {
		Intent intent = new Intent(TestSupport.app(), QueryResponseHistory.class).putExtra("pendingIntentTrainer", trainer);
		return TestSupport.start(QueryResponseHistory.class, intent);
	}

	@Test
	public void aQuestionIsSentAndItsAnswerComesBackInTheHistory() throws Exception {
		registeredDevice();
		MenuFragmentActivity home = TestSupport.start(MenuFragmentActivity.class);
		ListView cards = (ListView) home.findViewById(android.R.id.list);
		// The chat card sits one place after the first card, counted past any list headers; the
		// title check below confirms the position.
		int chatCard = cards.getHeaderViewsCount() + 1;
		View card = cards.getAdapter().getView(chatCard, null, cards);
		assertEquals(app.getString(R.string.menu_chat), TestSupport.text(card, R.id.cardText));
		cards.performItemClick(card, chatCard, 0);
		QueryResponseHistory history = TestSupport.start(QueryResponseHistory.class, TestSupport.next(home));
		((EditText) history.findViewById(R.id.queryEditText)).setText("How many sets for legs?");
		history.submit_clicked(null);
		// The send runs off the test's thread, so the server's list is read only after the submit
		// button is enabled again.
		TestSupport.await(() -> history.submitButton.isEnabled());

		assertEquals(1, server.questions.size());
		JSONObject sent = server.questions.get(0);
		assertEquals("How many sets for legs?", sent.get("query"));
		assertEquals("ann@example.org", sent.get("email"));
		assertTrue(server.devices.containsKey(sent.getString("devicekey")));
		// Reached from the menu card, the question is addressed to trainer index 2, the same index
		// whose name is expected on the reply row below.
		assertEquals(2, sent.getInt("trainer"));
		// Before the server's handshake, the "question received" reply is Johnson's.
		ListView chat = (ListView) history.findViewById(R.id.chatList);
		// The "question received" reply is the adapter's last row.
		View reply = chat.getAdapter().getView(chat.getAdapter().getCount() - 1, null, chat);
		assertEquals(app.getResources().getStringArray(R.array.trainerNameList)[2], TestSupport.text(reply, R.id.serverFrom));

		// The trainer answers on the server; with the handshake, the next visit fetches the answer into the list.
		sent.put("response", "Three to four.");
		GcmSupport.push("message", "handshake:hs-1");
		QueryResponseHistory again = chat(2);
		ListView list = (ListView) again.findViewById(R.id.chatList);
		// The fetch is asynchronous, so the wait ends only when exactly one message has loaded and
		// it carries its response.
		TestSupport.await(() -> again.conversation.getMessages().size() == 1
				&& again.conversation.getMessages().get(0).hasResponse());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("How many sets for legs?", ((TextView) row.findViewById(R.id.clientMessage)).getText().toString());
		assertEquals("Three to four.", ((TextView) row.findViewById(R.id.serverMessage)).getText().toString());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void aLockedTrialGetsOneQuestionADay() {
		registeredDevice();
		// The second submit is checked at once, with no wait: the server still holds one question,
		// and a dialog with a yes button is showing.
		QueryResponseHistory history = chat(0);
		((EditText) history.findViewById(R.id.queryEditText)).setText("first");
		history.submit_clicked(null);
		TestSupport.await(() -> history.submitButton.isEnabled());
		((EditText) history.findViewById(R.id.queryEditText)).setText("second");
		history.submit_clicked(null);
		assertEquals(1, server.questions.size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.yesButton) != null);
	}

	@Test
	public void aQuestionTheServerDoesNotTakeIsKeptAsADraft() {
		registeredDevice();
		// With the server gone the send fails, and the field is nulled so tearDown skips it.
		server.stop();
		server = null;
		QueryResponseHistory history = chat(1);
		((EditText) history.findViewById(R.id.queryEditText)).setText("Is it too late to start?");
		history.submit_clicked(null);
		TestSupport.await(() -> history.submitButton.isEnabled());
		assertEquals(app.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
		// The failed question is not added to the conversation.
		assertEquals(0, history.conversation.getMessages().size());
		assertEquals("Is it too late to start?",
				((EditText) chat(1).findViewById(R.id.queryEditText)).getText().toString());
	}

	@Test
	public void withoutADeviceAccountTheChatIsNotSupported() {
		// No account is added in this test, so the screen opens without a registered device.
		QueryResponseHistory history = chat(1);
		assertEquals(app.getString(R.string.fitness_notsupported),
				((TextView) history.findViewById(R.id.loadingLayout)).getText().toString());
		// The chat console is hidden and the refresh button stays visible.
		assertEquals(View.GONE, history.findViewById(R.id.chatConsole).getVisibility());
		assertEquals(View.VISIBLE, history.findViewById(R.id.refreshButton).getVisibility());
	}
}
