/*
 * Builds a plain navigation card showing a title and icon from the resource ids given at
 * construction, and opens FeedbackView with no extras when launched.
 */
package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.feedback.FeedbackView;
import com.zenritia.trial.R;

public class FeedbackCard extends NavCard {

	public FeedbackCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);

	}
	
	@Override
	public View createView(Context context) {
		
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			// The new view replaces whatever the inherited view field held, so each call to
			// createView yields a freshly inflated card.
			view = li.inflate(layoutRes,  null);

			TextView  label = (TextView) view.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));

			ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);
		return view;
	}
	
	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, FeedbackView.class);
		activity.startActivity(i);
	}

}
