/*
 * Backs the yoga workout list with rows drawn from the owning activity's exercises and reads that
 * list by position for the count, the ids and the views, so the ArrayAdapter's own storage is left
 * unused. Each row is inflated from a shared layout and shows the exercise image and name, plus a
 * marker once the exercise is selected.
 */
package com.zenritia.workout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.trial.R;

class ContinueYogaWorkoutAdapter extends ArrayAdapter {
	private final ContinueYogaWorkout owner;
	
	ContinueYogaWorkoutAdapter(ContinueYogaWorkout owner, Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.owner = owner;
	}

	/**
	 * Builds a label from the position, so 5 gives "item 5".
	 */
	public String itemLabel(int item) { 
		return "item " + item;
	}
	
	/**
	 * The count follows owner.exercises, not the adapter's own list.
	 */
	@Override
	public int getCount() { 
		return owner.exercises.size();
	}
	
	public Object getItem(int position) {
		return itemLabel(position);
	}
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Opting out of view types stops the list from recycling rows, so convertView normally arrives
	 * null.
	 */
	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}
	
	/*
	 * The view consists of an image icon and a text field, inflated
	 * from a layout.
	 */
	public View getView(int position, View convertView, ViewGroup parent) { 
		View layout = convertView;

		if (null == layout) {
			LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflater.inflate(R.layout.continueworkout_inflater, null);    
		
			ImageView icon = (ImageView) layout.findViewById(R.id.exerciseImage);
			icon.setImageResource(owner.exercises.get(position).getImageResource(owner));
			TextView text = (TextView) layout.findViewById(R.id.exerciseText);
			text.setText(owner.exercises.get(position).getExerciseName());
			
			if(owner.exercises.get(position).isSelected()) {
				icon = (ImageView) layout.findViewById(R.id.imageView);
				icon.setVisibility(View.VISIBLE);
			}
		}
		
		return layout;
	}
	

}
