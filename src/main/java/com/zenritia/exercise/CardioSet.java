/*
 * Records a cardio set whose six value slots map to fields chosen by which of seven cardio
 * exercises it belongs to. The constructor derives the seven exercise ids from the length of the
 * exercise list. loadFieldTitles then picks the field description and hint arrays and a goal
 * index, and that index selects the goal string. The field count is the length of the description
 * array, and that many fields are marked visible. toJson writes only positive slots as "f1".."f6",
 * while describe lists every visible field whose value is not -1.
 */
package com.zenritia.exercise;

import android.content.Context;
import android.util.Log;

import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import org.json.JSONObject;

public class CardioSet extends ExerciseSet {
	private int fieldCount = 0;
	/**
	 * One flag for each of the six value slots. A description array longer than six entries would
	 * make the constructor's loop throw ArrayIndexOutOfBoundsException.
	 */
	private boolean[] fieldVisible = {false,false,false,false,false,false} ;
	private String[] fieldDescriptions, fieldHints;
	private int goalIndex = 0;
	private String goal;
	private int treadmillId;
	private int treadmill2Id;
	private int skippingId;
	private int stepMachineId;
	private int spinningId;
	private int bikeId;
	private int rowingId;

	public CardioSet(Context c,int eId) {		
		setExerciseId(eId);
		int exerciseListLength = c.getResources().getStringArray(R.array.exerciseList).length;
		// the cardio exercises are the last seven entries of the exercise list
		treadmillId = exerciseListLength-7;
		// With a 40-entry exercise list, the treadmill id is 33, treadmill2 is 34 and so on up to
		// rowing at 39.
		treadmill2Id = exerciseListLength-6;
		skippingId = exerciseListLength-5;
		
		stepMachineId = exerciseListLength-4 ;
		spinningId = exerciseListLength-3 ;
		bikeId = exerciseListLength-2 ;
		rowingId = exerciseListLength-1 ;
		
		// This must run after the seven ids above are set, because loadFieldTitles compares
		// exerciseId against them.
		fieldCount = loadFieldTitles(c);
		for (int i = 0;i < fieldCount;i++) {
			fieldVisible[i] = true;
		}			
		exercise = DatabaseManager.findExerciseById(c, eId);

		// goalIndex stays 0 when no exercise matched, so the first goal is used.
		goal = c.getResources().getStringArray(R.array.cardioExerciseGoals)[goalIndex];
	}

	private int loadFieldTitles(Context c) {
		// Both treadmill ids share the same description and hint arrays and differ only in their
		// goal index.
		if (exerciseId==treadmillId) {
			fieldDescriptions = c.getResources().getStringArray(R.array.cardioThreadmillFieldDescriptions);
			fieldHints = c.getResources().getStringArray(R.array.cardioThreadmillFieldHints);
			goalIndex = 0;
		} else 
		if (exerciseId==treadmill2Id) {
			fieldDescriptions = c.getResources().getStringArray(R.array.cardioThreadmillFieldDescriptions);
			fieldHints = c.getResources().getStringArray(R.array.cardioThreadmillFieldHints);
			goalIndex = 1;
		} else 		
		if (exerciseId==skippingId) {
			fieldDescriptions = c.getResources().getStringArray(R.array.cardioSkippingFieldDescriptions);
			fieldHints = c.getResources().getStringArray(R.array.cardioSkippingFieldHints);
			goalIndex = 2;
		} else 
		if (exerciseId==stepMachineId) {
			fieldDescriptions = c.getResources().getStringArray(R.array.cardioStepmachineFieldDescriptions);
			fieldHints = c.getResources().getStringArray(R.array.cardioStepmachineFieldHints);
			goalIndex = 3;
		} 
		else 
		if (exerciseId==spinningId) {
			fieldDescriptions = c.getResources().getStringArray(R.array.cardioSpinningFieldDescriptions);
			fieldHints = c.getResources().getStringArray(R.array.cardioSpinningFieldHints);
			goalIndex = 4;
		} 
		else 
		if (exerciseId==bikeId) {
			fieldDescriptions = c.getResources().getStringArray(R.array.cardioBikeFieldDescriptions);
			fieldHints = c.getResources().getStringArray(R.array.cardioBikeFieldHints);
			goalIndex = 5;
		} 
		else 		
		if (exerciseId==rowingId) {
			fieldDescriptions = c.getResources().getStringArray(R.array.cardioRowingFieldDescriptions);
			fieldHints = c.getResources().getStringArray(R.array.cardioRowingFieldHints);
			goalIndex = 6;
		}
		else {			
			// When nothing matches, fieldDescriptions stays null, so reading its length below
			// throws NullPointerException out of the constructor.
			Log.e("ExerciseSetCardio", "calculateFieldCountAndSetTitles: could not match exercise ");
		}

		return fieldDescriptions.length;
	}

	public int getFieldCount() {
		return fieldCount;
	}

	@Override
	public JSONObject toJson(Context c) {
		JSONObject json = new JSONObject();
		try {
			json.put("T", "rep");
			json.put("esID", exerciseSetId);
			json.put("eID", exerciseId);
			// Slots at -1 (unset) or at zero are left out. Reading the JSON back through
			// ExerciseSet.fromJson then leaves those slots at -1.
			if (value1 > 0) {
				json.put("f1", value1);
			}

			if (value2 > 0) {
				json.put("f2", value2);
			}

			if (value3 > 0) {
				json.put("f3", value3);
			}

			if (value4 > 0) {
				json.put("f4", value4);
			}

			if (value5 > 0) {
				json.put("f5", value5);
			}

			if (value6 > 0) {
				json.put("f6", value6);
			}
		} catch (Exception e) {
			Log.e("ExerciseSetCardio", "Export "+e.toString());
			json = null;
		}
		return json;
	}

	public void setValue(int offset, float d) {
		// Offsets outside 0 to 5 change nothing.
		if (offset==0) value1=d;
		if (offset==1) value2=d;
		if (offset==2) value3=d;
		if (offset==3) value4=d;
		if (offset==4) value5=d;
		if (offset==5) value6=d;
	}

	public boolean isFieldVisible(int i) {
		return fieldVisible[i];
	}

	public float getValue(int i) {
		// Copies the six slots into a fresh array, so an index outside 0 to 5 throws
		// ArrayIndexOutOfBoundsException.
		float[] vals = {value1,value2,value3,value4,value5,value6};
		return vals[i];
	}	

	public String getGoal() {
		return goal;
	}

	public String getFieldDescription(int i) {
		return fieldDescriptions[i];
	}
	@Override
	public String describe(Context c) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0;i<fieldCount;i++) {
			// Only -1 counts as unset here, so a zero value is printed, unlike in toJson. Each
			// line reads as "description value", for example "Distance 2.5".
			if (getValue(i)!=-1) {
				sb.append(getFieldDescription(i));
				sb.append(" ");
				sb.append(getValue(i));
				sb.append("\n");
			}
		}
		return sb.toString();
	}
	
	public String getFieldHint(int i) {
		return fieldHints[i];
	}
	
}
