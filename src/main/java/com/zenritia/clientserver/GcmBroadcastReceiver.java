package com.zenritia.clientserver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Receives the push intents and hands them to GcmMessageHandler. A wake lock is held for each
 * intent until the handler releases it through releaseWakeLock(Intent).
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

	private static final String WAKE_LOCK_ID = "com.zenritia.clientserver.wakelockid";
	private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();
	private static int nextId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent).setComponent(new ComponentName(context, GcmMessageHandler.class));
		synchronized (wakeLocks) {
			int id = nextId++;
			service.putExtra(WAKE_LOCK_ID, id);
			if (context.startService(service) == null) {
				return;
			}
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zenritia:gcm");
			lock.setReferenceCounted(false);
			// The timeout frees the device even if the handler never finishes.
			lock.acquire(60 * 1000);
			wakeLocks.put(id, lock);
		}
	}

	/**
	 * Releases the wake lock taken for this intent. Returns false when the intent holds none.
	 */
	public static boolean releaseWakeLock(Intent intent) {
		int id = intent.getIntExtra(WAKE_LOCK_ID, 0);
		if (id == 0) {
			return false;
		}
		synchronized (wakeLocks) {
			PowerManager.WakeLock lock = wakeLocks.get(id);
			if (lock == null) {
				return false;
			}
			lock.release();
			wakeLocks.remove(id);
			return true;
		}
	}
}
