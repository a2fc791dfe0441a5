/*
 * Relays every message arriving on its looper to the splash screen, which then shows another
 * random quote.
 */
package com.zenritia.firstlaunch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SplashHandler extends Handler {
	
	final SplashScreen screen;
	
	SplashHandler(SplashScreen screen, Looper looper) {
		super(looper);
		this.screen = screen;
	}
	
	@Override
	public void handleMessage(Message msg) {
		screen.showRandomQuote();
	}

}
