/*
 * Builds one tappable tile for the group screen and opens its target. The target string is either
 * "nutrition", which starts NutritionBasicsActivity, or a group number that is passed to
 * ArticleList as the int extra "url".
 */
package com.zenritia.articles;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.fooddatabase.NutritionBasicsActivity;
import com.zenritia.trial.R;

public class ArticleCard {

	
	private int iconRes;
	private String title;
	private String target; 
	private View cardView;
	
	
	public ArticleCard(int iconRes, String title, String target) {
		this.iconRes = iconRes;
		this.title = title;
		this.target = target;
	}
	
	
	private void openGroup(Context context, int index) {
		Intent intent = new Intent(context, ArticleList.class);
		intent.putExtra("url", index);
		context.startActivity(intent);
		
	}
	
	public View createCardView(Context context) {
		cardView = new View(context);
		LayoutInflater mInflater = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the result replaces the bare View made just above.
		cardView = mInflater.inflate(R.layout.card_main, null);	

		TextView titleView = (TextView) cardView.findViewById(R.id.cardText);
		titleView.setText(title);
		ImageView iconView = (ImageView) cardView.findViewById(R.id.cardImage);
		iconView.setImageResource(iconRes);
		
		return cardView;
		
	}
	
	public void open(Context context){
		
		if (target.equals("nutrition")){
			Intent intent = new Intent(context, NutritionBasicsActivity.class);		
			context.startActivity(intent);			
		}
		else {
		
		// A target that is not a number, such as "abc", leaves 0 and opens group 0, while "3"
		// opens group 3.
		int value = 0;
		
		try {
		value = Integer.valueOf(target);
		} catch (Exception e) {}
		
		openGroup(context, value);
		}
	}
	
}
