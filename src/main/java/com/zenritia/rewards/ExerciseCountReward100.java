/*
 * Counts the entries from getUsedExercises and grants the reward at 100 or more. Unlike the
 * 10-exercise reward, it never sets unlocked, and below 100 it returns false.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

import java.util.List;

public class ExerciseCountReward100 extends Reward {

	public ExerciseCountReward100(Context con, int id) {
		super(con, id);
	}
	
	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
			if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			List usedExercises = dbm.getUsedExercises();
			int usedCount = usedExercises.size();
			if(usedCount>=100) {
				saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
