package com.zenritia.database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenritia.exercise.WorkoutDateLabel;
import com.zenritia.trial.R;

import java.util.List;

class WorkoutListAdapter extends ArrayAdapter{      	
	final ImportWorkout owner;
	final List items;

	WorkoutListAdapter(ImportWorkout importer, Context context, int textViewResourceId, List items){
		// No list is passed to the superclass; the count and the rows come from owner.fileList and
		// items.
		super(context, textViewResourceId);

		this.owner					= importer;
		this.items  				= items;
	}

	/** return the label for the item
	 * @param position	position of the list item we are interested in 
	 * @return label
	 */
	public String getItemLabel(int position) {		
		return "item " + position;
	}





	/** return the total number of elements in the list */
	@Override
	public int getCount() {
		// The count comes from owner.fileList, so items must be that same list for positions to
		// line up.
		return owner.fileList.size();
	}

	/** return the item in the list at the specified position */
	@Override
	public Object getItem(int position) {
		// This returns an "item N" string rather than the WorkoutDateLabel; the click listener
		// reads the list directly.
		return getItemLabel(position);
	}

	/** return ID of list item */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** return what type of view we want displayed at this list position */
	@Override
	public int getItemViewType(int position) {
		// -1 is ITEM_VIEW_TYPE_IGNORE, so rows are not recycled and getView gets a null view. That
		// is why the inflate branch sets every label.
		return -1;
	}




	/** return the view to be displayed at position */
	public View getView(int position, View v, ViewGroup parent) {
		View view = v;

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.importworkout_row_inflater, null);
			TextView top = (TextView) view.findViewById(R.id.importDate);

			//get label for this list item, and display it
			WorkoutDateLabel	dateLabel					= (WorkoutDateLabel) items.get(position);
			String label			= dateLabel.getFormattedDate();
			top.setText(label);

		}      

		return view;
	}

}
