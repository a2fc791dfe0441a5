package com.zenritia.clientserver;

import a.a.a.a.b.j;
import a.a.a.a.g.g;
import a.a.a.a.i.b.k;
import a.a.a.a.l.c;

import android.os.AsyncTask;
import android.util.Log;

import com.zenritia.trial.R;

import org.json.JSONObject;

/**
 * Posts the registration JSON to the device-insert endpoint. "" means the request completed; false
 * means there was no id or an exception was thrown.
 */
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

		a.a.a.a.l.b_2 httpparams = new a.a.a.a.l.b_2();
		c.c(httpparams, 10000);
		c.a(httpparams, 10000);

		j httpclient = new k(
				httpparams);
		try {

			a.a.a.a.b.c.j httppost = new a.a.a.a.b.c.j(serverurl);
			httppost.b("Content-type", "application/json");
			JSONObject reg = service.buildRegistrationJson(service, gcmid, true);

			g se = new g(
					reg.toString());
			se.b(new a.a.a.a.k.b_2("Content-Type",
					"application/json"));

			httppost.a(se);

			// The status code is read but not compared, so any completed response returns "".
			httpclient.a(httppost).a().b();

			return "";
		} catch (Exception evh) {
			Log.e("RegisterGCMService",
					"requestAuthorizationGCM failed " + evh.toString());
			return false;
		}
	}

}
