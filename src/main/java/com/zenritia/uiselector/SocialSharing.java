/*
 * Activity that shares a store link for this app with installed apps that accept plain-text
 * ACTION_SEND. onCreate builds the link, reads a resource array of package-name fragments and
 * collects the matching targets. With no target it opens a web sharer in a browser and closes;
 * with one it shares straight away; with more it shows a grid whose clicks call shareTo. Each
 * share is reported through trackShare first.
 */
package com.zenritia.uiselector;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import com.zenritia.TrackedActivity;
import com.zenritia.TrackerType;
import com.zenritia.trial.R;

import java.util.ArrayList;
import java.util.List;

public class SocialSharing extends TrackedActivity {
	GridView gridView;
	String[] sharePackageNames;
	SocialSharingAdapter adapter;
	ArrayList shareTargets = new ArrayList();
	String shareText = null;
	int selectedIndex=0;


	private void trackShare(String targetName) {
        // sends a "Share" event for the chosen target to the app tracker
            getTracker(TrackerType.APP_TRACKER).a(new com.google.android.gms.analytics.m()
                .a("Share")
                .b(targetName)
                .a());
   	}

	
	private void setupGridView() {
		gridView = (GridView)findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new SocialSharingItemClickListener(this));
	}


	/**
	 * Queries every activity that accepts text/plain ACTION_SEND and keeps those whose lower-cased
	 * package name contains a configured fragment. It returns the size of shareTargets afterwards.
	 */
	private int loadShareTargets() {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		List<ResolveInfo> resInfos = getPackageManager()
		        .queryIntentActivities(shareIntent, 0);
		if (!resInfos.isEmpty()) {
		     for (ResolveInfo resInfo : resInfos) {
		        String packageName = resInfo.activityInfo.packageName.toLowerCase();
		        if (isSharePackage(packageName)) {
			        try {
			        	// A target whose label or icon fails to load is dropped by the empty
			        	// catch.
			        	shareTargets.add(new ShareTarget(this,resInfo.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString(),getPackageManager().getApplicationIcon(resInfo.activityInfo.packageName), resInfo.activityInfo.packageName));
			        } catch (Exception ex) {
			        }
		        }
		    }
		 }

		 return shareTargets.size();
	}
	
	private void showGrid() {
		adapter = new SocialSharingAdapter(this,getApplicationContext(),R.layout.gridview_social,shareTargets);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Uses a substring match, so a fragment matches any package name that contains it. Package
	 * names are lower-cased before the check, so fragments need to be lower case to match.
	 */
	private boolean isSharePackage(String packageName) {
	 	boolean ok=false;
		for (int i=0; i<sharePackageNames.length;i++) {
			if (packageName.contains(sharePackageNames[i])) {
				ok=true;
				break;
			}
		}
		return ok;
	}
	
	
	final void shareTo(String packageName) {
		trackShare(packageName);
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
		share.setPackage(packageName);
		// The request code is 0, and onActivityResult ignores whatever comes back.
		startActivityForResult(share, 0); 
	}
	
	   @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	
	    }   
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socialsharing);
		shareText = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

		// The grid and its click listener are set up before targets load; showGrid fills the grid
		// later.
		setupGridView();	
		
		// This array must be read before loadShareTargets, because isSharePackage loops over it.
		sharePackageNames = getResources().getStringArray(R.array.sharepackagenames);	
		
		int targetCount = loadShareTargets();
		// With no matching app, the store link is appended to the web sharer address and opened in
		// a browser, and this activity closes.
		if (targetCount==0) {
			String shareUrl = "https://www.facebook.com/sharer/sharer.php?u=" + shareText;
			trackShare(shareUrl);
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(shareUrl)));
			finish();
		} else if (targetCount==1) {
			// With exactly one target, the share starts at once and no grid is shown.
			shareTo(((ShareTarget)shareTargets.get(0)).getPackageName());
		} else {
			showGrid();
		}
	}
	
	
}
