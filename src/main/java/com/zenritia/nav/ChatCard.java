/*
 * Builds a plain navigation card with a title and icon, and opens QueryResponseHistory when
 * launched, passing an integer extra under the key pendingIntentTrainer.
 */
package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.feedback.QueryResponseHistory;
import com.zenritia.trial.R;

public class ChatCard extends NavCard {

	public ChatCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);

	}
	
	@Override
	public View createView(Context context) {
		
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			// The inflated card is stored in the inherited view field before being returned.
			view = li.inflate(layoutRes,  null);

			
			TextView  label = (TextView) view.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));

			ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);
		return view;
	}
	
	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, QueryResponseHistory.class);
		// The two literals differ, so this flag is always false and the else branch puts 2 into
		// the extra; 1 is never sent.
		final boolean yogalifeVersion = "musclebuilder".equals("yogalife");		
		if (yogalifeVersion){
		i.putExtra("pendingIntentTrainer", 1);
		}else{
		i.putExtra("pendingIntentTrainer", 2);
		}		
		activity.startActivity(i);
	}

}
