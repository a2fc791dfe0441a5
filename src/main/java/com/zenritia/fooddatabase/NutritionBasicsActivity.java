/*
 * Builds one NutritionItem per entry of the nutrition resource arrays in onCreate and sets a fresh
 * NutritionAdapter on the list at every onResume.
 */
package com.zenritia.fooddatabase;

import android.os.Bundle;
import android.widget.ListView;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

public class NutritionBasicsActivity extends TrackedActivity {

	ListView nutritionList = null;
	NutritionItem[] items;

	private final void refreshList() {
		nutritionList.setAdapter(new NutritionAdapter(this, this,  R.layout.nutritionbasics_inflater));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	    setContentView(R.layout.nutritionbasics); 
	    // The colour array sets the item count; the name, start and benefit arrays are read at the
	    // same index, so each must be at least that long.
	    int itemCount = getResources().getStringArray(R.array.nurtitionColors).length;
	    items = new NutritionItem[itemCount];
	    
	    nutritionList = (ListView) findViewById(R.id.nutritionList);
	    String[] titles = getResources().getStringArray(R.array.nurtitionNames);
	    String[] starts = getResources().getStringArray(R.array.nurtitionStart);
	    String[] benefits = getResources().getStringArray(R.array.nurtitionBenefitsShort);
	    int[] colors = getResources().getIntArray(R.array.nurtitionColors);
	    
	    for (int x=0; x<itemCount; x++){
	    	// Start and benefit strings are ';'-separated, e.g. "a;b" becomes two parts later
	    	// shown as "a, b".
	    	items[x] = new NutritionItem(this, titles[x], starts[x].split(";"), benefits[x].split(";"), colors[x]);
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshList();
	}
	
}
