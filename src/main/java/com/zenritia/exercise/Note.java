/*
 * A dated text note stored in the "notes" SharedPreferences under its key, in the form
 * "day;month;year;text;". The two-string constructor parses that stored form. The one-string
 * constructor stamps the current date and uses the current milliseconds as the key. fromJson
 * parses a JSON note and then saves it.
 */
package com.zenritia.exercise;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONObject;

public class Note {
	
	private final String indexKey = "index";
	private String key="";
	public String text= "";
	private int[] date = new int[3]; 
	
	public Note(String key, String stored) {
		this.key = key;
		// split drops trailing empty strings, so "d;m;y;text;" gives four parts. A stored note
		// with empty text gives only three, and reading parts[3] then throws.
		String[] parts = stored.split(";");
		date[0] = Integer.valueOf(parts[0]);
		date[1] = Integer.valueOf(parts[1]);
		date[2] = Integer.valueOf(parts[2]);
		this.text = parts[3];		
	}

	public Note(String text) {
		Calendar cal = Calendar.getInstance();
		date[0] = cal.get(Calendar.DAY_OF_MONTH);
		date[1] = cal.get(Calendar.MONTH);
		date[2] = cal.get(Calendar.YEAR);
		this.text = text;
		this.key = String.valueOf(Calendar.getInstance().getTimeInMillis());
		
	}

	public String getText(){
		return this.text;
	}

	public JSONObject toJson(Context c) {
		JSONObject json = new JSONObject();
		try {
			json.put("T", "note");
			json.put("note", text);
			json.put("d_d", date[0]);
			json.put("d_m", date[1]);
			json.put("d_y", date[2]);
		} catch (Exception e) {
			Log.e("Note", "Export "+e.toString());
			json = null;
		}
		return json;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean fromJson(JSONObject json, Context c) {
		try {
			text = json.getString("note");
			
			date = new int[3];
			date[0] = json.getInt("d_d");
			date[1] = json.getInt("d_m");
			date[2] = json.getInt("d_y");
		} catch (Exception e) {
			Log.e("Note", "import "+e.toString());
			return false;
		}
		// The result is save's return value, which is always true.
		return save(c);
	}
	public void setText(String text){
		this.text = text;
	}

	public boolean save(Context c) {
		SharedPreferences p = c.getSharedPreferences("notes", 0);
		SharedPreferences.Editor ed = p.edit();
		// Semicolons in the text become spaces so that the stored form keeps exactly four fields.
		// For example, the text "a;b" is stored as "d;m;y;a b;".
		String s = date[0] + ";" + date[1] + ";" + date[2] + ";" + text.replace(";", " ")+";";
        ed.putString(this.key, s);
		ed.commit(); // Commit item		
		
		return true;
	}

	public boolean delete(Context c) {
		SharedPreferences p = c.getSharedPreferences("notes", 0);
		SharedPreferences.Editor ed = p.edit();
        ed.remove(this.key);
		ed.commit(); // Commit item		
		
		return true;
	}
}
