// Stand-in for Google Play services' GoogleApiClient with the Google Fit history API, as used by the
// Google Fit screen. Google Fit can't be reached here, so connecting reads the device's own step
// counter (Sensor.TYPE_STEP_COUNTER) once and hands its value on as today's step total. A device
// without a step counter never reports steps.
package com.google.android.gms.common.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class q {
	/** What the client reports, on the main thread. */
	public interface Callbacks {
		void connected();

		void dailyTotal(int steps);
	}

	private final SensorManager sensors;
	private final Callbacks callbacks;
	private boolean connected = false;

	public q(Context context, Callbacks callbacks) {
		sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.callbacks = callbacks;
	}

	/** True while connecting; connecting completes at once, so never. */
	public boolean j() {
		return false;
	}

	/** True once connected. */
	public boolean i() {
		return connected;
	}

	/** Connects, then reads today's step total once, if the device has a step counter. */
	public void e() {
		connected = true;
		callbacks.connected();
		Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		if (counter == null) return;
		sensors.registerListener(new SensorEventListener() {
			public void onSensorChanged(SensorEvent event) {
				sensors.unregisterListener(this);
				callbacks.dailyTotal((int) event.values[0]);
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		}, counter, SensorManager.SENSOR_DELAY_NORMAL);
	}
}
