/*
 * Adapts the repeat-workout exercise list for display. The count and every row come from
 * RepeatWorkout's exercises list, not from ArrayAdapter's own storage. Each row shows the exercise
 * image and name, plus a done marker when the exercise is completed.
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

import com.zenritia.exercise.Exercise;
import com.zenritia.trial.R;

class RepeatWorkoutAdapter extends ArrayAdapter{
	final RepeatWorkout repeatWorkout;
	
	RepeatWorkoutAdapter(RepeatWorkout repeatWorkout, Context context, int resource) {
		super(context, resource);
		this.repeatWorkout = repeatWorkout;
	}

   
    public String getItemLabel(int position){
        return "item " + position;
    }

   
    @Override
    public int getCount(){
        return repeatWorkout.exercises.size();
    }

   
    /**
     * Returns a label string such as "item 3", not the Exercise, so callers that need the exercise
     * data must read repeatWorkout.exercises.
     */
    @Override
    public Object getItem(int position){
        return getItemLabel(position);
    }

   
    @Override
    public long getItemId(int position){
        return position;
    }

   
    /**
     * IGNORE_ITEM_VIEW_TYPE keeps rows out of view recycling, so getView normally receives a null
     * convertView and builds every row fresh.
     */
    @Override
    public int getItemViewType(int position){
        return IGNORE_ITEM_VIEW_TYPE;
    }

   
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View view = convertView;
        // create a view if needed
        if (view == null) {
           LayoutInflater inflater = (LayoutInflater) repeatWorkout.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    view = (LinearLayout) inflater.inflate(R.layout.continueworkout_inflater, null);
		        
		    ImageView image = (ImageView) view.findViewById(R.id.exerciseImage);
		    image.setImageResource(((Exercise)repeatWorkout.exercises.get(position)).getImageResource(repeatWorkout));
		        
		    TextView text = (TextView) view.findViewById(R.id.exerciseText);
		    text.setText(((Exercise)repeatWorkout.exercises.get(position)).getExerciseName());
		        
		    if (((Exercise)repeatWorkout.exercises.get(position)).isSelected()) {
		        ImageView doneImage = (ImageView) view.findViewById(R.id.imageView);
		        doneImage.setVisibility(View.VISIBLE);  // set as done image if complete.
		    }
		}        
        
        
        return view;
    }    
}
