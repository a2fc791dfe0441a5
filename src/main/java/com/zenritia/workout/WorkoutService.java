package com.zenritia.workout;

import android.app.IntentService;
import android.content.Intent;

import com.zenritia.rewards.RewardManager;

/**
 * Started by SessionSummaryView once a workout is stored. Checks the rewards against the new
 * session off the UI thread, as a finished article does in ArticleTextLoadTask.
 */
public class WorkoutService extends IntentService {

	public WorkoutService() {
		super("WorkoutService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		new RewardManager(this).checkRewards(this, true);
	}
}
