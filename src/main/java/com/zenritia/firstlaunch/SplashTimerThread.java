package com.zenritia.firstlaunch;

class  SplashTimerThread extends Thread {
	final SplashScreen splashScreen;
	
	SplashTimerThread(SplashScreen splashScreen) {
		this.splashScreen = splashScreen;
	}
	
	@Override
	public void run() {
		// Every 4000 ms this asks for a new quote while the screen is not finishing. The loop
		// ends once the screen is finishing, and swallows every exception, including interrupts.
		while (!splashScreen.isFinishing()) {
		   try {				    	   
			   Thread.sleep(4000);
			   if (!splashScreen.isFinishing()) 
				   splashScreen.handler.sendEmptyMessage(0);
		   } catch (Exception e) {}			    	   
	    }

	}
}
