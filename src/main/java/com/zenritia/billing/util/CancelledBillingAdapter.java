/*
 * List adapter that shows one row per entry of the activity's messageParts array. It reads the
 * array's length every time the count is needed. Each row is inflated from the gopro_inflater
 * layout with the entry's text placed in copyText. The item values are only the labels "item N".
 */
package com.zenritia.billing.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.trial.R;

class CancelledBillingAdapter extends ArrayAdapter {
    final CancelledBillingActivity activity;

    /**
     * The resource id goes only to the ArrayAdapter superclass; getView inflates its own layout
     * instead.
     */
    CancelledBillingAdapter(CancelledBillingActivity cancelledBillingActivity, Context context, int resourceId) {
        super(context, resourceId);
        this.activity = cancelledBillingActivity;
    }

    public String getItemLabel(final int position) {
        return "item " + position;
    }

    @Override
    public int getCount() {
        // The count follows the activity's current messageParts array, so that array must be set
        // before the list asks for rows.
        return activity.messageParts.length;
    }

    @Override
    public Object getItem(final int position) {
        return getItemLabel(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is the value of AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle these
        // rows and getView normally gets a null convertView.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row's text is set only when the row is inflated.
        View item = convertView;
        if (item == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout mainLayout = (LinearLayout) inflater.inflate(R.layout.gopro_inflater, null);
            final TextView copyText = (TextView) mainLayout.findViewById(R.id.copyText);
            copyText.setText(activity.messageParts[position]);
            item = mainLayout;
        }
        return item;
    }
}
