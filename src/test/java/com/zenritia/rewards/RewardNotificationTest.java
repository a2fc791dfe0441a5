/*
 * Checks under Robolectric that the reward manager posts a notification only once a record set
 * falls on today, and that tapping it opens the progress screen. The helper train stores a one-set
 * session on a given calendar day. Two older sessions with rising weight come first:
 * notifyUnclaimedRewards must return false and post nothing. A heavier set is then added today,
 * and the posted notification's content intent is inspected.
 */
package com.zenritia.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;
import com.zenritia.timeline.ProgressCalculatorView;

@RunWith(RobolectricTestRunner.class)
public class RewardNotificationTest {

	private final Context app = TestSupport.installed();

	/**
	 * The session's date fields come from the Calendar as day, zero-based month and year, and
	 * saveSession stores the set under that dated session.
	 */
	private void train(Calendar day, float weight) {
		SessionRecord session = new SessionRecord(day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH), day.get(Calendar.YEAR), "");
		session.addSet(new WeightSet(app, 1, weight, 8, 0, "", -1));
		session.saveSession(app);
	}

	@Test
	public void aRecordSetTodayIsNotifiedAndOpensTheProgress() {
		Calendar earlier = Calendar.getInstance();
		earlier.add(Calendar.DATE, -10);
		train(earlier, 50);
		// Moving the same Calendar forward three days puts the second, heavier session seven days
		// ago, which makes it the latest record before today.
		earlier.add(Calendar.DATE, 3);
		train(earlier, 55);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertFalse("the last record is a week old", new RewardManager(app).notifyUnclaimedRewards(app));
		assertEquals(0, shadowOf(nm).size());

		// Only this 60 set, dated today, turns the result true, so the notification list goes from
		// empty to one entry.
		train(Calendar.getInstance(), 60);
		assertTrue(new RewardManager(app).notifyUnclaimedRewards(app));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ProgressCalculatorView.class.getName(), open.getComponent().getClassName());
	}
}
