/*
 * Grants the reward when the heaviest value in WeightSet.weightColumn for exercise id 19 is at
 * least three times the previous body-weight entry. For example, a body weight of 70 needs 210.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.exercise.WeightSet;

public class BenchPressBodyWeight3xReward extends Reward {

	public BenchPressBodyWeight3xReward(Context con, int id) {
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
				float max = dbm.getMaxFieldForExercise(WeightSet.weightColumn, 19);
				if(max>=entry.getWeight()*3f) {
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
