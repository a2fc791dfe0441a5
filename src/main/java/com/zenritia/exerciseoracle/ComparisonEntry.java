package com.zenritia.exerciseoracle;

import android.content.Context;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;

import java.util.Calendar;

/**
 * Holds the day gap between two sessions and the comparison type: 0 for a heavier weight, 1 for
 * more reps, as set by ComparisonBuilder.
 */
public class ComparisonEntry {
	
	private int daysBetween=-1, type=0;
	private Session latestWorkout=null;
	
	
	public ComparisonEntry(int firstSessionId, int secondSessionId, int type, Context context){
		this.type=type;
		DatabaseManager dm = new DatabaseManager(context);
		Session first = dm.loadSessionById(new SessionRecord(), firstSessionId);
		Session second = dm.loadSessionById(new SessionRecord(), secondSessionId);
		daysBetween=calculateDays(first, second);
		latestWorkout = second;
		
	}

	
	/**
	 * Only day, month and year are copied onto the current time, so both share the same clock time
	 * and the rounded division gives whole days, also across a daylight-saving switch; the 3rd to
	 * the 10th gives 7. Returns -1 if either session is null.
	 */
	private int calculateDays(Session first, Session second){
		Calendar c1,c2;
		if(first!=null && second!=null){
			
			c1=Calendar.getInstance();
			c1.set(Calendar.DAY_OF_MONTH, first.getDay());
			c1.set(Calendar.MONTH, first.getMonth());
			c1.set(Calendar.YEAR, first.getYear());
			
			c2=Calendar.getInstance();
			c2.set(Calendar.DAY_OF_MONTH, second.getDay());
			c2.set(Calendar.MONTH, second.getMonth());
			c2.set(Calendar.YEAR, second.getYear());
			return (int) Math.round( (c2.getTimeInMillis() - c1.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));
		}
		return -1;
	}
	
	/**
	 * latestWorkout is null when the second session did not load.
	 */
	public int getLatestValue(){
		return latestWorkout.getValue();
	}
	
	public int getType(){
		return type;
	}
}
