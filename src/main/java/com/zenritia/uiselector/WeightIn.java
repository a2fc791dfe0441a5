/*
 * Entry screen for logging body weight on a chosen date, in the user's unit. onCreate puts the
 * unit into the title, sets the date to today and shows the previous weigh-in. The calendar picker
 * can replace the date through onActivityResult. done_clicked parses a float, inserts a
 * BodyweightEntry and animates the screen closed. The previous weigh-in block shows the last
 * weight and how many days ago it was, and is hidden when there is none.
 */
package com.zenritia.uiselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritia.TrackedActivity;
import com.zenritia.calendar.CalendarFragmentActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.helper.HelperQuickStartView;
import com.zenritia.timeline.TimeLineWeightResults;
import com.zenritia.trial.R;

import java.util.Calendar;

public class WeightIn extends TrackedActivity {
	EditText weightEdit = null;

	/**
	 * Day, zero-based month and year, in that order; replaced when the calendar returns a
	 * selectedDate.
	 */
	int[] selectedDate = null;


	private void showDate(int currentEntryScreenDay, int currentEntryScreenMonth, int currentEntryScreenYear) {
		TextView dateText=(TextView)findViewById(R.id.dayTitle);
		dateText.setText(String.valueOf(currentEntryScreenDay));

		dateText=(TextView)findViewById(R.id.monthTitle);
		dateText.setText(getResources().getStringArray(R.array.monthList)[currentEntryScreenMonth]);

		dateText=(TextView)findViewById(R.id.yearTitle);
		dateText.setText(String.valueOf(currentEntryScreenYear));
	}
	

	/**
	 * The '?' in the info text gets the previous weight and the '@' gets the unit. In the days
	 * line, '@' gets the count and '?' gets a singular or plural word.
	 */
	private void showPreviousWeight() {
		DatabaseManager dh=new DatabaseManager(this);
		BodyweightEntry be = dh.getPreviousBodyWeight();

  
		TextView infoTextView = (TextView)findViewById(R.id.previousTextView);
		TextView daysSinceTextView = (TextView)findViewById(R.id.daysSinceWeightinTextView);
		if (be!=null) {
	        StringBuilder sb = new StringBuilder(infoTextView.getText().toString());
	        infoTextView.setText(sb.toString().replace("?", String.valueOf(be.getWeight())).replace("@", DatabaseManager.getMetric(this)));
	
	        // days ago
	        int daysAgo=be.getDaysAgo();
	        StringBuilder sbDaysAgo = new StringBuilder(daysSinceTextView.getText().toString());
	        sbDaysAgo = new StringBuilder(sbDaysAgo.toString().replace("@", String.valueOf(daysAgo)));
	        // A count of 0 replaces the whole line with the today string, 1 uses the singular
	        // word, and anything else, such as 3, uses the plural.
	        if (daysAgo==0)
	        	daysSinceTextView.setText(getString(R.string.today));
	        else if (daysAgo==1)
	        	daysSinceTextView.setText(sbDaysAgo.toString().replace("?", getString(R.string.day)));
	        else
	        	daysSinceTextView.setText(sbDaysAgo.toString().replace("?", getString(R.string.days)));
		} else {
			
			// With no earlier entry both lines are hidden, and nothing in this class makes them
			// visible again.
			infoTextView.setVisibility(View.GONE);
			daysSinceTextView.setVisibility(View.GONE);
		}

	}
	
	
	
	public void calendar_clicked(View view) {
		Intent calendarIntent = new Intent(view.getContext(), CalendarFragmentActivity.class);

        Calendar c = Calendar.getInstance();

		calendarIntent.putExtra("calendar_action", CalendarFragmentActivity.pickDateAction);
		// Same layout as the supplement screen: year-month-day with a zero-based month and no
		// padding.
		calendarIntent.putExtra("date", ""+c.get(Calendar.YEAR)+"-"+c.get(Calendar.MONTH)+"-"+c.get(Calendar.DATE));

		startActivityForResult(calendarIntent, 1);
	}

	public void cancel_clicked(View v) {
		finish();
	}

	public void done_clicked(View v) {
        float weightInput = 0;
		
		try {
            // Float.valueOf accepts text such as '72.5' but throws on empty text, which shows the
            // long toast and keeps the screen open.
            weightInput=Float.valueOf(((EditText)findViewById(R.id.bodyweightEditText)).getText().toString());
		} catch (Exception ex) {
			Toast.makeText(this, getResources().getString(R.string.weightrequired), Toast.LENGTH_LONG).show();
			return;
		}
		
		DatabaseManager dh=new DatabaseManager(this);
		// No result is read from the insert; the event is tracked and the screen closes after it.
		dh.insertBodyWeight(new BodyweightEntry(weightInput, selectedDate));

		trackEvent("trackweight", "saved");
	
		HelperQuickStartView.animateAndFinish(this, v, true, true, true);
	}
	
	public void history_clicked(View v) {
		// open the weight history
		
		startActivityForResult(new Intent(this,TimeLineWeightResults.class),0);
	}    

    
		   @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data)
		    {
		        if(data!=null)
		        {
		            Bundle bundle = data.getExtras();
		            if(bundle != null)
		            {
		            	selectedDate=bundle.getIntArray("selectedDate");
		        		// Expects day, month and year in that order, as onCreate sets them.
		        		this.showDate(selectedDate[0], selectedDate[1], selectedDate[2]);

		            }
		          }
		    }   


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weightin);

		TextView title = (TextView)findViewById(R.id.metricTitle);
		// The unit string from DatabaseManager.getMetric replaces '@' in the title's layout text.
		title.setText(title.getText().toString().replace("@", DatabaseManager.getMetric(this)));

		selectedDate = new int[3];
        Calendar c = Calendar.getInstance();
        selectedDate[0] = c.get(Calendar.DAY_OF_MONTH);
        selectedDate[1] = c.get(Calendar.MONTH);
        selectedDate[2] = c.get(Calendar.YEAR);
		this.showDate(selectedDate[0], selectedDate[1], selectedDate[2]);

		showPreviousWeight();	

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the previous weigh-in block each time the screen comes back, for example after
		// the history screen.
		showPreviousWeight();
	}
	
	
}
