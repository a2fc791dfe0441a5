package com.zenritia.clientserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import com.zenritia.TestSupport;
import com.zenritia.billing.util.TrialExpired;
import com.zenritia.billing.util.TrialManager;
import com.zenritia.feedback.QueryResponseHistory;
import com.zenritia.trial.R;

import server.AppServer;

/** Device registration (RegisterGCMService) and push messages (GcmBroadcastReceiver, GcmMessageHandler). */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessagingTest {

	private final Context app = TestSupport.installed();
	private final ClientServerPrefs prefs = new ClientServerPrefs();
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = new AppServer(8089).start();
		// The service's tasks finish before it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void account() {
		shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.org", "com.google"));
	}

	/** One run of the service, as each start of the app or of the chat makes. */
	private void register() {
		Robolectric.buildService(RegisterGCMService.class).create().get().onHandleIntent(new Intent(app, RegisterGCMService.class));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A push as GCM delivers it: the receiver wakes the handler, which handles it and lets the device sleep. */
	private void push(String extra, String value) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra(extra, value));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf((Application) app).getNextStartedService();
		assertEquals(GcmMessageHandler.class.getName(), started.getComponent().getClassName());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Robolectric.buildService(GcmMessageHandler.class).create().get().onHandleIntent(started);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	private Notification shown() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(477273);
	}

	@Test
	public void offlineNoIdIsStoredAndAnIdOfAnOlderVersionIsNotSent() {
		register();
		assertFalse(prefs.hasGcm(app));
		assertEquals("", prefs.getGcmId(app));

		// A new version of the app registers again, which fails offline, instead of sending the old id.
		app.getSharedPreferences(ClientServerPrefs.PREFS_NAME, 0).edit().putString("gcmid", "old")
				.putBoolean("hasgcm", true).putInt("appversion", 30).commit();
		account();
		register();
		assertFalse(prefs.hasGcm(app));
		assertTrue(server.devices.isEmpty());
	}

	@Test
	public void aStoredIdIsSentThenTheHandshakeIsAskedForUntilItArrives() {
		prefs.saveGcmId(app, "dev-1");
		// Without a device account nothing is sent, and the next run tries again.
		register();
		assertFalse(prefs.isSentGcm(app));

		account();
		register();
		assertTrue(prefs.isSentGcm(app));
		Map<String, Object> device = server.devices.get("dev-1");
		assertEquals("ann@example.org", device.get("email"));
		assertEquals(31, ((Number) device.get("appversion")).intValue());
		assertEquals("no", device.get("requestauthonly"));

		register();
		assertEquals("yes", server.devices.get("dev-1").get("requestauthonly"));

		// The handshake comes by push; a locked app then has nothing more to send.
		prefs.saveHandshake(app, "hs-1");
		server.devices.clear();
		register();
		assertTrue(server.devices.isEmpty());
		assertTrue(server.proUsers.isEmpty());
	}

	@Test
	public void aHandshakeIsStoredAndTheChatHistoryFetched() {
		account();
		server.questions.add(Map.<String, Object>of("trainer", 1, "email", "ann@example.org", "query", "How many sets?",
				"response", "Three.", "responseid", 1));
		push("message", "handshake:hs-9");
		assertTrue(prefs.isGcmAuthorized(app));
		assertEquals("hs-9", prefs.getHandshake(app));
		assertEquals("Three.", new QueryResponseController().loadSavedMessages(app, 1).get(0).getResponse());
	}

	@Test
	public void aTrainerMessageNotifiesAndTheNotificationOpensThatTrainersChat() {
		push("message", "trainer:1");
		assertTrue(shadowOf((Application) app).getBroadcastIntents().stream()
				.anyMatch(sent -> "android.intent.action.NEWMESSAGE".equals(sent.getAction())));
		Intent target = shadowOf(shown().contentIntent).getSavedIntent();
		QueryResponseHistory chat = TestSupport.start(QueryResponseHistory.class, target);
		assertEquals(app.getResources().getStringArray(R.array.trainerNameList)[1],
				((TextView) chat.findViewById(R.id.textEmail)).getText().toString());
	}

	@Test
	public void forALockedExpiredTrialTheNotificationOpensTheTrialScreen() {
		Calendar installed = Calendar.getInstance();
		installed.add(Calendar.DAY_OF_YEAR, -20);
		new TrialManager(app).setInstallDate(new int[] { installed.get(Calendar.DATE), installed.get(Calendar.MONTH),
				installed.get(Calendar.YEAR) });
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("ie");
		push("message", "trainer:0");
		Intent target = shadowOf(shown().contentIntent).getSavedIntent();
		assertEquals(TrialExpired.class.getName(), target.getComponent().getClassName());
		assertFalse(TestSupport.start(TrialExpired.class, target).isFinishing());
	}

	@Test
	public void aNewRegistrationIdIsStoredAndABadMessageShowsNothing() {
		push("registration_id", "dev-2");
		assertEquals("dev-2", prefs.getGcmId(app));
		push("message", "trainer:x");
		assertNull(shown());
	}
}
