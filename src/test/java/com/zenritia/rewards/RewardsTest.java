/*
 * Exercises the reward rules against stored workout, body weight and article data, and checks the
 * reward grid screen built from them. Data is written straight through DatabaseManager or through
 * saved sessions. achieved() then builds a fresh RewardManager and runs checkRewards before
 * reading one reward by its index, so each call sees everything stored so far. The first test also
 * checks the achievement count in the database and on the navigation card, and that tapping a
 * reached reward opens sharing while an unreached one starts nothing.
 */
package com.zenritia.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;
import com.zenritia.nav.AchievementsCard;
import com.zenritia.trial.R;
import com.zenritia.uiselector.SocialSharing;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

	private final Context app = TestSupport.installed();
	private final DatabaseManager db = new DatabaseManager(app);

	/**
	 * Stores one five-rep set of the given exercise, passing field3 through as the set's fifth
	 * constructor argument; the second test sums these values across sets.
	 */
	private void lift(int exercise, float weight, int field3) {
		db.insertExerciseSet(new WeightSet(app, exercise, weight, 5, field3, "", 1));
	}

	/**
	 * checkRewards runs first so that the stored data is evaluated before isAchieved is read; the
	 * index is the position in getRewards(app, true).
	 */
	private boolean achieved(int index) {
		RewardManager manager = new RewardManager(app);
		manager.checkRewards(app, false);
		return ((Reward) manager.getRewards(app, true).get(index)).isAchieved(app);
	}

	@Test
	public void rewardsReachedByStoredDataShowAsAchievedCountAndShare() {
		new SessionRecord(1, 2, 2026, "legs").save(app);
		db.insertBodyWeight(new BodyweightEntry(80f, new int[] { 1, 2, 2026 }));
		lift(19, 90f, -1);

		RewardView view = TestSupport.start(RewardView.class);
		GridView grid = (GridView) view.findViewById(R.id.gridview);
		// The grid's adapter appears only after start, so the test polls for it before counting
		// the 33 rewards.
		TestSupport.await(() -> grid.getAdapter() != null);
		assertEquals(33, grid.getAdapter().getCount());
		// first workout (3), bench press at body weight (6) and at 50 kg (9)
		int achieved = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.rewardNameText);
			// A reached reward is drawn with its name in white, and that text color is the only
			// sign of reaching that this loop reads.
			boolean shown = name.getCurrentTextColor() == app.getResources().getColor(R.color.white);
			// Positions 3, 6 and 9 must be white and every other position not, so any extra or
			// missing unlock fails with the reward's index in the message.
			assertEquals("reward " + i, i == 3 || i == 6 || i == 9, shown);
			achieved += shown ? 1 : 0;
		}
		assertEquals(3, achieved);
		assertEquals(3, db.getAchievementCount());
		TextView card = (TextView) new AchievementsCard(R.string.achievements, R.drawable.ic_navigation_reward,
				R.layout.card_startworkout).createView(app).findViewById(R.id.cardTextCustom);
		assertEquals("Achievements unlocked: 3", card.getText().toString());

		// Position 7 is not reached and starts no activity; position 6 is reached and opens
		// SocialSharing.
		grid.performItemClick(null, 7, 0);
		assertNull("a reward not reached shares nothing", TestSupport.next(view));
		grid.performItemClick(null, 6, 0);
		assertEquals(SocialSharing.class.getName(), TestSupport.next(view).getComponent().getClassName());
	}

	@Test
	public void rulesWeighBodyWeightUnitsSumsAndArticles() {
		// Reward 24 stays unreached while no body weight is stored at all.
		assertFalse("no body weight yet", achieved(24));
		lift(83, 150f, -1);
		lift(58, 12f, -1);
		lift(123, 40f, 15);
		lift(123, 40f, 10);
		// The later, lower weigh-in of 70 is the one compared, so 150 clears twice body weight
		// (140), where the earlier 90 would need 180.
		db.insertBodyWeight(new BodyweightEntry(90f, new int[] { 1, 2, 2026 }));
		db.insertBodyWeight(new BodyweightEntry(70f, new int[] { 2, 2, 2026 }));
		assertTrue("the last weigh-in counts: 150 >= 2 x 70", achieved(25));
		assertFalse(achieved(26));
		assertTrue("12 kg passes 5 kg", achieved(27));
		// The two sets of exercise 123 carry 15 and 10 in field3, summing to 25, which reaches
		// reward 12 but not 13.
		assertTrue("field3 sums to 25", achieved(12));
		assertFalse(achieved(13));
		assertFalse(achieved(30));

		// Switching the stored unit to pounds changes the threshold reward 28 is measured against,
		// which the message puts at 30.
		DatabaseManager.setMetric(app, app.getString(R.string.lb));
		assertFalse("in lb the mark doubles to 30", achieved(28));
		// Reward 30 was false just above; five increments of the article count are what reach it.
		for (int i = 0; i < 5; i++)
			db.incrementArticleCount();
		assertTrue("five articles read", achieved(30));
	}

	@Test
	public void aRewardsJsonTellsWhetherItIsAchieved() throws Exception {
		// toJson reports achieved as false before any session exists, and as true once a saved
		// session makes checkAchieved pass.
		Reward first = new FirstSessionReward(app, 3);
		assertFalse(first.toJson(app).getBoolean("achieved"));
		new SessionRecord(1, 2, 2026, "legs").save(app);
		assertTrue(first.checkAchieved(app));
		assertTrue(first.toJson(app).getBoolean("achieved"));
	}
}
