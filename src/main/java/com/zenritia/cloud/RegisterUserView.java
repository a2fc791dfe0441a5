/*
 * Shows a sign-up form, fills the email field from the stored account email, and starts a
 * background GCM registration service when created. A tap on the signup button runs validateForm,
 * which checks email, password length and password match in that order and shows a toast for the
 * first failure. Only a valid form disables the button and starts SessionUploadTask.
 */
package com.zenritia.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenritia.TrackedActivity;
import com.zenritia.clientserver.ClientServerPrefs;
import com.zenritia.clientserver.RegisterGCMService;
import com.zenritia.trial.R;

public class RegisterUserView extends TrackedActivity {
	private EditText emailField;
	private EditText passwordField;
	private EditText confirmPasswordField;
	
	/**
	 * Validate and check the criteria
	 */
	private boolean validateForm(){

		// first need to check all the fields and validate them.
		if (emailField.getText().toString().length()==0 
				|| emailField.getText().toString().indexOf("@") == -1){
			// An empty email, or one with no "@", fails here; "a@" passes because only the
			// presence of "@" is checked.
			Toast.makeText(this, this.getString(R.string.referal_required_email), Toast.LENGTH_LONG).show();
			return false;
		}

		// The length counts characters, so "abcdefg" (7) fails and "abcdefgh" (8) passes.
		if(passwordField.getText().toString().length()<8){
			Toast.makeText(this, "password must be 8 characters or longer", Toast.LENGTH_LONG).show();
			return false;
		}

		// Compared exactly, so case and spaces must match.
		if(!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())){
			Toast.makeText(this, "Passwords do not match", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	/**
	 * Package-private so that SessionUploadTask can switch it on and off.
	 */
	Button signupButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registeruserview);

		emailField=(EditText) findViewById(R.id.emailEditText);
		passwordField =(EditText) findViewById(R.id.password1EditText);
		confirmPasswordField =(EditText) findViewById(R.id.password2EditText);
		signupButton = (Button) findViewById(R.id.signupButton);

		// Leaves the field as the layout set it when no account email is stored.
		String email = ClientServerPrefs.getAccountEmail(this.getApplicationContext());
		if (email != null)
			emailField.setText(email);

		//launch a background service to register GCM
		startService(new Intent(this.getApplicationContext(), RegisterGCMService.class));
	}


	/**
	 * Does nothing on an invalid form beyond the toast from validateForm.
	 */
	public void signup_clicked(View view) {
		if (validateForm()){
			signupButton.setEnabled(false);
			new SessionUploadTask(this).execute("");
		}

	}
	

}
