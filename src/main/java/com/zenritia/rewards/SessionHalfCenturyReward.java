/*
 * Treats the largest session id from getMaxValue as the session count and grants the reward at 50
 * or more. Unlike the other session rewards, it never sets unlocked.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SessionRecord;

public class SessionHalfCenturyReward extends Reward {

	public SessionHalfCenturyReward(Context con, int id) {
		super(con, id);
	}

	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			int count = dbm.getMaxValue("session",SessionRecord.idColumn);
			if(count>=50) {
				saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
