/*
 * Hides the store's loading dialog on the main thread whenever a message arrives, but skips this
 * once the activity is finishing.
 */
package com.zenritia.store;

import android.os.Handler;
import android.os.Message;

class StoreHandler extends Handler{
    final WebStoreActivity activity;
    
    StoreHandler(WebStoreActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
                activity.progressDialog.hide();
        }
    };
}
