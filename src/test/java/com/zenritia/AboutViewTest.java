/*
 * Drives the about flow as a user would: the feedback hub's about button opens the about screen,
 * whose version line must match exactly, and its terms button opens the terms screen, whose OK
 * button must close it. Each screen is started from the intent the previous one fired, which
 * TestSupport.next takes after the main looper idles.
 */
package com.zenritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.feedback.FeedbackView;
import com.zenritia.firstlaunch.TermsandconditionsView;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class AboutViewTest {

	@Test
	public void aboutShowsTheVersionAndLeadsToTheTerms() {
		TestSupport.installed();
		FeedbackView hub = TestSupport.start(FeedbackView.class);
		hub.about_clicked(null);
		Intent aboutIntent = TestSupport.next(hub);
		AboutView about = TestSupport.start(AboutView.class, aboutIntent);
		assertEquals("Version 30.0 musclebuilder (musclebuilder, build 31)",
				((TextView) about.findViewById(R.id.versionTextView)).getText().toString());

		about.terms_clicked(null);
		TermsandconditionsView terms = TestSupport.start(TermsandconditionsView.class, TestSupport.next(about));
		String text = ((TextView) terms.findViewById(R.id.terms)).getText().toString();
		// Over 100 characters with no leading "Error" tells loaded terms apart from a failure
		// message; the text itself is the message shown when this fails.
		assertTrue(text, text.length() > 100 && !text.startsWith("Error"));
		terms.ok_clicked(null);
		assertTrue(terms.isFinishing());
	}
}
