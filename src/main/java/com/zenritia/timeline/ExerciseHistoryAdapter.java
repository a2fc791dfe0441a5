/*
 * Binds an array of Workout records to history list rows, one row per record, each showing its
 * exercise's name and image. getView indexes the array by position and resolves each Workout to
 * its Exercise with the stored context. Each row is tagged with the exercise index, so other code
 * can map a row back to its exercise.
 */
package com.zenritia.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.Workout;
import com.zenritia.trial.R;

public class ExerciseHistoryAdapter extends ArrayAdapter {
    int layoutResource;
    /**
     * Outer reference
     */
    final ExerciseHistoryView historyView;
    /**
     * data for adapter
     */
    Workout[] exercises = null;
    /**
     * Context for this activity
     */
    Context context;

    /**
     * Constructor
     *
     * @param exerciseHistoryView
     * @param _context
     * @param _layoutResource
     * @param _exercises
     */
    public ExerciseHistoryAdapter(ExerciseHistoryView exerciseHistoryView,
                                  Context _context, int _layoutResource, Workout[] _exercises) {
        super(_context, _layoutResource, _exercises);
        historyView = exerciseHistoryView;
        layoutResource = _layoutResource;
        context = _context;
        exercises = _exercises;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            /**
             * We must always override the convertView, for this adapter.
             */
            LayoutInflater li = LayoutInflater.from(getContext());
            row = li.inflate(R.layout.listviewiconrow, null);
        }
        LayoutInflater inflater = (LayoutInflater) historyView
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Whatever row holds at this point is replaced by a fresh inflation through the history
        // view's inflater, so each call returns a newly built row.
        row = (LinearLayout) inflater.inflate(R.layout.listviewiconrow, null);
        TextView tv = (TextView) row.findViewById(R.id.textView);
        tv
                .setText(exercises[position].getExercise(context)
                        .getExerciseName());
        ImageView iv = (ImageView) row.findViewById(R.id.imageView);
        // The image resource is looked up by exercise index, the same index that goes into the tag
        // below.
        iv.setImageResource(Exercise.getExerciseImage(historyView, exercises[position]
                .getExercise(context).getExerciseIndex()));
        // The tag holds the exercise index, not the list position: a row at position 3 whose
        // workout is exercise 12 is tagged 12.
        row.setTag(new Integer(exercises[position].getExercise(context)
                .getExerciseIndex()));
        return row;
    }
}
