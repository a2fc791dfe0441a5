package com.zenritia.articles;

class SpeedReadRunnable implements Runnable {

	final ArticleSpeedReader reader;
	
	SpeedReadRunnable(ArticleSpeedReader reader ) {
		this.reader = reader;
	}
	
	
	@Override
	public void run() {

		// Stops at the last word index, once reading clears or once a newer worker has started.
		// ".", "?", "!" or ":" triple the delay and "," doubles it. At 400 ms that gives 1200 ms
		// or 800 ms.
		while ((reader.reading) && (reader.worker == Thread.currentThread()) && (reader.position < ArticleSpeedReader.words.length - 1)) {
			reader.position++;
			
			reader.uiHandler.sendEmptyMessage(0);
			try {
				if ((ArticleSpeedReader.words[reader.position].contains(".")) ||
						(ArticleSpeedReader.words[reader.position].contains("?")) ||
						(ArticleSpeedReader.words[reader.position].contains("!")) ||
						(ArticleSpeedReader.words[reader.position].contains(":"))) {		
					Thread.sleep(reader.delayMillis*3);
				}
				else				
					if ((ArticleSpeedReader.words[reader.position].contains(","))){
						Thread.sleep(reader.delayMillis*2);				
					}
					else {
						Thread.sleep(reader.delayMillis); 				
					}
			}
			catch (Exception ex) {			
				
			}
		}		

		
	}

}
