/*
 * Runs reward checking off the UI thread, then hands the result to RewardView on the UI thread.
 * doInBackground evaluates and fetches the rewards, and onPostExecute fills the grid and dismisses
 * the loading dialog.
 */
package com.zenritia.rewards;

import android.os.AsyncTask;

class LoadRewardsTask extends AsyncTask {
	final RewardView rewardView;
	LoadRewardsTask(RewardView rewardView) {
		this.rewardView = rewardView;

	}

	protected String loadRewards(String... parameters) {
		rewardView.rewardManager.checkRewards(rewardView, true);
		// The list is assigned in the background before onPostExecute runs, so showRewards always
		// finds it populated. The returned value is always null.
		rewardView.rewards = rewardView.rewardManager.getRewards(rewardView, true);
		return null;
	}
	
	protected void onProgressStep(Void... voids) {
    }

	@Override
	protected Object doInBackground(Object... params) {
		return loadRewards((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onRewardsLoaded((String)result);
	}
	
	protected void onRewardsLoaded(String response) {
		rewardView.showRewards();
		rewardView.progressDialog.dismiss();


	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		onProgressStep((Void[]) values);
	}
	
}
