/*
 * Checks the muscle chooser, which builds its rows from the static SelectMuscle.muscleList. When
 * that list is null the chooser closes at once; otherwise a tapped row starts the muscle browser
 * with that muscle's ids.
 */
package com.zenritia.uiselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.MuscleGroup;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class SelectMuscleTest {

	private final Context app = TestSupport.installed();

	@After
	public void clear() {
		// The list is static and outlives the activity, so it is reset after each test to give
		// later tests the no-list case again.
		SelectMuscle.muscleList = null;
	}

	@Test
	public void aChosenMuscleOpensItsExercises() {
		assertTrue("no list: the screen closes", TestSupport.start(SelectMuscle.class).isFinishing());

		SelectMuscle.muscleList = new DatabaseManager(app).getMuscles();
		SelectMuscle chooser = TestSupport.start(SelectMuscle.class);
		LinearLayout rows = (LinearLayout) chooser.findViewById(R.id.layout);
		// The layout may hold views ahead of the muscle rows. Subtracting the list size from the
		// child count gives their number, so before + 2 is the row for list entry 2.
		int before = rows.getChildCount() - SelectMuscle.muscleList.size();
		rows.getChildAt(before + 2).performClick();
		Intent next = TestSupport.next(chooser);
		assertEquals(MuscleFragmentActivity.class.getName(), next.getComponent().getClassName());
		MuscleGroup muscle = (MuscleGroup) SelectMuscle.muscleList.get(2);
		assertEquals(muscle.getMuscleIndex(), next.getIntExtra("muscleID", -1));
		// The muscle's exercise id is what the browser receives as its group id.
		assertEquals(muscle.getExerciseId(), next.getIntExtra("groupID", -1));
	}
}
