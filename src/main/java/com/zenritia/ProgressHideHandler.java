/*
 * Hides TheoryView's loading dialog when any message arrives; TheoryWebViewClient sends that
 * message after each page finishes.
 */
package com.zenritia;

import android.os.Handler;
import android.os.Message;

class ProgressHideHandler extends Handler {

    final TheoryView view;

    ProgressHideHandler(TheoryView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message can arrive after the activity has started finishing, and then the dialog is
        // left alone.
        if (this.view.isFinishing()) return;
        this.view.loadingDialog.hide();
    }
}
