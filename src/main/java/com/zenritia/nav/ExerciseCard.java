/*
 * Builds a plain title-and-icon navigation card that opens SelectExercise with two boolean extras
 * set to true when launched.
 */
package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.trial.R;
import com.zenritia.uiselector.SelectExercise;

public class ExerciseCard extends NavCard {

	public ExerciseCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);

	}
	
	@Override
	public View createView(Context context) {
		
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			view = li.inflate(layoutRes,  null);

			TextView  label = (TextView) view.findViewById(R.id.cardText);
			// The title comes from the string resource given at construction, looked up through
			// the passed context.
			label.setText(context.getString(titleRes));

			ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);
		return view;
	}
	
	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, SelectExercise.class);
		// The keys showInfo and exerciseinfo are plain strings, so they must match the names
		// SelectExercise looks up; both values are true.
		i.putExtra("showInfo", true);
		i.putExtra("exerciseinfo", true);
		activity.startActivity(i);
	}

}
