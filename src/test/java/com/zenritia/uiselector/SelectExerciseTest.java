/*
 * Tests the exercise grid in three modes chosen by intent extras: browsing the library with info,
 * picking an exercise for a caller, and choosing within a fixed group. The open helper starts the
 * activity and waits for the grid adapter, which is set after start returns. The select helper
 * changes a spinner and checks every shown exercise against the expected group and muscle-count
 * class. Counts returned under different filters are compared with each other, and results or
 * started intents are read from Robolectric shadows.
 */
package com.zenritia.uiselector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.exercise.Exercise;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class SelectExerciseTest {

	@Before
	public void setUp() {
		TestSupport.installed();
	}

	private static SelectExercise open(Intent extras) {
		// The extras intent is retargeted at SelectExercise, so callers pass a bare intent holding
		// only extras.
		SelectExercise screen = TestSupport.start(SelectExercise.class,
				extras.setClass(TestSupport.app(), SelectExercise.class));
		// The adapter is not set when start returns, so reading the grid any earlier would see
		// null.
		TestSupport.await(() -> ((GridView) screen.findViewById(R.id.gridView1)).getAdapter() != null);
		return screen;
	}

	private static ListAdapter shown(Activity screen) {
		return ((GridView) screen.findViewById(R.id.gridView1)).getAdapter();
	}

	/** Sets a spinner as a user would and returns the exercises then shown, checking their group. */
	private static int select(SelectExercise screen, int spinner, int position, int group, int muscles) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		TestSupport.await(() -> false);
		ListAdapter grid = shown(screen);
		for (int i = 0; i < grid.getCount(); i++) {
			Exercise e = (Exercise) grid.getItem(i);
			assertEquals(group, e.getGroupIndex());
			int count = e.getMuscles().size();
			// The muscles argument picks the check: 0 accepts any count, 1 requires exactly one
			// muscle, and any other value requires more than one. For example, muscles 2 fails on
			// a one-muscle exercise.
			assertTrue(muscles == 0 || (muscles == 1 ? count == 1 : count > 1));
		}
		return grid.getCount();
	}

	@Test
	public void libraryBrowsesByGroupFiltersByMuscleCountAndOpensTheInfo() {
		// As the Exercises card opens it.
		SelectExercise screen = open(new Intent().putExtra("showInfo", true).putExtra("exerciseinfo", true));
		// Group 5 unfiltered shows 10 exercises. Filter position 1 keeps the multi-muscle ones and
		// position 2 the single-muscle ones, and the two counts add up to those 10.
		int all = select(screen, R.id.groupSpinner, 5, 5, 0);
		assertEquals(10, all);
		int multi = select(screen, R.id.filterSpinner, 1, 5, 2);
		int single = select(screen, R.id.filterSpinner, 2, 5, 1);
		assertTrue(multi > 0 && single > 0);
		assertEquals(all, multi + single);
		// Another group keeps the filter.
		assertTrue(select(screen, R.id.groupSpinner, 4, 4, 1) > 0);

		// Filter position 2 is still in force, so group 4 showed only single-muscle exercises. In
		// info mode a tap starts ExerciseInfo with the tapped exercise's index in "exercise".
		GridView grid = (GridView) screen.findViewById(R.id.gridView1);
		grid.performItemClick(null, 0, 0);
		Intent info = TestSupport.next(screen);
		assertEquals(ExerciseInfo.class.getName(), info.getComponent().getClassName());
		assertEquals(((Exercise) grid.getAdapter().getItem(0)).getExerciseIndex(), info.getIntExtra("exercise", -1));
	}

	@Test
	public void pickModeOpensOnTheCallersExerciseAndReturnsTheTappedOne() {
		// The "exercise" extra is a pair of group and exercise index, so the grid opens on group 5
		// with exercise 105 selected.
		SelectExercise screen = open(new Intent().putExtra("exercise", new int[] { 5, 105 }));
		GridView grid = (GridView) screen.findViewById(R.id.gridView1);
		assertEquals(5, ((Spinner) screen.findViewById(R.id.groupSpinner)).getSelectedItemPosition());
		assertEquals(105, ((Exercise) grid.getSelectedItem()).getExerciseIndex());

		// In pick mode a tap finishes with RESULT_OK and returns a pair of the same shape, keeping
		// the group and putting in the tapped index.
		grid.performItemClick(null, 1, 0);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Exercise tapped = (Exercise) grid.getAdapter().getItem(1);
		assertArrayEquals(new int[] { 5, tapped.getExerciseIndex() },
				shadowOf(screen).getResultIntent().getIntArrayExtra("exercise"));
	}

	@Test
	public void aFixedGroupHidesTheGroupChoiceAndNamesItInTheTitle() {
		// As the start-session card opens it.
		SelectExercise screen = open(new Intent().putExtra("changegroup", false).putExtra("exerciseinfo", true)
				.putExtra("defaultgroup", 1));
		// A "changegroup" of false hides the group spinner, and a "defaultgroup" of 1 puts that
		// group's name, Back, into the title and the grid.
		assertEquals(View.GONE, screen.findViewById(R.id.groupSpinner).getVisibility());
		assertEquals("Select Back exercise", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		assertEquals(1, ((Exercise) shown(screen).getItem(0)).getGroupIndex());
	}
}
