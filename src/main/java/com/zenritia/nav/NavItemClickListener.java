/*
 * On a list item click, looks up the NavCard in activity.items by the clicked row view's Integer
 * tag, not by position or id, and launches it.
 */
package com.zenritia.nav;

import android.view.View;
import android.widget.AdapterView;

class NavItemClickListener implements AdapterView.OnItemClickListener
{
	final MenuFragmentActivity activity;

	NavItemClickListener(MenuFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		NavCard nav = activity.items.get((Integer) view.getTag()); 
		nav.launch(activity);
	}

}
