/*
 * Holds the ordered reward list and evaluates it against the database. checkRewards first counts
 * the rewards already achieved and stores that count, then runs each reward's checkAchieved, then
 * counts and stores again so newly saved achievements are included. notifyUnclaimedRewards is
 * separate: it posts a notification if any built comparison workout has a last exercise id of 0.
 * getRewards hands out the list object itself in both branches.
 */
package com.zenritia.rewards;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Workout;
import com.zenritia.exerciseoracle.ComparisonBuilder;
import com.zenritia.timeline.ProgressCalculatorView;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public class RewardManager {

	/**
	 * The list order and the ids passed to each reward's constructor match the positions used by
	 * the grid and the share event.
	 */
	List rewards = new LinkedList();
	
	private int achievedCount = 0;
	
	public RewardManager(Context con) {
		rewards.add(new ExerciseCountReward10(con, 0));
		rewards.add(new SessionCount50Reward(con,1));
		rewards.add(new ExerciseCountReward100(con, 2));
		rewards.add(new FirstSessionReward(con,3));
		rewards.add(new Session15Reward(con, 4));
		rewards.add(new SessionHalfCenturyReward(con, 5));
		Boolean showMuscleBuilderFeatures = false;
		// The two literals are equal, so this test always passes. All 33 rewards, with ids 0 to
		// 32, are always registered.
		if ("musclebuilder".equals("musclebuilder")) {
			showMuscleBuilderFeatures = true;
		}
		if(showMuscleBuilderFeatures) {
			rewards.add(new BenchPressBodyWeightReward(con,6));
			rewards.add(new BenchPressBodyWeight2xReward(con,7));
			rewards.add(new BenchPressBodyWeight3xReward(con,8));
			rewards.add(new BenchPress50Reward(con,9));
			rewards.add(new BenchPress100Reward(con, 10));
			rewards.add(new BenchPress150Reward(con,11));
			rewards.add(new RowingDistance20Reward(con, 12));
			rewards.add(new RowingDistance100Reward(con,13));
			rewards.add(new RowingDistance200Reward(con, 14));
			rewards.add(new DeadliftBodyWeightReward(con,15));
			rewards.add(new DeadliftBodyWeight2xReward(con, 16));
			rewards.add(new DeadliftBodyWeight3xReward(con, 17));
			rewards.add(new TreadmillDistance5Reward(con, 18));
			rewards.add(new TreadmillDistance10Reward(con,19));
			rewards.add(new TreadmillDistance20Reward(con, 20));
			rewards.add(new StepsClimbed500Reward(con, 21));
			rewards.add(new StepsClimbed1000Reward(con, 22));
			rewards.add(new StepsClimbed10000Reward(con, 23));
			rewards.add(new SquatBodyWeightReward(con, 24));
			rewards.add(new SquatBodyWeight2xReward(con, 25));
			rewards.add(new SquatBodyWeight3xReward(con, 26));
			rewards.add(new LateralRaise5Reward(con, 27));
			rewards.add(new LateralRaise15Reward(con, 28));
			rewards.add(new LateralRaise20Reward(con, 29));
			rewards.add(new ArticlesRead5Reward(con,30));
			rewards.add(new ArticlesRead25Reward(con,31));
			rewards.add(new ArticlesRead100Reward(con,32));
		}

		
		achievedCount = 0;
		
	}

	/**
	 * Reads only saved states through isAchieved, without re-checking conditions, and writes the
	 * total to the database through setAchievementCount as a side effect.
	 */
	private int countAchieved(Context context) {
		int achieved = 0;
		for(int i=0;i<rewards.size();i++) {
			if(((Reward) rewards.get(i)).isAchieved(context)) {
				achieved ++;
			}
		}
		DatabaseManager dbm = new DatabaseManager(context);
		dbm.setAchievementCount(achieved);
		return achieved;
	}
	
	public int getDefaultCount() {
		return 0;
	}
	
	/**
	 * The stored count is taken before any checks, so achievedCount above current means new
	 * rewards were earned in this pass; the count stored at the end includes them. achievedCount
	 * is reset on every call, so repeated calls do not accumulate.
	 */
	public int checkRewards(Context context, boolean mayNotify) {
		achievedCount = 0;
		int current = countAchieved(context);
		for(int i=0;i<rewards.size();i++) {
			if(((Reward) rewards.get(i)).checkAchieved(context)) {
				achievedCount++;
			}
		}
		countAchieved(context);
		if(mayNotify) {
			if(achievedCount>current) {
			}
		}
		return achievedCount;
	}
	
	

	/**
	 * Returns true as soon as one workout from buildAllComparisons has getLastExerciseId equal to
	 * 0. Otherwise no notification is posted.
	 */
	public boolean notifyUnclaimedRewards(Context context) {
		ComparisonBuilder compBuilder = new ComparisonBuilder();
		List comparisons = compBuilder.buildAllComparisons(context);
		boolean missingRewards = false;
		// An empty list leaves missingRewards false.
		for (int i = 0; i < comparisons.size(); i++) {
			Workout currWork = (Workout) comparisons.get(i);
			if (currWork.getLastExerciseId() == 0) {
				missingRewards = true;
				break;
			}
		}
		if (missingRewards) {
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(ns);
			CharSequence text = context.getText(R.string.appName);
			// Instantiate the Notification:
			int icon = R.drawable.icon;
			CharSequence tickerText = null;
			long when = System.currentTimeMillis();

			Notification notifReward = new Notification(icon, tickerText, when);
			notifReward.flags = Notification.FLAG_SHOW_LIGHTS;

			notifReward.sound = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			Intent notificationIntent = new Intent(context,
					ProgressCalculatorView.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notifReward.contentIntent = contentIntent;
			notifReward.extras.putCharSequence(Notification.EXTRA_TITLE, text);

			// Using a fixed id makes each new post replace the previous reward notification
			// instead of stacking.
			final int ID_REWARD = R.string.appName;

			// Pass the Notification to the NotificationManager:
			mNotificationManager.notify(ID_REWARD, notifReward);
		}

		return missingRewards;
	}

	/**
	 * The caller receives the live list, not a copy, so changes to it affect the manager.
	 */
	public List getRewards(Context context, boolean filtered) {
		if(filtered) {
			return rewards;
		} else {
			return rewards;
		}
	}

}
