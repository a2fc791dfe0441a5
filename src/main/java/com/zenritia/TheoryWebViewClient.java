package com.zenritia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenritia.database.DatabaseManager;

class TheoryWebViewClient extends WebViewClient {

    final TheoryView view;

    TheoryWebViewClient(TheoryView view) {
        super();
        this.view = view;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        DatabaseManager dbm = new DatabaseManager(this.view);
        // The saved scroll is restored only when the same URL loads again, compared ignoring case.
        // Any other page starts at the top.
        if (url.equalsIgnoreCase(dbm.getLastUrl())) {
            this.view.webView.scrollTo(0, dbm.getScrollY());
        }
        else {
            this.view.webView.scrollTo(0, 0);
        }

        // Send data to Google Analytics.
        this.view.trackWebpageView(url);

        // Saved after the comparison above, so the next load is compared against this page.
        dbm.setLastUrl(this.view.webView.getUrl());
        // Tells ProgressHideHandler to hide the loading dialog shown in shouldOverrideUrlLoading.
        this.view.handler.sendEmptyMessage(0);
        this.view.historyEnabled = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error replaces the page with the bundled 404 page.
        this.view.webView.loadUrl("file:///android_asset/404.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// Once the activity is finishing, nothing is loaded and no dialog is shown.
    	if (this.view.isFinishing())
    		return true;
        
        this.view.loadingDialog.show();
        view.loadUrl(url);
        return true; // then it is not handled by default action
    }
}
