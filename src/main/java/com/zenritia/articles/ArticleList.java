/*
 * Lists the articles of one group. onCreate reads the group index from the "url" extra, builds the
 * index file URL and sets the title and icon. onResume starts an ArticleListDownloadTask, which
 * fetches and parses that JSON on a background thread into articles and then calls showArticles on
 * the UI thread. Each article's read, favourite and word-index state comes from the "articles"
 * preferences keyed by file name, the same keys Article writes.
 */
package com.zenritia.articles;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class ArticleList extends TrackedActivity {

	List<Article> articles = null;
	private ListView resultsList=null;
	public int groupIndex = 0;
	String jsonUrl = null;
	private ArticleListDownloadTask download = null;
	
	/**
	 * Index files live here as the group number plus ".json", so group 3 loads "3.json" under this
	 * path.
	 */
	public static String getArticlesUrl(Context context) {
		return context.getString(R.string.baseURL)+"/articlesv3/musclebuilder/";
	}

	/**
	 * Article bodies sit one level down, under engine, then the group, then the file name, as
	 * Article.getUrl assembles them.
	 */
	public static String getEngineUrl(Context context) {
		return context.getString(R.string.baseURL)+"/articlesv3/musclebuilder/engine/";
	}

	private boolean isArticleRead(String name) {
		SharedPreferences prefs = getSharedPreferences("articles",0);
		return prefs.getBoolean("read" + name, false);
	}

	
	private boolean isFavourite(String name) {
		SharedPreferences prefs = getSharedPreferences("articles",0);
		return prefs.getBoolean("fav" + name, false);
	}

	private int getWordIndex(String name) {
		SharedPreferences prefs = getSharedPreferences("articles",0);
		return prefs.getInt("wordindex"+name, 0);
	}
	
	/**
	 * Builds a new adapter each time, and that adapter reads articles live, so it shows the list's
	 * current contents and flags.
	 */
	final void showArticles() {
		
         resultsList.setAdapter(new ArticleRowAdapter(this, this, R.layout.article_row_inflater));
         resultsList.invalidate();
		
	}

	@Override
	public void share_clicked(View view) {		
	}

	/**
	 * Called from the download task's background thread. Each entry needs "fname" and "des", and
	 * "customurl" is optional. A missing field or a bad entry throws out of the loop, so the
	 * articles already added stay and the rest are skipped.
	 */
	void parseArticles(JSONArray array) {
		try {
			//now we can parse the downloaded JSON and add the articles to the list.
			for (int i=0;i<array.length();i++) {

				String filename = array.getJSONObject(i).getString("fname").trim();				
				Article article = new Article(array.getJSONObject(i).getString("des").trim(), filename, isFavourite(filename), isArticleRead(filename), getWordIndex(filename), groupIndex);
				articles.add(article);
				if (array.getJSONObject(i).has("customurl")) {
					article.setCustomUrl(array.getJSONObject(i).getString("customurl"));					
				}
				
			}
		} 
		catch (Exception ex) {
			Log.e("SplashScreen", "Object Array Exception "+ex.toString());			
		}
		
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articlelist);
		articles = new LinkedList<Article>();
		resultsList = (ListView) findViewById(R.id.resultsTable);			

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Must be 0 to 6 to index the icon table below, and must also be a valid index into
			// articleGroupArray for the title.
			groupIndex = extras.getInt("url");
			jsonUrl = getArticlesUrl(this) + String.valueOf(groupIndex) + ".json";

			TextView title = (TextView) findViewById(R.id.title);
			Resources res = getResources();
			String[] labels = res.getStringArray(R.array.articleGroupArray);		
			title.setText(labels[groupIndex]);
			
			ImageView icon = (ImageView) findViewById(R.id.articleIcon);
			// Seven icons, one per group index; index 6 reuses article2.
			int[] ids = {R.drawable.article0, R.drawable.article1, R.drawable.article2, R.drawable.article3, R.drawable.article4, R.drawable.article5, R.drawable.article2};
			icon.setImageResource(ids[groupIndex]);			
			
		}
		

	}
	
	
	public void onResume() {
		super.onResume();	

		ArticleReader.updateConnectivityView(this);
		
		
		// A download still running fills the list and shows it itself. Otherwise it downloads
		// only while the list is empty, or rebuilds the adapter so that read and favourite
		// changes made elsewhere show up.
		if (download != null && download.getStatus() != AsyncTask.Status.FINISHED) {
			return;
		}
		if (articles.size() == 0) {
			download = new ArticleListDownloadTask(this);
			download.execute(new Void[0]);
		}
		else {
			showArticles();
		}
		
	}

	@Override
	public void graph_clicked(View view) {
		
	}

	@Override
	public void setupOptionalViews() {
		
	}	
	
}
