/*
 * Runs the referral registration request in the background for RegisterView. doInBackground posts
 * the JSON from RegisterView.buildRequestJson to register_v1.php under the serverul base URL. It
 * saves selected response fields as preferences and returns the responseid as a string.
 * onPostExecute passes that string to handleRegistrationResult on the UI thread. That method
 * re-enables the register button and shows a failure toast for "-1" or "-2"; any other value
 * records the registration and closes the activity. The task reads RegisterView's package fields
 * referralCodeField and registerButton directly, so they must be bound before it runs.
 */
package com.zenritia.referralprogram;

import android.os.AsyncTask;
import android.util.Log;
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

class RegisterTask extends AsyncTask
{
    final RegisterView registerView;

    RegisterTask(RegisterView registerView)
    {
        super();
        this.registerView = registerView;
    }

    @Override    
    protected void onPreExecute()
    {

    }

    protected String sendRegistration(String... params)
    {
        // Starts at "-1" so that a missing responseid or any exception reports plain failure to
        // handleRegistrationResult.
        String registrationResult = "-1";
        String serverurl = registerView.getString(R.string.serverul) + "referralprogram/register_v1.php";
        HttpParams httpParams = new BasicHttpParams();
        // Connect and read timeouts are both 5000 ms, so an unreachable or silent server ends in
        // the catch block with "-1".
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 5000);
        HttpClient httpclient = new DefaultHttpClient(httpParams);

        try
        {
            // Add your data
            HttpPost httppost = new HttpPost(serverurl);

            httppost.addHeader("Content-type", "application/json");

            // The body is built from the activity's form fields at the moment this background step
            // runs.
            JSONObject json = registerView.buildRequestJson(registerView.getApplicationContext());

            StringEntity se = new StringEntity(json.toString());  
            se.setContentType(new BasicHeader(org.apache.http.protocol.HTTP.CONTENT_TYPE,"application/json"));
            httppost.setEntity(se);

            HttpResponse response = httpclient.execute(httppost);
            // Reads the whole body line by line, appending a newline after each line, then parses
            // it as a single JSON object; a body that is not a JSON object throws and yields "-1".
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            String line = null;

            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null)
            {
                builder.append(line).append("\n");
            }

            Log.e("RegisterView", builder.toString());
            JSONTokener tokener = new JSONTokener(builder.toString());
            JSONObject finalResult = new JSONObject(tokener);

            if (finalResult.has("responseid"))
            {
                // Any responseid other than "-1" or "-2" is treated as success by
                // handleRegistrationResult.
                registrationResult = String.valueOf(finalResult.getString("responseid"));
                // The code is saved unless the result is "-1" or the failed-code "-2".
                if (!registrationResult.equalsIgnoreCase("-1") && !registrationResult.equalsIgnoreCase("-2")){
                	//save referral code
                	DatabaseManager.savePreferenceString(registerView, "referralreferralcode", registerView.referralCodeField.getText().toString());
                }
            }

            
            // Each optional field is saved only when present, and independently of whether
            // responseid signalled failure; an absent field causes no write.
            if (finalResult.has("welcomemessage"))
            {
                String welcomemessage = String.valueOf(finalResult.getString("welcomemessage"));
        		DatabaseManager.savePreferenceString(registerView, "referralwelcomemessage", welcomemessage);
            }
            
            if (finalResult.has("contactemail"))
            {
                String referralcontactemail = String.valueOf(finalResult.getString("contactemail"));
                DatabaseManager.savePreferenceString(registerView, "referralreferralcontactemail", referralcontactemail);
            }

            if (finalResult.has("organization"))
            {
                String referralorganization = String.valueOf(finalResult.getString("organization"));
        		DatabaseManager.savePreferenceString(registerView, "referralregisterorganization", referralorganization);
            }            
            
            
        }
        catch (Exception e)
        {
            // Any exception, whether network, encoding or JSON, resets the result to "-1", even if
            // some preferences were already saved before it was thrown.
            Log.e("RegisterView", "Signup Exception " + e.toString());
            registrationResult = "-1";
        }
        // Reached after both the normal path and the caught-exception path, releasing the client's
        // connections before returning.
        httpclient.getConnectionManager().shutdown();

        return registrationResult;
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
     * Runs on the UI thread; the button is re-enabled only for the two failure codes, so the user
     * can retry.
     */
    protected void handleRegistrationResult(String result)
    {
		if (result.equalsIgnoreCase("-1")){
	        registerView.registerButton.setEnabled(true);
	        Toast.makeText(registerView, registerView.getString(R.string.referal_failed), Toast.LENGTH_LONG).show();
		}else if(result.equalsIgnoreCase("-2")){
	        registerView.registerButton.setEnabled(true);
	        Toast.makeText(registerView, registerView.getString(R.string.referal_failedcode), Toast.LENGTH_LONG).show();
		}
		else{
	        registerView.registerButton.setEnabled(false);
	        Toast.makeText(registerView, registerView.getString(R.string.referal_success), Toast.LENGTH_LONG).show();        
	        // On success the referralregister flag is set and RegisterView is finished, leaving
	        // the button disabled.
	        DatabaseManager.savePreferenceBoolean(registerView.getApplicationContext(), "referralregister", true);
	        registerView.finish();
		}
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // The String[] cast matches RegisterView's execute call; sendRegistration does not read
        // the parameters.
        return sendRegistration((String[]) params);
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        // doInBackground only ever returns sendRegistration's String, so this cast holds.
        handleRegistrationResult((String) result);
    }
}
