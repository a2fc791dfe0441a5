package com.zenritia.findagym;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

/**
 * Finds gyms near the user through the map app, searching for the stored gym term.
 */
public class FindAGym extends TrackedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findagym);
	}

	public void search_clicked(View v) {
		String gym = new DatabaseManager(this).getGym();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(gym)));
		try {
			startActivity(intent);
		} catch (Exception e) {
			// no map app is installed
		}
	}
}
