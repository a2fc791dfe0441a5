/*
 * Records the tapped grid index on SocialSharing and shares to that target's package; the index
 * lines up because the grid's adapter shows shareTargets in the same order.
 */
package com.zenritia.uiselector;

import android.view.View;
import android.widget.AdapterView;

class SocialSharingItemClickListener implements AdapterView.OnItemClickListener {
	final SocialSharing socialSharing;

    SocialSharingItemClickListener (SocialSharing socialSharing) {
		this.socialSharing=socialSharing;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {

        socialSharing.selectedIndex = index;
       	
       	socialSharing.shareTo(((ShareTarget)socialSharing.shareTargets.get(socialSharing.selectedIndex)).getPackageName());
	}

	

}
