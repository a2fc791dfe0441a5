/*
 * Opens the card whose list position is stored in the clicked view's tag, using the group activity
 * as the context for starting it.
 */
package com.zenritia.articles;

import android.view.View;

class ArticleGroupCardClickListener implements View.OnClickListener{

	final ArticleGroupAdapter adapter;

	ArticleGroupCardClickListener(ArticleGroupAdapter adapter) {		
		this.adapter = adapter;
	}
	
	
	@Override
	public void onClick(View view) {
	
		ArticleCard card = (ArticleCard) adapter.cards.get((Integer)view.getTag());
		card.open(adapter.group);
		
	}
	
	
	
	
}
