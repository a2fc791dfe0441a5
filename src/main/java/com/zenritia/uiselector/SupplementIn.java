/*
 * Entry screen for logging a supplement amount on a chosen date. onCreate sets the date to today,
 * and a calendar picker can replace it through onActivityResult. done_clicked parses the amount
 * and builds a SupplementEntry with the date and the spinner position. It then saves the entry and
 * animates the screen closed. onResume fills a placeholder in a summary text with today's total
 * from DatabaseManager.
 */
package com.zenritia.uiselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritia.TrackedActivity;
import com.zenritia.calendar.CalendarFragmentActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SupplementEntry;
import com.zenritia.helper.HelperQuickStartView;
import com.zenritia.timeline.TimeLineSupplementResults;
import com.zenritia.trial.R;

import java.util.Calendar;

public class SupplementIn extends TrackedActivity {
	EditText amountEdit = null;

	/**
	 * Holds day, zero-based month and year, in that order; showDate and SupplementEntry both take
	 * it in this layout.
	 */
	int[] selectedDate = null;


	private void showDate(int currentEntryScreenDay, int currentEntryScreenMonth, int currentEntryScreenYear) {
		TextView dateText=(TextView)findViewById(R.id.dayTitle);
		dateText.setText(String.valueOf(currentEntryScreenDay));

		dateText=(TextView)findViewById(R.id.monthTitle);
		// The month is zero-based as in Calendar.MONTH, so 0 picks the first entry of monthList.
		dateText.setText(getResources().getStringArray(R.array.monthList)[currentEntryScreenMonth]);

		dateText=(TextView)findViewById(R.id.yearTitle);
		dateText.setText(String.valueOf(currentEntryScreenYear));
	}
	

	private void showTodayTotal() {
		DatabaseManager dh=new DatabaseManager(this);

		TextView infoTextView = (TextView)findViewById(R.id.previousTextView);
        StringBuilder sb = new StringBuilder(infoTextView.getText().toString());
        // The text is read back from the view, so '@' is replaced in whatever the view holds when
        // this runs.
        infoTextView.setText(sb.toString().replace("@", String.valueOf(dh.getSupplementTotalToday(0))));

	}
	
	
	
	public void calendar_clicked(View view) {
		Intent calendarIntent = new Intent(view.getContext(), CalendarFragmentActivity.class);

        Calendar c = Calendar.getInstance();

		calendarIntent.putExtra("calendar_action", CalendarFragmentActivity.pickDateAction);
		// The date is sent as year-month-day with a zero-based month and no padding, so day 5 of
		// the first month is sent as year-0-5.
		calendarIntent.putExtra("date", ""+c.get(Calendar.YEAR)+"-"+c.get(Calendar.MONTH)+"-"+c.get(Calendar.DATE));

		startActivityForResult(calendarIntent, 1);
	}

	public void cancel_clicked(View v) {
		finish();
	}

	public void done_clicked(View v) {
		int suppInput = 0;
		
		try {
			// Integer.valueOf throws on empty text or on text such as '2.5'; the toast then shows
			// and the screen stays open.
			suppInput=Integer.valueOf(((EditText)findViewById(R.id.supplementEditText)).getText().toString());
		} catch (Exception ex) {
			Toast.makeText(this, getResources().getString(R.string.supplementrequired), Toast.LENGTH_SHORT).show();
			return;
		}
		
		Spinner method = (Spinner)findViewById(R.id.supplementSpinner);
		
		// The spinner's zero-based position is passed as the third argument.
		SupplementEntry supp = new SupplementEntry(suppInput, selectedDate, method.getSelectedItemPosition());
    	boolean saved=supp.save(getApplicationContext());
		
		// If save returns false, nothing is tracked and the screen stays open.
		if (saved) {
			trackEvent("tracksupplement", "saved");
			HelperQuickStartView.animateAndFinish(this, v, true, true, true);
		}
		
	}

	public void history_clicked(View v) {
		// open the supplement history
		
		startActivityForResult(new Intent(this,TimeLineSupplementResults.class),0);
	}    

    
		   @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data)
		    {
		        // Both the calendar (request 1) and the history screen (request 0) return here.
		        // Only a result with extras changes the date, and those extras must then hold a
		        // three-element selectedDate array.
		        if(data!=null)
		        {
		            Bundle bundle = data.getExtras();
		            if(bundle != null)
		            {
		            	selectedDate=bundle.getIntArray("selectedDate");
		        		this.showDate(selectedDate[0], selectedDate[1], selectedDate[2]);

		            }
		          }
		    }   


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supplementin);
		// The month comes from Calendar.MONTH, so it is zero-based like the value the picker sends
		// back.
		selectedDate = new int[3];
        Calendar c = Calendar.getInstance();
        selectedDate[0] = c.get(Calendar.DAY_OF_MONTH);
        selectedDate[1] = c.get(Calendar.MONTH);
        selectedDate[2] = c.get(Calendar.YEAR);
		this.showDate(selectedDate[0], selectedDate[1], selectedDate[2]);

		

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the screen comes back, for example after the history screen closes.
		showTodayTotal();
	}

	
	
}
