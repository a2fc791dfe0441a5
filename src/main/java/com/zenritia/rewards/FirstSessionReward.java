/*
 * Uses the largest session id from getMaxValue as the session count and grants the reward at 1 or
 * more. It sets unlocked only when the count exceeds 1, so a count of exactly 1 achieves it
 * without unlocking.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SessionRecord;

public class FirstSessionReward extends Reward {

	public FirstSessionReward(Context con, int id) {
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
			if(count>=1) {
				saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
