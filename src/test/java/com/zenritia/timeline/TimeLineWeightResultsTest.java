/*
 * Checks that deleting a body weight row on the history screen goes through a confirmation dialog.
 * The negative button leaves both stored entries. The positive button removes the chosen entry
 * from the database and drops its row from the table. Dates are day, zero-based month and year, so
 * {5, 2, 2025} reads as March 5 2025 in the prompt.
 */
package com.zenritia.timeline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class TimeLineWeightResultsTest {

	@Test
	public void deleteAsksFirstThenRemovesTheEntryFromTheStoreAndTheTable() {
		Context app = TestSupport.installed();
		DatabaseManager dm = new DatabaseManager(app);
		dm.insertBodyWeight(new BodyweightEntry(80, new int[] { 5, 2, 2025 }));
		dm.insertBodyWeight(new BodyweightEntry(79, new int[] { 6, 2, 2025 }));
		TimeLineWeightResults history = TestSupport.start(TimeLineWeightResults.class);
		TableLayout table = (TableLayout) history.findViewById(R.id.tableLayout);
		// The rows fill in after start, so the test waits for both before clicking.
		TestSupport.await(() -> table.getChildCount() == 2);

		// Row 1 is the 80 entry of March 5, so the newer 79 entry is listed first and is the one
		// left afterwards.
		table.getChildAt(1).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete the weight entry of March 5 2025?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.await(() -> false);
		assertEquals(2, dm.getBodyWeights().size());

		table.getChildAt(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The deletion reaches the table after the click returns, hence the wait for a single row.
		TestSupport.await(() -> table.getChildCount() == 1);
		assertEquals(1, dm.getBodyWeights().size());
		assertEquals(1, table.getChildCount());
		assertEquals("79.0", ((TextView) table.getChildAt(0).findViewById(R.id.col2)).getText().toString());
	}
}
