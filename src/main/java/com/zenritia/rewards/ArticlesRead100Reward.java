/*
 * Grants the reward once DatabaseManager.getArticleCount reaches 100. It returns true if the
 * reward was already achieved or is saved now, and false below 100; for example, 99 gives false.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

public class ArticlesRead100Reward extends Reward {

	public ArticlesRead100Reward(Context con, int id) {
		super(con, id);
	}

	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			int count = dbm.getArticleCount();
			if(count>=100) {
				saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
