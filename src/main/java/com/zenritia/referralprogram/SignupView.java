/*
 * Sign-up form activity for the referral program. onCreate binds the form views. join_clicked runs
 * validateForm and, if every check passes, disables the join button and starts a SignupTask. That
 * task calls buildRequestJson from its background thread to turn the current field values into the
 * request body. It uses the package fields emailField and joinButton to store the username and
 * update the button. viewterms_clicked opens ReferralTermsandconditionsView so the terms can be
 * read before the checkbox is ticked.
 */
package com.zenritia.referralprogram;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenritia.TrackedActivity;
import com.zenritia.clientserver.ClientServerPrefs;
import com.zenritia.trial.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupView extends TrackedActivity
{

	EditText emailField;
	Button joinButton;
	private EditText organizationField;
	private EditText passwordField;
	private Spinner countrySpinner; 
	private CheckBox termsCheckBox;
	private EditText welcomeMessageField;
	private EditText referralCodeField;

    /**
     * Key names in the sign-up request JSON.
     */
    private final String countryKey = "country";
    private final String organizationKey = "organization";
    private final String contactEmailKey = "contactemail";
    private final String paypalEmailKey = "paypalemail";
    private final String welcomeMessageKey = "welcomemessage";
    private final String passwordKey = "password";
    private final String accountEmailKey = "gdmemail";	
    /**
     * The key is "referalcode", spelled differently from the "referralcode" key that RegisterView
     * sends.
     */
    private final String referralCodeKey = "referalcode";	
	
	JSONObject buildRequestJson(Context context) throws JSONException
	{
	    JSONObject json = new JSONObject();

	    // Sends the string at the spinner's selected index in affiliateCountryList; for example,
	    // position 2 sends the array's third entry, so the spinner's entries must follow that
	    // array's order.
	    json.put(countryKey,getResources().getStringArray(R.array.affiliateCountryList)[countrySpinner.getSelectedItemPosition()]);
	    json.put(organizationKey, organizationField.getText().toString());
	    json.put(contactEmailKey, emailField.getText().toString());
	    // The single email field fills both contactemail and paypalemail.
	    json.put(paypalEmailKey, emailField.getText().toString());
	    json.put(welcomeMessageKey, welcomeMessageField.getText().toString());
	    json.put(passwordKey, passwordField.getText().toString());
	    json.put(referralCodeKey, referralCodeField.getText().toString().toLowerCase()); // referral code is always sent lowercase
	    
		// get account email, "na" when there is none
	    String accountEmail = ClientServerPrefs.getAccountEmail(context);
	    // With no account email, gdmemail is still sent, holding "na".
	    if (accountEmail == null) accountEmail="na";
	    json.put(accountEmailKey, accountEmail);					

	    return json;
	}


	
	/**
	 * Checks run in order and stop at the first failure, which shows only its own toast; lengths
	 * are measured on the untrimmed text.
	 */
	private boolean validateForm()
	{
	    if (organizationField.getText().toString().length() == 0)
	    {
	        Toast.makeText(this, getString(R.string.signup_required_organization), Toast.LENGTH_LONG).show();
	    }
	    else if (emailField.getText().toString().length() == 0 || !emailField.getText().toString().contains("@"))
	    {
	        Toast.makeText(this, getString(R.string.signup_required_contactemail), Toast.LENGTH_LONG).show();
	    }
	    else if (referralCodeField.getText().toString().length() < 4)
	    {
	        Toast.makeText(this, getString(R.string.signup_required_referralcode), Toast.LENGTH_LONG).show();
	    }
	    else if(passwordField.getText().toString().length() < 9){
	    	Toast.makeText(this, getString(R.string.signup_required_password), Toast.LENGTH_LONG).show();
	    }
	    else if(welcomeMessageField.getText().toString().length() <= 20){
	    	Toast.makeText(this, getString(R.string.signup_required_welcomemessage), Toast.LENGTH_LONG).show();
	    }
	    else if(!termsCheckBox.isChecked()){
	    	Toast.makeText(this, getString(R.string.signup_required_terms), Toast.LENGTH_LONG).show();
	    } else return true;
	    
	    return false;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.signupview);
	    
	    organizationField = (EditText)findViewById(R.id.organizationEditText);
	    emailField = (EditText)findViewById(R.id.emailEditText);
	    passwordField = (EditText)findViewById(R.id.passwordEditText);
	    countrySpinner = (Spinner)findViewById(R.id.countriesSpinner);
	    termsCheckBox = (CheckBox)findViewById(R.id.checkbox);  
	    welcomeMessageField = (EditText)findViewById(R.id.welcomemessageEditText);
	    joinButton = (Button)findViewById(R.id.signupButton);	    
	    referralCodeField = (EditText)findViewById(R.id.referalCodeEditText);
	    
	}		

	public void join_clicked(View v)
	{
	    if (validateForm())
	    {
	        // Disable Join button
	        joinButton.setEnabled(false);
	        // SignupTask re-enables the button only when its result is "-1", and it does not read
	        // the passed string.
	        new SignupTask(this).execute(new String[]{""});
	    }
	}
	
	public void viewterms_clicked(View v)
	{
		// This class defines no onActivityResult, so request code 0 brings nothing back here.
		startActivityForResult(new Intent(this, ReferralTermsandconditionsView.class), 0);
	}






	

}
