/*
 * Unlocks this reward once the largest value in the weight column for exercise id 86 reaches three
 * times the previous body-weight entry. The result is stored through the base class, so later
 * checks can skip the database.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.exercise.WeightSet;

public class DeadliftBodyWeight3xReward extends Reward {

	public DeadliftBodyWeight3xReward(Context ctx, int dbindex) {
		super(ctx, dbindex);
	}

	@Override
	public boolean checkAchieved(Context ctx) {
		boolean retval = true;
		// Once achieved, the flag stays set, so true is returned without opening the database.
		if (!isAchieved(ctx)) {
			DatabaseManager mgr = new DatabaseManager(ctx);
			BodyweightEntry entry = mgr.getPreviousBodyWeight();
			if (entry == null) {
				retval = false;
			} else {
				// Example: a previous body weight of 80 gives a target of 240, so a recorded
				// maximum of 240 or more unlocks the reward.
				float target = entry.getWeight() * 3;
				float max = mgr.getMaxFieldForExercise(WeightSet.weightColumn, 86);
				if (max >= target) {
					this.saveAchieved(ctx, true);
				} else {
					retval = false;
				}
			}
		}
		return retval;
	}
}
