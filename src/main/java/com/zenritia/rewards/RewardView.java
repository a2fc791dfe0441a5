/*
 * Activity that shows the reward grid. onCreate shows a non-cancelable loading dialog, builds a
 * RewardManager and starts LoadRewardsTask. That task fills rewards and calls showRewards, which
 * attaches the adapter and click listener; clicks therefore only arrive after rewards is set.
 */
package com.zenritia.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;
import com.zenritia.uiselector.LoadingDialog;
import com.zenritia.uiselector.SocialSharing;

import java.util.List;

public class RewardView extends TrackedActivity {

	RewardManager rewardManager;
	private GridView gridView;
	LoadingDialog progressDialog = null;
	List rewards;
	boolean loaded = false;
	boolean refreshing = false;

	/**
	 * Only achieved rewards lead anywhere: the tap is tracked as "achievement_" plus the position,
	 * and then the sharing screen opens.
	 */
	public void onRewardClicked(View view, final int position) {
		if(((Reward)rewards.get(position)).checkAchieved(this)) {
			trackEvent("share","achievement_"+position);
			startActivity(new Intent(this,SocialSharing.class));
		}
	}


public void showRewards() {
	gridView.setAdapter(new RewardAdapter(this,this,rewards));
	gridView.setOnItemClickListener(new RewardItemClickListener(this));
}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rewardview);
		gridView = (GridView) findViewById(R.id.gridview);

		progressDialog = new LoadingDialog(this);
		// The dialog cannot be cancelled, so it stays up until the load task dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		ImageView exportIcon = (ImageView)findViewById(R.id.ic_action_export);
		exportIcon.setVisibility(View.INVISIBLE);

		rewardManager = new RewardManager(this);
		LoadRewardsTask rewardTask = new LoadRewardsTask(this);
		rewardTask.execute(new String[]{""});


	}

}
