/*
 * Screen opened by tapping a food name on the habits table; it only sets its layout.
 */
package com.zenritia.fooddatabase;

import android.os.Bundle;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

public class FoodRelationshipActivity extends TrackedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	    setContentView(R.layout.foodrelationshipactivity);	    
	}
}
