/*
 * Adapter that feeds FoodAllActivity's list, taking its size and row text from the activity's
 * foods field rather than from ArrayAdapter's own storage. A row is inflated and labelled only
 * when no view is offered for reuse; an offered view comes back unchanged. getItem returns the
 * text "item " plus the position, e.g. "item 3".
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

class FoodListAdapter extends ArrayAdapter{
	final FoodAllActivity activity;
	
	FoodListAdapter(FoodAllActivity activity, Context context, int viewId){
		super(context, viewId);
		this.activity = activity;
	}
	

	public String describeItem(int position) {
		return "item " + position;
	}
	
	public int getCount() {
		return activity.foods.size();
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
		TextView valueTV; 
		
		if(row == null)	{
			LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) li.inflate(R.layout.continueworkout_inflater, null);
			
			//load item data	
			valueTV = (TextView) layout.findViewById(R.id.exerciseText);
			// Each entry of foods is cast to Food, so the list must hold Food objects.
			valueTV.setText(((Food)activity.foods.get(position)).getName());
			return layout;
		}
		
		// row is instance of LinearLayout
		return row;
	}
}
