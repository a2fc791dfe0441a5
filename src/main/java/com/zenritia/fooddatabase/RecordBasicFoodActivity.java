package com.zenritia.fooddatabase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.helper.HelperQuickStartView;
import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.List;

public class RecordBasicFoodActivity extends TrackedActivity {

	private EditText customFoodInput = null;	
	private DatabaseManager database;
	private AutoCompleteTextView quickFoodInput;
	private String[] foodNames;
	
	//triggered when 'ADD' button is clicked for quick food.
	public void addquickfood_clicked(View view)
	{	
		// An empty field saves nothing.
		if(quickFoodInput.getText().toString().length() == 0){
			return;
		}else{
			Food food = null;
			List foodObjs = database.getFoodObjects(this);
			
			//find out if the input corresponds to any food that already exist in the database
			String input = quickFoodInput.getText().toString().trim().toLowerCase();
			for (int x=0; x<foodObjs.size(); x++){
				if(input.equalsIgnoreCase(((Food)foodObjs.get(x)).getName())){
					food = (Food)foodObjs.get(x);
					break;
				}
			}
			
			if(food == null){
				//create a new food and add to the database
				food = new Food("@noupc", -1, quickFoodInput.getText().toString());
				food.save(this);
			}
			
			//record that the food was eaten now
			FoodEatenRecord foodRecord = new FoodEatenRecord(Calendar.getInstance(), food.getDatabaseId());
			foodRecord.save(this);
			
			HelperQuickStartView.animateAndFinish(this, view, true, true, true);
		}
	}
	
	//opens the food habits overview
	public void viewfood_clicked(View view)
	{	
		Intent intent = new Intent(this, FoodHabitsActivity.class);
		startActivity(intent);
	}
	
	//opens the barcode scan screen
	public void scanfood_clicked(View view)
	{	
		Intent intent = new Intent(this, RecordFoodActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	    setContentView(R.layout.recordbasicfoodactivity); 
	    database = new DatabaseManager(this);

	    quickFoodInput = (AutoCompleteTextView) findViewById(R.id.quickFoodTextView);
	    // Names are loaded once here, so foods added later appear in the suggestions only after
	    // the screen is created again.
	    foodNames = database.getFoodNames(this);
	    
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, foodNames);
	    quickFoodInput.setAdapter(adapter);	    
	}
}
