/*
 * Treats the largest session id from getMaxValue as the session count and grants the reward at 50.
 * A count above 1 sets unlocked; for example, 20 unlocks the reward and returns false.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SessionRecord;

public class SessionCount50Reward extends Reward {

	public SessionCount50Reward(Context con, int id) {
		super(con, id);
	}

	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			int count = dbm.getMaxValue("session",SessionRecord.idColumn);
			if(count>1) {
				this.unlocked = true;
			}
			if(count>=50) {
				saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
