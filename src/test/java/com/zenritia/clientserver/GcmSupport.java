package com.zenritia.clientserver;

import static com.zenritia.TestSupport.app;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import com.zenritia.TestSupport;
import com.zenritia.firstlaunch.SplashScreen;

/** What the tests of the device registration and of pushes share. */
public final class GcmSupport {

	private GcmSupport() {
	}

	/**
	 * The app's start from the launcher, and the first run of the device registration that it
	 * starts. From here on background tasks finish before the call that starts them returns.
	 */
	public static void launch() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TestSupport.start(SplashScreen.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		register(nextStart(RegisterGCMService.class));
	}

	/** The next start of that service; starts of others before it are passed over. */
	private static Intent nextStart(Class<?> service) {
		Intent started;
		do {
			started = shadowOf((Application) app()).getNextStartedService();
		} while (!service.getName().equals(started.getComponent().getClassName()));
		return started;
	}

	/** One run of the device registration, as each start of the app or of the chat makes. */
	public static void register(Intent intent) {
		Robolectric.buildService(RegisterGCMService.class, intent).create().get().onHandleIntent(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A push as GCM hands it on: the receiver wakes the handler, which handles it and lets the device sleep. */
	public static void push(String extra, String value) {
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app().getPackageName())
				.setPackage(app().getPackageName()).putExtra(extra, value));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = nextStart(GcmMessageHandler.class);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Robolectric.buildService(GcmMessageHandler.class).create().get().onHandleIntent(started);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
