/*
 * Sums the weight column over exercise id 120 and grants the reward at 10000. The raw threshold is
 * not adjusted, unlike the distance rewards.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

public class StepsClimbed10000Reward extends Reward {

	public StepsClimbed10000Reward(Context con, int id) {
		super(con, id);
	}

	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			float max = dbm.getFieldSum("weight", 120);
			if(max>=10000) {
				super.saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
