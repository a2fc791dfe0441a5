/*
 * Activity for registering with a referral code. onCreate binds the email, referral code and
 * register button views, then starts RegisterGCMService. register_clicked validates the form and
 * launches a RegisterTask. That task calls back into buildRequestJson for the request body and
 * uses referralCodeField and registerButton when handling the result. onResume hides the signup
 * section once SignupTask has set referral_signup, and signup_clicked opens SignupView.
 */
package com.zenritia.referralprogram;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritia.TrackedActivity;
import com.zenritia.billing.util.TrialManager;
import com.zenritia.clientserver.ClientServerPrefs;
import com.zenritia.clientserver.RegisterGCMService;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterView extends TrackedActivity
{

	EditText referralCodeField;
	Button registerButton;	
	private EditText emailField;

	
	/**
	 * Called from RegisterTask's background thread; it reads the form fields as they are at that
	 * moment.
	 */
	JSONObject buildRequestJson(Context context) throws JSONException
	{
	    JSONObject json = new JSONObject();

	    json.put("countrycode", TrialManager.getCountryCode(this));
	    json.put("email", emailField.getText().toString());
	    json.put("referralcode", referralCodeField.getText().toString());		
	    // get account email, "na" when there is none
	    String accountEmail = ClientServerPrefs.getAccountEmail(context);
	    if (accountEmail == null) accountEmail="na";	
	    json.put("gdmemail", accountEmail);
	    return json;
	}


	
	/**
	 * Checks run in order and stop at the first failure, which shows only its own toast; lengths
	 * are counted on the untrimmed text.
	 */
	private boolean validateForm()
	{


	    // Codes shorter than 4 characters are rejected: "abc" fails and "abcd" passes.
	    if (referralCodeField.getText().toString().length() < 4)
	    {
	        Toast.makeText(this, getString(R.string.referal_required_referalcode), Toast.LENGTH_LONG).show();
	    }
	    else if (emailField.getText().toString().length() == 0 || !emailField.getText().toString().contains("@"))
	    {
	        Toast.makeText(this, getString(R.string.referal_required_email), Toast.LENGTH_LONG).show();
	    }
	    else return true;
	    
	    return false;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.registerview);
	    emailField = (EditText)findViewById(R.id.emailEditText);
	    referralCodeField = (EditText)findViewById(R.id.referalCodeEditText);
	    registerButton = (Button)findViewById(R.id.registerButton);   	    	    
	    
	    startService(new Intent(getApplicationContext(), RegisterGCMService.class));

	}		

	@Override
	public void onResume()
	{
	    super.onResume();
	    // SignupTask sets referral_signup on success; checking it in onResume updates this screen
	    // as soon as the user returns from SignupView.
	    if (DatabaseManager.getBooleanPref(getApplicationContext(), "referral_signup")){
	    	TextView tv = (TextView)findViewById(R.id.signupHeader);
	    	tv.setText(getString(R.string.signup_already));
	    	LinearLayout ll = (LinearLayout)findViewById(R.id.signupLayout);
	    	ll.setVisibility(View.GONE);
	    }
	}

	public void register_clicked(View v)
	{
	    if (validateForm())
	    {
	        // Disable register button
	        registerButton.setEnabled(false);
	        // Disabling the button first keeps a second task from starting while one runs;
	        // RegisterTask re-enables it only on failure and does not read the passed string.
	        new RegisterTask(this).execute(new String[]{""});
	    }
	}
	
	public void signup_clicked(View v)
	{
		startActivityForResult(new Intent(this, SignupView.class), 0);
	}






	

}
