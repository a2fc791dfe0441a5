package com.zenritia.exercise;

import android.content.Context;
import android.util.Log;

import com.zenritia.database.DatabaseManager;
import com.zenritia.timeline.ResultRow;
import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A training session stored in the session table: an id, a date {day, month, year} with a
 * zero-based month as Calendar.MONTH uses it, and a label. The label is also the description and
 * the name. An id of -1 means the session is not stored yet.
 */
public abstract class Session {

	/**
	 * The session id column, named the same in the session and the exerciseset tables.
	 */
	public static String idColumn = "sessionid";

	protected int id = -1;
	protected int day;
	protected int month;
	protected int year;
	protected String description = "";
	/**
	 * Sets added in memory that saveSession has not stored yet.
	 */
	protected List<ExerciseSet> sets = new LinkedList<ExerciseSet>();

	public String getTableName() {
		return "session";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSessionId() {
		return id;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getDescription() {
		if (description == null) {
			description = "";
		}
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		setDescription(name);
	}

	public String getTitle() {
		return getDescription();
	}

	/**
	 * The date as the month name, day and year, e.g. "March 5 2024".
	 */
	public String getTitle(Context c) {
		return c.getResources().getStringArray(R.array.monthList)[month] + " " + day + " " + year;
	}

	/**
	 * Same count as BodyweightEntry.getDaysAgo: today gives 0 and yesterday 1.
	 */
	public int getDaysAgo() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		long millisSince = Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis();
		return (int) (millisSince / (1000 * 60 * 60 * 24));
	}

	/**
	 * The days since this session, so a record set today gives 0.
	 */
	public int getValue() {
		return getDaysAgo();
	}

	/**
	 * Each exercise id with a stored set in this session, once and in ascending order.
	 */
	public List<Integer> getExerciseIds(Context c) {
		return new DatabaseManager(c).getExerciseIdsForSession(id);
	}

	public List<Integer> getCompletedExerciseIds(Context c) {
		return getExerciseIds(c);
	}

	/**
	 * Copies of the session's exercises, so marking one selected does not mark the shared
	 * exercise list.
	 */
	public List<Exercise> getExercises(Context c) {
		List<Exercise> exercises = new LinkedList<Exercise>();
		List<Integer> ids = getExerciseIds(c);
		for (int i = 0; i < ids.size(); i++) {
			Exercise e = DatabaseManager.findExerciseById(c, ids.get(i));
			if (e != null) {
				Exercise copy = e.copy();
				copy.setCardio(e.isCardio());
				copy.setMuscles(e.getMuscles());
				exercises.add(copy);
			}
		}
		return exercises;
	}

	/**
	 * The stored sets of this session.
	 */
	public List getWorkouts(Context c) {
		return new DatabaseManager(c).getExerciseSetsForSession(id);
	}

	public void addSet(ExerciseSet set) {
		sets.add(set);
	}

	public void removeExerciseSet(int exerciseSetId) {
		for (int i = sets.size() - 1; i >= 0; i--) {
			if (sets.get(i).getExerciseSetId() == exerciseSetId) {
				sets.remove(i);
			}
		}
	}

	/**
	 * Inserts a new session, or updates the stored one.
	 */
	public boolean save(Context c) {
		DatabaseManager db = new DatabaseManager(c);
		if (id == -1) {
			return db.insertSession(this);
		}
		return db.updateSession(this);
	}

	/**
	 * Saves the session, then stores the sets added since the last call under its id.
	 */
	public boolean saveSession(Context c) {
		boolean result = save(c);
		DatabaseManager db = new DatabaseManager(c);
		while (result && sets.size() > 0) {
			ExerciseSet set = sets.remove(0);
			set.setSetId(id);
			result = db.insertExerciseSet(set);
		}
		return result;
	}

	/**
	 * Keys as in BodyweightEntry, plus the stored sets under "sets". Returns null if any put
	 * throws.
	 */
	public JSONObject toJson(Context c) {
		JSONObject json = new JSONObject();
		try {
			json.put("T", "session");
			json.put("sessionid", id);
			json.put("des", getDescription());
			json.put("d_d", day);
			json.put("d_m", month);
			json.put("d_y", year);
			JSONArray setArray = new JSONArray();
			List stored = getWorkouts(c);
			for (int i = 0; i < stored.size(); i++) {
				JSONObject set = ((ExerciseSet) stored.get(i)).toJson(c);
				if (set != null) {
					setArray.put(set);
				}
			}
			json.put("sets", setArray);
		} catch (Exception e) {
			Log.e("Session", "Export " + e.toString());
			json = null;
		}
		return json;
	}

	/**
	 * One row with the date and the label, then one row per stored set with the exercise name and
	 * the set's values. The columns match SessionRecord.getExportHeader.
	 */
	public List<ResultRow> getExportRows(Context c) {
		List<ResultRow> rows = new LinkedList<ResultRow>();
		rows.add(new ResultRow(getTitle(c), getDescription(), ""));
		List stored = getWorkouts(c);
		for (int i = 0; i < stored.size(); i++) {
			ExerciseSet set = (ExerciseSet) stored.get(i);
			Exercise e = DatabaseManager.findExerciseById(c, set.getExerciseId());
			String name = (e == null) ? String.valueOf(set.getExerciseId()) : e.getExerciseName();
			rows.add(new ResultRow("", name, set.describe(c).trim().replace('\n', ' ')));
		}
		return rows;
	}
}
