/*
 * Forwards clicks on the done button built by TrackedActivity.showDoneButton to the callback that
 * the activity stored.
 */
package com.zenritia;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {

    final TrackedActivity activity;

    ActivityClickListener(TrackedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.callback.finish_clicked(view);
    }
}
