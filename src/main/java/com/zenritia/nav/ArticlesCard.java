/*
 * Builds the navigation card for the article library, showing the stored article count, and opens
 * ArticleGroup when launched. The inflated view is kept in the inherited view field as well as
 * being returned.
 */
package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.articles.ArticleGroup;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

public class ArticlesCard extends NavCard {

	public ArticlesCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);
	}
	
	@Override
	public View createView(Context context) {
		
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			view = li.inflate(layoutRes,  null);

			final TextView  label = (TextView) view.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));

			
			TextView  customLabel = (TextView) view.findViewById(R.id.cardTextCustom);
			DatabaseManager db = new DatabaseManager(context);
			String val = context.getString(R.string.selectarticleCount);
			// Each "@" in the count template becomes the article count, so 12 articles turn a
			// template like "@ articles" into "12 articles".
			val = val.replace("@",String.valueOf(db.getArticleCount()));			
			customLabel.setText(val);
			
			// only if achievements were never achieved and label is set.
			if (db.getAchievementCount()>0){
				// The title is hidden whenever DatabaseManager reports more than zero
				// achievements, whatever article count is shown above.
				label.setVisibility(View.GONE);	
			}
			
			
			ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);
		return view;
	}
	
	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, ArticleGroup.class);
		activity.startActivity(i);
	}

}
