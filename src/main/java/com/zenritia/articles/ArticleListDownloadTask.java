/*
 * Downloads a group's JSON index and fills the list with it. doInBackground reads the whole
 * response from the list's jsonUrl, parses it as an array and hands it to parseArticles.
 * onPostExecute then shows the no-internet view if no articles were added, or shows the list
 * otherwise. A failure while fetching or parsing is logged and leaves the articles empty, which
 * leads to the no-internet branch.
 */
package com.zenritia.articles;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenritia.trial.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;

class ArticleListDownloadTask extends AsyncTask {

	final ArticleList list;
	
	ArticleListDownloadTask(ArticleList list) {
		this.list =  list;
	}
	
	

	protected Void downloadArticles(Void... params) {
		JSONArray array = null;
		try {
			
			URL url = new URL(list.jsonUrl);
			URLConnection connection = url.openConnection();
			InputStream in = connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					in, "UTF-8"));
			StringBuilder builder = new StringBuilder();
			
			String line  = reader.readLine();			
			while (line != null) {

				// Line breaks are dropped when the lines are joined, which JSON tolerates between
				// tokens.
				builder.append(line);
				line = reader.readLine();
			}

			array = new JSONArray(builder.toString());

		} catch (Exception ex) {
			Log.e("SplashScreen", "JSON DOWNLOAD ERROR " + ex.toString());
			return null;
		}

		list.parseArticles(array); 		
		return null;
	}

	protected void showResult(Void result) {		
		
		if (list.articles.size() == 0) {
			LinearLayout internetinfoview = (LinearLayout) list
					.findViewById(R.id.nointernet);
			internetinfoview.setVisibility(View.VISIBLE);
		} else {
			list.showArticles();
		}
	}

	
	@Override
	protected Object doInBackground(Object... params) {

	    return downloadArticles((Void[]) params);
	
	}

	
	@Override
	protected void onPostExecute(Object result) {

		showResult((Void)result);
		
	}
	
}
