/*
 * Tests device registration and push handling against an AppServer run on port 8089 for each test.
 * GcmSupport plays the app's launch, single registration runs and incoming pushes.
 * ClientServerPrefs reads back what the app stored. The server's devices, proUsers and questions
 * collections show what was sent to it or fetched from it.
 */
package com.zenritia.clientserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.billing.util.TrialExpired;
import com.zenritia.billing.util.TrialManager;
import com.zenritia.feedback.QueryResponseHistory;
import com.zenritia.trial.R;

import server.AppServer;

/** Device registration (RegisterGCMService) and push messages (GcmBroadcastReceiver, GcmMessageHandler). */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessagingTest {

	/**
	 * Built when the test instance is created, before setUp runs, so the app is installed before
	 * the server starts.
	 */
	private final Context app = TestSupport.installed();
	private final ClientServerPrefs prefs = new ClientServerPrefs();
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		// A new server each test, stopped in tearDown, so registrations recorded by one test are
		// not read by another.
		server = new AppServer(8089).start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void account() {
		// Only the tests that call this have a Google-type account. Without one, the id is
		// obtained but never sent.
		shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.org", "com.google"));
	}

	private void register() {
		// A plain registration run, as a later start of the app would make, outside the launch
		// path.
		GcmSupport.register(new Intent(app, RegisterGCMService.class));
	}

	private Notification shown() {
		// Returns the notification posted under that id, or null when none was shown.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(477273);
	}

	@Test
	public void theAppsStartRegistersTheDeviceThenAsksForTheHandshakeUntilItArrives() throws Exception {
		account();
		GcmSupport.launch();
		assertTrue(prefs.isSentGcm(app));
		// The server keys each device by its registration id. The first registration sends the
		// account's email and the app version, and it asks for more than authorization alone.
		JSONObject device = server.devices.get(prefs.getGcmId(app));
		assertEquals("ann@example.org", device.get("email"));
		assertEquals(31, device.getInt("appversion"));
		assertEquals("no", device.get("requestauthonly"));

		register();
		// Once the id is marked as sent, a further run asks only for authorization.
		assertEquals("yes", server.devices.get(prefs.getGcmId(app)).get("requestauthonly"));

		// The handshake comes by push; a locked app then has nothing more to send.
		GcmSupport.push("message", "handshake:hs-1");
		// Clearing the recorded devices makes any later send visible. After the handshake has
		// arrived, neither devices nor pro users receive anything.
		server.devices.clear();
		register();
		assertTrue(server.devices.isEmpty());
		assertTrue(server.proUsers.isEmpty());
	}

	@Test
	public void withoutAnAccountTheIdIsKeptUnsentAndAnUpdateRegistersAgain() {
		GcmSupport.launch();
		String first = prefs.getGcmId(app);
		assertTrue(prefs.hasGcm(app));
		assertFalse(prefs.isSentGcm(app));

		// An update of the app registers again; the new id is what the next run sends.
		app.getSharedPreferences(ClientServerPrefs.PREFS_NAME, 0).edit().putInt("appversion", 30).commit();
		register();
		assertNotEquals(first, prefs.getGcmId(app));
		account();
		register();
		// Once an account exists, only the newest id is sent; the id from before the update never
		// reaches the server.
		assertEquals(Set.of(prefs.getGcmId(app)), server.devices.keySet());
	}

	@Test
	public void aHandshakeIsStoredAndTheChatHistoryFetched() {
		account();
		// Seeds a trainer-1 question with its answer on the server, which the app should fetch
		// once it holds a handshake.
		server.questions.add(new JSONObject(Map.<String, Object>of("trainer", 1, "email", "ann@example.org", "query", "How many sets?",
				"response", "Three.", "responseid", 1)));
		GcmSupport.push("message", "handshake:hs-9");
		assertTrue(prefs.isGcmAuthorized(app));
		// The stored handshake is the text after the "handshake:" prefix of the message.
		assertEquals("hs-9", prefs.getHandshake(app));
		assertEquals("Three.", new QueryResponseController().loadSavedMessages(app, 1).get(0).getResponse());
	}

	@Test
	public void aTrainerMessageNotifiesAndTheNotificationOpensThatTrainersChat() {
		// A "trainer:" message both broadcasts the new-message action and posts a notification.
		GcmSupport.push("message", "trainer:1");
		assertTrue(shadowOf((Application) app).getBroadcastIntents().stream()
				.anyMatch(sent -> "android.intent.action.NEWMESSAGE".equals(sent.getAction())));
		// The notification's pending intent must open the chat with trainer 1, whose name comes
		// from the trainerNameList resource.
		Intent target = shadowOf(shown().contentIntent).getSavedIntent();
		QueryResponseHistory chat = TestSupport.start(QueryResponseHistory.class, target);
		assertEquals(app.getResources().getStringArray(R.array.trainerNameList)[1],
				((TextView) chat.findViewById(R.id.textEmail)).getText().toString());
	}

	@Test
	public void forALockedExpiredTrialTheNotificationOpensTheTrialScreen() {
		Calendar installed = Calendar.getInstance();
		// The install date is set to twenty days ago and a SIM country is set; the test expects
		// this to count as an expired, locked trial.
		installed.add(Calendar.DAY_OF_YEAR, -20);
		new TrialManager(app).setInstallDate(new int[] { installed.get(Calendar.DATE), installed.get(Calendar.MONTH),
				installed.get(Calendar.YEAR) });
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("ie");
		GcmSupport.push("message", "trainer:0");
		Intent target = shadowOf(shown().contentIntent).getSavedIntent();
		assertEquals(TrialExpired.class.getName(), target.getComponent().getClassName());
		// The trial screen stays open when started from that intent.
		assertFalse(TestSupport.start(TrialExpired.class, target).isFinishing());
	}

	@Test
	public void aNewRegistrationIdIsStoredAndABadMessageShowsNothing() {
		// A "registration_id" push replaces the stored id.
		GcmSupport.push("registration_id", "dev-2");
		assertEquals("dev-2", prefs.getGcmId(app));
		// A trainer part that is not a number posts no notification.
		GcmSupport.push("message", "trainer:x");
		assertNull(shown());
	}
}
