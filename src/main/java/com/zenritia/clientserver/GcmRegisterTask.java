/*
 * Asks com.google.android.gms.b.a_2 for a registration id on a background thread, stores a
 * non-empty id with ClientServerPrefs, then passes it to the service's sendRegistrationId.
 */
package com.zenritia.clientserver;

import android.os.AsyncTask;
import android.util.Log;

class GcmRegisterTask extends AsyncTask<Object,Void,Object> {
	private final RegisterGCMService service;

	GcmRegisterTask(RegisterGCMService registerGCMService) {
		this.service = registerGCMService;
	}
	
	@Override
	protected Object doInBackground(Object... params) {

		try {

			com.google.android.gms.b.a_2 gcm = null;

			if (gcm == null) {
				gcm = com.google.android.gms.b.a_2.a(this.service);
			}
			String registrationid = gcm.a("YOUR_GCM_SENDER_ID");

			// A null or empty id throws into the catch below, so nothing is saved or sent.
			if (registrationid == null || registrationid.length() == 0
					|| registrationid.isEmpty()) {
				throw new Exception(
						"RegistrationID is empty");
			}

			new ClientServerPrefs().saveGcmId(this.service,
					registrationid);

			Log.e("RegisterGCMService",
					"Got a new registration ID");

			// TELL SERVER OF EVENT
			this.service.sendRegistrationId(service,
					registrationid);

		} catch (Exception expt) {
			Log.e("RegisterGCMService",
					"registerInBackground " + expt.toString());

		}
		// Errors are only logged; the result is an empty string either way.
		return "";
	}
}
