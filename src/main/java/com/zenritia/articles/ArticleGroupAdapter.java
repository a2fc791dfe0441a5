/*
 * Feeds the group cards to the grid, building a fresh view for each position without reusing
 * convertView. Each card's inner layout is tagged with its position and given an
 * ArticleGroupCardClickListener. That listener looks the card up through this adapter's cards and
 * opens it with the group activity as context.
 */
package com.zenritia.articles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zenritia.trial.R;

import java.util.List;

public class ArticleGroupAdapter extends BaseAdapter{

	final ArticleGroup group;
	List cards;
	
	public ArticleGroupAdapter(ArticleGroup group, Context c, List cards) {
		super();
		this.group = group;
		this.context = c;	
		this.cards = cards;
	}
	
	private Context context;

	public int getCount() {
		return cards.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ArticleCard card = (ArticleCard) cards.get(position);
		
		View view = card.createCardView(context);
		
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.cardLayout);
		layout.setTag(position);
		layout.setOnClickListener(new ArticleGroupCardClickListener(this));
		
		return view;
		
	}	
	
	
}
