package com.zenritia.referralprogram;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

/**
 * Explains the referral program to a partner before the signup form.
 */
public class SellingPointsView extends TrackedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sellingpointsview);
	}

	public void signup_clicked(View v) {
		startActivityForResult(new Intent(this, SignupView.class), 0);
	}
}
