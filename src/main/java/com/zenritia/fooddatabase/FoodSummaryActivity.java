/*
 * Screen that only sets the recordfood layout, the same one RecordFoodActivity uses.
 */
package com.zenritia.fooddatabase;

import android.os.Bundle;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

public class FoodSummaryActivity extends TrackedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	    setContentView(R.layout.recordfood);
	}
}
