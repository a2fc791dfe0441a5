/*
 * Tests the cloud sign-up form that uploads sessions, run against an AppServer on port 8089. setUp
 * adds a Google-type account so the form has an email to fill in. The form is reached from the
 * feedback hub, and fill() types the three fields and presses sign up. Uploads are incremental: a
 * stored preference marks the last session sent.
 */
package com.zenritia.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.widget.EditText;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.feedback.FeedbackView;
import com.zenritia.trial.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CloudUploadTest {

	private AppServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = new AppServer(8089).start();
		app = TestSupport.installed();
		shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.org", "com.google"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Starts the hub, presses its cloud button, then starts whatever activity the hub launched.
	 */
	private RegisterUserView open() {
		FeedbackView hub = TestSupport.start(FeedbackView.class);
		hub.cloud_clicked(null);
		return TestSupport.start(RegisterUserView.class, TestSupport.next(hub));
	}

	private static void fill(RegisterUserView form, String email, String password, String again) {
		((EditText) form.findViewById(R.id.emailEditText)).setText(email);
		((EditText) form.findViewById(R.id.password1EditText)).setText(password);
		((EditText) form.findViewById(R.id.password2EditText)).setText(again);
		form.signup_clicked(null);
	}

	@Test
	public void sessionsSinceTheLastUploadAreSentAndCounted() {
		new SessionRecord(1, 2, 2026, "legs").save(app);
		new SessionRecord(3, 2, 2026, "arms").save(app);
		RegisterUserView form = open();
		assertEquals("ann@example.org", ((EditText) form.findViewById(R.id.emailEditText)).getText().toString());
		fill(form, "ann@example.org", "12345678", "12345678");
		// The upload finishes in the background, so the test polls for its toast before checking
		// the server.
		TestSupport.await(() -> "2 Sessions Uploaded".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2 Sessions Uploaded", ShadowToast.getTextOfLatestToast());
		// This is the server's own list for that email, so the second upload's sessions show up in
		// the same object.
		List<JSONObject> sent = server.sessions.get("ann@example.org");
		assertEquals("legs", sent.get(0).opt("des"));
		// Each uploaded session carries a header whose crud field is "insert".
		assertEquals("insert", sent.get(1).optJSONObject("header").opt("crud"));
		assertEquals(3, DatabaseManager.getIntPref(app, "lastSynchronizedSessionID"));

		// Only the session stored after that upload goes next time.
		new SessionRecord(4, 2, 2026, "back").save(app);
		fill(form, "ann@example.org", "12345678", "12345678");
		TestSupport.await(() -> "1 Sessions Uploaded".equals(ShadowToast.getTextOfLatestToast()));
		// Three entries in all means the second upload sent only the new session, and its count
		// toast reads 1.
		assertEquals(3, sent.size());
		assertEquals("back", sent.get(2).opt("des"));
	}

	@Test
	public void theFormRefusesBadInput() {
		RegisterUserView form = open();
		// The checks come in this order: an email without "@", then a seven-character password,
		// then two passwords that differ. Each produces its own toast.
		fill(form, "ann.example.org", "12345678", "12345678");
		assertEquals(app.getString(R.string.referal_required_email), ShadowToast.getTextOfLatestToast());
		fill(form, "ann@example.org", "1234567", "1234567");
		assertEquals("password must be 8 characters or longer", ShadowToast.getTextOfLatestToast());
		fill(form, "ann@example.org", "12345678", "12345679");
		assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
	}
}
