/*
 * Draws one row per article of the owning ArticleList. It reads the list's articles directly, so
 * counts and flags are current whenever the adapter is built or redrawn. Each row shows the
 * description, greyed once read, and a favourite star. The row and the star are tagged with the
 * article index so ArticleRowClickListener and FavouriteClickListener can find the article.
 */
package com.zenritia.articles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.trial.R;

class ArticleRowAdapter extends ArrayAdapter {
	
	public String getItemLabel(int index){
		return "item "+index;
	}

	final ArticleList list;
	
	ArticleRowAdapter(ArticleList list, Context context, int resourceId) {
		super(context, resourceId);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.articles.size();
	}

	
	@Override
	public Object getItem(int index) {
		return getItemLabel(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * -1 is Adapter.IGNORE_ITEM_VIEW_TYPE, which keeps the list from handing these rows back for
	 * reuse, so getView normally gets no convertView and builds each row itself.
	 */
	@Override
	public int getItemViewType(int index) {
		return -1;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {		
		LayoutInflater mInflater = (LayoutInflater)list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = convertView;

		if (convertView == null) {
			v = mInflater.inflate(R.layout.article_row_inflater, null);
			v.setTag(index);			
			v.setOnClickListener(new ArticleRowClickListener(this));
			TextView textView = (TextView) v.findViewById(R.id.col1);
			textView.setText(list.articles.get(index).getDescription());
						
			if (list.articles.get(index).isRead()) {
				textView.setTextColor(list.getResources().getColor(R.color.gray));				
				
			}
			
			
			ImageView favouriteView = (ImageView) v.findViewById(R.id.favourite);
			if (list.articles.get(index).isFavourite()) {
				favouriteView.setImageResource(R.drawable.favourite_on);
				
			}
			else {
				favouriteView.setImageResource(R.drawable.favourite_off);
			}
			
			favouriteView.setTag(index);
			favouriteView.setOnClickListener(new FavouriteClickListener(this));			
		}
		
		return v;
	}		

}
