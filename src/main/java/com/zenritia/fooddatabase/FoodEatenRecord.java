/*
 * Records one eating event: which food, and the time it was eaten broken into year, month, day,
 * hour and minute. One constructor takes stored values including the food name; the other reads
 * the time from a Calendar and stamps the device's default time zone ID. save passes the record to
 * DatabaseManager.insertFoodEntry.
 */
package com.zenritia.fooddatabase;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

import java.util.Calendar;
import java.util.TimeZone;

///////////////////////////////////////////////////
//
// FoodEatenRecord
//
///////////////////////////////////////////////////
public class FoodEatenRecord  {

	public FoodEatenRecord(){
	}
	
	/**
	 * This form leaves minute at 0 and timeZoneId null.
	 */
	public FoodEatenRecord(int id, int day, int month, int year, int hour, String food){
		this.day = day;  this.month = month;  this.year = year;  this.hour = hour;
		this.foodId = id;
		this.foodName = food;
	}
	
	public FoodEatenRecord(Calendar calendar, int foodId){
		TimeZone timezone = TimeZone.getDefault();  // gives you the current TimeZone
		this.timeZoneId = timezone.getID();  // gives a String which representing the TimeZone ID
		this.hour = calendar.get(Calendar.HOUR_OF_DAY);
		this.minute = calendar.get(Calendar.MINUTE);
		// Calendar months are zero-based, so March is stored as 2; FoodHabitsActivity queries with
		// the same zero-based month.
		this.month = calendar.get(Calendar.MONTH);
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
		this.year = calendar.get(Calendar.YEAR);
		this.foodId = foodId;
	}
	
	String foodName = null;
	public String getFoodName(){return foodName;}
	
	public boolean save(Context context){
		DatabaseManager databaseManager = new DatabaseManager(context);
		return databaseManager.insertFoodEntry(this);
	}
	
	
	
	String timeZoneId;	
	int minute = 0;
	int hour;
	int day;  //starts from 1
	int month; //starts from 0
	int year;
	
	
	
	int foodId;
	/**
	 * No constructor sets quantity, so it stays 0.
	 */
	int quantity = 0;
	
	public int getQuantity() { return quantity; }
	public int getYear() { return year; }
	public int getMonth() { return month; }
	public int getFoodId() { return foodId; }
	public int getDay() { return day; }
	public int getMinute() { return minute; }
	public int getHour() { return hour; }
	public String getTimeZoneId() { return timeZoneId; }
}
