package com.zenritia.articles;

import android.view.MotionEvent;
import android.view.View;

import com.zenritia.trial.R;

class SpeedTouchListener implements View.OnTouchListener {

	final ArticleSpeedReader reader;
	
	SpeedTouchListener(ArticleSpeedReader reader) {
		this.reader = reader;
	}
	
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
        // Pressing starts reading, and releasing or a cancelled press clears reading so the worker
        // stops after its current sleep. The check keeps a second worker thread from starting
        // while the button is held; a worker still sleeping from an earlier press stops once the
        // new one starts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	reader.readButton.setText(reader.getString(R.string.speedpressed));
        	reader.speedLayout.setVisibility(View.INVISIBLE);
        	
        	if (reader.reading == false) {
        	reader.startReading();
        	}
        	
        	
        }        
        else
        if (event.getAction()  == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        	reader.readButton.setText(reader.getString(R.string.speedreleased));
        	reader.speedLayout.setVisibility(View.VISIBLE);
        	reader.reading = false;
        }        
        // Returning true consumes the press, so ACTION_UP also reaches this listener.
        return true;

	}
	
}
