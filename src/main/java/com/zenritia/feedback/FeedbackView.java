/*
 * Feedback and help menu screen whose click handlers each open another screen or an external app.
 * Targets include a store rating, a pre-filled support email, sharing, workout import, cloud
 * sign-up, the upgrade flow, the referral program, or a chat with one of three trainers. Several
 * handlers record a tracking event first, and some finish the menu after launching. On every
 * resume it re-reads the unlock state and the referral sign-up preference to decide which
 * promotional sections are visible.
 */
package com.zenritia.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.AboutView;
import com.zenritia.TheoryView;
import com.zenritia.TrackedActivity;
import com.zenritia.billing.util.TrialManager;
import com.zenritia.billing.util.VersionNavigator;
import com.zenritia.cloud.RegisterUserView;
import com.zenritia.database.DatabaseManager;
import com.zenritia.database.ImportWorkout;
import com.zenritia.helper.BaseWorkoutActivity;
import com.zenritia.referralprogram.RegisterView;
import com.zenritia.referralprogram.SellingPointsView;
import com.zenritia.trial.R;
import com.zenritia.uiselector.SocialSharing;

import java.io.File;

public class FeedbackView extends TrackedActivity
{

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
	}

	public void about_clicked(View view)
	{
		trackEvent("about", "clicked");
		startActivityForResult(new Intent(this, AboutView.class), 0);
	}

	public void rate_clicked(View view)
	{
		trackEvent("rate", "clicked");

		// The market: scheme opens this package's store listing; if no app handles it,
		// startActivity throws, the exception is swallowed, and the menu still closes.
		Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
		Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			startActivity(downloadIntent);
		} catch (Exception e)
		{
		}
		finish();
	}

	public void wentwrong_clicked(View view)
	{
		// The chooser lets the user pick a mail app; EXTRA_EMAIL takes an array, here holding one
		// address from resources.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("plain/text");

		String to = getString(R.string.wrong_email);
		String subject = getString(R.string.wrong_subject);
		String message = getString(R.string.wrong_text);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
		{ to });
		startActivity(Intent.createChooser(sendIntent, getString(R.string.wrong_chooser)));

		trackEvent("somethingwentwrong", "clicked");
		finish();
	}

	public void hate_clicked(View view)
	{
		// Finishing right after the launch takes the menu off the back stack.
		Intent hateIntent = new Intent(FeedbackView.this, FeedbackHateView.class);
		startActivityForResult(hateIntent, 0);
		finish();
	}

	public void cancel_clicked(View view)
	{
		finish();
	}

	public void import_clicked(View view)
	{
		new TrialManager(this);
		startActivity(new Intent(this, ImportWorkout.class));
	}

	public void cloud_clicked(View view)
	{
		Intent i = new Intent(this, RegisterUserView.class);
		startActivity(i);
	}

	public void billinghelp_clicked(View view)
	{
		BaseWorkoutActivity.billinghelp_clicked(this, view);
	}

	public void gopro_clicked(View view)
	{
		new VersionNavigator().openTransferVersion(this);
	}

	/**
	 * Overrides the TrackedActivity version; attaches a screenshot file from the root of external
	 * storage, logs any failure, and closes the menu in both cases.
	 */
	@Override
	public void share_clicked(View view)
	{
		trackEvent("share", "clicked");
		try
		{
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("plain/text");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share2));
			sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share3));
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + new File(Environment.getExternalStorageDirectory() + File.separator + "ZenriTiaScreenshot.jpg")));
			startActivity(Intent.createChooser(sendIntent, getString(R.string.share1)));
		} catch (Exception e)
		{
			Log.e("ZenriTiaActivity", "email_clicked " + e.toString());
		}
		finish();
	}

	public void register_clicked(View view)
	{
		trackEvent("referral_signup", "clicked");
		Intent intent = new Intent(this, RegisterView.class);
		startActivity(intent);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every resume so the banners reflect purchases or sign-ups made in screens opened
		// from here.
		refreshAdBanner();
	}

	public void shareapp_clicked(View view)
	{
		trackEvent("share", "clicked");
		startActivity(new Intent(this, SocialSharing.class));
	}

	public void signup_clicked(View view)
	{
		trackEvent("referral_signup", "clicked");
		Intent intent = new Intent(this, SellingPointsView.class);
		startActivityForResult(intent, 0);
	}

	public void signupgroup_clicked(View view)
	{
		Intent intent = new Intent(this, TheoryView.class);
		// The stored referral username is appended to the query string, and the web screen's
		// buttons are hidden.
		intent.putExtra("url", "https://fitness.example/referralprogram/view/getstarted.htm?username=" + DatabaseManager.getStringPref(FeedbackView.this, "referral_username"));
		intent.putExtra("hidebuttons", true);
		startActivity(intent);
	}

	public void malissa_clicked(View view)
	{
		// Each of the three trainer handlers passes its fixed index: 0, 1 or 2.
		FeedbackView.openTrainerChat(this, 0);
	}

	public void nicole_clicked(View view)
	{
		FeedbackView.openTrainerChat(this, 1);
	}

	public void johnson_clicked(View view)
	{
		FeedbackView.openTrainerChat(this, 2);
	}

	/**
	 * Shared entry point for a trainer chat. trainerIndex must be 0, 1 or 2 because
	 * QueryResponseHistory uses it to index three-element arrays. The pendingIntentTrainer extra
	 * takes precedence over the saved pending trainer in that activity's onCreate.
	 */
	public static void openTrainerChat(Activity activity, int trainerIndex)
	{
		Intent chatIntent = new Intent(activity, QueryResponseHistory.class);
		chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		chatIntent.putExtra("pendingIntentTrainer", trainerIndex);
		activity.startActivity(chatIntent);
	}

	private void refreshAdBanner()
	{
		TrialManager trialManager = new TrialManager(this);
		LinearLayout goproLayout = (LinearLayout) findViewById(R.id.goproLayout);
		LinearLayout thankyouLayout = (LinearLayout) findViewById(R.id.thankyouLayout);
		LinearLayout gopro_billingLayout = (LinearLayout) findViewById(R.id.billingLayout);
		// Unlocked users see the thank-you section instead of both upgrade sections.
		if (trialManager.isUnlocked())
		{
			goproLayout.setVisibility(View.GONE);
			gopro_billingLayout.setVisibility(View.GONE);
			thankyouLayout.setVisibility(View.VISIBLE);
		} else
		{
			goproLayout.setVisibility(View.VISIBLE);
			thankyouLayout.setVisibility(View.GONE);
			thankyouLayout.setVisibility(View.GONE);
		}

		LinearLayout signupLayout = (LinearLayout) findViewById(R.id.signupLayout);
		if (DatabaseManager.getBooleanPref(FeedbackView.this, "referral_signup"))
		{
			LinearLayout referalSignedupLayout = (LinearLayout) findViewById(R.id.referalSignedupLayout);
			TextView tv = (TextView) findViewById(R.id.referalSignedupNextStep);
			String text = tv.getText().toString();
			// The "@" placeholder in the layout text is replaced with the stored referral
			// username.
			text = text.replace("@", DatabaseManager.getStringPref(getApplicationContext(), "referral_username"));
			tv.setText(text);
			referalSignedupLayout.setVisibility(View.VISIBLE);
		}
	}
}
