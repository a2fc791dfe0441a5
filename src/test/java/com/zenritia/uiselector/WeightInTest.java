/*
 * Tests the body-weight entry screen with the weight card, the calendar picker, the history table
 * and the graph. One test logs a weigh-in for a date picked three days back and another for today.
 * It then checks the last-weigh-in line, the days-since text on both screen and card, the history
 * order and the graph. The other test checks that an unparsable weight is refused. Each card()
 * call builds a new view, so it reads the weights stored at that moment.
 */
package com.zenritia.uiselector;

import static com.zenritia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
import com.zenritia.calendar.CalendarFragmentActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.graph.GraphView;
import com.zenritia.nav.WeightCard;
import com.zenritia.timeline.TimeLineWeightResults;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class WeightInTest {

	private Context app;

	@Before
	public void setUp() {
		app = TestSupport.installed();
	}

	private static void save(WeightIn screen, String weight) {
		((EditText) screen.findViewById(R.id.bodyweightEditText)).setText(weight);
		// done_clicked receives the edit text as its clicked view.
		screen.done_clicked(screen.findViewById(R.id.bodyweightEditText));
	}

	private View card() {
		return new WeightCard(R.string.dailyweightin, R.drawable.ic_menu_weightxpand, R.layout.card_weight).createView(app);
	}

	@Test
	public void weighInIsStoredForThePickedDateShownOnScreenAndCardAndInTheHistory() {
		// Before any weigh-in, both the card and the screen hide the previous-weight line.
		assertEquals(View.GONE, card().findViewById(R.id.previousTextView).getVisibility());
		WeightIn weighIn = TestSupport.start(WeightIn.class);
		assertEquals("Body weight (kg)", text(weighIn, R.id.metricTitle));
		assertEquals(View.GONE, weighIn.findViewById(R.id.previousTextView).getVisibility());

		weighIn.calendar_clicked(weighIn.findViewById(R.id.dayTitle));
		Intent calendar = TestSupport.next(weighIn);
		assertEquals(CalendarFragmentActivity.class.getName(), calendar.getComponent().getClassName());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -3);
		// The date three days back is packed as day, month, year in the shape the calendar returns
		// in "selectedDate"; the month is Calendar's zero-based value.
		int[] picked = { c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR) };
		// The calendar result is delivered straight to the screen, whose title then shows the
		// picked day of the month.
		shadowOf(weighIn).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("selectedDate", picked));
		assertEquals(String.valueOf(picked[0]), text(weighIn, R.id.dayTitle));
		save(weighIn, "80.5");
		// The save finishes the screen asynchronously, so the test waits for it.
		TestSupport.await(weighIn::isFinishing);
		assertTrue(weighIn.isFinishing());

		WeightIn next = TestSupport.start(WeightIn.class);
		// The stored picked date yields "3 days ago" on both the screen and the card.
		assertEquals("Last weigh-in: 80.5 kg", text(next, R.id.previousTextView));
		assertEquals("3 days ago", text(next, R.id.daysSinceWeightinTextView));
		assertEquals("3 days ago", text(card(), R.id.daysSinceWeightinTextView));
		// A single weigh-in is graphed, under its title.
		next.history_clicked(null);
		TimeLineWeightResults one = TestSupport.start(TimeLineWeightResults.class, TestSupport.next(next));
		// The history table fills asynchronously. Even with a single weigh-in the graph opens,
		// titled "Daily weigh-in".
		TestSupport.await(() -> ((TableLayout) one.findViewById(R.id.tableLayout)).getChildCount() == 1);
		one.graph_clicked(null);
		assertEquals("Daily weigh-in", text(TestSupport.start(GraphView.class, TestSupport.next(one)), R.id.menuTitle));
		// next was never given a date, so this save is for today. "81" is shown as "81.0", and
		// both views say "today".
		save(next, "81");
		WeightIn today = TestSupport.start(WeightIn.class);
		assertEquals("Last weigh-in: 81.0 kg", text(today, R.id.previousTextView));
		assertEquals("today", text(today, R.id.daysSinceWeightinTextView));
		assertEquals("today", text(card(), R.id.daysSinceWeightinTextView));

		today.history_clicked(null);
		TimeLineWeightResults history = TestSupport.start(TimeLineWeightResults.class, TestSupport.next(today));
		TableLayout table = (TableLayout) history.findViewById(R.id.tableLayout);
		// Rows are newest first: 81.0, then 80.5.
		TestSupport.await(() -> table.getChildCount() == 2);
		assertEquals("81.0", text(table.getChildAt(0), R.id.col2));
		assertEquals("80.5", text(table.getChildAt(1), R.id.col2));
		history.graph_clicked(null);
		Intent graph = TestSupport.next(history);
		assertEquals(GraphView.class.getName(), graph.getComponent().getClassName());
		assertFalse(TestSupport.start(GraphView.class, graph).isFinishing());
	}

	@Test
	public void aWeightThatIsNotANumberIsRefused() {
		WeightIn weighIn = TestSupport.start(WeightIn.class);
		// A comma decimal is refused with the weightrequired toast, the screen stays open and
		// nothing is stored.
		save(weighIn, "80,5");
		assertEquals(app.getString(R.string.weightrequired), ShadowToast.getTextOfLatestToast());
		assertFalse(weighIn.isFinishing());
		assertTrue(new DatabaseManager(app).getBodyWeights().isEmpty());
	}
}
