/*
 * Grants the reward once DatabaseManager.getArticleCount reaches 5. An already achieved reward
 * returns true at once; 4 articles returns false and saves nothing.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

public class ArticlesRead5Reward extends Reward {

	public ArticlesRead5Reward(Context con, int id) {
		super(con, id);
	}
	
	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			int count = dbm.getArticleCount();
			if(count>=5) {
				saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}
}
