/*
 * Builds one grid cell per reward, choosing between the achieved and the plain layout. It fills
 * each cell's icon, name and difficulty from rewardView.rewards; when created through showRewards,
 * this is the same list passed to the constructor.
 */
package com.zenritia.rewards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.trial.R;

import java.util.List;

public class RewardAdapter extends BaseAdapter {
	  private Context context;
	  
	  final RewardView rewardView;
	  List rewards = null;
	  public RewardAdapter(RewardView rewardView, Context con, List rewards) {
		  this.rewardView = rewardView;
	    context = con;
	    this.rewards = rewards;
	  }
	  
	@Override
	public int getCount() {
		return rewards.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are read straight from the list by position, so getItem and getItemId return
		// placeholders.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View gridView = new View(context);

			// Each call to getView re-runs checkAchieved, which may query the database and save an
			// achievement while the grid is drawn. A fresh view is inflated every time, and
			// convertView is not reused.
			if (((Reward)rewards.get(position)).checkAchieved(rewardView)) {
				gridView = inflater.inflate(R.layout.reward_inflater_achieved, null);
			} else {
				gridView = inflater.inflate(R.layout.reward_inflater,
						null);
			}
			ImageView image = (ImageView) gridView
					.findViewById(R.id.rewardImage);
			image.setImageResource(((Reward) rewardView.rewards.get(position))
					.getIconResource(rewardView));

			TextView nameText = (TextView) gridView
					.findViewById(R.id.rewardNameText);
			nameText.setText(((Reward) rewardView.rewards.get(position))
					.getName());
			TextView diffText = (TextView) gridView
							.findViewById(R.id.rewardDifficultyText);
			diffText.setText(((Reward) rewardView.rewards.get(position))
							.getDifficultyName());

		
		return gridView;
	}


}
