package com.zenritia.exercise;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

import java.util.LinkedList;
import java.util.List;

/**
 * One training day of a personal workout: its day of the week (the position in dayOfWeekList),
 * its exercises and the chosen duration. Duration index 0, 1 and 2 stand for 15, 30 and 45
 * minutes and use the first 2, 3 and 4 exercises of the day.
 */
public class DayPlan {

	/**
	 * The "zenriTia" preference key of each day of the saved personal workout.
	 */
	public static String[] dayPrefKeys = { "dayplan0", "dayplan1", "dayplan2" };

	private List<Exercise> exercises;
	private int groupIndex = -1;
	private int dayOfWeek = 0;
	private int durationIndex = 0;

	/**
	 * The longest duration the exercises allow is chosen.
	 */
	public DayPlan(List<Exercise> sets, int groupIndex) {
		this.exercises = sets;
		this.groupIndex = groupIndex;
		this.durationIndex = getMaxDurationIndex();
	}

	/**
	 * Reads what serialize writes: the day of the week, the duration index, then the exercise ids,
	 * comma-separated. For example "1,2,2,3,4,5" is day 1 at 45 minutes with exercises 2 to 5.
	 */
	public DayPlan(Context c, String serialized) {
		String[] parts = serialized.split(",");
		dayOfWeek = Integer.parseInt(parts[0].trim());
		durationIndex = Integer.parseInt(parts[1].trim());
		exercises = new LinkedList<Exercise>();
		for (int i = 2; i < parts.length; i++) {
			Exercise e = DatabaseManager.findExerciseById(c, Integer.parseInt(parts[i].trim()));
			if (e != null) {
				exercises.add(e);
			}
		}
		if (exercises.size() > 0) {
			groupIndex = exercises.get(0).getGroupIndex();
		}
	}

	public String serialize() {
		StringBuilder sb = new StringBuilder();
		sb.append(dayOfWeek).append(",").append(durationIndex);
		for (int i = 0; i < exercises.size(); i++) {
			sb.append(",").append(exercises.get(i).getExerciseIndex());
		}
		return sb.toString();
	}

	/**
	 * 0 for two exercises or fewer, 2 for four or more.
	 */
	int getMaxDurationIndex() {
		return Math.max(0, Math.min(2, exercises.size() - 2));
	}

	int getGroupIndex() {
		return groupIndex;
	}

	public void setDayIndex(int day) {
		dayOfWeek = day;
	}

	public int getDay() {
		return dayOfWeek;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int day) {
		dayOfWeek = day;
	}

	public int getDurationIndex() {
		return durationIndex;
	}

	public void setDurationIndex(int index) {
		durationIndex = index;
	}

	public void setSets(List<Exercise> sets) {
		exercises = sets;
	}

	/**
	 * The exercises for the chosen duration. The list is a view of the day's exercises, so setting
	 * an entry replaces that exercise in the plan.
	 */
	public List<Exercise> getExercises() {
		return exercises.subList(0, Math.min(exercises.size(), Math.max(0, durationIndex) + 2));
	}

	public List<Exercise> getSavedExercises() {
		return getExercises();
	}
}
