/*
 * Builds a plain title-and-icon navigation card that opens SelectExercise with four extras; it
 * differs from ExerciseCard only by the changegroup and defaultgroup extras it adds.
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

public class StartSessionCard extends NavCard {

	public StartSessionCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);

	}
	
	@Override
	public View createView(Context context) {
		
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			view = li.inflate(layoutRes,  null);

			TextView  label = (TextView) view.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));
			
			ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);
		return view;
	}
	
	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, SelectExercise.class);
		i.putExtra("showInfo", true);
		i.putExtra("changegroup", false);
		i.putExtra("exerciseinfo", true);
		// The extras are matched by key name, so showInfo, changegroup, exerciseinfo and
		// defaultgroup must match what SelectExercise looks up; defaultgroup is an int, the others
		// are booleans.
		i.putExtra("defaultgroup", 1);
		activity.startActivity(i);
	}

}
