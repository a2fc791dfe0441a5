package com.zenritia.fooddatabase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.trial.R;

/**
 * The superclass holds no items; getCount and getView read activity.foods.
 */
class FoodListAdapter extends ArrayAdapter{
	final FoodAllActivity activity;
	
	FoodListAdapter(FoodAllActivity activity, Context context, int viewId){
		super(context, viewId);
		this.activity = activity;
	}
	

	public String describeItem(int arg0) {
		return "item " + arg0;
	}
	
	public int getCount() {
		return activity.foods.size();
	}

	/**
	 * Returns the label "item N", not the Food.
	 */
	public Object getItem(int arg0) {
		return describeItem(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so rows are not recycled and getView receives a
	 * null view and inflates a new row.
	 */
	public int getItemViewType(int arg0) {
		return -1;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View row = arg1;
		LinearLayout layout;
		TextView valueTV; 
		
		if(row == null)	{
			LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) li.inflate(R.layout.continueworkout_inflater, null);
			
			//load item data	
			valueTV = (TextView) layout.findViewById(R.id.exerciseText);
			// The cast requires foods to hold Food objects.
			valueTV.setText(((Food)activity.foods.get(arg0)).getName());
			return layout;
		}
		
		// row is instance of LinearLayout
		return row;
	}
}
