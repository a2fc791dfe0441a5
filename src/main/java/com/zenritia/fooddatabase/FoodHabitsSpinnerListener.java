/*
 * Spinner listener for the food habits screen: position 0 hides hours with no food, any other
 * position shows them, and either way the table is rebuilt from the already loaded records.
 */
package com.zenritia.fooddatabase;

import android.view.View;
import android.widget.AdapterView;

class FoodHabitsSpinnerListener implements AdapterView.OnItemSelectedListener{
	final FoodHabitsActivity activity;
	FoodHabitsSpinnerListener(FoodHabitsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		   if(position == 0){
			   activity.showEmptyHours = false;
		   }else{
			   activity.showEmptyHours = true;
		   }
		
		   
		   activity.refreshFoodTable();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}	
}
