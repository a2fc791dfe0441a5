/*
 * Builds the daily weigh-in navigation card, which fills two template texts from the layout with
 * the last recorded body weight and its age in days, and opens WeightIn when launched. Without a
 * previous entry, both texts are hidden and only the title shows.
 */
package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.trial.R;
import com.zenritia.uiselector.WeightIn;

public class WeightCard extends NavCard {

	public WeightCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);
	}

	@Override
	public View createView(Context context) {


		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = li.inflate(layoutRes,  null);


		TextView label = (TextView) view.findViewById(R.id.cardText);
		label.setText(context.getString(titleRes));

		DatabaseManager dm = new DatabaseManager(context);
		BodyweightEntry bodyEntry = dm.getPreviousBodyWeight();
		TextView daysSinceWeightinTextView = (TextView) view.findViewById(R.id.daysSinceWeightinTextView);
		TextView previousTextView = (TextView) view.findViewById(R.id.previousTextView);

		if (bodyEntry != null) {
			String previousLabel = previousTextView.getText().toString();
			String val;

			// In the layout's text, "?" becomes the weight and "@" the unit from
			// DatabaseManager.getMetric, so a weight of 80.5 places 80.5 and the unit in those
			// spots.
			val = new String(previousLabel).replace("?", String.valueOf(bodyEntry.getWeight()));
			previousTextView.setText(val.replace("@", DatabaseManager.getMetric(context)));


			String dayText = daysSinceWeightinTextView.getText().toString();
			int daysAgo = bodyEntry.getDaysAgo();
			val = new String(dayText).replace("@", String.valueOf(daysAgo));
			// Zero days replaces the whole text with the today string; one day or more fill "?"
			// with the singular or plural word, so 3 days yields "3" followed by the days string.
			if (daysAgo == 0) {
				val = context.getString(R.string.today);
			} else if (daysAgo == 1) {
				val = val.replace("?", context.getString(R.string.day));
			} else {
				val = val.replace("?", context.getString(R.string.days));
			}
			daysSinceWeightinTextView.setText(val);
			label.setVisibility(View.GONE);
		} else {
			previousTextView.setVisibility(View.GONE);
			daysSinceWeightinTextView.setVisibility(View.GONE);
		}

		ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
		icon.setImageResource(iconRes);

		return view;
	}

	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, WeightIn.class);
		activity.startActivity(i);
	}

}
