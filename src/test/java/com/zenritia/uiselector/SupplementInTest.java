/*
 * Tests the supplement entry screen. The save helper sets the type spinner and the grams field and
 * presses done; the total helper reads the "Today" line. The test checks which amounts are
 * refused, that an accepted entry finishes the screen, which entries count toward the day's total,
 * and what the history screen lists.
 */
package com.zenritia.uiselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SupplementEntry;
import com.zenritia.timeline.TimeLineSupplementResults;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class SupplementInTest {

	private static void save(SupplementIn screen, int type, String grams) {
		((Spinner) screen.findViewById(R.id.supplementSpinner)).setSelection(type);
		((EditText) screen.findViewById(R.id.supplementEditText)).setText(grams);
		// done_clicked receives the edit text as its clicked view.
		screen.done_clicked(screen.findViewById(R.id.supplementEditText));
	}

	private static String total(SupplementIn screen) {
		return ((TextView) screen.findViewById(R.id.previousTextView)).getText().toString();
	}

	@Test
	public void amountAndTypeAreStoredTodaysTotalShownAndTheHistoryOpens() {
		Context app = TestSupport.installed();
		SupplementIn first = TestSupport.start(SupplementIn.class);
		assertEquals("Today: 0 g", total(first));
		// "2.5" grams of type 0 is refused with the supplementrequired toast and the screen stays
		// open, while "5" of type 1 is then accepted.
		save(first, 0, "2.5");
		assertEquals(app.getString(R.string.supplementrequired), ShadowToast.getTextOfLatestToast());
		assertFalse(first.isFinishing());
		save(first, 1, "5");
		// Saving finishes the screen asynchronously, so the test waits for it.
		TestSupport.await(first::isFinishing);
		assertTrue(first.isFinishing());

		SupplementIn second = TestSupport.start(SupplementIn.class);
		save(second, 0, "25");
		SupplementIn third = TestSupport.start(SupplementIn.class);
		// A 5 g type 1 entry and a 25 g type 0 entry are both stored, yet the total shows 25 g.
		assertEquals("only protein counts", "Today: 25 g", total(third));
		List<?> all = new DatabaseManager(app).getSupplements(4, 4);
		// Both rows come back, the first being the type 1 entry of 5 g.
		assertEquals(2, all.size());
		assertEquals(1, ((SupplementEntry) all.get(0)).getType());
		assertEquals(5, ((SupplementEntry) all.get(0)).getGrams());

		third.history_clicked(null);
		TimeLineSupplementResults history = TestSupport.start(TimeLineSupplementResults.class, TestSupport.next(third));
		TableLayout table = (TableLayout) history.findViewById(R.id.resultsTable);
		// Of the two stored entries, the history table shows one row, the 25g one.
		assertEquals(1, table.getChildCount());
		assertEquals("25g", ((TextView) table.getChildAt(0).findViewById(R.id.col2)).getText().toString());
	}
}
