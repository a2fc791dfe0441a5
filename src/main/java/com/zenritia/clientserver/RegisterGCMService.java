/*
 * Advances device registration by one step per intent. handleVersionChange first clears the
 * registration flags when the stored version code differs from the installed one. Then the first
 * unmet condition, checked in order, picks the step. No registration id starts GcmRegisterTask,
 * and an id not yet sent is posted to the server here. No handshake yet starts RegisterAuthTask,
 * and an unlocked trial not yet reported starts TellServerProTask. Once all of these hold, the
 * intent does nothing.
 */
package com.zenritia.clientserver;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zenritia.billing.util.TrialManager;
import com.zenritia.trial.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterGCMService extends IntentService  {
	
	public RegisterGCMService() {
		super("");

	}

	final JSONObject buildRegistrationJson(Context context, String gcmId, boolean requestAuthOnly ) throws JSONException{
		ClientServerPrefs prefs = new ClientServerPrefs();
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("os", "android");
		jsonObject.put("email", ClientServerPrefs.getAccountEmail(context));
		jsonObject.put("devicekey", gcmId);
		jsonObject.put("appversion", prefs.getAppVersion(context));
		jsonObject.put("flavour", "musclebuilder");
		jsonObject.put("countrycode", TrialManager.getCountryCode(this));
		// requestauthonly tells the server whether to only authorize; sendRegistrationId always
		// passes false, so it sends no.
		if (requestAuthOnly)
			jsonObject.put("requestauthonly", "yes");
		else
			jsonObject.put("requestauthonly", "no");
		return jsonObject;
	}
	private void startAuthTask(){
		new TellServerProTask(this).execute(null, null, null);
	}


	private boolean handleVersionChange(Context context){
		boolean changed=false;
		ClientServerPrefs prefs = new ClientServerPrefs();
		// The version stored with the registration (setHasGcm), against the installed one.
		int savedVersion = context.getSharedPreferences(ClientServerPrefs.PREFS_NAME, 0).getInt("appversion", 0);
		int installedVersion =0;
		try {
	    	PackageInfo pinfo =context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        installedVersion = pinfo.versionCode;
	        
	    } catch (PackageManager.NameNotFoundException e) {}
		if (savedVersion!=installedVersion){
			// setHasGcm also rewrites appversion with the installed code, so after one reset the
			// versions match and the flags are not cleared again.
			prefs.setHasGcm(context, false);
			prefs.setSentGcm(context, false);
			changed=true;
		}
		return changed;
	}
	final boolean sendRegistrationId(Context context, String gcmId){
		boolean sent =false;
		// Nothing is sent without a stored id and a device account email, and the sent flag then
		// stays false.
		if (gcmId.length()!=0 && ClientServerPrefs.getAccountEmail(context)!=null) {
	        String url = context.getString(R.string.serverul) + "emailintelligence/gcm/insertgcmdevice.php";
	        final HttpClient httpclient;

	        {
	            final org.apache.http.params.HttpParams httpParams = new org.apache.http.params.BasicHttpParams();
	            // Both connecting and waiting for data give up after 10 seconds, which ends in the
	            // catch below.
	            org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
	            org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, 10000);
	            httpclient = new DefaultHttpClient(httpParams);
	        }
	        try {
	    		final org.apache.http.client.methods.HttpPost request = new org.apache.http.client.methods.HttpPost(url);
	    		request.addHeader("Content-type","application/json");
	    		JSONObject jsonObject = buildRegistrationJson(context,gcmId,false);
	    		final org.apache.http.entity.StringEntity input = new org.apache.http.entity.StringEntity(jsonObject.toString());
	    		input.setContentType(new org.apache.http.message.BasicHeader("Content-Type","application/json"));
	    		request.setEntity(input);		
	    		
	    		// Only a 200 status marks the id as sent; any other status or exception leaves the
	    		// flag false, so a later intent tries again.
	    		if (httpclient.execute(request).getStatusLine().getStatusCode()==200){
	    			ClientServerPrefs prefs = new ClientServerPrefs();
	    			prefs.setSentGcm(context, true);
		    		sent=true;
	    		}
	    	
	        } catch (Exception ex) {
	            Log.e("RegisterGCMService", "sendRegistrationIdToBackend failed "+ ex.toString());
	        }
		}
		return sent;
	}
	private void startDeviceTask(){
		new GcmRegisterTask(this).execute(null, null, null);
	}
 
	private void startCheckTask(Context context){
		new RegisterAuthTask(this).execute(null, null, null);	
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		ClientServerPrefs prefs = new ClientServerPrefs();
		TrialManager trialManager = new TrialManager(this);
		// Runs before the checks, so a flag cleared after an update restarts registration at the
		// device step in this same pass.
		handleVersionChange(this.getApplicationContext());
		
		if (!prefs.hasGcm(this.getApplicationContext())){
			startDeviceTask();
		}else if (!prefs.isSentGcm(this)){
			sendRegistrationId(this, prefs.getGcmId(this));
		}else if (!prefs.isGcmAuthorized(this)){
			startCheckTask(this);
		}else if (trialManager.isUnlocked() && !trialManager.isProsentToServer()){
			startAuthTask();
		}
	}

}
