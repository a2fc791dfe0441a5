/*
 * Loads every step challenge from a string array resource and answers questions about progress. It
 * also owns the preferences file name and the setup and has-steps keys that FitHistory writes and
 * reads.
 */
package com.zenritia.googlefit;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class StepChallengeManager 
{
	protected final String prefsName = "stepchallenge";		
	
	protected final String setupKey = "fitsetup";
	protected final String hasStepsKey = "fithasspets"; 
	
		
	List challenges;
	Context context;
	
	public StepChallengeManager(Context context)
	{
		this.context = context;
		this.challenges = new LinkedList<StepChallenge>();
		
		String data[] = context.getResources().getStringArray(R.array.stepChallengeStruct);
		//Each entry: challengeNumber;target;title;difficulty
		
		for (int i = 0; i < data.length; i++)
		{
			// Each entry becomes one challenge, in resource order, and getCurrentChallenge relies
			// on that order.
			StepChallenge challenge = new StepChallenge(context, data[i]);
			challenges.add(challenge);
		}
		
	}
	
	public boolean hasSteps()
	{
		SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
		return prefs.getBoolean(hasStepsKey, false);
	}
	
	public boolean isSetup()
	{
		SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
		return prefs.getBoolean(setupKey, false);
	}
	
	
	public List getChallenges()
	{
		return challenges;
	}
	
	public StepChallenge getCurrentChallenge()
	{
		StepChallenge ret = null;
		//First challenge completed today, or else the first one not yet completed
		Calendar c = Calendar.getInstance();
		// Walks the list in order and stops at whichever match comes first. For example, with
		// challenge 1 done yesterday, 2 incomplete and 3 done today, it returns 2. It returns null
		// if no challenge was done today and none is incomplete.
		for (int i = 0; i < challenges.size(); i++)
		{
			if (((StepChallenge) challenges.get(i)).getCompletedDate()[0] == c.get(Calendar.DAY_OF_MONTH) &&
					((StepChallenge) challenges.get(i)).getCompletedDate()[1] == c.get(Calendar.MONTH) &&
					((StepChallenge) challenges.get(i)).getCompletedDate()[2] == c.get(Calendar.YEAR))
			{
				ret = (StepChallenge) challenges.get(i);
				break;
			}
			
			if (((StepChallenge) challenges.get(i)).getState() == 0)
			{
				ret = (StepChallenge) challenges.get(i);
				break;
			}
		}
		return ret;
	}
	
	public List getIncompleteChallenges()
	{
		// Builds a new list on each call, holding the challenges whose state is 0; an empty list
		// means all are done.
		List incomplete = new LinkedList<StepChallenge>();
		for (int i = 0; i < challenges.size(); i++)
		{
			if (((StepChallenge) challenges.get(i)).getState() == 0)
			{
				incomplete.add(challenges.get(i));
			}
		}
		
		return incomplete;
		
		
	}
	

}
