/*
 * Displays one article's text at a user-chosen font size and can pass the text on to the speed
 * reader. onCreate takes the body URL and group from the extras, loads the saved font size and
 * starts an ArticleTextLoadTask, which fills title and text and then shows them. currentArticle is
 * a static that the list's row listener sets before starting this screen; both the load task and
 * the speed-reader button read it.
 */
package com.zenritia.articles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

public class ArticleReader extends TrackedActivity {

	static Article currentArticle;
	String url = null;
	StringBuilder text = null;
	String title = null;
	TextView bodyView = null;
	TextView titleView = null;
	
	private final int maxSize = 100;
	private final int minSize = 8;
	private final int sizeStep = 2;
	private int textSize;
	
	
	Button speedButton = null;
	
	
	
	/**
	 * ArticleList calls this as well. The nointernet layout may be absent from a screen, hence the
	 * null check, and a null NetworkInfo means there is no active network, which counts as
	 * offline.
	 */
	public static void updateConnectivityView(Activity activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		LinearLayout internetinfoview = (LinearLayout) activity.findViewById(R.id.nointernet);
		if (internetinfoview != null) {
			if ((info == null) || (!info.isConnected())) {
				internetinfoview.setVisibility(View.VISIBLE);
			} else {
				internetinfoview.setVisibility(View.GONE);
			}
		}

	}
	
	public static void setCurrentArticle(Article article) {
		currentArticle = article;
	}
	
	
	final void showNoInternet() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.nointernet);
		layout.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Steps down by 2 only while the size is above 10, so from an even size 12 goes to 10 and
	 * stops there. The size is saved so onCreate starts from it next time, and the title gets the
	 * body size rather than the body plus 2 that onCreate sets.
	 */
	public void decrease_clicked(View view) {
		if (textSize > 10) {
		textSize-=sizeStep;
		new DatabaseManager(this).setFontSize(textSize);
		bodyView.setTextSize(textSize);
		titleView.setTextSize(textSize);
		}		
	    
	}
	
	/**
	 * Steps up only while the size is below 98, so 96 becomes 98 and stops there.
	 */
	public void increase_clicked(View view) {
		if (textSize < maxSize-sizeStep) {
		textSize+=sizeStep;
		new DatabaseManager(this).setFontSize(textSize);		
		bodyView.setTextSize(textSize);
		titleView.setTextSize(textSize);
		}		
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articlereader);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			url = extras.getString("url");
			bodyView = (TextView) findViewById(R.id.articleTextView);
			titleView = (TextView) findViewById(R.id.articleTitleTextView);
			speedButton = (Button) findViewById(R.id.speedreaderbutton);

			DatabaseManager manager = new DatabaseManager(this);
			textSize = manager.getFontSize();
			bodyView.setTextSize(manager.getFontSize());
			titleView.setTextSize(manager.getFontSize()+2);
			
			int group = extras.getInt("group");
			
			ImageView icon = (ImageView) findViewById(R.id.articleIcon);
			// ArticleList passes its groupIndex, 0 to 6. As there, the last entry reuses article2.
			int[] ids = {R.drawable.article0, R.drawable.article1, R.drawable.article2, R.drawable.article3, R.drawable.article4, R.drawable.article5, R.drawable.article2};
			icon.setImageResource(ids[group]);
			
			
			// Created before the task starts, because the task appends to it from its background
			// thread.
			text = new StringBuilder();
			new ArticleTextLoadTask(this).execute(new Void[0]);

		}
		
	}

	public void onResume() {
		super.onResume();
		updateConnectivityView(this);

		
	}

	
	
	
	
	
	public void toggle_clicked(View v) {
		
		ArticleSpeedReader.setArticle(currentArticle , text.toString());		
		Intent intent = new Intent(this, ArticleSpeedReader.class);		
		startActivity(intent);
		
	}
	
}
