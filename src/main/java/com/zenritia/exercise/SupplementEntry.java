package com.zenritia.exercise;

import android.content.Context;
import android.util.Log;

import com.zenritia.cloud.SyncRecord;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import org.json.JSONObject;

/**
 * An amount in grams of one supplement type taken on a day. date holds {day, month, year} with a
 * zero-based month. type is the position in supplementQueryTypeArray. id is the supplementid row
 * id, -1 until stored.
 */
public class SupplementEntry implements SyncRecord {

	private int id = -1;
	private int amount;
	private int[] date;
	private int type;

	public SupplementEntry() {

	}

	public SupplementEntry(int amount, int[] date, int type) {
		this.amount = amount;
		this.date = date;
		this.type = type;
	}

	public SupplementEntry(int id, int amount, int[] date, int type) {
		this(amount, date, type);
		this.id = id;
	}

	/**
	 * The row id as text, so it can stand in the supplementid condition.
	 */
	@Override
	public String getId() {
		return String.valueOf(id);
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getPayload() {
		return "supplement";
	}

	@Override
	public int getVersion() {
		return id;
	}

	public int getAmount() {
		return amount;
	}

	public int getGrams() {
		return amount;
	}

	public int[] getDate() {
		return date;
	}

	public int getType() {
		return type;
	}

	public int getQueryType() {
		return type;
	}

	/**
	 * The date as the month name, day and year, as BodyweightEntry.formatDate shows it.
	 */
	public String getName(Context c) {
		return c.getResources().getStringArray(R.array.monthList)[date[1]] + " " + date[0] + " " + date[2];
	}

	public boolean save(Context c) {
		return new DatabaseManager(c).insertSupplement(this);
	}

	public JSONObject toJson(Context c) {
		JSONObject json = new JSONObject();
		try {
			json.put("T", "supplement");
			json.put("amount", amount);
			json.put("type", type);
			json.put("d_d", date[0]);
			json.put("d_m", date[1]);
			json.put("d_y", date[2]);
		} catch (Exception e) {
			Log.e("Supplement", "Export " + e.toString());
			json = null;
		}
		return json;
	}

	/**
	 * Parses the object, then inserts it into the database. Returns false if a key is missing;
	 * otherwise returns the insert result.
	 */
	public boolean fromJson(JSONObject json, Context c) {
		try {
			amount = json.getInt("amount");
			type = json.getInt("type");
			date = new int[3];
			date[0] = json.getInt("d_d");
			date[1] = json.getInt("d_m");
			date[2] = json.getInt("d_y");
		} catch (Exception e) {
			Log.e("Supplement", "Import " + e.toString());
			return false;
		}
		return save(c);
	}
}
