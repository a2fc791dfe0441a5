/*
 * Builds a plain title-and-icon navigation card that opens ExerciseGroupHistoryView when launched;
 * MenuFragmentActivity adds it only when at least one session exists.
 */
package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.timeline.ExerciseGroupHistoryView;
import com.zenritia.trial.R;

public class TimelineCard extends NavCard {

	public TimelineCard(int titleRes, int iconRes, int layoutRes) {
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
		Intent i = new Intent(activity, ExerciseGroupHistoryView.class);
		// Launched for a result with request code 0, so any reply reaches the launching activity's
		// onActivityResult tagged with that code.
		activity.startActivityForResult(i,0);
	}

}
