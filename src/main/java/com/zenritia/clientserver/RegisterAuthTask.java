/*
 * On a background thread, posts the registration JSON that the service builds for the stored
 * device id to the server's insertgcmdevice.php endpoint. An empty stored id returns Boolean false
 * without a request; otherwise the result is an empty string once any response arrives, or false
 * when building or sending throws.
 */
package com.zenritia.clientserver;

import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import android.os.AsyncTask;
import android.util.Log;

import com.zenritia.trial.R;

import org.json.JSONObject;

class RegisterAuthTask extends AsyncTask<Object, Void, Object> {

	private final RegisterGCMService service;

	RegisterAuthTask(RegisterGCMService registerGCMService) {
		this.service = registerGCMService;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String gcmid = new ClientServerPrefs().getGcmId(service);
		if (gcmid.length() == 0) {
			return false;
		}
		String serverurl = service.getString(R.string.serverul);
		serverurl += "emailintelligence/gcm/insertgcmdevice.php";

		org.apache.http.params.HttpParams httpparams = new org.apache.http.params.BasicHttpParams();
		// Connecting and waiting for data are each capped at 10,000 ms, so a stalled server ends
		// in the catch below.
		HttpConnectionParams.setConnectionTimeout(httpparams, 10000);
		HttpConnectionParams.setSoTimeout(httpparams, 10000);

		HttpClient httpclient = new DefaultHttpClient(
				httpparams);
		try {

			org.apache.http.client.methods.HttpPost httppost = new org.apache.http.client.methods.HttpPost(serverurl);
			httppost.addHeader("Content-type", "application/json");
			JSONObject reg = service.buildRegistrationJson(service, gcmid, true);

			StringEntity se = new StringEntity(
					reg.toString());
			se.setContentType(new org.apache.http.message.BasicHeader("Content-Type",
					"application/json"));

			httppost.setEntity(se);

			// The status code is read but not checked, so any HTTP response counts as success.
			httpclient.execute(httppost).getStatusLine().getStatusCode();

			return "";
		} catch (Exception evh) {
			Log.e("RegisterGCMService",
					"requestAuthorizationGCM failed " + evh.toString());
			return false;
		}
	}

}
