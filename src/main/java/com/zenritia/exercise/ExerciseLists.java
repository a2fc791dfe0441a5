/*
 * Caches five string arrays from resources in static fields: muscles, subgroups, groups, cardio
 * groups and exercise names. load overwrites all five, while loadIfMissing fills only the ones
 * that are still null. Until one of the two has run, every getter returns null. Exercise and
 * MuscleGroup index into these arrays directly.
 */
package com.zenritia.exercise;

import android.content.Context;

import com.zenritia.trial.R;

public class ExerciseLists {

	/**
	 * These are static, so one load serves the whole process. The getters return the cached array
	 * itself, so a change made by a caller is seen by every other caller.
	 */
	private static String[] muscleNames = null;
	private static String[] subGroupNames = null;
	private static String[] groupNames = null;
	private static String[] cardioGroupNames = null;

	private static String[] exerciseNames = null;
	
	public static void load(Context c){
		muscleNames = c.getResources().getStringArray(R.array.musclesList);
		subGroupNames = c.getResources().getStringArray(R.array.subGroupList);
		groupNames = c.getResources().getStringArray(R.array.groupList);
		cardioGroupNames = c.getResources().getStringArray(R.array.groupListCardio);
		exerciseNames = c.getResources().getStringArray(R.array.exerciseList);
		
	}

	public static String[] getMuscleNames(){
		return muscleNames;
	}
	
	/**
	 * Repeated calls read resources only for arrays that are still null, so they do not replace
	 * arrays that are already cached.
	 */
	public static void loadIfMissing(Context c) {
		if(muscleNames == null){
			ExerciseLists.muscleNames = c.getResources().getStringArray(R.array.musclesList);
		}
		if(subGroupNames == null){
			ExerciseLists.subGroupNames = c.getResources().getStringArray(R.array.subGroupList);
		}
		if(groupNames == null){
			ExerciseLists.groupNames = c.getResources().getStringArray(R.array.groupList);
		}
		if(cardioGroupNames == null){
			ExerciseLists.cardioGroupNames = c.getResources().getStringArray(R.array.groupListCardio);
		}
		if(exerciseNames == null){
			ExerciseLists.exerciseNames = c.getResources().getStringArray(R.array.exerciseList);
		}
	}

	public static String[] getGroupNames() {
		return groupNames;
	}

	public static String[] getCardioGroupNames() {
		return cardioGroupNames;
	}

	public static String[] getExerciseNames() {
		return exerciseNames;
	}
}
