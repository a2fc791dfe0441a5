/*
 * Builds a plain title-and-icon navigation card that opens SelectYogaActivity with no extras when
 * launched; MenuFragmentActivity adds it only when its yogalifeVersion flag is true.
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
import com.zenritia.workout.SelectYogaActivity;

public class YogaCard extends NavCard {

	public YogaCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);

	}
	
	@Override
	public View createView(Context context) {
		
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			// Each createView call inflates a new view from layoutRes with no parent and stores it
			// in the inherited view field.
			view = li.inflate(layoutRes,  null);

			TextView  label = (TextView) view.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));

			ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);
		return view;
	}
	
	@Override
	public void launch(Activity activity) {

		Intent i = new Intent(activity, SelectYogaActivity.class);
		activity.startActivity(i);
	}

}
