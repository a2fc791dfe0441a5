/*
 * Starts yoga workouts from the yoga menu and checks what tapping poses stores through
 * DatabaseManager, and what finishing a personal plan adds to the workout count. Each pose tap
 * opens the pose info screen, ticks the pose and logs one set into the session getResumeSession
 * returns, until every pose is done and no session is left to resume.
 */
package com.zenritia.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.MenuItemData;
import com.zenritia.exercise.WeightSet;
import com.zenritia.trial.R;
import com.zenritia.uiselector.ExerciseInfo;

@RunWith(RobolectricTestRunner.class)
public class YogaWorkoutTest {

	private final Context app = TestSupport.installed();

	@Test
	public void aPoseTappedIsLoggedAndMarkedDone() {
		SelectYogaActivity menu = TestSupport.start(SelectYogaActivity.class);
		GridView grid = (GridView) menu.findViewById(R.id.gridview);
		// tile 3 is the first quick workout
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.cardLayout).performClick();
		Intent next = TestSupport.next(menu);
		assertEquals(ContinueYogaWorkout.class.getName(), next.getComponent().getClassName());
		// Starting a quick workout stores 0 under "personalworkout" in the "activitystate"
		// preferences.
		assertEquals(0, app.getSharedPreferences("activitystate", 0).getInt("personalworkout", -1));

		ContinueYogaWorkout yoga = TestSupport.start(ContinueYogaWorkout.class, next);
		ListView poses = (ListView) yoga.findViewById(R.id.exerciseList);
		// The pose index is read before the tap so it can be matched against the info intent and
		// the logged set.
		int pose = yoga.exercises.get(0).getExerciseIndex();
		poses.performItemClick(null, 0, 0);
		Intent info = TestSupport.next(yoga);
		assertEquals(ExerciseInfo.class.getName(), info.getComponent().getClassName());
		// The info screen gets the pose through the "exercise" extra.
		assertEquals(pose, info.getIntExtra("exercise", -1));
		assertTrue(yoga.exercises.get(0).isSelected());

		DatabaseManager db = new DatabaseManager(app);
		// The session to resume is the one the first tap logged into.
		int session = db.getResumeSession();
		List sets = db.getExerciseSetsForSession(session);
		assertEquals(1, sets.size());
		assertEquals(pose, ((WeightSet) sets.get(0)).getExerciseId());

		// a second tap on the same pose logs nothing more
		poses.performItemClick(null, 0, 0);
		assertEquals(1, db.getExerciseSetsForSession(session).size());

		// Once every pose is done, the session is no longer the one to resume.
		for (int i = 1; i < yoga.exercises.size(); i++)
			poses.performItemClick(null, i, i);
		assertEquals(-1, db.getResumeSession());
	}

	@Test
	public void finishingMyOwnPlanKeepsTheWorkoutCount() {
		DatabaseManager db = new DatabaseManager(app);
		// Saves the first built-in plan as the user's own, so the menu action has a plan to start.
		db.savePersonalWorkout((MenuItemData) db.getPersonalWorkouts(app).get(0));
		SelectYogaActivity menu = TestSupport.start(SelectYogaActivity.class);
		// The "personalworkout" action starts the next screen, whose intent is then used to start
		// ContinueYogaWorkout.
		menu.handleAction(null, "personalworkout");
		ContinueYogaWorkout yoga = TestSupport.start(ContinueYogaWorkout.class, TestSupport.next(menu));
		// Finishing without ticking any pose still counts the workout.
		yoga.finish_clicked(yoga.findViewById(R.id.title));
		// The count is kept in the "zenriTia" preferences, the same count WorkoutPlanTest reads.
		assertEquals(1, app.getSharedPreferences("zenriTia", 0).getInt("workoutscompleted", 0));
	}
}
