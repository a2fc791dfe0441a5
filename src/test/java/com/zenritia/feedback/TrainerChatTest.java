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

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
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
		if (server != null)
			server.stop();
	}

	/** The device account and what GCM registration and the server's handshake push leave in the prefs. */
	private void registeredDevice() {
		shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.org", "com.google"));
		app.getSharedPreferences("clentserverpref", 0).edit().putString("gcmid", "dev-1").putBoolean("hasgcm", true)
				.putBoolean("gcmauth", true).putString("handshake", "hs-1").commit();
	}

	private static QueryResponseHistory chat(int trainer) {
		Intent intent = new Intent(TestSupport.app(), QueryResponseHistory.class).putExtra("pendingIntentTrainer", trainer);
		return TestSupport.start(QueryResponseHistory.class, intent);
	}

	@Test
	public void aQuestionIsSentAndItsAnswerComesBackInTheHistory() {
		registeredDevice();
		FeedbackView hub = TestSupport.start(FeedbackView.class);
		hub.johnson_clicked(null);
		QueryResponseHistory history = TestSupport.start(QueryResponseHistory.class, TestSupport.next(hub));
		((EditText) history.findViewById(R.id.queryEditText)).setText("How many sets for legs?");
		history.submit_clicked(null);
		TestSupport.await(() -> history.submitButton.isEnabled());

		assertEquals(1, server.questions.size());
		Map<String, Object> sent = server.questions.get(0);
		assertEquals("How many sets for legs?", sent.get("query"));
		assertEquals("ann@example.org", sent.get("email"));
		assertEquals("dev-1", sent.get("devicekey"));
		assertEquals(2, ((Number) sent.get("trainer")).intValue());

		// The trainer answers on the server; the next visit fetches the answer into the list.
		sent.put("response", "Three to four.");
		QueryResponseHistory again = chat(2);
		ListView list = (ListView) again.findViewById(R.id.chatList);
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
		server.stop();
		server = null;
		QueryResponseHistory history = chat(1);
		((EditText) history.findViewById(R.id.queryEditText)).setText("Is it too late to start?");
		history.submit_clicked(null);
		TestSupport.await(() -> history.submitButton.isEnabled());
		assertEquals(app.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
		assertEquals(0, history.conversation.getMessages().size());
		assertEquals("Is it too late to start?",
				((EditText) chat(1).findViewById(R.id.queryEditText)).getText().toString());
	}

	@Test
	public void withoutADeviceAccountTheChatIsNotSupported() {
		QueryResponseHistory history = chat(1);
		assertEquals(app.getString(R.string.fitness_notsupported),
				((TextView) history.findViewById(R.id.loadingLayout)).getText().toString());
		assertEquals(View.GONE, history.findViewById(R.id.chatConsole).getVisibility());
		assertEquals(View.VISIBLE, history.findViewById(R.id.refreshButton).getVisibility());
	}
}
