/*
 * Forwards grid item clicks to RewardView.onRewardClicked with the clicked position. The id
 * argument is ignored.
 */
package com.zenritia.rewards;

import android.view.View;
import android.widget.AdapterView;

class RewardItemClickListener implements AdapterView.OnItemClickListener {

	final RewardView rewardView;

	RewardItemClickListener (RewardView rewardView) {
		this.rewardView = rewardView;
		
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
			rewardView.onRewardClicked(view, position);
	}
	
}
