/*
 * Tests how the share screen, reached from the feedback screen's share button, sends the app's
 * store link. With no app that takes shared text, it opens a web share page and closes. The
 * install helper registers fake packages in Robolectric's package manager so later shares see them
 * as targets. The test then checks a direct send with one listed app and a grid tap with more.
 */
package com.zenritia.uiselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.feedback.FeedbackView;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class SocialSharingTest {

	private final Context app = TestSupport.installed();
	/**
	 * The store link is built from the package name. It is expected both as the shared text and
	 * inside the web share URL.
	 */
	private final String link = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

	/** An installed app that takes shared text. */
	private void install(String packageName, String label) {
		// Registers the package, an icon for the grid, and a resolve entry answering ACTION_SEND
		// with text/plain, which is the query the shared targets are matched by.
		ApplicationInfo info = new ApplicationInfo();
		info.packageName = packageName;
		info.nonLocalizedLabel = label;
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = packageName;
		pkg.applicationInfo = info;
		shadowOf(app.getPackageManager()).installPackage(pkg);
		shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
		ResolveInfo target = new ResolveInfo();
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = packageName;
		target.activityInfo.name = packageName + ".Share";
		target.activityInfo.applicationInfo = info;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
	}

	private SocialSharing share() {
		FeedbackView feedback = TestSupport.start(FeedbackView.class);
		feedback.shareapp_clicked(null);
		return TestSupport.start(SocialSharing.class, TestSupport.next(feedback));
	}

	@Test
	public void theLinkGoesToTheWebShareWithNoAppStraightToTheOnlyAppOrToTheOneTapped() {
		SocialSharing web = share();
		// With no targets, the link is wrapped in an ACTION_VIEW to the web share page and the
		// screen finishes.
		Intent page = TestSupport.next(web);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + link, page.getDataString());
		assertTrue(web.isFinishing());

		install("com.whatsapp", "WhatsApp");
		install("com.example.notes", "Notes");
		// Two packages are installed, yet the send goes straight to the first one with the link as
		// EXTRA_TEXT, so only that package counts as a target here.
		Intent sent = TestSupport.next(share());
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT));

		// The last entry of the list counts too.
		install("com.google.android.gm", "Gmail");
		SocialSharing sharing = share();
		GridView grid = (GridView) sharing.findViewById(R.id.gridView);
		// Three installed packages give two grid entries.
		assertEquals(2, grid.getAdapter().getCount());
		int gmail = 0;
		// The label lookup finds the third package's position instead of assuming an order for the
		// grid.
		while (!"Gmail".equals(((TextView) grid.getAdapter().getView(gmail, null, grid).findViewById(R.id.grid_item_label)).getText().toString()))
			gmail++;
		grid.performItemClick(null, gmail, gmail);
		assertEquals("com.google.android.gm", TestSupport.next(sharing).getPackage());
	}
}
