/*
 * Grants the reward when the heaviest value in WeightSet.weightColumn for exercise id 58 reaches
 * adjustForUnits applied to 15. A saved achievement returns true without querying.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.WeightSet;

public class LateralRaise15Reward extends Reward {

	public LateralRaise15Reward(Context con, int id) {
		super(con, id);
	}

	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			float max = dbm.getMaxFieldForExercise(WeightSet.weightColumn, 58);
			if(max>=adjustForUnits(con,15f)) {
				super.saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
