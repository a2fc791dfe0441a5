/*
 * Adapter for the nutrition list, reading its size and row content from the activity's items
 * array. getView reuses an offered row or inflates a new one, then always rewrites the title, its
 * background colour and the two joined detail lines, so reused rows never show stale data.
 */
package com.zenritia.fooddatabase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.trial.R;

class NutritionAdapter extends ArrayAdapter{
	final NutritionBasicsActivity activity;
	
	NutritionAdapter(NutritionBasicsActivity activity, Context context, int viewId){
		super(context, viewId);
		this.activity = activity;
	}
	

	public String describeItem(int position) {
		return "item " + position;
	}
	
	public int getCount() {
		// The count follows items, so items must be filled before the adapter is set; onCreate
		// builds it before onResume runs.
		return activity.items.length;
	}

	public Object getItem(int position) {
		return describeItem(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		return -1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		LinearLayout layout;
		
		if(row == null)	{
			LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) li.inflate(R.layout.nutritionbasics_inflater, null);			
			row = layout;
		}

	    TextView titleTv = (TextView)row.findViewById(R.id.nutritionName);
	    titleTv.setText(activity.items[position].getTitle());
	    // getColor returns the int read from the colour array, used here directly as the title's
	    // background.
	    titleTv.setBackgroundColor(activity.items[position].getColor());
	    
	    TextView details = (TextView)row.findViewById(R.id.nutritionStart);
	    details.setText(activity.items[position].getStartsText());

	    details = (TextView)row.findViewById(R.id.nutritionBenefitsShort);
	    details.setText(activity.items[position].getBenefitsText());
		
		// row is instance of LinearLayout
		return row;
	}
}
