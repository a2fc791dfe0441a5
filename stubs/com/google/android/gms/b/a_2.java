// Stand-in for Google Cloud Messaging's GoogleCloudMessaging: registering makes a registration id of
// its own, from the sender id and a random part. Push delivery is not rebuilt: a message reaches
// the app as an intent handed to its GCM receiver, as GCM would hand it.
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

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
		return senderIds[0] + ":" + UUID.randomUUID();
	}

	/** Returns the type of a received message: its "message_type" extra, or "gcm" for a plain message. */
	public String a(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : "gcm";
	}
}
