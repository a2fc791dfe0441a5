/*
 * Sums field3 over exercise id 118 and grants the reward when the total reaches adjustValue
 * applied to 10. A saved achievement returns true without querying.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

public class TreadmillDistance10Reward extends Reward {

	public TreadmillDistance10Reward(Context con, int id) {
		super(con, id);
	}

	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			float max = dbm.getFieldSum("field3", 118);
			if(max>=adjustValue(con,10f)) {
				super.saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
