/*
 * Moves the speed reader's position and shown word along with the seek bar, for drags and for the
 * handler's setProgress calls alike, and marks the article read at half its words.
 */
package com.zenritia.articles;

import android.widget.SeekBar;

class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {


	final ArticleSpeedReader reader;
	
	SpeedSeekBarListener(ArticleSpeedReader reader) {
		this.reader = reader;
	}
	
	
	
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		reader.position = progress;
		reader.wordView.setText(ArticleSpeedReader.words[reader.position]);
		
		// Halving uses integer division, so 101 words give 50 and progress 50 marks the article
		// read.
		if ((ArticleSpeedReader.article.isRead() == false) && (progress >= ArticleSpeedReader.words.length/2)) {
			ArticleSpeedReader.article.setRead(reader.getApplicationContext(), ArticleSpeedReader.article.getFileName(),true);
		}
		
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	
	}

}
