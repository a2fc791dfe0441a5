/*
 * Robolectric tests of the referral program against an AppServer on port 8089, which keeps partner
 * signups in its affiliates map and member registrations in its referrals map. Partners sign up
 * through hub, selling points and signup form; members register with a partner's code through
 * RegisterView. Each form shows its result as a toast, and the tests wait for that toast when a
 * server reply is involved. Successful calls leave referral preferences that change what the hub
 * shows. Bad input is refused before any request, and a taken or unknown code leaves the form open
 * with its button enabled.
 */
package com.zenritia.referralprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.feedback.FeedbackView;
import com.zenritia.trial.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

	private AppServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = new AppServer(8089).start();
		app = TestSupport.installed();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Sets the text of one EditText, found by id, on the given screen.
	 */
	private static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Walks from the hub through the selling points to the signup form and fills every field with
	 * values that pass. The join is left to the caller.
	 */
	private SignupView signupForm() {
		FeedbackView hub = TestSupport.start(FeedbackView.class);
		hub.signup_clicked(null);
		SellingPointsView points = TestSupport.start(SellingPointsView.class, TestSupport.next(hub));
		points.signup_clicked(null);
		SignupView form = TestSupport.start(SignupView.class, TestSupport.next(points));
		type(form, R.id.organizationEditText, "Iron Gym");
		type(form, R.id.emailEditText, "boss@irongym.example");
		type(form, R.id.referalCodeEditText, "IRON1");
		type(form, R.id.passwordEditText, "123456789");
		type(form, R.id.welcomemessageEditText, "Welcome to Iron Gym, lift well!");
		((Spinner) form.findViewById(R.id.countriesSpinner)).setSelection(1);
		((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
		return form;
	}

	/**
	 * Server replies arrive asynchronously, so callers wait until some toast has appeared.
	 */
	private static void awaitToast() {
		TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void aPartnerSignsUpAndTheHubShowsIt() {
		SignupView form = signupForm();
		form.join_clicked(null);
		awaitToast();
		assertEquals(app.getString(R.string.signup_success), ShadowToast.getTextOfLatestToast());
		// "IRON1" as typed is stored under the lower-cased key "iron1".
		JSONObject stored = server.affiliates.get("iron1");
		assertEquals("Iron Gym", stored.opt("organization"));
		assertEquals(app.getResources().getStringArray(R.array.affiliateCountryList)[1], stored.opt("country"));
		assertTrue(form.isFinishing());

		FeedbackView hub = TestSupport.start(FeedbackView.class);
		assertEquals(View.VISIBLE, hub.findViewById(R.id.referalSignedupLayout).getVisibility());
		// The hub now shows the signed-up layout, with the contact email in its next-step text,
		// and the register form hides its signup layout.
		assertTrue(((TextView) hub.findViewById(R.id.referalSignedupNextStep)).getText().toString().contains("boss@irongym.example"));
		hub.register_clicked(null);
		RegisterView register = TestSupport.start(RegisterView.class, TestSupport.next(hub));
		assertEquals(View.GONE, register.findViewById(R.id.signupLayout).getVisibility());
	}

	@Test
	public void theSignupFormRefusesBadInputAndATakenCode() {
		SignupView form = signupForm();
		((CheckBox) form.findViewById(R.id.checkbox)).setChecked(false);
		// Each join below spoils one more field higher up the form and expects that field's
		// message, while the earlier bad fields stay bad. So the email is checked first, then the
		// code, password and welcome message, and the terms last.
		form.join_clicked(null);
		assertEquals(app.getString(R.string.signup_required_terms), ShadowToast.getTextOfLatestToast());
		type(form, R.id.welcomemessageEditText, "Welcome, lift well!!");
		form.join_clicked(null);
		assertEquals(app.getString(R.string.signup_required_welcomemessage), ShadowToast.getTextOfLatestToast());
		// "12345678" is refused where "123456789" passed, and "IRO" is refused where "IRON1"
		// passed.
		type(form, R.id.passwordEditText, "12345678");
		form.join_clicked(null);
		assertEquals(app.getString(R.string.signup_required_password), ShadowToast.getTextOfLatestToast());
		type(form, R.id.referalCodeEditText, "IRO");
		form.join_clicked(null);
		assertEquals(app.getString(R.string.signup_required_referralcode), ShadowToast.getTextOfLatestToast());
		type(form, R.id.emailEditText, "boss.irongym.example");
		form.join_clicked(null);
		assertEquals(app.getString(R.string.signup_required_contactemail), ShadowToast.getTextOfLatestToast());
		// No bad submission reached the server.
		assertTrue(server.affiliates.isEmpty());

		// Another partner already holds the code, in any case.
		server.affiliates.put("iron1", new JSONObject(Map.<String, Object>of("organization", "Other Gym")));
		SignupView second = signupForm();
		// Clears the earlier validation toasts so the wait sees only the server's answer.
		ShadowToast.reset();
		second.join_clicked(null);
		awaitToast();
		assertEquals(app.getString(R.string.signup_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(second.joinButton.isEnabled());
		// After the refusal, the join button is enabled again and the referral_signup preference
		// is not set.
		assertFalse(DatabaseManager.getBooleanPref(app, "referral_signup"));
	}

	@Test
	public void aMemberRegistersWithAPartnersCodeAndGetsItsWelcome() {
		server.affiliates.put("iron1", new JSONObject(Map.<String, Object>of("organization", "Iron Gym",
				"contactemail", "boss@irongym.example", "welcomemessage", "Welcome to Iron Gym, lift well!")));
		FeedbackView hub = TestSupport.start(FeedbackView.class);
		hub.register_clicked(null);
		RegisterView form = TestSupport.start(RegisterView.class, TestSupport.next(hub));
		// "Iron1" in mixed case matches the "iron1" entry, yet it is sent and stored exactly as
		// typed.
		type(form, R.id.referalCodeEditText, "Iron1");
		type(form, R.id.emailEditText, "ann@example.org");
		form.register_clicked(null);
		awaitToast();
		assertEquals(app.getString(R.string.referal_success), ShadowToast.getTextOfLatestToast());
		assertEquals("Iron1", server.referrals.get("ann@example.org").opt("referralcode"));
		// The gdmemail field is sent as "na".
		assertEquals("na", server.referrals.get("ann@example.org").opt("gdmemail"));
		assertTrue(DatabaseManager.getBooleanPref(app, "referralregister"));
		assertEquals("Iron1", DatabaseManager.getStringPref(app, "referralreferralcode"));
		assertEquals("Welcome to Iron Gym, lift well!", DatabaseManager.getStringPref(app, "referralwelcomemessage"));
		assertEquals("Iron Gym", DatabaseManager.getStringPref(app, "referralregisterorganization"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void registrationRefusesBadInputAndAnUnknownCode() {
		RegisterView form = TestSupport.start(RegisterView.class);
		// A three-letter code is refused even with a valid email, and a valid code with an email
		// lacking "@" is refused next.
		type(form, R.id.referalCodeEditText, "IRO");
		type(form, R.id.emailEditText, "ann@example.org");
		form.register_clicked(null);
		assertEquals(app.getString(R.string.referal_required_referalcode), ShadowToast.getTextOfLatestToast());
		type(form, R.id.referalCodeEditText, "IRON1");
		type(form, R.id.emailEditText, "ann.example.org");
		form.register_clicked(null);
		assertEquals(app.getString(R.string.referal_required_email), ShadowToast.getTextOfLatestToast());

		type(form, R.id.emailEditText, "ann@example.org");
		// No partner is stored on the server, so this code is unknown. The toast is cleared so the
		// wait sees only the server's answer.
		ShadowToast.reset();
		form.register_clicked(null);
		awaitToast();
		assertEquals(app.getString(R.string.referal_failedcode), ShadowToast.getTextOfLatestToast());
		assertTrue(form.registerButton.isEnabled());
		assertTrue(server.referrals.isEmpty());
		assertFalse(DatabaseManager.getBooleanPref(app, "referralregister"));
		// The form stays open after the refusal, with no referral recorded on the server or in the
		// preferences.
		assertFalse(form.isFinishing());
	}
}
