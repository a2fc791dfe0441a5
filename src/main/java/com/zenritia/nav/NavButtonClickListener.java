/*
 * On click, uses the view's Integer tag to look up a NavCard in controller.cards and launches it
 * with controller.activity.
 */
package com.zenritia.nav;

import android.view.View;

class NavButtonClickListener implements View.OnClickListener
{
	final NavController controller;

	NavButtonClickListener(NavController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View view)
	{
		NavCard nav = controller.cards.get((Integer) view.getTag()); 
		nav.launch(controller.activity);
	   
	}

}
