/*
 * Builds the navigation card that shows how many achievements are stored and opens RewardView when
 * launched. The count is read from DatabaseManager and placed into a string resource template.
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
import com.zenritia.rewards.RewardView;
import com.zenritia.trial.R;

public class AchievementsCard extends NavCard {

	public AchievementsCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);

	}
	
	@Override
	public View createView(Context context) {
		
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			View     v = li.inflate(layoutRes,  null);

			
			DatabaseManager db = new DatabaseManager(context);
			String val = context.getString(R.string.achievementsCount);
			// Every "@" in the template is replaced by the count, so with 4 achievements a
			// template like "@ earned" reads "4 earned".
			val = val.replace("@",String.valueOf(db.getAchievementCount()));
			TextView  customLabel = (TextView) v.findViewById(R.id.cardTextCustom);
			customLabel.setText(val);

			ImageView icon = (ImageView) v.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);

			TextView  label = (TextView) v.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));

			
			// The title stays visible only while the count is zero or less; once any achievement
			// exists, the count line stands alone.
			if (db.getAchievementCount()>0){
				label.setVisibility(View.GONE);	
			}
		return v;
	}
	
	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, RewardView.class);
		activity.startActivity(i);
	}

}
