/*
 * Opens the tapped article, found through the row's index tag. An article with a custom URL goes
 * to TheoryView with that URL, and any other goes to ArticleReader with its engine URL and the
 * list's group index. Both paths set ArticleReader.currentArticle first, which the reader's load
 * task relies on.
 */
package com.zenritia.articles;

import android.content.Intent;
import android.view.View;

import com.zenritia.TheoryView;

class ArticleRowClickListener implements View.OnClickListener{


	final ArticleRowAdapter adapter;
	ArticleRowClickListener(ArticleRowAdapter adapter) {		
		this.adapter = adapter;
	}
	
	
	@Override
	public void onClick(View view) {
		int index = (Integer) view.getTag();
		
		Article article = adapter.list.articles.get(index);
		if (article.hasCustomUrl() == false) {
		    ArticleReader.setCurrentArticle(article);
		Intent intent = new Intent(adapter.list, ArticleReader.class);		
		intent.putExtra("url", article.getUrl(adapter.list.getApplicationContext()));
		intent.putExtra("group", adapter.list.groupIndex);
		adapter.list.startActivity(intent);
		} else {
			ArticleReader.setCurrentArticle(article);
			Intent intent = new Intent(adapter.list, TheoryView.class);		
			intent.putExtra("url", article.getCustomUrl());
			adapter.list.startActivity(intent);

		}
	}

}
