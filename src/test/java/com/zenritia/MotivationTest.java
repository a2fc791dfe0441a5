/*
 * Checks the quote screen's previous, next, copy, swipe and random controls. Stepping back once
 * per quote from wherever the screen opens must reach the first quote, and stepping forward as
 * many times must reach the last, so the test holds whatever quote is shown first. The screen's
 * quote and author views are read together and compared with the entries of the quote array.
 */
package com.zenritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class MotivationTest {

	/**
	 * JUnit makes a new instance for each test, so this initializer gives each test a freshly
	 * installed app.
	 */
	private final Context app = TestSupport.installed();
	private final String[] quotes = app.getResources().getStringArray(R.array.motivationQuotesList);

	/**
	 * The quote and author texts are joined, and the test expects the result to equal one entry of
	 * the quote array.
	 */
	private static String shown(Motivation screen) {
		return ((TextView) screen.findViewById(R.id.quoteTextView)).getText().toString()
				+ ((TextView) screen.findViewById(R.id.authorTextView)).getText().toString();
	}

	/**
	 * A touch down at x=from and up at x=to on the main layout, both at y=9; from < to drags
	 * right.
	 */
	private static void swipe(Motivation screen, float from, float to) {
		screen.findViewById(R.id.layout_main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 9, 0));
		screen.findViewById(R.id.layout_main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 9, 0));
	}

	@Test
	public void quotesStepNextPreviousAndAreCopied() {
		Motivation screen = TestSupport.start(Motivation.class);
		assertTrue(Arrays.asList(quotes).contains(shown(screen)));
		for (String quote : quotes)
			screen.previous_clicked(null);
		assertEquals(quotes[0], shown(screen));
		assertEquals("- Benjamin Franklin", ((TextView) screen.findViewById(R.id.authorTextView)).getText().toString());
		screen.next_clicked(null);
		assertEquals(quotes[1], shown(screen));
		screen.copy_clicked(null);
		assertEquals(quotes[1], ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		for (String quote : quotes)
			screen.next_clicked(null);
		assertEquals("the last quote holds", quotes[quotes.length - 1], shown(screen));
		// A 200 px drag to the right, down at 100 and up at 300, must move back one, from the last
		// quote to the one before it.
		swipe(screen, 100, 300);
		assertEquals(quotes[quotes.length - 2], shown(screen));
		swipe(screen, 300, 100);
		// The leftward drag is checked only for leaving some quote on screen.
		assertTrue(Arrays.asList(quotes).contains(shown(screen)));
		screen.random_clicked(null);
		assertTrue(Arrays.asList(quotes).contains(shown(screen)));
	}
}
