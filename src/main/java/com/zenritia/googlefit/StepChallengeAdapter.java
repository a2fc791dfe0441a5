/*
 * Supplies the rows of the step-challenge list from the owning FitHistory's challenges. The
 * adapter is created empty, so the count comes from history.challenges. getView fills each row
 * from the StepChallenge at that position.
 */
package com.zenritia.googlefit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.trial.R;

class StepChallengeAdapter extends ArrayAdapter
{
	final FitHistory history;
	StepChallengeAdapter(FitHistory history, Context context, int resource)
	{
		super(context, resource);
		this.history = history;
		
	}
	
		public String describeItem (final int position)
		{
			return "item " + position;
		}
		
		public int getCount ()
		{
			return
					history.challenges.size();
		}
		
		/**
		 * Returns a label string such as item 2, not the challenge.
		 */
		public Object getItem (int position)
		{
			return describeItem(position);
		}
		
		public long getItemId(int position)
		{
			return position;
		}
		
		public int getItemViewType(int position)
		{
			return -1;
			
		}
		
		public View getView (int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater)history.getSystemService("layout_inflater");
			if (convertView == null)
			{
				// A recycled row is reused as it is; only a null row is inflated.
				convertView = inflater.inflate(R.layout.fithistory_inflater, null);
				
				
			}
			
			TextView title = (TextView)convertView.findViewById(R.id.stepChallangeTitle);
			title.setText(
					((StepChallenge) history.challenges.get(position)).getTitle()
					);

			
			TextView description = (TextView)convertView.findViewById(R.id.stepChallangeDescription); 
			
			// The description text is a template: @ becomes the target steps and $ becomes the
			// difficulty name.
			String str = description.getText().toString();
			
			str = str.replace("@", String.valueOf(((StepChallenge) history.challenges.get(position)).getTarget()));
			str = str.replace("$", 
					((StepChallenge) history.challenges.get(position)).getDifficultyName(history)
					);
			description.setText(str);
			ImageView icon = (ImageView)convertView.findViewById(R.id.stepChallengeImage);
			
			icon.setImageDrawable(
					((StepChallenge) history.challenges.get(position)).getIcon());

			
			// The completed marker is only made visible here, for challenges whose stored state is
			// 1.
			if (
					((StepChallenge) history.challenges.get(position)).getState() == 1
					)
			{
				ImageView completed = (ImageView)convertView.findViewById(R.id.stepChallengeCompleted);
				completed.setVisibility(View.VISIBLE);
			}
			return convertView;
				

		}

		
}
