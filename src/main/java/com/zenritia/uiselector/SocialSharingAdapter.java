/*
 * ArrayAdapter that shows each ShareTarget as a grid cell with its icon and label. A ViewHolder
 * kept in the row's tag lets recycled cells skip the two child lookups, which run only when a cell
 * is first inflated.
 */
package com.zenritia.uiselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.trial.R;

import java.util.ArrayList;

public class SocialSharingAdapter extends ArrayAdapter {
	final SocialSharing socialSharing;
	ArrayList items = new ArrayList();
    Context context;
    int layoutResId;
	
    public SocialSharingAdapter(SocialSharing socialSharing, Context context, int layoutResourceId, ArrayList items) {
        super(context, layoutResourceId, items);
        this.socialSharing=socialSharing;
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against the parent without attaching, so the grid item's layout params
            // still apply.
            row = inflater.inflate(layoutResId, parent, false);
            viewHolder = new ViewHolder(this);
            viewHolder.imageView = (ImageView)row.findViewById(R.id.grid_item_image);
            viewHolder.labelView = (TextView)row.findViewById(R.id.grid_item_label);
            row.setTag(viewHolder);
        } else {
            // A recycled row already holds the ViewHolder set in its tag when it was first
            // inflated.
            viewHolder = (ViewHolder)row.getTag();
        }

        // Every item must be a ShareTarget, or this cast fails.
        ShareTarget item = (ShareTarget)getItem(position);
        viewHolder.imageView.setImageDrawable(item.getIcon());
        viewHolder.labelView.setText(item.getLabel());

        return row;
    }
}
