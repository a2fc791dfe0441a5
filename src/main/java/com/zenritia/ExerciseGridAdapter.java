/*
 * Feeds a grid with one cell per exercise in the list given to the constructor. Labels are read
 * once, at construction, from each Exercise's name. getView fills a cell with that label and with
 * the drawable named after the exercise's index, and colours the label blue for flagged exercises.
 * The default label colours are saved in each new view's tag so that recycled views can be reset.
 */
package com.zenritia;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.trial.R;

import java.util.List;

public class ExerciseGridAdapter extends BaseAdapter {
    private Context context;
    private Integer[] icons = null;
    private final String[] labels;
    /**
     * Holds Exercise objects. getCount uses labels.length, which is fixed at construction, so
     * entries added to this list later are not counted.
     */
    private List items = null;

    public ExerciseGridAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.icons = new Integer[items.size()];
        this.labels = new String[items.size()];
        ExerciseLists.loadIfMissing(context);
        
        for (int i = 0; i < this.icons.length; i++) {
	         this.icons[i] = R.drawable.icon;
	         this.labels[i] = ((Exercise)items.get(i)).getExerciseName();
        }
    }
    
    /**
     * For example, index 7 gives "ex_7", the drawable name that getView looks up.
     */
    public static String exerciseImageName(int exerciseIndex) {
    	return "ex_" + String.valueOf(exerciseIndex);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only freshly inflated views record the tag, so a recycled view still carries the
            // colours captured when it was first built.
            if (convertView == null) {
                    convertView = inflater.inflate(R.layout.gridview, null);
                    // The label's own colours, for a recycled row that is no longer flagged.
                    convertView.setTag(((TextView) convertView.findViewById(R.id.grid_item_label)).getTextColors());
            }
            TextView label = (TextView) convertView
                            .findViewById(R.id.grid_item_label);
            label.setText(labels[position]);

            ImageView icon = (ImageView) convertView
                            .findViewById(R.id.grid_item_image);
            // getIdentifier returns 0 when no drawable has that name. In that case the icon keeps
            // whatever image the view already shows.
            int id = context.getResources().getIdentifier(
            		exerciseImageName(((Exercise)items.get(position)).getExerciseIndex()),
            		"drawable", context.getPackageName());
            if (id != 0)
            	icon.setImageResource(id);
            
            // Both branches set a colour, so a recycled view that showed a flagged exercise does
            // not stay blue.
            if (((Exercise)items.get(position)).isFlagged())
            	label.setTextColor(context.getResources().getColor(R.color.blue));
            else
            	label.setTextColor((ColorStateList) convertView.getTag());

            return convertView;
    }
}
