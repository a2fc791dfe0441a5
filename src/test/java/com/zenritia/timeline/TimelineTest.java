/*
 * Walks the timeline screens over one set of sessions built before each test. It covers the group
 * percentages, the exercises used in a group, the set-by-set table of one exercise, the bar graph
 * of a chosen column, the most-used tables by exercise and by muscle, and the progress counts with
 * their export. Helpers read the visible text cells of rows so that assertions compare whole rows
 * or columns. Each screen is started from the intent the previous one sent, so the extras passed
 * between them are tested too.
 */
package com.zenritia.timeline;

import static com.zenritia.TestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import com.zenritia.TestSupport;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.graph.GraphView;
import com.zenritia.trial.R;
import com.zenritia.uiselector.ExerciseInfo;
import com.zenritia.uiselector.MuscleFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

	private Context c;

	/** Push-ups in three sessions (a rep record 10 days ago, a weight record 3 days ago), leg press in two (heavier yesterday). */
	@Before
	public void sessions() {
		c = TestSupport.installed();
		// Judged by the tables below, the arguments are days ago, an exercise number (0 for
		// push-ups, 80 for leg press), then weight and reps pairs.
		session(c, 40, 0, 20, 10, 20, 8);
		session(c, 10, 0, 20, 12, 25, 6);
		session(c, 10, 80, 100, 8);
		session(c, 3, 0, 30, 5);
		session(c, 1, 80, 110, 8);
	}

	/**
	 * Renders one adapter row from scratch and reads its text view.
	 */
	private static String label(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textView)).getText().toString();
	}

	/**
	 * Only visible TextView children are kept, so a hidden column shifts the later indices left.
	 */
	private static List<String> cells(ViewGroup row) {
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof TextView && row.getChildAt(i).getVisibility() == View.VISIBLE) {
				cells.add(((TextView) row.getChildAt(i)).getText().toString());
			}
		}
		return cells;
	}

	/**
	 * Row 0 is the header, so each column list starts with the column's title.
	 */
	private static List<String> column(TableLayout table, int col) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			values.add(cells((ViewGroup) table.getChildAt(i)).get(col));
		}
		return values;
	}

	@Test
	public void groupsLeadToTheExerciseHistoryAndAGraphOfTheChosenColumn() {
		ExerciseGroupHistoryView groups = TestSupport.start(ExerciseGroupHistoryView.class);
		ListView list = (ListView) groups.findViewById(R.id.exerciseHistoryListShoulders);
		// Five of the seven sets are push-ups and two are leg press, and 2 of 7 is 28.57, so the
		// shares show with the fraction cut off: 71% and 28%.
		assertEquals("71% Chest", label(list, 0));
		assertEquals("28% Legs", label(list, 4));
		assertEquals("0% Cardio", label(list, 7));
		list.performItemClick(null, 0, 0);

		ExerciseHistoryView used = TestSupport.start(ExerciseHistoryView.class, TestSupport.next(groups));
		ListView exercises = (ListView) used.findViewById(R.id.exerciseHistoryListShoulders);
		assertEquals(1, exercises.getAdapter().getCount());
		assertEquals("Push-up", label(exercises, 0));
		exercises.performItemClick(null, 0, 0);

		TimeLineResults results = TestSupport.start(TimeLineResults.class, TestSupport.next(used));
		TableLayout table = (TableLayout) results.findViewById(R.id.tableLayout);
		// Rows follow sessions oldest first, then set order within a session: 10 and 8 from 40
		// days ago, 12 and 6 from 10 days ago, and 5 from 3 days ago.
		assertEquals(Arrays.asList("reps", "10", "8", "12", "6", "5"), column(table, 0));
		assertEquals(Arrays.asList("Weight", "20.0", "20.0", "20.0", "25.0", "30.0"), column(table, 1));
		results.graph_clicked(null);
		// Choosing value2 in the column dialog selects the weight column, as the graph title below
		// confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.value2).performClick();

		// The graph screen draws one bar per set, as tall as the weights rank.
		GraphView graph = TestSupport.start(GraphView.class, TestSupport.next(results));
		assertEquals("Push-up Weight", ((TextView) graph.findViewById(R.id.menuTitle)).getText().toString());
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 220, Bitmap.Config.ARGB_8888));
		graph.getWindow().getDecorView().draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		List<Float> bars = new ArrayList<Float>();
		for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
			RectF r = drawn.getDrawnRect(i).rect;
			// Only blue rectangles count as bars, which leaves out any other rects drawn in the
			// view tree.
			if (drawn.getDrawnRect(i).paint.getColor() == c.getResources().getColor(R.color.blue)) {
				bars.add(r.height());
			}
		}
		assertEquals(5, bars.size());
		// The weights are 20, 20, 20, 25 and 30, so the first and third bars match and the last
		// three rise.
		assertTrue(bars.toString(), bars.get(0).equals(bars.get(2)) && bars.get(2) < bars.get(3) && bars.get(3) < bars.get(4));

		// Drawn again, as after a layout pass, the bars stay where they were.
		Canvas again = new Canvas(Bitmap.createBitmap(480, 220, Bitmap.Config.ARGB_8888));
		graph.getWindow().getDecorView().draw(again);
		// Comparing rect by rect catches bars that move or stretch on a second draw.
		assertEquals(drawn.getRectPaintHistoryCount(), shadowOf(again).getRectPaintHistoryCount());
		for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
			assertEquals(drawn.getDrawnRect(i).rect, shadowOf(again).getDrawnRect(i).rect);
		}
	}

	@Test
	public void mostUsedCountsSetsPerExerciseAndPerMuscle() {
		MostUsedTimeline most = TestSupport.start(MostUsedTimeline.class);
		TableLayout table = (TableLayout) most.findViewById(R.id.resultsTable);
		// Rows are sorted by set count: push-up 5, leg press 2.
		assertEquals(Arrays.asList("Push-up", "5"), cells((ViewGroup) table.getChildAt(0)));
		assertEquals(Arrays.asList("Leg press", "2"), cells((ViewGroup) table.getChildAt(1)));

		RadioGroup choice = (RadioGroup) most.findViewById(R.id.radioChoice);
		// The second radio button switches to muscles, where three muscle rows carry push-up's 5
		// sets and two carry leg press's 2.
		choice.getChildAt(1).performClick();
		assertEquals(Arrays.asList("5", "5", "5", "2", "2"), column(table, 1));
		table.getChildAt(3).performClick();
		Intent muscle = TestSupport.next(most);
		assertEquals(MuscleFragmentActivity.class.getName(), muscle.getComponent().getClassName());
		String name = cells((ViewGroup) table.getChildAt(3)).get(0);
		// muscleID indexes the musclesList array, so the row's name must equal the entry at that
		// index.
		assertEquals(name, c.getResources().getStringArray(R.array.musclesList)[muscle.getIntExtra("muscleID", -1)]);

		choice.getChildAt(0).performClick();
		assertEquals(Arrays.asList("Push-up", "Leg press"), column(table, 0));
	}

	@Test
	public void progressCalculatorCountsRecordsNewestFirstAndOpensTheExercise() {
		ProgressCalculatorView progress = TestSupport.start(ProgressCalculatorView.class);
		ListView list = (ListView) progress.findViewById(R.id.exerciseList);
		TestSupport.await(() -> list.getAdapter() != null);
		// Newest first: leg press last gained one day ago and push-up three days ago, matching
		// each "Latest gain". Push-up's three sessions give two comparisons, one more reps at 20
		// and one more weight.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(Arrays.asList("Leg press", "Latest gain: 1", "Weight gains: 1", "Rep gains: 0", "Sets compared: 1"),
				cells((ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.exerciseName).getParent()));
		assertEquals(Arrays.asList("Push-up", "Latest gain: 3", "Weight gains: 1", "Rep gains: 1", "Sets compared: 2"),
				cells((ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.exerciseName).getParent()));

		list.performItemClick(null, 0, 0);
		Intent info = TestSupport.next(progress);
		assertEquals(ExerciseInfo.class.getName(), info.getComponent().getClassName());
		// The exercise extra carries leg press's number, 80.
		assertEquals(80, info.getIntExtra("exercise", -1));
	}

	@Test
	public void progressExportTappedBeforeTheRecordsLoadWaitsForThem() {
		// The loading dialog is cancelled and export tapped while the loader still runs.
		ProgressCalculatorView progress = Robolectric.buildActivity(ProgressCalculatorView.class).create().get();
		progress.export_clicked(null);
		assertNull(shadowOf(progress).getNextStartedActivity());

		ListView list = (ListView) progress.findViewById(R.id.exerciseList);
		TestSupport.await(() -> list.getAdapter() != null);
		// Once the adapter exists, the same tap starts the export screen.
		progress.export_clicked(null);
		assertEquals(ExportActivity.class.getName(), TestSupport.next(progress).getComponent().getClassName());
	}
}
