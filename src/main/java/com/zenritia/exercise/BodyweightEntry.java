/*
 * Holds one bodyweight reading with a day/month/year date, optional notes and an optional session
 * link. toJson writes it as a JSON object tagged "body", and fromJson reads the same keys back.
 * fromJson writes to the database through DatabaseManager only after every required key has
 * parsed. The sync id is built from the weight and date, and the version is the column id.
 */
package com.zenritia.exercise;

import android.content.Context;
import android.util.Log;

import com.zenritia.cloud.SyncRecord;
import com.zenritia.cloud.TagFormatter;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import java.util.Calendar;

import org.json.JSONObject;

public class BodyweightEntry implements SyncRecord {

	/**
	 * Holds [day, month, year]. The month is used both as an index into monthList and as
	 * Calendar.MONTH, so it is zero-based in both places.
	 */
	private int[] date;
	private float weight;
	private String notes;
	/**
	 * -1 means unset. toJson always writes colId but leaves out sessionid while sessionId is still
	 * -1.
	 */
	private int colId = -1;
	private int sessionId = -1;
	
	public BodyweightEntry(){
		
	}
	
	public BodyweightEntry(float weight, int[] date) {
		this.weight = weight;
		this.date= date;
		notes = "";
	}
	@Override
	public String getId() {
		// Joins "@", the float text of the weight and TagFormatter's rendering of the date. For
		// example, a weight of 72.5 gives "@72.5" followed by that date text.
		return new String("@" +
			weight +
			TagFormatter.formatIds(date));
	}

	public JSONObject toJson(Context c) {
		JSONObject json = new JSONObject();
		try {
			json.put("T", "body");
			json.put("w", String.valueOf(weight));
			if (this.getNotes().length() > 0) {
				json.put("des", this.getNotes());
			}
			json.put("d_d", date[0]);
			json.put("d_m", date[1]);
			json.put("d_y", date[2]);
			if(sessionId != -1){
				json.put("sessionid", sessionId);
			}
			json.put("colid", colId);
			
		} catch (Exception e) {
			Log.e("Bodyweight", "Export "+e.toString());
			// A null return tells the caller that the export failed.
			json = null;
		}
		return json;
	}

	public void setColId(int colId) {
		this.colId = colId;
	}

	public boolean fromJson(JSONObject json, Context c) {
		try {
			// "w" and the three date keys are required, and a missing one returns false before any
			// database write. If "des" is absent, the notes keep their previous value.
			weight = (float) json.getDouble("w");
			if (json.has("des")) {
				notes = json.getString("des");
			}
			
			date = new int[3];
			date[0] = json.getInt("d_d");
			date[1] = json.getInt("d_m");
			date[2] = json.getInt("d_y");
			if (json.has("sessionid")) {
				sessionId = json.getInt("sessionid");			
			}
		} catch (Exception e) {
			Log.e("Bodyweight", "Import "+e.toString());
			return false;
		}
		// The insert's result becomes the return value, so true means both parsing and storage
		// succeeded.
		DatabaseManager db = new DatabaseManager(c);
		return db.insertBodyWeight(this);
	}

	@Override
	public String getPayload() {
		return "bodyweight";
	}

	public String formatDate(Context c) {
		String f = "";
		// For day 3 and month index 0, the result is the first monthList entry, then " 3", then "
		// " and the year.
		f += c.getResources().getStringArray(R.array.monthList)[date[1]];
		
		f += " " + date[0];
		f += " " + date[2];
		return f;
	}

	@Override
	public int getVersion() {
		return getColId();
	}

	public int[] getDate() {
		return date;
	}

	public int getColId() {
		return colId;
	}

	public float getWeight() {
		return weight;
	}
	
	public String getNotes() {
		// An instance made with the no-argument constructor has null notes, so this replaces them
		// with an empty string before toJson checks the length.
		if(notes == null){
			notes = new String();
		}
		return notes;
	}
	public int getSessionId() {
		return sessionId;
	}

	public int getDaysAgo() {
		// The calendar starts at the current moment, so only day, month and year are replaced and
		// the time of day stays the same. The millisecond difference is divided by the length of a
		// day and truncated, so an entry from today gives 0 and a future date gives a negative or
		// zero count.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, date[0]);
		cal.set(Calendar.MONTH, date[1]);
		cal.set(Calendar.YEAR, date[2]);
		long millisSince = Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis();
		long days = millisSince / (1000*60*60*24);
		return (int) days;
	}
	
}
