/*
 * Builds a plain title-and-icon navigation card that opens ViewSessions when launched;
 * MenuFragmentActivity adds it only once a session exists.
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
import com.zenritia.workout.ViewSessions;

public class RecoveryCard extends NavCard {

	public RecoveryCard(int titleRes, int iconRes, int layoutRes) {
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
		Intent i = new Intent(activity, ViewSessions.class);
		// Started for a result with request code 0, so any reply is delivered to the launching
		// activity's onActivityResult with that code.
		activity.startActivityForResult(i,0);
	}

}
