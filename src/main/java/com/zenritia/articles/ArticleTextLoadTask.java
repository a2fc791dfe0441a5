/*
 * Fetches an article's plain text for ArticleReader and shows it. The background step stores the
 * first line as the title and the rest as the body, then counts the article as read the first time
 * any line arrives. The UI step puts the title and body into the views and reveals the
 * speed-reader button. ArticleReader.currentArticle must be set before this runs.
 */
package com.zenritia.articles;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.zenritia.database.DatabaseManager;
import com.zenritia.rewards.RewardManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class ArticleTextLoadTask extends AsyncTask {

	final ArticleReader reader;
	
	ArticleTextLoadTask(ArticleReader reader) {		
		this.reader = reader;
	}
	
	

	protected Void loadText(Void... params) {
		try {
			int count= 0;
			
			URL url = new URL(reader.url);
			URLConnection connection = url.openConnection();
			InputStream in = connection.getInputStream();
			BufferedReader stream = new BufferedReader(new InputStreamReader(
					in, "UTF-8"));

			String line  = stream.readLine();
			boolean textFound = false;
			while (line != null) {
				// Lines T, a and b give title T and a body of newline, a, newline, b, newline; the
				// first line adds only a newline to the body.
				if (count == 0){
					reader.title = line;											
					reader.text.append("\n");
					count++;
				}
				else {
				reader.text.append(line);
				reader.text.append("\n");
				}
				textFound = true;
				line = stream.readLine();
			}

			// For this Article object the block runs at most once, since setRead below makes
			// isRead true for later loads.
			if ((textFound == true) && (ArticleReader.currentArticle.isRead() == false)) {
				DatabaseManager manager = new DatabaseManager(reader);
				manager.incrementArticleCount();
				
				RewardManager rewards = new RewardManager(reader);
				rewards.checkRewards(reader, true);
				ArticleReader.currentArticle.setRead(reader.getApplicationContext(), ArticleReader.currentArticle.getFileName(), true);
				
			}
			
			
			
		} catch (Exception ex) {
			Log.e("ArticleReader", "JSON DOWNLOAD ERROR " + ex.toString());
			// views may only be touched on the UI thread
			reader.runOnUiThread(new Runnable() {
				public void run() {
					reader.showNoInternet();
				}
			});
			
			return null;
		}

			
		return null;
	}

	protected void onLoaded(Void result) {	
		
		
		
		// Non-empty whenever any line was read, because even the first line appends a newline.
		if (reader.text.length() > 0) {
			String title = ArticleReader.currentArticle.getDescription();
			reader.setTitle(title);
			reader.titleView.setText(reader.title);			
	    	

			reader.bodyView.setText(reader.text.toString());
			reader.speedButton.setVisibility(View.VISIBLE);
		}		
	}

	
	@Override
	protected Object doInBackground(Object... params) {

	    return loadText((Void[]) params);
	
	}

	
	@Override
	protected void onPostExecute(Object result) {

		onLoaded((Void)result);
		
	}
	
}
