/*
 * Builds a navigation card with a title, an icon and a line of text taken from
 * Motivation.pickRandomQuote, and opens the Motivation activity when launched.
 */
package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.Motivation;
import com.zenritia.trial.R;

public class MotivationCard extends NavCard {

	public MotivationCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);

	}
	
	@Override
	public View createView(Context context) {
		
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			view = li.inflate(layoutRes,  null);

			TextView  label = (TextView) view.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));

			TextView customLabel = (TextView) view.findViewById(R.id.cardTextCustom);			
			// Only the first element of the returned array is shown; the text comes from a new
			// call each time createView runs, so it is refetched whenever the menu rebuilds its
			// cards.
			customLabel.setText(Motivation.pickRandomQuote(context)[0]);
			
			ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);
		return view;
	}
	
	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, Motivation.class);
		activity.startActivity(i);
	}

}
