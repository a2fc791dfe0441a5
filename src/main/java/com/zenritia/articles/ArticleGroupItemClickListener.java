/*
 * Handles grid item clicks by reading a list position from the clicked view's tag, fetching that
 * card from the group activity and opening it.
 */
package com.zenritia.articles;

import android.view.View;
import android.widget.AdapterView;

class ArticleGroupItemClickListener implements AdapterView.OnItemClickListener {
	
	final ArticleGroup group;

	ArticleGroupItemClickListener(ArticleGroup group) {
		this.group = group;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		ArticleCard card = (ArticleCard) group.cards.get((Integer)view.getTag());
		card.open(group);
	}

}
