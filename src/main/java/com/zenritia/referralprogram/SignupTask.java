/*
 * Runs the referral sign-up request in the background for SignupView's join button. doInBackground
 * posts the JSON from SignupView.buildRequestJson to signup_v1.php under the serverul base URL. It
 * returns the response's responseid as a string, or "-1" when the field is absent or anything
 * fails. onPostExecute hands that string to handleSignupResult on the UI thread. On success, that
 * method stores the referral_signup flag, which RegisterView.onResume reads to hide its signup
 * section, and stores the email field's text as the referral username.
 */
package com.zenritia.referralprogram;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;
import org.json.JSONTokener;

class SignupTask extends AsyncTask
{
    final SignupView signupView;

    SignupTask(SignupView signupView)
    {
        super();
        this.signupView = signupView;
    }

    @Override    
    protected void onPreExecute()
    {

    }

    protected String sendSignup(String... params)
    {
        // Stays "-1" unless a responseid is read, so every failure path returns it.
        String signupResult = "-1";
        String serverurl = signupView.getString(R.string.serverul) + "referralprogram/signup_v1.php";
        HttpParams httpParams = new BasicHttpParams();
        // Connect and read timeouts are both 5000 ms; a timeout falls into the catch block and
        // leaves the result at "-1".
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 5000);
        HttpClient httpclient = new DefaultHttpClient(httpParams);

        try
        {
            // Add your data
            HttpPost httppost = new HttpPost(serverurl);

            httppost.addHeader("Content-type", "application/json");

            // Called here on the background thread, so the form's values at this moment are what
            // gets sent.
            JSONObject json = signupView.buildRequestJson(signupView.getApplicationContext());

            StringEntity se = new StringEntity(json.toString());  
            se.setContentType(new BasicHeader(org.apache.http.protocol.HTTP.CONTENT_TYPE,"application/json"));
            httppost.setEntity(se);

            HttpResponse response = httpclient.execute(httppost);
            // Collects the full body with a newline after each line, then parses it as one JSON
            // object.
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            String line = null;

            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null)
            {
                builder.append(line).append("\n");
            }

            JSONTokener tokener = new JSONTokener(builder.toString());
            JSONObject finalResult = new JSONObject(tokener);

            if (finalResult.has("responseid"))
            {
                // get plus String.valueOf accepts a string or numeric responseid; for example, a
                // numeric 5 becomes "5".
                signupResult = String.valueOf(finalResult.get("responseid"));
            }
        }
        catch (Exception e)
        {

        }
        // Reached after success or after the empty catch block, releasing connections either way.
        httpclient.getConnectionManager().shutdown();

        return signupResult;
    }

    protected void handleProgress(Void... values)
    {

    }
    
    @Override
    protected void onProgressUpdate(Object[] values)
    {
    	// handleProgress is empty and this class never calls publishProgress, so this has no
    	// effect.
    	handleProgress((Void[]) values);
    }

    /**
     * Only "-1" counts as failure and re-enables the join button; every other value, including
     * "-2", takes the success branch.
     */
    protected void handleSignupResult(String result)
    {
		if (result.equalsIgnoreCase("-1")){
	        signupView.joinButton.setEnabled(true);
	        Toast.makeText(signupView, signupView.getString(R.string.signup_failed), Toast.LENGTH_LONG).show();        
		}
		else{
	        signupView.joinButton.setEnabled(false);
	        Toast.makeText(signupView, signupView.getString(R.string.signup_success), Toast.LENGTH_LONG).show();        
	        DatabaseManager.savePreferenceBoolean(signupView.getApplicationContext(), "referral_signup", true);
	        // The stored username is the email field's current text, the same value sent as
	        // contactemail and paypalemail.
	        DatabaseManager.savePreferenceString(signupView.getApplicationContext(), "referral_username", signupView.emailField.getText().toString());
	        signupView.finish();
		}
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // SignupView passes one empty string; sendSignup does not read its parameters.
        return sendSignup((String[]) params);
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        handleSignupResult((String) result);
    }
}
