/*
 * Builds one progress row per Workout in progressView.records, showing the exercise image and name
 * plus four counts taken from the workout's sets. The row count comes from records, not from the
 * ArrayAdapter's own list, which the two-argument super constructor leaves empty. Each count fills
 * in every "@" in the text that the row layout already holds. The count views are made visible
 * only when the workout has at least one set.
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
import com.zenritia.exerciseoracle.ComparisonEntry;
import com.zenritia.trial.R;

import java.util.List;

class ProgressCalculatorAdapter extends ArrayAdapter {
    /**
     * Outer reference
     */
    final ProgressCalculatorView progressView;

    /**
     * Constructor for outer reference
     *
     * @param progressCalculatorView
     * @param context
     * @param resource
     */
    ProgressCalculatorAdapter(ProgressCalculatorView progressCalculatorView,
                              Context context, int resource) {
        super(context, resource);
        progressView = progressCalculatorView;
    }

    public String itemLabel(int position) {
        return "item " + position;
    }

    public int getCount() {
        // records must be assigned before the list asks for a count; ProgressCalculatorLoader
        // assigns it before the handler shows the list.
        return progressView.records.size();
    }

    public Object getItem(int position) {
        // Returns a label such as "item 4" for position 4, not the Workout; code that needs the
        // record reads progressView.records.
        return itemLabel(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * IGNORE_ITEM_VIEW_TYPE keeps these rows out of the list's view recycling.
     */
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View view;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) progressView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (LinearLayout) inflater.inflate(R.layout.progresscalculator_row_inflater, null);

            // The exercise index of the record at this position selects the Exercise whose image
            // and name fill the row.
            int exerciseIndex = ((Workout) progressView.records.get(position)).getExerciseIndex();
            Exercise exercise = progressView.findExercise(progressView, exerciseIndex);
            ((ImageView) view.findViewById(R.id.exerciseImage)).setImageResource(exercise.getImageResource(progressView));
            ((TextView) view.findViewById(R.id.exerciseName)).setText(exercise.getExerciseName());

            // dayGains first holds the set count, only to test for an empty list, and is then
            // overwritten with the last set's latest value, so a last set with value 7 turns "@"
            // into "7".
            int dayGains = ((Workout) progressView.records.get(position)).getSets().size();
            TextView gainsView = (TextView) view.findViewById(R.id.dayGains);
            if (dayGains >= 1) {
                List<ComparisonEntry> sets = ((Workout) progressView.records.get(position)).getSets();
                dayGains = sets.get(sets.size() - 1).getLatestValue();
                String gainsText = gainsView.getText().toString();
                gainsText = gainsText.replace("@", String.valueOf(dayGains));
                gainsView.setText(gainsText);
                gainsView.setVisibility(View.VISIBLE);
            }

            if (((Workout) progressView.records.get(position)).getSets().size() > 0) {

                gainsView = (TextView) view.findViewById(R.id.weightGains);
                String gainsText = gainsView.getText().toString();
                // With five sets, two of type zero and three of type one, the weight, rep and sum
                // texts read 2, 3 and 5.
                gainsText = gainsText.replace("@",
                        String.valueOf(((Workout) progressView.records.get(position)).countTypeZeroSets()));
                gainsView.setText(gainsText);
                gainsView.setVisibility(View.VISIBLE);

                gainsView = (TextView) view.findViewById(R.id.repGains);
                gainsText = gainsView.getText().toString();
                gainsText = gainsText.replace("@",
                        String.valueOf(((Workout) progressView.records.get(position)).countTypeOneSets()));
                gainsView.setText(gainsText);
                gainsView.setVisibility(View.VISIBLE);

                gainsView = (TextView) view.findViewById(R.id.sumGains);
                gainsText = gainsView.getText().toString();
                gainsText = gainsText.replace("@",
                        String.valueOf(((Workout) progressView.records.get(position)).getSets().size()));
                gainsView.setText(gainsText);
                gainsView.setVisibility(View.VISIBLE);
            }
        } else {
            view = convertView;
        }

        return view;
    }

}
