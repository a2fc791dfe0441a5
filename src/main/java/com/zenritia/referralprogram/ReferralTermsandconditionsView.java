/*
 * Activity that shows the referral program terms: onCreate reads the raw termsreferral resource
 * into one string and puts it in the terms TextView, and ok_clicked closes the screen.
 */
package com.zenritia.referralprogram;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

import java.io.InputStream;

public class ReferralTermsandconditionsView extends TrackedActivity {

	
	
	public void ok_clicked(View v){
		finish();
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.termsandconditionsview);
		
		TextView termsTextView = (TextView)findViewById(R.id.terms);
		try{
			InputStream is = getResources().openRawResource(R.raw.termsreferral);
			byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String out = new String(buffer);
            termsTextView.setText(out);
		}catch (Exception e){
			// Any failure opening or reading the resource shows this fixed message in place of the
			// terms.
			termsTextView.setText("Error: can't show terms and conditions.");
		}
		
	
		
		
	}
	
	
}
