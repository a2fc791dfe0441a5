/*
 * Grants the reward once DatabaseManager.getArticleCount reaches 25. A saved achievement returns
 * true without querying; for example, 24 articles returns false and nothing is saved.
 */
package com.zenritia.rewards;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

public class ArticlesRead25Reward extends Reward {

	public ArticlesRead25Reward(Context con, int id) {
		super(con, id);
	}

	@Override
	public boolean checkAchieved(Context con) {
		boolean result = true;
		if(!isAchieved(con)) {
			DatabaseManager dbm = new DatabaseManager(con);
			int count = dbm.getArticleCount();
			if(count>=25) {
				saveAchieved(con, true);
			} else {
				result = false;
			}
		}
		return result;
	}

}
