/*
 * Lists the names of all stored foods in a ListView.
 */
package com.zenritia.fooddatabase;

import android.os.Bundle;
import android.widget.ListView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import java.util.List;

public class FoodAllActivity extends TrackedActivity{

	private ListView listView = null;
	List foods;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	    setContentView(R.layout.foodallactivity); 
	    listView = (ListView) findViewById(R.id.listview);
	    // foods must be loaded before the adapter is set, because FoodListAdapter reads this field
	    // directly for its count and row names.
	    foods = new DatabaseManager(this).getFoodDescriptions(getApplication());
	    listView.setAdapter(new FoodListAdapter(this, this,  R.layout.continueworkout_inflater));	        
	}
}
