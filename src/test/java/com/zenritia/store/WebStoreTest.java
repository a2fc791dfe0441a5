/*
 * Drives the in-app store page through its WebView and client. The start URL comes from the surl
 * extra, and back is ignored while the progress dialog shows. Finishing the load hides the dialog,
 * sets pageLoaded and stores the URL as the last one visited. The test then checks that a font
 * increase is persisted and that back walks the in-store history before closing the activity.
 */
package com.zenritia.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class WebStoreTest {

	private final Context app = TestSupport.installed();

	@Test
	public void theStorePageOpensAndBackLeavesItFromTheStartPage() {
		String start = "file:///android_asset/404.html";
		WebStoreActivity store = TestSupport.start(WebStoreActivity.class,
				new Intent(app, WebStoreActivity.class).putExtra("surl", start));
		WebView web = store.webView;
		assertEquals(start, web.getUrl());
		// The client is taken from the shadow so the test can fire onPageFinished and
		// shouldOverrideUrlLoading itself, in a fixed order.
		WebViewClient client = shadowOf(web).getWebViewClient();

		store.back_clicked(null);
		assertFalse("ignored until the page has loaded", store.isFinishing());
		assertTrue(store.progressDialog.isShowing());
		client.onPageFinished(web, start);
		// The dialog is hidden after onPageFinished returns, so the test waits for that before
		// checking pageLoaded and the stored URL.
		TestSupport.await(() -> !store.progressDialog.isShowing());
		assertTrue(store.pageLoaded);
		assertFalse(store.progressDialog.isShowing());
		assertEquals(start, new DatabaseManager(app).getLastUrl());

		store.increase_clicked(null);
		// After one increase the stored font size reads 18.
		assertEquals(18, new DatabaseManager(app).getFontSize());

		// a link opens inside the store; back returns to the start page, then leaves
		assertTrue(client.shouldOverrideUrlLoading(web, "file:///android_asset/other.html"));
		// The client returned true and the link's URL became the WebView's current page, so the
		// link loaded in the same view.
		assertEquals("file:///android_asset/other.html", web.getUrl());
		store.back_clicked(null);
		assertEquals(start, web.getUrl());
		store.back_clicked(null);
		assertTrue(store.isFinishing());
	}
}
