/*
 * Saves the web view's vertical scroll position to the database on every touch move, so that the
 * store page can scroll back there when it is next loaded.
 */
package com.zenritia.store;

import android.view.MotionEvent;
import android.view.View;

import com.zenritia.database.DatabaseManager;

class StoreTouchListener implements View.OnTouchListener {
	final WebStoreActivity activity;
	
	StoreTouchListener(WebStoreActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	if (event.getAction() == MotionEvent.ACTION_MOVE) {
			DatabaseManager mgr = new DatabaseManager(activity);
			mgr.setScrollY(activity.webView.getScrollY());
    	}
    	// Return false so that the webview scrolls properly
        return false;
    }
}
