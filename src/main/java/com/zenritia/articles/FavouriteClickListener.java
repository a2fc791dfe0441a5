/*
 * Toggles the tapped article's favourite flag, which setFavourite also saves under "fav" plus the
 * file name, then sets the star image from the new value. The article is found through the index
 * tag that ArticleRowAdapter put on the star.
 */
package com.zenritia.articles;

import android.view.View;
import android.widget.ImageView;

import com.zenritia.trial.R;

class FavouriteClickListener implements View.OnClickListener{

	final ArticleRowAdapter adapter;
	FavouriteClickListener(ArticleRowAdapter adapter) {		
		this.adapter = adapter;
	}
	
	
	@Override
	public void onClick(View view) {
		
		int index = (Integer) view.getTag();
		Article article = adapter.list.articles.get(index);
		article.setFavourite(adapter.list.getApplicationContext(), article.getFileName(), !article.isFavourite());
		ImageView image = (ImageView) view;
		
		if (article.isFavourite()) {			
			image.setImageResource(R.drawable.favourite_on);
		}
		else {
			image.setImageResource(R.drawable.favourite_off);			
		}
 	}

	
	
}
