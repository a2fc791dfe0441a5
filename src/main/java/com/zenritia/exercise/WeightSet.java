/*
 * A weight-training set that uses slot 1 for weight, slot 2 for reps and slot 3 for grip. toJson
 * writes them under "w", "r" and, when grip is set, "f3". Table and column names are exposed as
 * static strings.
 */
package com.zenritia.exercise;

import android.content.Context;
import android.util.Log;

import com.zenritia.database.DatabaseManager;

import org.json.JSONObject;

public class WeightSet extends ExerciseSet {

	public static String tableName = "exerciseset";
	public static String weightColumn = "weight";
	public static String repsColumn = "reps";
	public static String gripColumn = "grip";
	public static String notesColumn = "notes";
	public static String exerciseSetIdColumn = "exercisesetid";
	
	public WeightSet(){
	}

	public WeightSet(Context c,int exerciseId, float weight, int reps, int grip, String notes, int setId) {
		// -1 marks a set that has no stored id yet.
		exerciseSetId = -1;
		this.exerciseId = exerciseId;
		this.value1 = weight;
		this.value2 = reps;
		this.value3 = grip;
		// The note is stamped with the current date, and its key is then replaced by the notes
		// argument.
		note = new Note("");
		this.note.setKey(notes);
		this.exercise = DatabaseManager.findExerciseById(c,exerciseId);
		this.setId = setId;
	}

	@Override
	public JSONObject toJson(Context c) {
		JSONObject json = new JSONObject();
		try {
			json.put("T", "rep");
			json.put("esID", exerciseSetId);
			json.put("eID", exerciseId);
			// Weight and reps are always written, even when they are -1. ExerciseSet.fromJson maps
			// "w" and "r" back to slots 1 and 2.
			json.put("w", value1);
			json.put("r", value2);
			if (value3 != -1) {
				json.put("f3", value3);
			}

		} catch (Exception e) {
			Log.e("ExerciseSetWeight", "Export "+e.toString());
			json = null;
		}
		return json;
	}

}
