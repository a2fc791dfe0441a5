/*
 * Sums field3 over exercise id 123 and grants the reward when the total reaches adjustValue
 * applied to 100. The variable named max holds that sum, not a maximum.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

public class RowingDistance100Reward extends Reward {

	public RowingDistance100Reward(Context con, int id) {
		super(con, id);
	}

	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			float max = dbm.getFieldSum("field3", 123);
			if(max>=adjustValue(con,100f)) {
				super.saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
