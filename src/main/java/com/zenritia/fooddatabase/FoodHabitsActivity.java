/*
 * Shows what was eaten yesterday and today as a table of 24 hour slots, yesterday's foods in the
 * middle column and today's on the right. onCreate loads both days' records once; refreshFoodTable
 * rebuilds every row from those lists, and the spinner listener calls it again after flipping
 * showEmptyHours. Tapping a food name opens FoodRelationshipActivity with that name as the
 * "foodname" extra, and a separate handler opens the list of all foods.
 */
package com.zenritia.fooddatabase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/////////////////////////////////////////////////////
//
//FoodHabitsActivity
//
/////////////////////////////////////////////////////
public class FoodHabitsActivity extends TrackedActivity implements View.OnClickListener{

	TableLayout foodTable = null;
	boolean showEmptyHours = false;	
	Spinner viewSpinner = null;
	
	List todayRecords;
	List yesterdayRecords;
	List clickableNames;
	
    /**
     * Keeps the names of records whose hour of day matches, in list order; hours run 0 to 23.
     */
    private List namesAtHour (List records, int hour){

    	List names = new LinkedList();
    	for (int x=0; x<records.size(); x++){
    		if (((FoodEatenRecord)records.get(x)).getHour() == hour){
    			names.add(((FoodEatenRecord)records.get(x)).getFoodName());
    		}
    	}
    	return names;
    }

    
    private List buildRows(List todayRecords, List yesterdayRecords){
    	List returnList = new LinkedList();        
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	int nameCount = 0;
    	LinearLayout rowView;
    	TextView col;
    	
    	int rowCount;
    	int count;
    	// Each hour gets as many rows as the larger of its two name lists: with 1 name today and 3
    	// yesterday at hour 8, three rows are built, the hour label shows only on the first, and
    	// the today column is hidden on rows two and three.
    	for (int x=0; x<24; x++){
    		List todayNames = namesAtHour(todayRecords, x);
    		List yesterdayNames = namesAtHour(yesterdayRecords, x);

    		rowCount = todayNames.size();
    		if (rowCount<yesterdayNames.size()){
    			rowCount = yesterdayNames.size();
    		}
    		// count flips to 1 once the hour label is placed, so it stays 0 only when the hour had
    		// no names, which is what triggers the empty-hour row below.
    		count = 0;
        	
    		for (int z=0; z<rowCount; z++){
        		rowView = (LinearLayout) inflater.inflate(R.layout.foodhabits_row_inflater, null);
        		
        		col = (TextView) rowView.findViewById(R.id.col1);
        		if(count == 0){
        			col.setText(String.valueOf(x));
        			count=1;
        		}else{
        			// INVISIBLE rather than GONE keeps the column's space, so names stay aligned
        			// under their columns.
        			col.setVisibility(LinearLayout.INVISIBLE);
        		}

        		col = (TextView) rowView.findViewById(R.id.col2);
        		if (z<yesterdayNames.size()){
        			col.setText((String)yesterdayNames.get(z));
        			if (nameCount<yesterdayRecords.size()){
        				clickableNames.add(yesterdayRecords.get(nameCount));
        			}
        			// The tag carries the plain name that onClick sends on.
        			col.setTag(yesterdayNames.get(z));
        			col.setOnClickListener(this);
        			
        			
        			
        			nameCount++;
        		}else{
        			col.setVisibility(LinearLayout.INVISIBLE);
        		}

        		col = (TextView) rowView.findViewById(R.id.col3);
        		if (z<todayNames.size()){
        			col.setText((String)todayNames.get(z));
        			if (nameCount<todayRecords.size()){
        				clickableNames.add(todayRecords.get(nameCount));
        			}
        			col.setOnClickListener(this);
        			col.setTag(todayNames.get(z));
        			nameCount++;
        		}else{
        			col.setVisibility(LinearLayout.INVISIBLE);
        		}        		
        		returnList.add(rowView);
        	}
    		
    		//////////////////////////////////////////////////
    	    //empty hour only if the option is enabled
    		//////////////////////////////////////////////////
    		if(count == 0 && showEmptyHours==true){
    			rowView = (LinearLayout) inflater.inflate(R.layout.foodhabits_row_inflater, null);
        		col = (TextView) rowView.findViewById(R.id.col1);
    			col.setText(String.valueOf(x));    // hour number
    			
    			col = (TextView) rowView.findViewById(R.id.col2);
    			col.setVisibility(LinearLayout.INVISIBLE);  // empty second column

    			col = (TextView) rowView.findViewById(R.id.col3);
    			col.setVisibility(LinearLayout.INVISIBLE);  // empty third column
    			
    			returnList.add(rowView);		
    		}
    	}
    	
    	return returnList;
    }	
    
    
    public void allfood_clicked(View view)
    {
    	Intent intent = new Intent(this, FoodAllActivity.class);
    	startActivity(intent);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	    setContentView(R.layout.foodhabitsactivity); 

	    Calendar today = Calendar.getInstance();
	    Calendar yesterday = Calendar.getInstance();
	    // Calendar.add rolls over month and year, so on the first of a month this gives the last
	    // day of the previous month.
	    yesterday.add(Calendar.DATE, -1);

	    DatabaseManager myDB = new DatabaseManager(this);
	    // clickableNames has to exist before refreshFoodTable, since buildRows appends to it.
	    clickableNames = new LinkedList();
	    
	    todayRecords = myDB.getFoodEntriesByDate(today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH), today.get(Calendar.YEAR));
        yesterdayRecords = myDB.getFoodEntriesByDate(yesterday.get(Calendar.DAY_OF_MONTH), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.YEAR));

        
        
        foodTable = (TableLayout) findViewById(R.id.foodTable);

	    
        viewSpinner = (Spinner)findViewById(R.id.viewSpinner);
		viewSpinner.setOnItemSelectedListener(new FoodHabitsSpinnerListener(this)); 
	    
	    refreshFoodTable();	    
	}
	
	
	
	/**
	 * The tag is the name string set in buildRows; only name cells get this listener.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this, FoodRelationshipActivity.class);
		intent.putExtra("foodname", (String)view.getTag());
		startActivity(intent);
	}
	
	/**
	 * Removes all rows first, so that a refresh from the spinner replaces the rows instead of
	 * appending a second copy.
	 */
	final void refreshFoodTable() {
        List rowViewList = buildRows(todayRecords, yesterdayRecords);
        
        foodTable.removeAllViews();
        for(int i=0; i < rowViewList.size(); i++){
        	foodTable.addView((View)rowViewList.get(i));
        }
        
        foodTable.invalidate();
    }
}
