/*
 * Base type for rewards. Each instance is bound to an index into the reward name array, and
 * derives its difficulty tier and a preference key from that index. Its achieved flag lives in the
 * "reward" shared preferences. Subclasses implement checkAchieved and call saveAchieved, while
 * isAchieved, the icon choice and toJson all read that same stored flag. The difficulty name table
 * is static and is filled by the first reward constructed.
 */
package com.zenritia.rewards;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import org.json.JSONObject;

public abstract class Reward {
	protected boolean unlocked = false;
	protected int rewardId = -1;
	protected int difficulty = -1;
	protected String rewardName = null;
	private String prefKey = null;
	/**
	 * Shared by all rewards and loaded by the first constructor, so getDifficultyName needs at
	 * least one reward to have been built.
	 */
	public static String[] difficultyNames = null;
	
	public abstract boolean checkAchieved(Context ctx);
	/**
	 * Hook for subclasses to rescale a value; the default returns it unchanged.
	 */
	public float adjustValue(Context ctx, float value) { return value; }
	
	public Reward(Context ctx, int dbindex) {
		rewardId = dbindex;
		rewardName = ctx.getResources().getStringArray(R.array.rewardNameArray)[dbindex];
		// Tiers repeat every three indexes: index 7 gives 7 % 3 = 1, the middle tier. The icon and
		// difficulty-name lookups expect this value to be 0, 1 or 2.
		difficulty = dbindex%3;
		prefKey = "reward_" + String.valueOf(dbindex);
		if (Reward.difficultyNames == null) {
			Reward.difficultyNames = ctx.getResources().getStringArray(R.array.rewardDifficultyNameArray);
		}
	}
	
	/*
	 * doubles the value unless the metric is kg
	 */
	public float adjustForUnits(Context ctx, float value) {
		if (DatabaseManager.getMetric(ctx).equalsIgnoreCase(ctx.getString(R.string.kg))) {
			return value;
		} else {
			return value*2;
		}
	}
	
	public int getIconResource(Context ctx) {
		boolean achieved = this.isAchieved(ctx);
		
		if (difficulty == 0 && achieved) {
			return R.drawable.award_easy_yes;
		} else if (difficulty == 0 && !achieved) {
			return R.drawable.award_easy_no;
		} else if (difficulty == 1 && achieved) {
			return R.drawable.award_medium_yes;
		} else if (difficulty == 1 && !achieved) {
			return R.drawable.award_medium_no;
		} else if (difficulty == 2 && achieved) {
			return R.drawable.award_hard_yes;
		} else if (difficulty == 2 && !achieved) {
			return R.drawable.award_hard_no;
		} else {
			// Reached only if difficulty falls outside 0 to 2, which the modulo in the constructor
			// does not produce for an index the name array accepts.
			return R.drawable.icon;
		}
	}
	
	public String getName() {
		return this.rewardName;
	}
	
	public boolean isAchieved(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("reward", 0);
		return prefs.getBoolean(prefKey, false);
	}
	
	public String getDifficultyName() {
		return difficultyNames[difficulty];
	}
	
	protected void saveAchieved(Context ctx, boolean doSave) {
		SharedPreferences prefs = ctx.getSharedPreferences("reward", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(prefKey, doSave);
		// commit writes synchronously, so a following isAchieved sees the new value.
		edit.commit();		
	}
	
	public JSONObject toJson(Context ctx) {
		JSONObject json = new JSONObject();
		try {
			json.put("key", prefKey);
			json.put("name", rewardName);
			json.put("rewardID", rewardId);
			json.put("achieved", isAchieved(ctx));
		} catch (Exception ex) { 
			Log.e("SplashScreen", "create JSON erro " + ex.toString());
		}
		
		return json;
	}
}
