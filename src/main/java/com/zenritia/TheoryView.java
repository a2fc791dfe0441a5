/*
 * Displays a page in a JavaScript-enabled WebView with font-size buttons and back/forward
 * navigation. Font size, scroll offset and last URL are persisted through a new DatabaseManager
 * created at each save. The intent extra "url" is both loaded and stored in the static baseUrl,
 * which navigateBack treats as the first page: reaching it closes the activity. onCreate shows a
 * loading dialog and hands this activity to ScrollSaveTouchListener, TheoryWebViewClient,
 * ProgressHideHandler and a bottom-left floating button's MainClickListener.
 */
package com.zenritia;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;
import com.zenritia.uiselector.FloatingActionButtonBuilder;
import com.zenritia.uiselector.LoadingDialog;

public class TheoryView extends TrackedActivity {

	/**
	 * The step checks are strict and compare against the bound plus or minus one step. Starting
	 * from 16, decreasing stops at 10 and increasing stops at 98, so neither 8 nor 100 is reached
	 * from an even size.
	 */
	private final int fontSizeMax = 100;
    private final int fontSizeMin = 8;
    private final int fontSizeStep = 2;
    private int fontSize;
    WebView webView = null;
    /**
     * back_clicked and forward_clicked act only while this is true. The hardware back key ignores
     * it.
     */
    boolean historyEnabled = false;
    LoadingDialog loadingDialog = null;
	Handler handler = new ProgressHideHandler(this);
	/**
	 * Static, so a value set by one instance stays visible to later ones.
	 */
	public static String baseUrl = "";

    public void back_clicked(View whichButton) {
    	if (historyEnabled)
    		navigateBack();
    }
    
    @Override
    public void setupOptionalViews() {
    	// Nothing to do
    }
    
    @Override
    public void share_clicked(View whichButton) {
        // Nothing to do
    }
    
    @Override
    public void graph_clicked(View whichButton) {
        // Nothing to do
    }
    
    
    /**
     * Each step also stores the current scroll offset alongside the new size.
     */
    public void decrease_clicked(View whichButton) {
        if(fontSize > fontSizeMin + fontSizeStep) {
            fontSize -= fontSizeStep;
            webView.getSettings().setDefaultFontSize(fontSize);
            DatabaseManager db = new DatabaseManager(this);
            db.setFontSize(fontSize);
            db.setScrollY(webView.getScrollY());
        }
    }
    
    public void forward_clicked(View whichButton) {
    	if (historyEnabled && webView.canGoForward())
    		webView.goForward();
    }
    
    public void increase_clicked(View whichButton) {
        if(fontSize < fontSizeMax - fontSizeStep) {
            fontSize += fontSizeStep;
            webView.getSettings().setDefaultFontSize(fontSize);
            DatabaseManager db = new DatabaseManager(this);
            db.setFontSize(fontSize);
            db.setScrollY(webView.getScrollY());
        }
    }
    
    /**
     * Saves the scroll position and current URL before closing, so they are written even though
     * the activity is ending.
     */
    public void main_clicked(View whichButton) {
        DatabaseManager db = new DatabaseManager(this);
        db.setScrollY(webView.getScrollY());
        db.setLastUrl(webView.getUrl());
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theoryview);
        DatabaseManager db = new DatabaseManager(this);
        webView = (WebView) findViewById(R.id.webview);
        // fontSize keeps the stored value, so the step buttons start from the size the WebView is
        // given on the next lines.
        fontSize = db.getFontSize();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultFontSize(db.getFontSize());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setOnTouchListener(
                new ScrollSaveTouchListener(this)
        );
        webView.setWebViewClient(new TheoryWebViewClient(this));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Bundle extras = getIntent().getExtras();
        // Without a "url" extra nothing is loaded, and baseUrl keeps whatever an earlier instance
        // stored.
        if(extras != null) {
            if(extras.containsKey("url")) {
                baseUrl = extras.getString("url");
                webView.loadUrl(extras.getString("url"));
            }
            if (extras.containsKey("hidebuttons")) {
            	// Hides the back and both zoom buttons only when "hidebuttons" is present and
            	// true.
            	if (extras.getBoolean("hidebuttons")) {
            		((ImageView) findViewById(R.id.backButton)).setVisibility(View.GONE);
            		((ImageView) findViewById(R.id.zoominButton)).setVisibility(View.GONE);
            		((ImageView) findViewById(R.id.zoomoutButton)).setVisibility(View.GONE);
            	}
            }
        }
        new FloatingActionButtonBuilder(this)
                .setIcon(this.getResources().getDrawable(R.drawable.icon))
                .setColor(Color.WHITE)
                .setGravity(Gravity.BOTTOM | Gravity.LEFT)
                .setMargins(0, 0, 16, 16)
                .show()
                .setOnClickListener(new MainClickListener(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
           case KeyEvent.KEYCODE_BACK:
                // Only the key-down of back is consumed; the key-up and other keys fall through to
                // the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                	navigateBack();
                    return true;
                }
                break;
           default:
                break;                
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Compares URLs case-insensitively. On baseUrl it clears history and finishes. Elsewhere it
     * goes back if possible; with no history it clears history and reloads baseUrl. A null
     * WebView, URL or baseUrl makes it do nothing.
     */
    private void navigateBack() {
        if (webView != null && webView.getUrl() != null && TheoryView.baseUrl != null) {
            if ((webView.getUrl().equalsIgnoreCase(TheoryView.baseUrl))) {
              // page is first page therefore leave view
              webView.clearHistory();
              finish();
            } else {
              if (webView.canGoBack()) {
                webView.goBack();
              } else {
                if (!webView.getUrl().equalsIgnoreCase(TheoryView.baseUrl)) {
                  webView.clearHistory();
                  webView.loadUrl(TheoryView.baseUrl);
                } else {
                  finish();
                };
              };
            };
          } else {
            // XXX something is wrong, but we want to carry on and do our best...
          };
    }
    

}
