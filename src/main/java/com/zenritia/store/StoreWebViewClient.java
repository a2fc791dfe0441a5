/*
 * Keeps store navigation inside the activity's web view. After each page load it restores the
 * saved scroll position when the page is the last one visited, records the page view, saves the
 * URL and hides the loading dialog through the handler.
 */
package com.zenritia.store;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenritia.database.DatabaseManager;

class StoreWebViewClient extends WebViewClient {
	
    final WebStoreActivity activity;
    StoreWebViewClient(WebStoreActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void onLoadResource(WebView view, String url) {
		return;
	}
	
    @Override
    public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DatabaseManager dbmgr = new DatabaseManager(activity);
            // The URL is compared before setLastUrl overwrites it; otherwise the comparison would
            // always see the current page and reuse its old offset.
            if (url.equalsIgnoreCase(dbmgr.getLastUrl())) {
                activity.webView.scrollTo(0, dbmgr.getScrollY());
            } else {
            	activity.webView.scrollTo(0, 0);	
            }
            activity.trackWebpageView(url);
            dbmgr.setLastUrl(activity.webView.getUrl());
            //hide the progress dialog
            activity.handler.sendEmptyMessage(0);
            // Enables the back and forward buttons, which ignore presses until a first page has
            // finished loading.
            activity.pageLoaded = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	if (!activity.isFinishing()) {
            //show progress dialog
            activity.progressDialog.show();
            //load linked contents inside this view
            view.loadUrl(url);
    	}
        //always return true
        return true;
    }
}
