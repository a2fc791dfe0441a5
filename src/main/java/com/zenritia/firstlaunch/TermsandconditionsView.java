/*
 * Displays the raw terms resource as text and shows an error message instead if reading throws.
 * The OK button only closes the screen.
 */
package com.zenritia.firstlaunch;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

import java.io.InputStream;

public class TermsandconditionsView  extends TrackedActivity {
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.termsandconditionsview);
		
		TextView terms = (TextView)findViewById(R.id.terms);

		try {

		    InputStream input = getResources().openRawResource(R.raw.terms);
		    // The buffer is sized from available(), and the bytes are decoded with the platform
		    // default charset.
		    int size = input.available();
		    byte[] buffer = new byte[size];
		    input.read(buffer);
		    
		    terms.setText(new String(buffer));
		} catch (Exception e) {
			terms.setText("Error: can't show terms and conditions.");
		}
		
	}

	public void ok_clicked(View v) {
		finish();
	}

}
