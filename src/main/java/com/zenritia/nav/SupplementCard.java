/*
 * Builds a plain navigation card showing a title and icon from its constructor's resource ids, and
 * opens SupplementIn with no extras when launched.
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
import com.zenritia.uiselector.SupplementIn;

public class SupplementCard extends NavCard {

	public SupplementCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);
	}
	
	@Override
	public View createView(Context context) {
		
			
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			// The inflated view is kept in the inherited view field as well as returned; layoutRes
			// must contain the cardText and cardImage children that the lookups below expect.
			view = li.inflate(layoutRes,  null);
			
			TextView  label = (TextView) view.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));
			
			ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);
			
		return view;
	}
	
	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, SupplementIn.class);
		activity.startActivity(i);
	}

}
