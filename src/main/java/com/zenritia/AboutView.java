/*
 * Shows the about screen and builds its version line by filling placeholders in the string
 * resource about_line8. Tapping the terms link opens TermsandconditionsView.
 */
package com.zenritia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenritia.firstlaunch.TermsandconditionsView;
import com.zenritia.trial.R;

public class AboutView extends TrackedActivity {
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.about);
	        
			TextView versionView = (TextView) findViewById(R.id.versionTextView);
	        // Each replace swaps every occurrence, in the order @config, @name, @code. For
	        // example, "v@name build @code" becomes "v30.0 musclebuilder build 31".
	        String versionText = getString(R.string.about_line8).replace("@config", "musclebuilder");
	        versionText = versionText.replace("@name", "30.0 musclebuilder");
	        versionText = versionText.replace("@code", String.valueOf(31));
	        
	        versionView.setText(versionText);
	    }
	 
	  public void terms_clicked(View clickedView)
	  {
	    	Intent launchNewIntent = new Intent(AboutView.this,TermsandconditionsView.class);
	    	startActivityForResult(launchNewIntent, 0);
	  }

}
