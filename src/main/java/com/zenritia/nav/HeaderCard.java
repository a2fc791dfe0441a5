/*
 * Builds a section header card from the card_header layout, with its background set to the colour
 * resource given at construction; its launch does nothing.
 */
package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenritia.trial.R;

public class HeaderCard extends NavCard {

	public HeaderCard(int titleRes,int colorRes ) {
		// Uses the two-argument NavCard constructor, so iconRes and layoutRes stay 0 and
		// createView relies on the fixed card_header layout instead.
		super(titleRes,colorRes);

	}
	
	@Override
	public View createView(Context context) {
		
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			view = li.inflate(R.layout.card_header,  null);

			view.setBackgroundColor(context.getResources().getColor(colorRes));
			
			
			TextView  label = (TextView) view.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));

		return view;
	}
	
	@Override
	public void launch(Activity activity) {

	}

}
