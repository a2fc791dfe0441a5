package com.zenritia.articles;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

/**
 * Shows the article one word at a time while the read button is held. The words and the article
 * are static and set by setArticle before start.
 */
public class ArticleSpeedReader extends TrackedActivity {

	static String[] words;
	long delayMillis = 400;
	TextView wordView;
	volatile int position = 0;
	Button readButton ;
	SeekBar seekBar;
	static Article article;
	volatile boolean reading = false;
	volatile Thread worker;
	
	LinearLayout speedLayout;
	
	private final int speedLimit = 10;

	
	private Button slowButton;
	private Button fastButton;

	
	
	/**
	 * Newlines become spaces, so a line's last word stays apart from the next line's first. One
	 * pass turns each double space into one, so longer runs still leave empty words.
	 */
	public static void setArticle(Article article, String text) {
		text = text.replace("\n", " ");
		text = text.replace("  ", " ");
		text = text.replace(" .", ".");
		words = text.split(" ");
		ArticleSpeedReader.article = article;
	}

	
	
	/**
	 * The worker thread advances position until reading clears, a newer worker replaces it or the
	 * last word is reached.
	 */
	final void startReading() {
		worker = new Thread(new SpeedReadRunnable(this));
		reading = true;
		worker.start();
	}

	
	/**
	 * Bound to the main looper so that word updates sent from the worker thread change views on
	 * the UI thread.
	 */
	final Handler uiHandler = new SpeedReaderHandler(this, Looper.getMainLooper());
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articlespeedreader);
		wordView = (TextView) findViewById(R.id.wordTextView);
		readButton = (Button) findViewById(R.id.buttonReader);
		seekBar = (SeekBar) findViewById(R.id.progressBar);
		speedLayout = (LinearLayout) findViewById(R.id.speedlayout);		

		
		// With no words, the activity finishes at once.
		if ((words != null) && (words.length != 0)) {
			seekBar.setMax(words.length-1);
			seekBar.setProgress(position);
		
			
			slowButton = (Button) findViewById(R.id.buttona);
			fastButton = (Button) findViewById(R.id.buttonaa);
			
            seekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));

		}
		else {
			finish();
		}
		
        readButton.setOnTouchListener(new SpeedTouchListener(this));

	}

	
	
	/**
	 * 400 ms is the normal pace and 200 ms the fast one. The worker multiplies the delay after
	 * punctuation.
	 */
	public void speed_clicked(View view) {
		
		if (view.getId() == R.id.buttona) {
			delayMillis = 400;
		}
		
		if (view.getId() == R.id.buttonaa) {
			delayMillis = 200;
		}
		
	}
}
