/*
 * Supplies the cells of a month grid: one blank cell for each weekday before the 1st, then one
 * cell per day numbered from 1. Days that have a session are matched by their two-digit day string
 * and get an icon and the card background; today's cell keeps the focused background instead.
 * buildDays runs in the constructor before getCount or getView can be called. sessionDays starts
 * empty, so no day is marked until setSessions has run.
 */
package com.zenritia.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.exercise.Session;
import com.zenritia.trial.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarGridAdapter extends BaseAdapter {
	private Context context;
	private Calendar month;
	List sessions=null;
	private String[] dayLabels;
	private int rowOffset=0;
	boolean loaded = false;
	private ArrayList sessionDays;
	   public CalendarGridAdapter(Context context, Calendar monthCalendar) {
	        month = monthCalendar;
	        this.context  = context;
	        rowOffset =0;
	        // The passed Calendar object itself is set to day 1, not a copy, so DAY_OF_WEEK in
	        // buildDays gives the weekday of the 1st.
	        this.month.set(Calendar.DAY_OF_MONTH, 1);
	        sessionDays = new ArrayList();
	        buildDays();
	 }
	
	/**
	 * Fills the day labels, with blank cells before the first day of the month.
	 */
	public void buildDays(){
		sessionDays.clear();
        rowOffset=0;
 		int numOfDays = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		int	startDay = month.get(Calendar.DAY_OF_WEEK);
		

		if (startDay == 1 ){
			dayLabels= new String[numOfDays+rowOffset];
		}else{
			// Example: a 30-day month starting on Wednesday (DAY_OF_WEEK 4) gets 33 cells. The
			// loop below blanks cells 0 to 3, then i is stepped back to 3, and cells 3 to 32 get 1
			// to 30, which leaves three blanks.
			dayLabels= new String[numOfDays+startDay-1];
			
		}
        int i=1;
   	    if (startDay >1){
   		for (i=0; i<startDay+rowOffset; i++){
       	 	dayLabels[i]="";
       	}
   	    }else{
   	    	i=1;
   	    	
   	    }
   	   i--;
     	for (int j = 1; i<dayLabels.length; i++){
       	 	dayLabels[i]=""+ j;
       	 	j++;
       	}
	}
	
	public void setSessions(List sessions){
		this.sessionDays.clear();
		for (int i=0; i < sessions.size(); i++){
			// Days are stored zero-padded to two digits, the same way getView pads its labels, so
			// day 7 is kept as 07.
			if (((Session)sessions.get(i)).getDay() <= 9){
				this.sessionDays.add("0"+ ((Session)sessions.get(i)).getDay());
			}else{
				this.sessionDays.add( String.valueOf(((Session)sessions.get(i)).getDay()));
			}
		}
		this.sessions= sessions;
	}
	@Override
	public int getCount() {
		return dayLabels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 View v = convertView;
		 boolean isToday=false;
		 if (v == null) {
		     LayoutInflater vi =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		     v = vi.inflate(R.layout.calendar_item, null);

		 }
		 TextView dayView = (TextView)v.findViewById(R.id.date);
		 if (dayLabels[position].equals("")){
			   
			   dayView.setClickable(false);
			   dayView.setFocusable(false);
			   v.setVisibility(View.INVISIBLE);
				
		 } else{
			 // A recycled blank cell is shown again.
			 v.setVisibility(View.VISIBLE);
			 Calendar today = Calendar.getInstance();
			if ( month.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& month.get(Calendar.MONTH)==today.get(Calendar.MONTH) 
					&& dayLabels[position].equals(""+ today.get(Calendar.DAY_OF_MONTH))){
				v.setBackgroundResource(R.drawable.calendar_background_focused);
				isToday=true;
			}
		 }
	
		   dayView.setText(dayLabels[position]);
		   String day = dayLabels[position];
		   // Pads one-digit labels the same way setSessions pads session days; blank cells keep an
		   // empty string and never match.
		   if (day.length()==1){
			   day="0"+day;
		   }
		   String monthValue = month.get(Calendar.MONTH)+"";
		   if (monthValue.length()==1) monthValue = "0"+monthValue;
		   ImageView imageView = (ImageView)v.findViewById(R.id.date_icon);
		   if (day.length() > 0 && this.sessionDays != null && sessionDays.contains(day)){
			   imageView.setVisibility(View.VISIBLE);
			   if (!isToday)
				   v.setBackgroundResource(R.drawable.card);
		   }else{
			   imageView.setVisibility(View.INVISIBLE);
			   if (!isToday)
			     v.setBackgroundResource(R.drawable.calendar_background_hasvalue);
		   }

		 return v;
		}

}
