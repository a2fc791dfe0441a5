package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Base for a main menu card: a title plus either a background color for headers or an icon and a
 * layout.
 */
public abstract class NavCard {

	/**
	 * Holds the view from the latest createView call; null until then.
	 */
	protected View view = null;
	
	/**
	 * Header constructor; iconRes and layoutRes stay 0.
	 */
	public NavCard(int titleRes,int colorRes){
		this.titleRes = titleRes;
		this.colorRes = colorRes;
	}
	
	/**
	 * Icon card constructor; colorRes stays 0.
	 */
	public NavCard(int titleRes,int iconRes,int layoutRes){
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.layoutRes = layoutRes;
	}
		
	/**
	 * The title resource of the card value
	 */
	protected int titleRes;

	/**
	 * The icon for displaying the card
	 */
	protected int iconRes;
	
	/**
	 * The layout used for displaying the card
	 */
	protected int layoutRes;

	/**
	 * Color for Background
	 */
	protected int colorRes;
	
	/**
	 * Inflates the view for the navigation card.
	 * @param context the activities context
	 * @return the card view
	 */
	public abstract View createView(Context context);
	/**
	 * Launches the activity for the card action.
	 * @param activity the activity to run
	 */
	public abstract void launch(Activity activity);
}
