/*
 * Grants the reward when the heaviest value in WeightSet.weightColumn for exercise id 86 is at
 * least the previous body-weight entry. For example, a body weight of 85 needs a max of 85.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.exercise.WeightSet;

public class DeadliftBodyWeightReward extends Reward {

	public DeadliftBodyWeightReward(Context con, int id) {
		super(con, id);
	}

	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			//get Weight
			BodyweightEntry entry = dbm.getPreviousBodyWeight();
			if(entry!=null) {
				float max = dbm.getMaxFieldForExercise(WeightSet.weightColumn, 86);
				if(max>=entry.getWeight()) {
					saveAchieved(con, true);
				} else {
					result = false;
				}
			} else {
				// With no body-weight entry the target cannot be computed, so the reward stays
				// unachieved.
				result = false;
			}
		}
		return result;
	}

}
