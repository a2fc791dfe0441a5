/*
 * On a background thread, posts the registration JSON built by the service with the same arguments
 * as RegisterAuthTask to submitprouser.php, and only after a 200 reply records through
 * TrialManager that the pro state reached the server. Without a stored device id it returns
 * Boolean false before any request; on a timeout, another status code or any error it logs and
 * returns false without calling setProsentToServer.
 */
package com.zenritia.clientserver;

import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import android.os.AsyncTask;
import android.util.Log;

import com.zenritia.billing.util.TrialManager;
import com.zenritia.trial.R;

import org.json.JSONObject;

class TellServerProTask extends AsyncTask<Object, Void, Object> {

	private final RegisterGCMService service;

	TellServerProTask(RegisterGCMService registerGCMService) {
		this.service = registerGCMService;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String gcmid = new ClientServerPrefs().getGcmId(service);
		if (gcmid.length() == 0) {
			return false;
		}
		String serverurl = service.getString(R.string.serverul);
		serverurl += "emailintelligence/submitprouser.php";

		org.apache.http.params.HttpParams httpparams = new org.apache.http.params.BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, 10000);
		// Connection and read waits are each limited to 10,000 ms.
		HttpConnectionParams.setSoTimeout(httpparams, 10000);

		HttpClient httpclient = new DefaultHttpClient(
				httpparams);
		try {

			org.apache.http.client.methods.HttpPost httppost = new org.apache.http.client.methods.HttpPost(serverurl);
			httppost.addHeader("Content-type", "application/json");

			JSONObject reg = service.buildRegistrationJson(
					service, gcmid, true);

			StringEntity se = new StringEntity(
					reg.toString());
			se.setContentType(new org.apache.http.message.BasicHeader("Content-Type",
					"application/json"));

			httppost.setEntity(se);

			int code = httpclient.execute(httppost).getStatusLine().getStatusCode();
			// Any code other than 200, including other 2xx codes, is thrown into the catch, so the
			// flag below is set only on exactly 200.
			if (code != 200) {
				throw new Exception("tellServerDeviceisPro failed responseCode=" + code);
			}

			// remember that the pro state was sent to the server
			TrialManager trial = new TrialManager(service);
			trial.setProsentToServer(true);
			
			return "";
		} catch (Exception evh) {
			Log.e("RegisterGCMService",
					"tellServerDeviceisPro failed " + evh.toString());
			return false;
		}
	}

}
