/*
 * Links a muscle index to an exercise id and a subgroup, and keeps a usage count that callers add
 * to. The muscle name comes from the ExerciseLists muscle array. Images are looked up by drawable
 * name. The two static sorts reorder a list of these in place by count. Table and column names are
 * exposed as static strings.
 */
package com.zenritia.exercise;

import android.content.Context;

import com.zenritia.database.AppFlags;

import java.util.List;

public class MuscleGroup extends AppFlags {

	public static String muscleTableName = "muscleTable";
	public static String muscleIdColumn = "muscleid";
	private int muscleIndex;
	private int subGroupIndex = -1;
	private int exerciseId = -1;
	/**
	 * Starts at 0 and changes only through addCount.
	 */
	private int count = 0;
	public static String groupColumn = "groupcol";
	public static String groupTableName = "grouptable";
	public static String subGroupIdColumn = "subgroupid";
	public static String groupIdColumn = "groupid";

	public MuscleGroup(int index, int exerciseId, int subGroupIndex) {
		muscleIndex = index;
		this.exerciseId = exerciseId;
		this.subGroupIndex = subGroupIndex;
	}

	public int getCount() {
		return count;
	}

	public int getImageResource(Context c) {
		// Builds "mu_<exerciseId>_<muscleIndex>", so exercise 3 and muscle 5 give "mu_3_5". The
		// result is 0 when no such drawable exists, since there is no fallback.
		String imageIdString = "mu_" + String.valueOf(this.getExerciseId()) + "_"
				+ String.valueOf(this.getMuscleIndex());
		return c.getResources().getIdentifier(imageIdString, "drawable",
				c.getPackageName());
	}

	/**
	 * Reads the argument, not this instance. Exercise id 1 picks "mu_1_front_dark" for subgroup 0
	 * and "mu_1_back_dark" for any other subgroup, and every other id gets "mu_<id>_dark".
	 */
	public int getDarkImageResource(Context c, MuscleGroup muscleGroup) {
		String extra = "";
		String imageIdString = "mu_" + String.valueOf(muscleGroup.getExerciseId());
		if (muscleGroup.getExerciseId() == 1) {
			if (muscleGroup.getSubGroupIndex() == 0) {
				extra = "_front_dark";
			} else {
				extra = "_back_dark";
			}
			return c.getResources().getIdentifier(imageIdString + extra,
					"drawable", c.getPackageName());
		} else {
			extra = "_dark";
			return c.getResources().getIdentifier(imageIdString + extra,
					"drawable", c.getPackageName());
		}
	}

	public void addCount(int i) {
		count += i;
	}

	public int getMuscleIndex() {
		return muscleIndex;
	}

	public String getMuscleName() {
		return ExerciseLists.getMuscleNames()[muscleIndex];

	}

	public int getSubGroupIndex() {
		return subGroupIndex;
	}

	public int getExerciseId() {
		return exerciseId;
	}


	public static void sortByCountDesc(List muscles) {
		// Repeats passes of adjacent swaps until a pass makes no swap. The strict comparison
		// leaves equal counts in their original order. Each pass goes through get and set, which
		// are linear on a LinkedList.
		boolean switched = true;
		while (switched == true) {
			switched = false;
			for (int i = 0; i < muscles.size() - 1; i++) {
				if (((MuscleGroup)muscles.get(i)).getCount() < ((MuscleGroup)muscles
						.get(i + 1)).getCount()) {
					MuscleGroup temp = (MuscleGroup) muscles.get(i);
					muscles.set(i, muscles.get(i + 1));
					muscles.set(i + 1, temp);
					switched = true;
				}
			}
		}

	}

	/**
	 * The same pass-until-no-swap loop as sortByCountDesc, with the comparison reversed so counts
	 * end up smallest first.
	 */
	public static void sortByCountAsc(List muscles) {
		boolean switched = true;
		while (switched == true) {
			switched = false;
			for (int i = 0; i < muscles.size() - 1; i++) {
				if (((MuscleGroup)muscles.get(i)).getCount() > ((MuscleGroup)muscles
						.get(i + 1)).getCount()) {
					MuscleGroup temp = (MuscleGroup) muscles.get(i);
					muscles.set(i, muscles.get(i + 1));
					muscles.set(i + 1, temp);
					switched = true;
				}
			}
		}

	}
}
