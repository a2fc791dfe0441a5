/*
 * Shows a store web page in a WebView with back, forward and font-size controls. onCreate sets the
 * orientation from the stored affiliate country and wires up the touch listener and web view
 * client. It then shows the loading dialog and loads the URL from the "surl" extra, which also
 * becomes the static start page. Font size, scroll offset and last URL are saved through
 * DatabaseManager so the client can restore the position on reload, and the handler hides the
 * dialog once a page finishes.
 */
package com.zenritia.store;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;
import com.zenritia.uiselector.LoadingDialog;

public class WebStoreActivity extends TrackedActivity {
	
	WebView webView = null;
	private final int maxValue = 100;
	private final int minValue = 8;
	private final int stepValue = 2;
	private int fontSize;
	/**
	 * Static: set by onCreate from the intent and read by navigateBack as the page where back
	 * closes the store.
	 */
	public static String storeUrl = "";
	boolean pageLoaded = false;
	LoadingDialog progressDialog = null;
	Handler handler = new StoreHandler(this);

	/*
	 * go back in the web history, or close when on the start page
	 */
	private void navigateBack() {
		// If any of these is null, as when no start page was given, back leaves the store.
		if (webView != null && webView.getUrl() != null && storeUrl != null) {
			// On the start page, back leaves the store and clears history so that no earlier page
			// remains.
			if (webView.getUrl().equalsIgnoreCase(storeUrl)) {
				webView.clearHistory();
				finish();
			} else {
				if (webView.canGoBack()) {
					webView.goBack();
				} else if (!webView.getUrl().equalsIgnoreCase(storeUrl)) {
					webView.clearHistory();
					webView.loadUrl(storeUrl);
				} else {
					finish();
				}
			}
		} else {
			finish();
		}
	}

	@Override
	public void graph_clicked(View v) {
	}
	
	@Override
	public void setupOptionalViews() {
	}
	
	@Override
	public void share_clicked(View v) {
	}
	
	public void back_clicked(View v) {
		if (this.pageLoaded) {
			navigateBack();	
		}
	}
	
	public void decrease_clicked(View v) {
		// The strict comparison stops at 10: from 12 one press gives 10, and at 10 nothing
		// changes, so minValue 8 is never reached.
		if (fontSize > minValue+stepValue) {
			fontSize -= stepValue;
			webView.getSettings().setDefaultFontSize(fontSize);
			DatabaseManager mgr = new DatabaseManager(this);
			mgr.setFontSize(fontSize);
			mgr.setScrollY(webView.getScrollY());
		}
	}
	
	public void forward_clicked(View v) {
		if (this.pageLoaded) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		}
	}
	
	public void increase_clicked(View v) {
		// Likewise, from 96 one press gives 98, which blocks further increases, so maxValue 100 is
		// never reached.
		if (fontSize < maxValue-stepValue) {
			fontSize += stepValue;
			webView.getSettings().setDefaultFontSize(fontSize);
			DatabaseManager mgr = new DatabaseManager(this);
			mgr.setFontSize(fontSize);
			mgr.setScrollY(webView.getScrollY());
		}
	}
	
	public void main_clicked(View v) {
		DatabaseManager mgr = new DatabaseManager(this);
		mgr.setScrollY(webView.getScrollY());
		// Saving the URL and offset lets a later load of this same page return to this position.
		mgr.setLastUrl(webView.getUrl());
		finish();
	}
	
	/*
	 * lifecycle events
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		Bundle extras;
		AffiliateCountry country = new AffiliateCountry(this);
        setRequestedOrientation(country.getOrientation());
		
    	setContentView(R.layout.webstoreactivity);
    	DatabaseManager mgr = new DatabaseManager(this);
		webView = (WebView) findViewById(R.id.webview);
		// fontSize is the value the plus and minus buttons step from, so it is read before any of
		// them can run.
		fontSize =  mgr.getFontSize();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDefaultFontSize(mgr.getFontSize());
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setOnTouchListener(new StoreTouchListener(this));
		webView.setWebViewClient(new StoreWebViewClient(this));
    	progressDialog = new LoadingDialog(this);
		progressDialog.show();
		
		extras = getIntent().getExtras();
		// Without extras no page loads, pageLoaded stays false, and storeUrl keeps whatever value
		// an earlier instance set.
		if(extras !=null) {
			storeUrl = extras.getString("surl");
			webView.loadUrl(extras.getString("surl"));
		}
	}
	
	/**
	 * The loading dialog may still be showing, or only hidden, when the store closes.
	 */
	@Override
	public void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed here so that it walks web history. Unlike back_clicked, it does this
	    // even before the first page has loaded. Other keys fall through to the default handling.
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch (keyCode) {
	            case KeyEvent.KEYCODE_BACK:
		        	navigateBack();
	                return true;
	        }
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
