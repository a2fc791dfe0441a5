/*
 * Holds one article's listing data (description, file name, group and an optional custom URL)
 * along with read and favourite flags. ArticleList builds each one from the downloaded index and
 * seeds the flags from the "articles" preferences. The setters write changes back under "read" or
 * "fav" plus the given name, and callers pass the file name as that name.
 */
package com.zenritia.articles;

import android.content.Context;
import android.content.SharedPreferences;

public class Article {

	private String fileName;
	private String description;
	private boolean favourite;
	private boolean read;
	private boolean flagged = false;
	private int wordIndex = 0;
	private int group = 0; 
	private String customUrl = null;
	
	public Article(String description, String fileName, boolean fav, boolean read, int index, int group) {
		this.description = description;
		this.fileName = fileName;	
		this.favourite = fav;
		this.read = read;
		this.wordIndex = index;
		this.group = group;
	}
	
	/**
	 * Joins the engine URL, the group and the file name, so group 2 with file "a.txt" gives the
	 * engine URL followed by "2/a.txt". A custom URL is not consulted here.
	 */
	public String getUrl(Context context) {
		return ArticleList.getEngineUrl(context) + group + "/" + getFileName();
	}

	public void setFavourite(Context context, String name, boolean value) {
		this.favourite = value;
		SharedPreferences prefs = context.getSharedPreferences("articles",0);
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("fav"+name, value);
		edit.commit();
		
	}


	public void setCustomUrl(String url) {
		customUrl = url;
	}
	
	public String getFileName() {
		return fileName;
	}


	public void setRead(Context context, String name, boolean value) {
		this.read = value;
		SharedPreferences prefs = context.getSharedPreferences("articles",0);
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("read"+name, value);
		edit.commit();
		
	}

	public boolean hasCustomUrl() {
		return customUrl != null;
	}
	
	public String getDescription() {
		return this.description;
		
	}

	public boolean isFavourite() {
		return favourite;
	}
	
	public boolean isRead() {
		return read;
	}

	public String getCustomUrl() {
		return customUrl;
	}
	
	
}
