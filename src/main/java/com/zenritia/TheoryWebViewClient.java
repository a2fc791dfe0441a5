/*
 * Drives page loading for TheoryView's web view. Each link shows the loading dialog and loads in
 * the same view. When a page finishes, the client restores or resets the scroll position, records
 * the view, saves the URL as the last one and hides the dialog. The last URL and scroll offset
 * kept by DatabaseManager are shared with ScrollSaveTouchListener, which keeps the offset current.
 * Load errors replace the page with a bundled 404 page.
 */
package com.zenritia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenritia.database.DatabaseManager;

class TheoryWebViewClient extends WebViewClient {

    final TheoryView theoryView;

    TheoryWebViewClient(TheoryView theoryView) {
        super();
        this.theoryView = theoryView;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        DatabaseManager dbm = new DatabaseManager(this.theoryView);
        // Only a reload of the last finished URL, compared ignoring case, returns to the saved
        // offset; any other page starts at the top.
        if (url.equalsIgnoreCase(dbm.getLastUrl())) {
            this.theoryView.webView.scrollTo(0, dbm.getScrollY());
        }
        else {
            this.theoryView.webView.scrollTo(0, 0);
        }

        // Send data to Google Analytics.
        this.theoryView.trackWebpageView(url);

        // This runs after the scroll decision above, so that comparison still sees the previous
        // page's URL.
        dbm.setLastUrl(this.theoryView.webView.getUrl());
        // Tells ProgressHideHandler to hide the loading dialog shown in shouldOverrideUrlLoading.
        this.theoryView.handler.sendEmptyMessage(0);
        this.theoryView.historyEnabled = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.theoryView.webView.loadUrl("file:///android_asset/404.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// Once the activity is finishing, returning true drops the navigation without loading
    	// anything.
    	if (this.theoryView.isFinishing())
    		return true;
        
        this.theoryView.loadingDialog.show();
        view.loadUrl(url);
        return true; // then it is not handled by default action
    }
}
