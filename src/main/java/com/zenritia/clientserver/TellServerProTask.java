package com.zenritia.clientserver;

import a.a.a.a.b.j;
import a.a.a.a.g.g;
import a.a.a.a.i.b.k;
import a.a.a.a.l.c;

import android.os.AsyncTask;
import android.util.Log;

import com.zenritia.billing.util.TrialManager;
import com.zenritia.trial.R;

import org.json.JSONObject;

/**
 * Sends the registration JSON to the pro-user endpoint. Returns "" on success and Boolean false
 * otherwise.
 */
class TellServerProTask extends AsyncTask<Object, Void, Object> {

	private final RegisterGCMService service;

	TellServerProTask(RegisterGCMService registerGCMService) {
		this.service = registerGCMService;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String gcmid = new ClientServerPrefs().getGcmId(service);
		// Without a stored registration id nothing is sent.
		if (gcmid.length() == 0) {
			return false;
		}
		String serverurl = service.getString(R.string.serverul);
		serverurl += "emailintelligence/submitprouser.php";

		a.a.a.a.l.b_2 httpparams = new a.a.a.a.l.b_2();
		c.c(httpparams, 10000);
		c.a(httpparams, 10000);

		j httpclient = new k(
				httpparams);
		try {

			a.a.a.a.b.c.j httppost = new a.a.a.a.b.c.j(serverurl);
			httppost.b("Content-type", "application/json");

			JSONObject reg = service.buildRegistrationJson(
					service, gcmid, true);

			g se = new g(
					reg.toString());
			se.b(new a.a.a.a.k.b_2("Content-Type",
					"application/json"));

			httppost.a(se);

			int code = httpclient.a(httppost).a().b();
			// Only status 200 counts as success. Anything else is logged and returns false.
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
