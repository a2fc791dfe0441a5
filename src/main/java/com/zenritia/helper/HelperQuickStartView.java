/*
 * Lists the personal workouts stored in the database and opens one when tapped, through
 * HistoryItemClickListener. It also offers two static helpers. animateAndFinish plays a button
 * animation and then finishes the given activity through FinishAnimationListener. showTip fills a
 * tip text from an exercise's recorded weight and reps, or from its default weight.
 */
package com.zenritia.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.MenuItemData;
import com.zenritia.trial.R;

import java.util.List;

public class HelperQuickStartView extends TrackedActivity
{
	static public String logTag = "HelperCreateExerciseSet";
	/**
	 * Set by animateAndFinish and read by FinishAnimationListener when the animation ends; it
	 * holds the last activity passed in.
	 */
	static Activity activity=null;
	ListView historyList=null;
	QuickStartIconAdapter historyAdapter=null;
	List<MenuItemData> historyItems=null;

	public static void animateAndFinish(Activity activity,View button,boolean scrollView,boolean imageView, boolean mainscreen)
	{
		HelperQuickStartView.activity=activity;
		// An animation is started only when scrollView is true; otherwise the activity is just
		// stored and stays open.
		if (scrollView)
		{
			DisplayMetrics metrics=new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int statusBarHeight=metrics.heightPixels-400;
			int[] location=new int[2];
			button.getLocationOnScreen(location);
			int viewWidth=button.getMeasuredWidth();
			int viewHeight=button.getMeasuredHeight();
			int centerWidth=metrics.widthPixels/2;
			int centerHeight=metrics.heightPixels/2;
			int x=centerWidth-viewWidth/2;
			int y=centerHeight-viewHeight/2; y -= statusBarHeight;

			Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.button);

			button.startAnimation(rotateAnimation);
			rotateAnimation.setAnimationListener(new FinishAnimationListener());
		}
	}

	static public void logError(String str)
	{
		Log.e(logTag, str);
	}

	public static boolean showTip(View layout, Context c, int selectedExercise)
	{
		TextView tip1A=(TextView)layout.findViewById(R.id.tip1A);
		DatabaseManager db = new DatabaseManager(c);
		// ret[0] fills the @W weight marker and ret[1] drives the @R reps marker below; both must
		// be above zero for a suggestion based on them.
		float[] ret=db.getMaxWeightAndReps(selectedExercise);

		// No default weights for exercise?  Hide tip box.
		String[] defaultWeights = c.getResources().getStringArray(R.array.exerciseDefaultWeightList);
		// An empty default list hides the tip and returns false; every other path returns true.
		if (defaultWeights.length == 0)
		{
			tip1A.setVisibility(View.GONE);
			return false;
		}		

		// Do we know the max weight / reps done and have suggestions?
		if (ret[0] > 0 && ret[1] > 0)
		{
			// Suggest one more rep, or more weight from 10 reps on
			String tip1;
			if (ret[1] >= 10)
			{
				tip1 = c.getString(R.string.tip1B);
				// From 10 reps on, the suggestion is 0.5 more weight cut to five characters. For
				// example, 20.0 becomes 20.5, and 102.25 becomes 102.75, which is cut to 102.7.
				String newWeight = String.valueOf(ret[0] + 0.5);
			
				if (newWeight.length() > 5)
					newWeight = newWeight.substring(0, 5);
				tip1=tip1.replace("@W", newWeight);
			}
			else
			{
				tip1=c.getString(R.string.tip1A);
				tip1=tip1.replace("@W", String.valueOf(ret[0]));
				// Below 10 reps the same weight is suggested with one more rep; for example, 8
				// reps gives 9.0, since the value stays a float.
				tip1=tip1.replace("@R", String.valueOf(ret[1] + 1));
			}
			String weight=DatabaseManager.getMetric(c);
			tip1=tip1.replace("@M", weight);
			tip1A.setText(tip1);
		}
		else
		{
			// Suggest default weight
			defaultWeights = c.getResources().getStringArray(R.array.exerciseDefaultWeightList);
			tip1A.setText(
					c.getString(R.string.tip1B).replace
					("@W", defaultWeights[selectedExercise]).replace
					("@M", DatabaseManager.getMetric(c)));
		}

		return true;
	}

	private void setupList()
	{
		historyAdapter = new QuickStartIconAdapter(this, getApplicationContext(), R.layout.listviewiconrow, historyItems);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		
    setContentView(R.layout.helperquickstartview);
    historyList=(ListView)findViewById(R.id.exerciseHistoryListShoulders);
    DatabaseManager dbManager = new DatabaseManager(this);
    historyItems=dbManager.getPersonalWorkouts(this);
    // historyList and historyItems must be set before setupList attaches the adapter and click
    // listener.
    setupList();
	}

	@Override
	public void export_clicked(View v) { }

	@Override
	public void graph_clicked(View v) { }

	@Override
	public void share_clicked(View v) {
	}

	@Override
	public void setupOptionalViews() {
	}
}
