/*
 * On the main looper, shows the word at the speed reader's position and moves the seek bar to it.
 * It ignores the message contents and does nothing once the activity is finishing.
 */
package com.zenritia.articles;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SpeedReaderHandler extends Handler {

	
	final ArticleSpeedReader reader;
	
	SpeedReaderHandler(ArticleSpeedReader reader, Looper looper) {
		super(looper);				
		this.reader = reader;
	}
	
	@Override
	public void handleMessage(Message m) {
	
		if (!reader.isFinishing()) {		
	    reader.wordView.setText(ArticleSpeedReader.words[reader.position]);	    
	    reader.seekBar.setProgress(reader.position);
		}
	}

	
	
}
