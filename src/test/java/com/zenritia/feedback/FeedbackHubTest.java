package com.zenritia.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class FeedbackHubTest {

	@Test
	public void rateOpensTheStorePageOfThisApp() {
		TestSupport.installed();
		FeedbackView hub = TestSupport.start(FeedbackView.class);
		// A locked trial is offered Go Pro, not thanked.
		assertEquals(View.VISIBLE, hub.findViewById(R.id.goproLayout).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.thankyouLayout).getVisibility());

		// The outcome is read from TestSupport.next rather than from the screen, because the hub
		// leaves by starting an activity and finishing.
		hub.rate_clicked(null);
		Intent store = TestSupport.next(hub);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.zenritia.trial", store.getDataString());
		assertTrue(hub.isFinishing());
	}

	@Test
	public void somethingWentWrongOffersAMailToSupport() {
		TestSupport.installed();
		FeedbackView hub = TestSupport.start(FeedbackView.class);
		hub.wentwrong_clicked(null);
		Intent chooser = TestSupport.next(hub);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as its EXTRA_INTENT extra, so it is unwrapped
		// before its recipients and subject are checked.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@localhost" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(hub.getString(R.string.wrong_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void iHateItOpensTheRatingScreenInsteadOfTheHub() {
		TestSupport.installed();
		FeedbackView hub = TestSupport.start(FeedbackView.class);
		hub.hate_clicked(null);
		Intent hate = TestSupport.next(hub);
		assertEquals(FeedbackHateView.class.getName(), hate.getComponent().getClassName());
		assertTrue(hub.isFinishing());
		// The captured intent starts the rating screen, so that screen gets exactly the extras the
		// hub put on it.
		FeedbackHateView screen = TestSupport.start(FeedbackHateView.class, hate);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ratingBar).getVisibility());
	}
}
