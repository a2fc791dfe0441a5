package com.zenritia.exercise;

import android.content.Context;
import android.util.Log;

import com.zenritia.database.DatabaseManager;
import com.zenritia.timeline.ResultRow;
import com.zenritia.trial.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stored session. The column names below are those of the bundled database: the session
 * table has sessionid, label, day, month and year, and the bodyweight, supplement, steptable and
 * exerciseset tables use the same names for their date and session id columns.
 */
public class SessionRecord extends Session {

	public static String dayColumn = "day";
	public static String monthColumn = "month";
	public static String yearColumn = "year";
	public static String labelColumn = "label";
	public static String sessionIdColumn = "sessionid";
	public static String ID_COLUMN = sessionIdColumn;

	/**
	 * A new session dated today with an empty label.
	 */
	public SessionRecord() {
		Calendar cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
	}

	public SessionRecord(int day, int month, int year, String label) {
		this.day = day;
		this.month = month;
		this.year = year;
		this.description = label;
	}

	/**
	 * Reads what Session.toJson writes and stores it as a new session, then stores its sets under
	 * the new id. Sets of exercises that are not in the exercise list are skipped. Returns false
	 * if a date key is missing or a store fails; nothing is stored when parsing fails.
	 */
	public boolean fromJson(JSONObject json, Context c) {
		try {
			day = json.getInt("d_d");
			month = json.getInt("d_m");
			year = json.getInt("d_y");
			if (json.has("des")) {
				description = json.getString("des");
			}
			id = -1;
			if (json.has("sets")) {
				JSONArray setArray = json.getJSONArray("sets");
				for (int i = 0; i < setArray.length(); i++) {
					JSONObject setJson = setArray.getJSONObject(i);
					Exercise e = DatabaseManager.findExerciseById(c, setJson.optInt("eID", -1));
					if (e == null) {
						continue;
					}
					ExerciseSet set = e.isCardio() ? new CardioSet(c, e.getExerciseIndex()) : new WeightSet();
					set.fromJson(setJson, c);
					addSet(set);
				}
			}
		} catch (Exception e) {
			Log.e("SessionRecord", "Import " + e.toString());
			return false;
		}
		return saveSession(c);
	}

	/**
	 * The header row for the rows of Session.getExportRows.
	 */
	public ResultRow getExportHeader(Context c) {
		return new ResultRow(c.getString(R.string.weightHeader1), c.getString(R.string.menu_exercise),
				c.getString(R.string.currentsets));
	}
}
