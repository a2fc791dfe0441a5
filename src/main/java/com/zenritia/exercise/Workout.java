/*
 * Groups the entries for one exercise at one position in a workout. Its list is treated as
 * ComparisonEntry objects for counting entries by type and for reading the last entry's latest
 * value.
 */
package com.zenritia.exercise;

import android.content.Context;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exerciseoracle.ComparisonEntry;

import java.util.LinkedList;
import java.util.List;

public class Workout {

	private int exerciseIndex = -1;
	private int orderIndex = -1;
	/**
	 * Elements must be ComparisonEntry, or the counting methods throw ClassCastException.
	 */
	private List sets;

	public Workout(int exerciseIndex, int orderIndex) {
		this.exerciseIndex = exerciseIndex;
		this.orderIndex = orderIndex;
		sets = new LinkedList();
	}

	public int getExerciseIndex() {
		return exerciseIndex;
	}

	public Exercise getExercise(Context c) {
		return DatabaseManager.findExerciseById(c, exerciseIndex);
	}

	public void setSets(List s) {
		sets = s;
	}

	public List getSets() {
		return sets;
	}

	public int countTypeZeroSets() {
		int count = 0;
		// A null or empty list gives 0.
		if (sets == null || sets.size() == 0) {
			return 0;
		}
		for (int i = 0; i < sets.size(); i++) {
			if (((ComparisonEntry) sets.get(i)).getType() == 0) {
				count++;
			}
		}
		return count;
	}

	public int countTypeOneSets() {
		int count = 0;
		// Only the empty case is checked here, so a null list throws.
		if (sets.size() == 0) {
			return 0;
		}
		for (int i = 0; i < sets.size(); i++) {
			if (((ComparisonEntry) sets.get(i)).getType() == 1) {
				count++;
			}
		}
		return count;
	}

	public int getLastExerciseId() {
		// Returns -1 when there are no entries, and otherwise the last entry's getLatestValue.
		if (getSets().size() == 0) {
			return -1;
		}
		return ((ComparisonEntry) getSets().get(getSets().size() - 1)).getLatestValue();
	}
}
