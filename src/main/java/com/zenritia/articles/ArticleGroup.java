/*
 * Shows the article groups as a grid of cards and routes taps on them, and handles three buttons
 * that open the nutrition guide, the exercise list or the muscle screen. onCreate builds seven
 * cards: six numbered groups labelled from articleGroupArray, which must hold at least six
 * entries, plus a nutrition card. The same list goes to ArticleGroupAdapter for drawing and is
 * read back by the click listeners, which find a card by the position stored in a view's tag.
 */
package com.zenritia.articles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.zenritia.TrackedActivity;
import com.zenritia.fooddatabase.NutritionBasicsActivity;
import com.zenritia.trial.R;
import com.zenritia.uiselector.MuscleFragmentActivity;
import com.zenritia.uiselector.SelectExercise;

import java.util.LinkedList;
import java.util.List;

public class ArticleGroup extends TrackedActivity {

	List cards;

	
	public void nutrition_clicked(View view) {

		Intent intent = new Intent(this, NutritionBasicsActivity.class);		
		startActivity(intent);
	}


	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articlegroup);

		cards = new LinkedList();
		String labels[] = getResources().getStringArray(R.array.articleGroupArray);		

		cards.add(new ArticleCard(R.drawable.article0g, labels[0], "0"));		
		cards.add(new ArticleCard(R.drawable.article1g, labels[1], "1"));		
		cards.add(new ArticleCard(R.drawable.article2g, labels[2], "2"));		
		cards.add(new ArticleCard(R.drawable.article3g, labels[3], "3"));		
		cards.add(new ArticleCard(R.drawable.article4g, labels[4], "4"));
		cards.add(new ArticleCard(R.drawable.article5g, labels[5], "5"));
		// Reuses the group 4 icon; its target skips ArticleList and opens the nutrition guide.
		cards.add(new ArticleCard(R.drawable.article4g, getString(R.string.nutritionguide), "nutrition"));
		
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new ArticleGroupAdapter(this, this, cards));
		
		gridView.setOnItemClickListener(new ArticleGroupItemClickListener(this));		
		
	}
	
	public void viewexercises_clicked(View view) {
        Intent intent = new Intent(this, SelectExercise.class);
        intent.putExtra("showInfo", true);
        intent.putExtra("exerciseinfo", true);
        startActivity(intent);		
	}
	
	private GridView gridView;
	
	public void viewmuscles_clicked(View view) {
		Intent intent = new Intent(this, MuscleFragmentActivity.class);		
		startActivity(intent);		
		
	}
		
}
