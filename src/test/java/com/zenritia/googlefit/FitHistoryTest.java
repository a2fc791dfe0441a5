package com.zenritia.googlefit;

import static com.zenritia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class FitHistoryTest {

	private final Context app = TestSupport.installed();
	private final SharedPreferences state = app.getSharedPreferences("stepchallenge", 0);

	@Test
	public void theChallengesAreListedAndWithoutAStepCounterTheScreenSaysSo() {
		state.edit().putInt("state_1", 1).commit();
		FitHistory fit = TestSupport.start(FitHistory.class);
		ListView list = (ListView) fit.findViewById(R.id.stepChallengeList);
		int count = app.getResources().getStringArray(R.array.stepChallengeStruct).length;
		assertEquals(count, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Morning stroll", ((TextView) first.findViewById(R.id.stepChallangeTitle)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.stepChallengeCompleted).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.stepChallengeCompleted).getVisibility());
		assertEquals(app.getString(R.string.stepChallengeStepsNotSetup), text(fit, R.id.stepChallangeRemaining));
		assertEquals(View.GONE, fit.findViewById(R.id.stepChallangeProgress).getVisibility());
	}

	@Test
	public void theCurrentChallengeAndItsProgressComeFromTheStoredState() {
		state.edit().putBoolean("fitsetup", true).commit();
		assertEquals(app.getString(R.string.stepChallengeStepsNoSteps), text(TestSupport.start(FitHistory.class), R.id.stepChallangeRemaining));

		// Challenge 1 was done on an earlier day, so challenge 2 is current; today's steps are unknown (-1).
		state.edit().putBoolean("fithasspets", true).putInt("state_1", 1).putString("datecompleted1", "1;0;2020").commit();
		FitHistory fit = TestSupport.start(FitHistory.class);
		assertEquals("Around the block", text(fit, R.id.stepChallangeTitle));
		assertEquals("Steps to go: 3001", text(fit, R.id.stepChallangeRemaining));
		assertEquals(3000, ((ProgressBar) fit.findViewById(R.id.stepChallangeProgress)).getMax());

		// Done today, it stays the current one and shows as completed.
		Calendar c = Calendar.getInstance();
		state.edit().putString("datecompleted1", c.get(Calendar.DAY_OF_MONTH) + ";" + c.get(Calendar.MONTH) + ";" + c.get(Calendar.YEAR)).commit();
		fit = TestSupport.start(FitHistory.class);
		assertEquals("Morning stroll", text(fit, R.id.stepChallangeTitle));
		assertEquals(app.getString(R.string.stepChallengeStepsTodayCompleted), text(fit, R.id.stepChallangeRemaining));
		assertEquals(100, ((ProgressBar) fit.findViewById(R.id.stepChallangeProgress)).getProgress());

		SharedPreferences.Editor all = state.edit();
		for (int n = 1; n <= app.getResources().getStringArray(R.array.stepChallengeStruct).length; n++) {
			all.putInt("state_" + n, 1);
		}
		all.putString("datecompleted1", "1;0;2020").commit();
		assertEquals(app.getString(R.string.stepChallengeStepsAllCompleted), text(TestSupport.start(FitHistory.class), R.id.stepChallangeTitle));
		assertTrue(new StepChallengeManager(app).getIncompleteChallenges().isEmpty());
	}
}
