package com.zenritia.exerciseoracle;

import static com.zenritia.TestSupport.session;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.exercise.Workout;

@RunWith(RobolectricTestRunner.class)
public class ComparisonBuilderTest {

	@Test
	public void onlyHeavierOrSameWeightMoreRepsSetsOfALaterSessionAreRecords() {
		Context c = TestSupport.installed();
		session(c, 9, 0, 50, 5, 52, 5); // the heavier set of the same session is no record
		session(c, 6, 0, 50, 6); // same weight, more reps: rep record
		session(c, 2, 0, 45, 12, 55, 3); // lighter with more reps: none; heavier: weight record
		session(c, 5, 80, 100, 8);
		session(c, 1, 80, 90, 12); // leg press never improves

		List records = new ComparisonBuilder().buildAllComparisons(c);
		assertEquals(1, records.size());
		Workout pushUps = (Workout) records.get(0);
		assertEquals(0, pushUps.getExerciseIndex());
		List<ComparisonEntry> entries = pushUps.getSets();
		assertEquals(2, entries.size());
		assertEquals(1, entries.get(0).getType());
		assertEquals(6, entries.get(0).getLatestValue());
		assertEquals(0, entries.get(1).getType());
		assertEquals(2, entries.get(1).getLatestValue());
	}
}
