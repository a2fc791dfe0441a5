/*
 * Saves the web view's vertical scroll offset through DatabaseManager on every touch move, so
 * TheoryWebViewClient can restore it when the same page loads again.
 */
package com.zenritia;

import android.view.MotionEvent;
import android.view.View;

import com.zenritia.database.DatabaseManager;

class ScrollSaveTouchListener implements View.OnTouchListener {

    final TheoryView view;

    ScrollSaveTouchListener(TheoryView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            DatabaseManager dbm = new DatabaseManager(view);
            dbm.setScrollY(view.webView.getScrollY());
        }
        // Returning false leaves the event unconsumed, so the web view still scrolls as usual.
        return false;
    }
}
