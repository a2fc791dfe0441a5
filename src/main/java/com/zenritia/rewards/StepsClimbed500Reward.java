/*
 * Sums the weight column over exercise id 120 and grants the reward at 500, compared raw without
 * any adjustment.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

public class StepsClimbed500Reward extends Reward {

	public StepsClimbed500Reward(Context con, int id) {
		super(con, id);
	}

	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			float max = dbm.getFieldSum("weight", 120);
			if(max>=500) {
				super.saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
