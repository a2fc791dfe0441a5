/*
 * Tests the upgrade, billing help and purchase flows. Home upgrade must open the gold offer, or
 * the pro offer once a SIM country is set; the pro offer with no price must hide subscribe and
 * open the store page. Billing help must report the server being down, then the refused code, and
 * the purchase check must leave the app locked when nothing is bought. A paid inventory must
 * unlock the app, send the purchase to the server once and, after push registration, report the
 * pro status. The server is started only by the tests that need it, and tearDown stops it when one
 * was made.
 */
package com.zenritia.billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
import com.zenritia.clientserver.ClientServerPrefs;
import com.zenritia.clientserver.GcmSupport;
import com.zenritia.clientserver.RegisterGCMService;
import com.zenritia.feedback.FeedbackView;
import com.zenritia.nav.MenuFragmentActivity;
import com.zenritia.trial.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	private final Context app = TestSupport.installed();
	private AppServer server;

	@After
	public void tearDown() {
		if (server != null)
			server.stop();
	}

	/**
	 * The next started intent must target the expected class; the screen is then started from that
	 * intent.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = TestSupport.next(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return TestSupport.start(screen, next);
	}

	/**
	 * The text of the first message row in the offer's list.
	 */
	private static String firstMessage(Activity offer) {
		ListView list = (ListView) offer.findViewById(R.id.messageList);
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.copyText)).getText().toString();
	}

	@Test
	public void homeUpgradeOpensTheGoldOfferOrWithACountryTheProOffer() {
		MenuFragmentActivity home = TestSupport.start(MenuFragmentActivity.class);
		home.upgrade_clicked(null);
		GoGold gold = follow(home, GoGold.class);
		assertEquals("Go Gold", firstMessage(gold));
		gold.findViewById(R.id.fullVersionButton).performClick();
		assertEquals("market://details?id=com.zenritia", TestSupport.next(gold).getDataString());

		// Setting the SIM country to ie must switch the upgrade button to the pro offer.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("ie");
		home.upgrade_clicked(null);
		assertEquals("Go Pro", firstMessage(follow(home, GoPro.class)));
	}

	@Test
	public void withNoPriceSubscribeStaysHiddenAndTheFullVersionPageOpens() {
		GoPro pro = TestSupport.start(GoPro.class);
		Intent[] next = new Intent[1];
		// The lambda cannot assign a local, so a one-element array carries the intent out; polling
		// ends once an intent appears.
		TestSupport.await(() -> (next[0] = TestSupport.next(pro)) != null);
		assertEquals(Intent.ACTION_VIEW, next[0].getAction());
		assertEquals("market://details?id=com.zenritia", next[0].getDataString());
		View subscribe = pro.findViewById(R.id.subscriptionButton);
		assertEquals(View.GONE, subscribe.getVisibility());
		assertFalse(subscribe.isEnabled());
	}

	@Test
	public void billingHelpSendsTheCodeAndShowsTheRefusal() throws Exception {
		FeedbackView feedback = TestSupport.start(FeedbackView.class);
		feedback.billinghelp_clicked(null);
		BillingOptionsActivity help = follow(feedback, BillingOptionsActivity.class);
		((EditText) help.findViewById(R.id.emailEditText)).setText("ann@example.org");
		((EditText) help.findViewById(R.id.codeEditText)).setText("ABCD-1234");

		// With the server down the screen says so and stays open to try again.
		help.send_clicked(null);
		// The server is not started yet, so the send must fail with the server-exception toast and
		// the screen stays open.
		TestSupport.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.billingoptions_serverexception), ShadowToast.getTextOfLatestToast());
		assertFalse(help.isFinishing());

		// With the server up on the same port, the send must finish the screen, show the
		// code-refused toast and leave the app locked.
		server = new AppServer(8089).start();
		help.send_clicked(null);
		TestSupport.await(() -> help.isFinishing());
		assertEquals(app.getString(R.string.billingoptions_codenotexist), ShadowToast.getTextOfLatestToast());
		assertFalse(new TrialManager(app).isUnlocked());
	}

	@Test
	public void theExistingPurchaseCheckLeavesTheAppLocked() {
		// startCommand runs the purchase check; the IAP key appears only once the check has
		// written its result.
		Robolectric.buildService(ExistingProductService.class, new Intent(app, ExistingProductService.class))
				.create().startCommand(0, 1);
		TestSupport.await(() -> app.getSharedPreferences("zenriTia", 0).contains("IAP"));
		assertFalse(app.getSharedPreferences("zenriTia", 0).getBoolean("IAP", true));
		assertFalse(new TrialManager(app).isUnlocked());
	}

	/**
	 * The check runnable runs on the test thread, and the main looper then idles so work it posted
	 * runs too.
	 */
	private void check(ExistingProductService service) {
		new ExistingPurchaseCheckRunnable(service).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The one place the billing stand-in is made to answer paid: a store that holds a completed purchase. */
	@Test
	public void aPaidPurchaseUnlocksIsSentToTheServerOnceAndTheProStatusFollows() throws Exception {
		server = new AppServer(8089).start();
		// A device account is added because the server must receive its email with the purchase.
		shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.org", "com.google"));
		GcmSupport.launch();
		GcmSupport.push("message", "handshake:hs-1");
		ExistingProductService service = Robolectric.buildService(ExistingProductService.class).create().get();
		Inventory paid = new Inventory();
		paid.purchases.put("trial_unlocker_2", new Purchase("GPA.7", 0));
		// This client answers every inventory query with the paid inventory, whatever the
		// arguments.
		service.billingClient = new BillingClient(service, "") {
			@Override
			public Inventory queryInventory(boolean querySkuDetails, List<String> skus) {
				return paid;
			}
		};
		check(service);
		assertTrue(new TrialManager(app).isUnlocked());
		// The purchase is filed under its order id and the second constructor value joined by an
		// underscore, "GPA.7" and 0 giving GPA.7_0.
		assertEquals("ann@example.org", server.purchases.get("GPA.7_0").get("email"));

		// The server's answer is kept, so the next check sends the same purchase state no more.
		server.purchases.clear();
		check(service);
		// The server's record is cleared before a second check, so an empty map shows the
		// unchanged purchase was not sent again.
		assertTrue(server.purchases.isEmpty());

		// The registered device then reports the pro status.
		GcmSupport.register(new Intent(app, RegisterGCMService.class));
		assertTrue(new TrialManager(app).isProsentToServer());
		// The pro user must be filed under this device's stored push id, with the account's email.
		assertEquals("ann@example.org", server.proUsers.get(new ClientServerPrefs().getGcmId(app)).get("email"));
	}
}
