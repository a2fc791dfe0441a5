/*
 * Builds the workout selection card, showing the highest session id from DatabaseManager in a
 * count template, and opens SelectWorkoutActivity when launched.
 */
package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;
import com.zenritia.workout.SelectWorkoutActivity;

public class WorkoutCard extends NavCard {

	public WorkoutCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);
	}
	
	@Override
	public View createView(Context context) {
			
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			view = li.inflate(layoutRes,  null);

			// Looked up before the branch because both branches write the count text into it.
			TextView customLabel = (TextView) view.findViewById(R.id.cardTextCustom);
			DatabaseManager dm = new DatabaseManager(context);
			
			String val;
			String numval;
			
			TextView  label = (TextView) view.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));
			
			int sessionCount = dm.getMaxSessionId();
			
			// With a positive value, "@" becomes that number (7 gives "7") and the title is
			// hidden; zero or negative values show "0" and keep the title, so the count line never
			// shows a negative number.
			if (sessionCount > 0) {
				val = context.getString(R.string.selectworkoutCount);
				numval = String.valueOf(sessionCount);
				val = val.replace("@",numval);			
				customLabel.setText(val);
				label.setVisibility(View.GONE);	
			}else {
				val = context.getString(R.string.selectworkoutCount);
				numval = String.valueOf(0);
				val = val.replace("@",numval);		
				customLabel.setText(val);
				
			}
			ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);
		return view;
	}
	
	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, SelectWorkoutActivity.class);
		activity.startActivity(i);
	}

}
