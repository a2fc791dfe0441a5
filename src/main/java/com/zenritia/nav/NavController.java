package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenritia.trial.R;

import java.util.List;

/**
 * List adapter of the main menu: each row is the view its card creates.
 */
public class NavController extends BaseAdapter {

	private Context context;
	final Activity activity;
	final List<NavCard> cards;

	public NavController(Context context, Activity activity, List<NavCard> cards) {
		super();
		this.context = context;
		this.activity = activity;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The row and its icon carry the position as an Integer tag, which both click listeners use
	 * to find the card. Header rows have no icon.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = cards.get(position).createView(context);
		row.setTag(Integer.valueOf(position));

		View icon = row.findViewById(R.id.cardImage);
		if (icon != null) {
			icon.setTag(Integer.valueOf(position));
			icon.setOnClickListener(new NavButtonClickListener(this));
		}
		return row;
	}
}
