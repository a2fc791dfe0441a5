/*
 * Shows the step-challenge list and a summary panel for the current challenge, and connects a
 * fitness client whose callbacks feed the panel. onCreate builds a StepChallengeManager, fills the
 * list, draws the panel and then starts the client. The connected callback stores the setup flag.
 * The dailyTotal callback records today's steps and stores the has-steps flag. Each callback
 * redraws the panel, whose state comes from those stored flags and the todaySteps field.
 */
package com.zenritia.googlefit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.api.q;
import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

import java.util.List;

public class FitHistory extends TrackedActivity
{
	
	/**
	 * The same list object that the manager returns; StepChallengeAdapter reads its size and
	 * entries directly.
	 */
	List challenges;
	private ListView challengeList;
	private StepChallengeManager stepChallengeManager;
	
	/**
	 * While true, this blocks the connect call. It is restored from the saved instance state and
	 * cleared when request code 1 returns.
	 */
	private boolean authStatePending = false;

	private q fitClient = null;	
	private java.lang.StringBuilder statusBuilder;
	/**
	 * Steps from the latest daily total; -1 means none has arrived since this activity was
	 * created.
	 */
	private int todaySteps = -1;
	
	
	private void refreshChallengeList()
	{
        // The activity is both the adapter's owner and its context. The adapter inflates its own
        // row layout rather than the resource passed here.
        challengeList.setAdapter(new StepChallengeAdapter(this, FitHistory.this, R.layout.article_row_inflater));
        challengeList.invalidate();
        
        
	}
	
	private void updateChallengeView()
	{
		TextView stepChallangeTitle = (TextView)findViewById(R.id.stepChallangeTitle);
		TextView stepChallangeRemaining = (TextView)findViewById(R.id.stepChallangeRemaining);
		ImageView stepChallengeIcon = (ImageView)findViewById(R.id.stepChallengeImage);
		ProgressBar stepChallengeBar = (ProgressBar)findViewById(R.id.stepChallangeProgress);
		// Puts the step count in place of the @ in the view's current text, only once a daily
		// total has arrived.
		if (todaySteps != -1)
		{
			TextView stepChallangeSoFar = (TextView)findViewById(R.id.stepChallangeSoFarToday);
			String str = stepChallangeSoFar.getText().toString();
			str = str.replace("@", String.valueOf(todaySteps));
			stepChallangeSoFar.setText(str);
			stepChallangeSoFar.setVisibility(View.VISIBLE);
		}
		
		// The branches are checked in order: not set up yet, no step data yet, every challenge
		// done, current challenge done today, otherwise progress toward the current target.
		if (!stepChallengeManager.isSetup())
		{
			stepChallengeBar.setVisibility(View.GONE);
			stepChallangeTitle.setVisibility(View.GONE);
			stepChallangeRemaining.setLines(5);
			stepChallangeRemaining.setText(getString(R.string.stepChallengeStepsNotSetup));
			stepChallengeIcon.setImageDrawable(getResources().getDrawable(R.drawable.googlefit));
		}
		else if (!stepChallengeManager.hasSteps())
		{
			stepChallengeBar.setVisibility(View.GONE);
			stepChallangeTitle.setVisibility(View.GONE);
			stepChallangeRemaining.setText(getString(R.string.stepChallengeStepsNoSteps));
			stepChallengeIcon.setImageDrawable(getResources().getDrawable(R.drawable.googlefit));
		}
		else if (stepChallengeManager.getIncompleteChallenges().size() == 0)
		{
			stepChallengeBar.setVisibility(View.GONE);
			stepChallangeRemaining.setVisibility(View.GONE);
			stepChallangeTitle.setText(getString(R.string.stepChallengeStepsAllCompleted));
			stepChallengeIcon.setImageDrawable(getResources().getDrawable(R.drawable.award_easy_yes));
		}
		else if (stepChallengeManager.getCurrentChallenge().checkCompletion(todaySteps) == 1)
		{
			// checkCompletion also stores completion and today's date once todaySteps reaches the
			// target. At least one incomplete challenge exists at this point, so
			// getCurrentChallenge does not return null.
			stepChallangeTitle.setText(stepChallengeManager.getCurrentChallenge().getTitle());
			stepChallangeRemaining.setText(getString(R.string.stepChallengeStepsTodayCompleted));
			stepChallengeIcon.setImageDrawable(stepChallengeManager.getCurrentChallenge().getIcon());
			stepChallengeBar.setMax(100);
			stepChallengeBar.setProgress(100);
		}
		else
		{
			stepChallangeTitle.setText(stepChallengeManager.getCurrentChallenge().getTitle());
			
			// For example, a 5000-step target with 3200 steps today shows 1800 remaining, and the
			// bar runs from 0 to 5000 with progress at 3200.
			int stepsRemaining = stepChallengeManager.getCurrentChallenge().getTarget() - todaySteps;
			String str = getString(R.string.stepChallengeStepsReamining);
			str = str.replace("@", String.valueOf(stepsRemaining));
			stepChallangeRemaining.setText(str);
			stepChallengeIcon.setImageDrawable(stepChallengeManager.getCurrentChallenge().getIcon());
			stepChallengeBar.setMax(stepChallengeManager.getCurrentChallenge().getTarget());
			stepChallengeBar.setProgress(todaySteps);
		}
	}
	
	public void buildFitnessClient_clicked(final View v){
		// The client is created once and reused on later calls. Its callbacks write into the same
		// preferences file that StepChallengeManager reads.
		if (fitClient == null) fitClient = new q(this, new q.Callbacks() {
			public void connected() {
				getSharedPreferences(stepChallengeManager.prefsName, 0).edit().putBoolean(stepChallengeManager.setupKey, true).commit();
				updateChallengeView();
			}
			public void dailyTotal(int steps) {
				todaySteps = steps;
				getSharedPreferences(stepChallengeManager.prefsName, 0).edit().putBoolean(stepChallengeManager.hasStepsKey, true).commit();
				updateChallengeView();
			}
		});
		if (!authStatePending && !fitClient.j() && !fitClient.i()) fitClient.e();
	}
	
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	        if (requestCode == 1) {
	            authStatePending = false;

	            // On success this repeats the same guarded connect call made in
	            // buildFitnessClient_clicked.
	            if (resultCode == RESULT_OK && !fitClient.j() && !fitClient.i()) fitClient.e();
	        }
	    }
	
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fithistory);

		
		statusBuilder = new StringBuilder();
        if (savedInstanceState != null) authStatePending = savedInstanceState.getBoolean("auth_state_pending");
		
		
		// The manager must exist before the list and panel are drawn and before the client starts,
		// because the callbacks use its key names.
		stepChallengeManager = new StepChallengeManager(getApplicationContext());
        challenges = stepChallengeManager.getChallenges();
        challengeList = (ListView)findViewById(R.id.stepChallengeList);
    
        refreshChallengeList();

        updateChallengeView();
        buildFitnessClient_clicked(null);
	}
	
	@Override
	protected void onSaveInstanceState(android.os.Bundle outState) 
	{
		super.onSaveInstanceState(outState);
        outState.putBoolean("auth_state_pending", authStatePending);    
    }
	
	@Override
	public void onStart(){
		super.onStart();
		
		
	}
	
	
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	
	}

}
