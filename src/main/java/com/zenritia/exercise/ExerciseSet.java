/*
 * Base class for a recorded set: ids, the owning exercise, an optional note and six float slots,
 * where -1 marks a slot as unset. Each subclass writes its own JSON. fromJson here reads the
 * shared keys, both the generic "f1".."f6" keys and the weight-style "w" and "r" keys. describe
 * formats slot 1 as a weight and slot 2 as a rep count.
 */
package com.zenritia.exercise;

import android.content.Context;
import android.util.Log;

import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public abstract class ExerciseSet {

	protected int exerciseSetId;
	protected int exerciseId;
	protected int setId;
	protected Exercise exercise;
	protected String label;
	protected Note note;
	/**
	 * Each slot starts at -1, meaning unset, until a setter or fromJson assigns it.
	 */
	protected float value1 = -1;
	protected float value2 = -1;
	protected float value3 = -1;
	protected float value4 = -1;
	protected float value5 = -1;
	protected float value6 = -1;

	public abstract JSONObject toJson(Context c);
	
	/**
	 * Keeps every cardio set but only the first set of each non-cardio exercise, in the original
	 * order. For example, sets for exercises A, A, C (cardio), C, B become A, C, C, B. Each set
	 * triggers one exercise lookup, and each containsExercise call is a linear scan.
	 */
	public static List filterUniqueExercises(List sets, Context c) {
		List copy = new LinkedList();
		for (int i = 0; i < sets.size(); i++) {
			Exercise ex = DatabaseManager.findExerciseById(c, ((ExerciseSet) sets.get(i)).getExerciseId());
			if (ex.isCardio()) {
				copy.add(sets.get(i));
			} else if (!containsExercise(copy, ((ExerciseSet) sets.get(i)).getExerciseId())) {
				copy.add(sets.get(i));
			}
		}
		return copy;
	}

	private static boolean containsExercise(List copy, int exerciseId) {
		boolean found = false; 
		for (int i = 0; i < copy.size(); i++) {
			if (((ExerciseSet) copy.get(i)).getExerciseId() == exerciseId) {
				found = true;
				break;
			}
		}
		return found;

	}

	public boolean fromJson(JSONObject json, Context c) {
		try {
			// Every key is optional, and a missing key leaves the current value. A value of the
			// wrong type throws and returns false, but fields read before it have already been
			// updated.
			if (json.has("sID")) {
				setId = json.getInt("sID");
			}
			
			if (json.has("eID")) {
				exerciseId = json.getInt("eID");
			}
			if (json.has("esID")) {
				exerciseSetId = json.getInt("esID");

			}
			if (json.has("f1")) {
				value1 = (float) json.getDouble("f1");
			}
			if (json.has("f2")) {
				value2 = (float) json.getDouble("f2");
			}
			if (json.has("f3")) {
				value3 = (float) json.getDouble("f3");
			}
			if (json.has("f4")) {
				value4 = (float) json.getDouble("f4");
			}
			if (json.has("f5")) {
				value5 = (float) json.getDouble("f5");
			}
			if (json.has("f6")) {
				value6 = (float) json.getDouble("f6");
			}
			// "w" and "r" are read after "f1" and "f2", so they win when both are present.
			if (json.has("w")) {
				value1 = (float) json.getDouble("w");
			}
			if (json.has("r")) {
				value2 = (float) json.getDouble("r");
			}
		} catch (Exception e) {
			Log.e("ExerciseSetParent", "import_ "+e.toString());
			return false;
		}
		return true;
	}

	public String describe(Context c) {
		String s = "";
		// Produces "<value1> <metric> <x> <value2> <reps>". The float values print with a decimal
		// part, for example "60.0" and "8.0".
		s += getValue1() + " " + DatabaseManager.getMetric(c) + " " + c.getString(R.string.x)+ " " + getValue2() + " " +  c.getString(R.string.reps);
		return s;
	}

	public void setValue1(float d) {
		value1 = d;
	}

	public void setValue2(float d) {
		value2 = d;
	}

	public String getLabel() {
		return label;
	}

	public void setValue3(float d) {
		value3 = d;
	}

	public int getExerciseSetId() {
		return exerciseSetId;
	}

	public void setValue4(float d) {
		value4 = d;
	}

	public int getExerciseId() {
		return exerciseId;
	}

	public void setValue5(float d) {
		value5 = d;
	}

	public void setExerciseSetId(int id) {
		exerciseSetId = id;
	}

	public float getValue1() {
		return value1;
	}

	public void setValue6(float d) {
		value6 = d;
	}

	public void setExerciseId(int id) {
		exerciseId = id;
	}

	public int getSetId() {
		return setId;
	}

	public void setSetId(int id) {
		setId = id;
	}

	public float getValue2() {
		return value2;
	}

	public float getValue3() {
		return value3;
	}

	public float getValue4() {
		return value4;
	}

	public float getValue5() {
		return value5;
	}

	public float getValue6() {
		return value6;
	}

}
