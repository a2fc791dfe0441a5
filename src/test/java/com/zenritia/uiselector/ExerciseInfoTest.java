/*
 * Tests the exercise detail screens for exercise 61. The info screen shows the title, muscles,
 * numbered steps and tip, and keeps a recovery level in the exerciselevel preferences. Its history
 * and video buttons start other screens, and the video row appears only once an id is stored under
 * the exercise name in videoidlist. The steps screen must show the same step table, and the video
 * screen closes when it is given an empty id. The last test seeds three dated sessions and checks
 * the progress counts and the tip that follow from them.
 */
package com.zenritia.uiselector;

import static com.zenritia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;
import com.zenritia.timeline.TimeLineResults;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class ExerciseInfoTest {

	private Context app;

	@Before
	public void setUp() {
		app = TestSupport.installed();
	}

	/**
	 * Starts the screen with the exercise number in the exercise extra, then lets the never-met
	 * wait run its course before the screen is read.
	 */
	private static <T extends Activity> T open(Class<T> screen, int exercise) {
		T started = TestSupport.start(screen, new Intent(TestSupport.app(), screen).putExtra("exercise", exercise));
		TestSupport.await(() -> false);
		return started;
	}

	/** The numbered steps, number then text, one row each. */
	private static String steps(Activity screen) {
		TableLayout table = (TableLayout) screen.findViewById(R.id.stepbystepTable);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < table.getChildCount(); i++)
			sb.append(text(table.getChildAt(i), R.id.stepbystepTextStep)).append(text(table.getChildAt(i), R.id.stepbystepText)).append('|');
		return sb.toString();
	}

	@Test
	public void infoShowsTheExerciseKeepsTheRecoveryLevelAndOpensHistoryAndVideo() {
		ExerciseInfo info = open(ExerciseInfo.class, 61);
		assertEquals("Dumbbell curl", text(info, R.id.titleTextView));
		assertEquals("Biceps", text(info, R.id.musclesTextView));
		String steps = "1Keep your upper arms still.|2 Move the weight by bending and straightening your elbows only.|"
				+ "3 Squeeze at the end and return slowly.|";
		assertEquals(steps, steps(info));
		assertEquals("Tip: try 8 kg.", text(info, R.id.tip1A));
		// With no stored sets for exercise 61, the progress header is hidden.
		assertEquals(View.GONE, info.findViewById(R.id.progressCalculatorHeader).getVisibility());
		assertEquals("no video stored", View.GONE, info.findViewById(R.id.youtube_view).getVisibility());

		((Spinner) info.findViewById(R.id.recoverySpinner)).setSelection(2);
		TestSupport.await(() -> false);
		// Spinner position 2 is stored as level 3 under the exercise number as a string key, so
		// the saved level is one more than the position.
		assertEquals(3, app.getSharedPreferences("exerciselevel", 0).getInt("61", 0));

		info.history_clicked(null);
		assertEquals(TimeLineResults.class.getName(), TestSupport.next(info).getComponent().getClassName());
		info.playvideo_clicked(null);
		Intent video = TestSupport.next(info);
		// With no id stored for the exercise yet, the video intent carries the default id from
		// resources.
		assertEquals(app.getString(R.string.youtube_defaultvideo), video.getStringExtra("videoid"));
		assertFalse("the stand-in player lets the screen run", TestSupport.start(ExerciseVideo.class, video).isFinishing());

		// The key is the exercise title, not its number, and commit writes it before the screen is
		// reopened.
		app.getSharedPreferences("videoidlist", 0).edit().putString("Dumbbell curl", "v123").commit();
		ExerciseInfo again = open(ExerciseInfo.class, 61);
		// Reopening restores position 2 from the stored level 3.
		assertEquals(2, ((Spinner) again.findViewById(R.id.recoverySpinner)).getSelectedItemPosition());
		assertEquals(View.VISIBLE, again.findViewById(R.id.youtube_view).getVisibility());
	}

	@Test
	public void stepsScreenShowsTheSameStepsAndVideoWithoutAnIdCloses() {
		ExerciseSteps steps = open(ExerciseSteps.class, 61);
		assertEquals("Dumbbell curl", text(steps, R.id.titleTextView));
		assertEquals(steps(open(ExerciseInfo.class, 61)), steps(steps));

		Intent noId = new Intent(app, ExerciseVideo.class).putExtra("videoid", "");
		// An empty videoid makes the video screen finish at once.
		assertTrue(TestSupport.start(ExerciseVideo.class, noId).isFinishing());
	}

	/**
	 * Saves the dated session first so its id exists, then stores one set of exercise 61 tied to
	 * it through s.getId().
	 */
	private void session(int daysAgo, float weight, int reps) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		SessionRecord s = new SessionRecord(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR), "s");
		s.save(app);
		new DatabaseManager(app).insertExerciseSet(new WeightSet(app, 61, weight, reps, -1, "", s.getId()));
	}

	@Test
	public void recordCountsAndTheTipFollowTheHistory() {
		session(9, 10, 8);
		session(6, 10, 10); // more reps at the same weight
		session(3, 12, 6); // more weight
		ExerciseInfo info = open(ExerciseInfo.class, 61);
		assertEquals(View.VISIBLE, info.findViewById(R.id.progressCalculatorHeader).getVisibility());
		// Three sessions give two comparisons: 10 reps over 8 at weight 10 is the rep gain, 12
		// over 10 is the weight gain, and the latest gain came 3 days ago.
		assertEquals("Latest gain: 3", text(info, R.id.dayGains));
		assertEquals("Weight gains: 1", text(info, R.id.weightGains));
		assertEquals("Rep gains: 1", text(info, R.id.repGains));
		assertEquals("Sets compared: 2", text(info, R.id.sumGains));
		// With history present, the tip names the latest weight, 12.0, and a rep count, both
		// printed as decimals.
		assertEquals("Tip: try 12.0 kg for 7.0 reps.", text(info, R.id.tip1A));
	}
}
