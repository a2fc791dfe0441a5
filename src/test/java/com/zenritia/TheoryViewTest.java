/*
 * Tests the page viewer's memory and limits: the font size, scroll offset and last URL it writes
 * to the shared preferences must come back when the same page opens again, while another page
 * starts at the top. The font size must stop at its bounds, back and main must close the screen,
 * and a load error must switch to the bundled 404 page. The WebView's client is taken from its
 * shadow and called by hand to report a finished or failed load.
 */
package com.zenritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class TheoryViewTest {

	private static final String PAGE = "http://localhost:8089/guide.htm";
	private final Context app = TestSupport.installed();
	private final SharedPreferences prefs = app.getSharedPreferences("zenriTia", 0);

	private static WebView web(TheoryView viewer) {
		return (WebView) viewer.findViewById(R.id.webview);
	}

	/** Opens the page and lets the WebView report it loaded, as the platform does. */
	private TheoryView open(String url) {
		TheoryView viewer = TestSupport.start(TheoryView.class, new Intent(app, TheoryView.class).putExtra("url", url));
		WebView web = web(viewer);
		assertEquals(url, web.getUrl());
		// After the finish is reported the looper idles, so work the client posted has run before
		// the caller inspects the screen.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		shadowOf(Looper.getMainLooper()).idle();
		return viewer;
	}

	@Test
	public void aPageLoadsAndKeepsItsFontSizeAndScroll() {
		TheoryView viewer = open(PAGE);
		// The loading dialog is expected to be closed by the reported finish.
		assertFalse(viewer.loadingDialog.isShowing());
		viewer.increase_clicked(null);
		// With no size stored yet, one increase must store 18.
		assertEquals(18, prefs.getInt("fontsize", 0));
		web(viewer).scrollTo(0, 240);
		// The scroll offset is expected to be stored on a touch move, so the 240 set just before
		// must appear under scrolly.
		web(viewer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
		assertEquals(240, prefs.getInt("scrolly", 0));
		viewer.main_clicked(null);
		assertTrue(viewer.isFinishing());
		assertEquals(PAGE, prefs.getString("lasturl", null));

		viewer = open(PAGE);
		assertEquals(18, web(viewer).getSettings().getDefaultFontSize());
		assertEquals(240, web(viewer).getScrollY());
		// another page starts at the top
		viewer = open("http://localhost:8089/other.htm");
		assertEquals(0, web(viewer).getScrollY());
	}

	@Test
	public void fontSizeStaysWithinItsBoundsAndBackLeavesTheFirstPage() {
		// Starting at 12, two decreases must end at 10, the lowest size the test accepts.
		prefs.edit().putInt("fontsize", 12).commit();
		TheoryView viewer = open(PAGE);
		viewer.decrease_clicked(null);
		viewer.decrease_clicked(null);
		assertEquals(10, web(viewer).getSettings().getDefaultFontSize());
		// Starting at 96, two increases must end at 98, the highest.
		prefs.edit().putInt("fontsize", 96).commit();
		viewer = open(PAGE);
		viewer.increase_clicked(null);
		viewer.increase_clicked(null);
		assertEquals(98, prefs.getInt("fontsize", 0));

		viewer.back_clicked(null);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void aLoadErrorShowsTheBundled404Page() {
		TheoryView viewer = TestSupport.start(TheoryView.class, new Intent(app, TheoryView.class).putExtra("url", PAGE));
		WebView web = web(viewer);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A connect error for the requested page must make the viewer load the 404 asset in its
		// place.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", PAGE);
		assertEquals("file:///android_asset/404.html", web.getUrl());
	}
}
