/*
 * Builds list rows for a quick-start menu, each showing the title and icon of one MenuItemData
 * from the list passed in. The host view supplies the layout inflater, and the items list is kept
 * alongside the one handed to ArrayAdapter, so getView reads each row's title and icon by position
 * from it.
 */
package com.zenritia.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.exercise.MenuItemData;
import com.zenritia.trial.R;

import java.util.List;

public class QuickStartIconAdapter extends ArrayAdapter {
	
	int rowLayout;
	Context context;
	List items = null;
	final HelperQuickStartView host;
	
	public QuickStartIconAdapter(HelperQuickStartView host, Context context, int resourceId,
	List objects) {
		super(context, resourceId, objects);
		rowLayout = resourceId;
		this.context = context;
		items = objects;
		this.host = host;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.listviewiconrow, null);
		}
	
		LayoutInflater li = (LayoutInflater) host.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		LinearLayout     view = (LinearLayout) li.inflate(R.layout.listviewiconrow,  null);
		
		TextView  title = (TextView) view.findViewById(R.id.textView);
		// Every element must be a MenuItemData or the cast throws ClassCastException, and position
		// indexes items directly, so it must lie within the list's size.
		title.setText(((MenuItemData) items.get(position)).getTitle());
		
		ImageView icon = (ImageView) view.findViewById(R.id.imageView);
		icon.setImageResource(((MenuItemData) items.get(position)).getIcon());
		
		view.setTag(new Integer(position));
		
		return view;
	}

}
