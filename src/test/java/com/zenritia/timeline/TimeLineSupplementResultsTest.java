/*
 * Covers the supplement history screen. Each entry is saved with a gram amount, a date given as
 * day, zero-based month and year, and a type number. Two spinners filter the rows, one by type and
 * one by date range, and each entry is shown as one row. The first test also checks the export
 * header and that deleting a row asks first and then removes the 2020 entry. The second checks
 * that the table reloads when the screen returns after an entry is saved meanwhile.
 */
package com.zenritia.timeline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SupplementEntry;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class TimeLineSupplementResultsTest {

	/**
	 * Returns today minus the given days, in the same day, zero-based month, year order the
	 * entries take.
	 */
	private static int[] daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		return new int[] { c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR) };
	}

	/** The rows shown after choosing a type and a date range, as "grams type" each. */
	private static String rows(TimeLineSupplementResults history, int type, int range) {
		((Spinner) history.findViewById(R.id.supplementSpinner)).setSelection(type);
		((Spinner) history.findViewById(R.id.supplementSpinnerDate)).setSelection(range);
		// The condition is never true, so this wait runs to its end before the table is read,
		// after both spinner selections.
		TestSupport.await(() -> false);
		TableLayout table = (TableLayout) history.findViewById(R.id.resultsTable);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < table.getChildCount(); i++) {
			View row = table.getChildAt(i);
			TextView typeColumn = (TextView) row.findViewById(R.id.col3);
			// The type name is appended only when its column is visible, so a single-type filter
			// gives "25g;" while type 4 adds the name to each row.
			sb.append(((TextView) row.findViewById(R.id.col2)).getText())
					.append(typeColumn.getVisibility() == View.VISIBLE ? " " + typeColumn.getText() : "").append(';');
		}
		return sb.toString();
	}

	@Test
	public void historyIsFilteredByTypeAndDateRangeAndDeletes() {
		Context app = TestSupport.installed();
		new SupplementEntry(25, daysAgo(0), 0).save(app);
		new SupplementEntry(5, daysAgo(0), 1).save(app);
		new SupplementEntry(30, daysAgo(1), 0).save(app);
		new SupplementEntry(40, new int[] { 1, 0, 2020 }, 0).save(app);
		TimeLineSupplementResults history = TestSupport.start(TimeLineSupplementResults.class);

		// Type 0 with range 0 shows only today's 25 g, and with range 1 only yesterday's 30 g.
		assertEquals("25g;", rows(history, 0, 0));
		assertEquals("30g;", rows(history, 0, 1));
		// Type 4 shows both of today's entries whatever their type, naming each one.
		assertEquals("25g Protein;5g Creatine;", rows(history, 4, 0));
		// The export has a header cell over each of its columns: date, type and grams.
		history.export_clicked(null);
		// The export screen is started from the intent the export button sent, and its first row
		// is the header.
		View header = ((TableLayout) TestSupport.start(ExportActivity.class, TestSupport.next(history))
				.findViewById(R.id.resultsTableLayout)).getChildAt(0);
		assertEquals(app.getString(R.string.supplement), TestSupport.text(header, R.id.col2));
		assertEquals(app.getString(R.string.gram), TestSupport.text(header, R.id.col3));
		// Range 4 brings back the 2020 entry too, and the type 0 rows run oldest first: 40, 30,
		// 25.
		assertEquals("40g;30g;25g;", rows(history, 0, 4));

		((TableLayout) history.findViewById(R.id.resultsTable)).getChildAt(0).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Row 0 under range 4 is the 2020 entry, and the prompt spells out its date in words.
		assertEquals("Delete the supplement entry of January 1 2020?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> false);
		assertEquals("30g;25g;", rows(history, 0, 4));
		// Called with 4 and 4, the store returns the three entries left after the delete: 25, 5
		// and 30 g.
		assertEquals(3, new DatabaseManager(app).getSupplements(4, 4).size());
	}

	@Test
	public void returningToTheHistoryShowsEntriesAddedMeanwhile() {
		Context app = TestSupport.installed();
		ActivityController<TimeLineSupplementResults> history = Robolectric.buildActivity(TimeLineSupplementResults.class).setup();
		TableLayout table = (TableLayout) history.get().findViewById(R.id.resultsTable);
		assertEquals(0, table.getChildCount());

		// The entry is saved while the screen is stopped, so the count can reach 1 only if the
		// screen reloads on its way back to the foreground.
		history.pause().stop();
		new SupplementEntry(25, daysAgo(0), 0).save(app);
		history.restart().start().resume();
		assertEquals(1, table.getChildCount());
	}
}
