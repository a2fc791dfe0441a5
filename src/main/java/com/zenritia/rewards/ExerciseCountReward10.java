/*
 * Counts the distinct exercises returned by getUsedExercises and grants the reward at 10.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

import java.util.List;

public class ExerciseCountReward10 extends Reward {

	public ExerciseCountReward10(Context con, int id) {
		super(con, id);
	}
	
	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			List usedExercises = dbm.getUsedExercises();
			int usedCount = usedExercises.size();
			// Even one used exercise sets unlocked, though achievement still needs 10. For
			// example, 3 used exercises unlocks the reward and returns false.
			if(usedCount>0) {
				this.unlocked = true;
			}
			if(usedCount>=10) {
				saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
