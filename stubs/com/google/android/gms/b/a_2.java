// Stand-in for Google Cloud Messaging's GoogleCloudMessaging, offline: registering fails with an
// IOException, as GCM does when the service cannot be reached.
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class a_2 {
	private static a_2 instance;

	/** Returns the shared instance. */
	public static synchronized a_2 a(Context context) {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	/** Registers for the given sender ids and returns the registration id. */
	public String a(String... senderIds) throws IOException {
		throw new IOException("SERVICE_NOT_AVAILABLE");
	}

	/** Returns the type of a received message: its "message_type" extra, or "gcm" for a plain message. */
	public String a(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : "gcm";
	}
}
