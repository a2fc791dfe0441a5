/*
 * Feeds a list of ExerciseGroupItem objects to a list view. Each row is built from that item's own
 * layout resource, filled with its label and icon, and tagged with its position in the list.
 */
package com.zenritia.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.trial.R;

import java.util.List;

public class ExerciseGroupAdapter extends BaseAdapter {
	/**
	 * Raw list. Each element must be an ExerciseGroupItem, because getView casts every element it
	 * reads.
	 */
	List items;
	Context context;
	final ExerciseGroupHistoryView view;

	public ExerciseGroupAdapter(ExerciseGroupHistoryView view, Context applicationContext,
			List items) {

		super();
		this.view = view;
		this.items = items;
	};

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int id) {

		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) view
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not reused, so rows with
		// different layouts never share a view. The layout's root must be a LinearLayout, or the
		// cast fails.
		View v = (LinearLayout) mInflater.inflate(
				((ExerciseGroupItem) (this.items.get(position)))
						.getLayoutRes(), null);

		if (v == null) {
			v = new View(context);

			v = mInflater.inflate(
					((ExerciseGroupItem) (this.items.get(position)))
							.getLayoutRes(), null);

		}
		TextView textView = (TextView) v.findViewById(R.id.textView);
		textView.setText(((ExerciseGroupItem) (this.items.get(position)))
				.getLabel());
		ImageView iv = (ImageView) v.findViewById(R.id.imageView);
		iv.setImageResource(((ExerciseGroupItem) (this.items.get(position)))
				.getIconRes());
		v.setTag(Integer.valueOf(position));

		return v;

	}

}
