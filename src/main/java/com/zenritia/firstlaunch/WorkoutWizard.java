/*
 * First-run setup screen that collects age, gender, weight unit and speed unit, and requires the
 * terms to be accepted. Next saves only with a real age chosen and either the checkbox ticked or
 * the "terms" flag already stored. It then writes terms and age to the "zenriTia" preferences, an
 * install date to TrialManager, and units and gender through DatabaseManager, and moves on to the
 * welcome walkthrough. Radio groups show their checked button in bold, refreshed by
 * WorkoutRadioListener.
 */
package com.zenritia.firstlaunch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenritia.TrackedActivity;
import com.zenritia.billing.util.TrialManager;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import java.util.ArrayList;
import java.util.Calendar;

public class WorkoutWizard  extends TrackedActivity  {
	
	private Spinner ageSpinner;

	/**
	 * Index 0 holds the age prompt and indices 1 to 84 hold the ages 16 to 99, so spinner position
	 * p maps to age p + minAge - 1.
	 */
	ArrayList ageItems = new ArrayList();
	private final int minAge = 16;

	private void bindRadioGroup(int radioId) {
		RadioGroup rg = (RadioGroup)findViewById(radioId);
		rg.setOnCheckedChangeListener(new WorkoutRadioListener(this));
	}
	
	/**
	 * Every child of the group is cast to RadioButton, so the group must hold only radio buttons.
	 */
	void updateRadioTypeface(int resId) {
		RadioGroup rgroup = (RadioGroup)findViewById(resId);
		
		for (int i = 0; i < rgroup.getChildCount(); i++) {
			 RadioButton button = (RadioButton)rgroup.getChildAt(i);
			 if (button.isChecked()) button.setTypeface(null, Typeface.BOLD);
			 else button.setTypeface(null, Typeface.NORMAL);
		}
	
	}
	
	/**
	 * Returns 0 when the first button or no button is checked. getChildAt returns null past the
	 * last child, so option3 is null in a two-button group, which then yields only 0 or 1.
	 */
	private int selectedRadioIndex(int radioId) {
		int ret = 0;
		RadioGroup rgroup = (RadioGroup)findViewById(radioId);
		RadioButton option1 = (RadioButton)rgroup.getChildAt(0);
		RadioButton option2 = (RadioButton)rgroup.getChildAt(1);
		RadioButton option3 = (RadioButton)rgroup.getChildAt(2);

		if (option1.isChecked()) ret = 0;
		else if (option2.isChecked()) ret = 1;
		else if ((option3 != null) && option3.isChecked()) ret = 2;

		return ret;
	}
		
	private boolean hasAcceptedTerms() {
		SharedPreferences settings = getSharedPreferences("zenriTia", MODE_PRIVATE);
		return settings.getBoolean("terms", false);
	}
	
	private boolean isTermsChecked() {
		CheckBox checkbox = (CheckBox)findViewById(R.id.checkbox);
		return checkbox.isChecked();
		
	}
	
	private void saveUnitPreferences() {
	    RadioGroup rg = (RadioGroup)findViewById(R.id.radioMetric);
	    RadioButton kgRadio = (RadioButton)rg.findViewById(R.id.option1);
	    RadioButton lbRadio = (RadioButton)rg.findViewById(R.id.option2);
	    
	    // If neither unit is checked, no metric is saved or tracked.
	    if (kgRadio.isChecked()) {
        	DatabaseManager.setMetric(this, getResources().getString(R.string.kg));
        	trackEvent("metric", "kgs");
        } else if (lbRadio.isChecked()) {
        	DatabaseManager.setMetric(this, getResources().getString(R.string.lb));
        	trackEvent("metric", "lbs");
 	    }
        
        DatabaseManager dbManager = new DatabaseManager(this);
        
	   	String[] genders = new String[] {  
	   		   getString(R.string.pro_male),
	       	   getString(R.string.pro_female),
	   		};
        // Index 0 selects pro_male and index 1 pro_female, by button position in the group.
        dbManager.setGender(genders[selectedRadioIndex(R.id.radioGender)]);
    	trackEvent("sex", genders[selectedRadioIndex(R.id.radioGender)]);

        String[] speeds = new String[] {  
		   getString(R.string.speed_kph),
	       getString(R.string.speed_mph)
		};
        dbManager.setSpeed(speeds[selectedRadioIndex(R.id.radioSpeed)]);
    	trackEvent("speed", speeds[selectedRadioIndex(R.id.radioSpeed)]);
    }
	
	private boolean saveWizardSettings() {
		SharedPreferences settings = getSharedPreferences("zenriTia", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("terms", true);
		// Position 1 saves age 16 and position 84 saves 99; next_clicked has already rejected
		// position 0.
		editor.putInt("age", ageSpinner.getSelectedItemPosition() + minAge-1);

 		trackEvent("age", String.valueOf(ageSpinner.getSelectedItemPosition() + minAge-1));
		
		editor.commit();
		
		Calendar calendar = Calendar.getInstance();
        // Stored as day of month, month, year. Calendar.MONTH is zero-based, so the middle value
        // runs from 0 to 11.
        int installDate[] = new int[] {calendar.get(Calendar.DATE),
        		calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)};
        TrialManager tm = new TrialManager(this);
        tm.setInstallDate(installDate);
        
        saveUnitPreferences();
        
		return true;

	}

	@Override
	public void setupOptionalViews() {
		// Once terms were accepted on an earlier run, the checkbox row is hidden. INVISIBLE keeps
		// its space in the layout.
		if (hasAcceptedTerms()) {
			View checkboxLayout = findViewById(R.id.checkboxlayout);
			checkboxLayout.setVisibility(View.INVISIBLE);
		}		
	}

	@Override
	public void graph_clicked(View v) {
		
	}

	@Override
	public void share_clicked(View v) {
		
	}

	public void viewterms_clicked(View v) {
		Intent intent = new Intent(this, TermsandconditionsView.class);
		startActivity(intent);
	}

	
    
    public void next_clicked(View next_button) {
    	// Position 0 is the prompt row, so the user must pick a real age before anything is saved.
    	if (ageSpinner.getSelectedItemPosition() == 0) {
   	    	 String msgAge = getString(R.string.age);
   	    	 Toast.makeText(this, msgAge, Toast.LENGTH_SHORT).show();
   	    } else if (hasAcceptedTerms() || isTermsChecked()) {
   	    	saveWizardSettings();			
   	    	finish();
			Intent i = new Intent(this, WelcomeWalkthrough.class);
			startActivity(i);
		} else {
	    	// warn user to accept terms
	    	String msgTerms = getString(R.string.terms);
	    	Toast.makeText(this, msgTerms, Toast.LENGTH_SHORT).show();
		}
    }

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.workoutwizard); 
		
		ageItems.add(getString(R.string.age));
	    // Adds ages 16 through 99, since the loop bound excludes 100.
	    for (int i = minAge; i<100; i++) {
	    	ageItems.add (String.valueOf(i));
	    }
	    
		ageSpinner = (Spinner)findViewById(R.id.ageSpinner);
	    ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ageItems);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    ageSpinner.setAdapter(adapter);
	    ageSpinner.setSelection(0);
	    
	    // Bolds the initially checked buttons before the listeners are attached, because the
	    // listeners fire only on later changes.
	    this.updateRadioTypeface(R.id.radioGender);
	    this.updateRadioTypeface(R.id.radioMetric);
	    this.updateRadioTypeface(R.id.radioSpeed);
	    this.bindRadioGroup(R.id.radioGender);
	    this.bindRadioGroup(R.id.radioMetric);
	    this.bindRadioGroup(R.id.radioSpeed);

		// Called after setContentView so that the checkbox layout can be found.
		setupOptionalViews();

	}
	
}
