/*
 * Holds one step challenge parsed from a text entry and tracks whether it is done, using shared
 * preferences. The constructor reads the stored state and completion date for the challenge
 * number. checkCompletion marks the challenge done and stamps today's date once the step count
 * reaches the target. The getters supply the list and the panel with title, target, icon,
 * difficulty name, state and date.
 */
package com.zenritia.googlefit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.zenritia.trial.R;

import java.util.Calendar;

public class StepChallenge
{
	
	private final String TITLE_TAG = "StepChallenge";
	
	/**
	 * Same preferences file name as StepChallengeManager, so the per-challenge keys share a file
	 * with its setup and has-steps flags.
	 */
	private final String prefsName = "stepchallenge";
	private final String statePrefixKey = "state_";
	private final String dateKeyPrefix = "datecompleted";
	
	private int challengeNumber = -1;
	private int targetSteps;
	private String title = null;
	private int difficultyIndex = 0;
	/**
	 * Day of month, zero-based Calendar month and year of completion; all zeros means not
	 * completed.
	 */
	private int completedDate[] = null;
	
	private int state;
	private static int drawableIds[];
	private String difficultyName = null;
	
	private Context context;
	
	public StepChallenge(Context context, final String txt)
	{
		String data[] = txt.split(";");
		this.context = context;
		// Expects number;target;title;difficulty, so 3;8000;Walk;1 gives number 3 and target 8000.
		// A failed parse is swallowed: fields read before the failure keep their values and the
		// rest keep their defaults.
		try{
		challengeNumber = Integer.valueOf(data[0]);
		targetSteps = Integer.valueOf(data[1]);
		title = data[2];
		difficultyIndex = Integer.valueOf(data[3]);
		}
		catch(Exception e)
		{
			
		}
		
        completedDate = new int[3];

		SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
		
		
		// State 0 means incomplete. Any nonzero stored state also loads the date stored under the
		// same challenge number, defaulting to 0;0;0.
		state = prefs.getInt(statePrefixKey + String.valueOf(challengeNumber), 0);
		if (state != 0)
		{
			String date = prefs.getString(dateKeyPrefix + 
					String.valueOf(challengeNumber), "0;0;0");
			completedDate = parseDate(date);
			
		}
		else
		{
			completedDate[0] = 0;
			completedDate[1] = 0;
			completedDate[2] = 0;

		}
	
	}
	
	 private int[] parseDate(final String date)
	 {
		 int ret[] = new int[3];
		 
		 String parts[] = date.split(";");
		 
		 // Any missing or non-numeric part resets all three values to zero, even those already
		 // parsed.
		 try
		 {
			 //day, month, year
			 ret[0] = Integer.valueOf(parts[0]);
			 ret[1] = Integer.valueOf(parts[1]);
			 ret[2] = Integer.valueOf(parts[2]);
		 }
		 catch (Exception e)
		 {
			 ret[0] = 0;
			 ret[1] = 0;
			 ret[2] = 0;
		 }
		 
		 return ret;
		 
	 }

	 
	 
	
	public int checkCompletion(final int steps)
	{
		// Returns 1 when steps reach the target, e.g. 5000 steps against a 5000 target. Below the
		// target it returns the stored state, so a challenge stays at 1 once completed. Each call
		// at or above the target rewrites the date as today.
		if (steps >= targetSteps)
		{
			SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
			SharedPreferences.Editor edit = prefs.edit();
			
			//write new state
			edit.putInt(statePrefixKey + String.valueOf(challengeNumber), 1);
			
			//Write current date
			
			Calendar c = Calendar.getInstance();
			
			completedDate[0] = c.get(Calendar.DAY_OF_MONTH);
			completedDate[1] = c.get(Calendar.MONTH);
			completedDate[2] = c.get(Calendar.YEAR);
			
			
			final String date = new String(String.valueOf(completedDate[0]) + ";" +
					String.valueOf(completedDate[1]) + ";" +
					String.valueOf(completedDate[2])
					);
			edit.putString(dateKeyPrefix + String.valueOf(challengeNumber), date);
			edit.commit();
			
			state = 1;
		}
		return state;
	}
	
	public Drawable getIcon()
	{
		// The id table is static and filled on the first call, then shared by all instances.
		if (drawableIds == null)
		{
		
			drawableIds = new int[29];
		
			drawableIds[0] = R.drawable.stepchallenge_1;
			drawableIds[1] = R.drawable.stepchallenge_2;
			drawableIds[2] = R.drawable.stepchallenge_3;
			drawableIds[3] = R.drawable.stepchallenge_4;
			drawableIds[4] = R.drawable.stepchallenge_5;
			drawableIds[5] = R.drawable.stepchallenge_6;
			drawableIds[6] = R.drawable.stepchallenge_7;
			drawableIds[7] = R.drawable.stepchallenge_8;
			drawableIds[8] = R.drawable.stepchallenge_9;
			drawableIds[9] = R.drawable.stepchallenge_10;
			drawableIds[10] = R.drawable.stepchallenge_11;
			drawableIds[11] = R.drawable.stepchallenge_12;
			drawableIds[12] = R.drawable.stepchallenge_13;
			drawableIds[13] = R.drawable.stepchallenge_14;
			drawableIds[14] = R.drawable.stepchallenge_15;
			drawableIds[15] = R.drawable.stepchallenge_16;
			drawableIds[16] = R.drawable.stepchallenge_17;
			drawableIds[17] = R.drawable.stepchallenge_18;
			drawableIds[18] = R.drawable.stepchallenge_19;
			drawableIds[19] = R.drawable.stepchallenge_20;
			drawableIds[20] = R.drawable.stepchallenge_21;
			drawableIds[21] = R.drawable.stepchallenge_22;
			drawableIds[22] = R.drawable.stepchallenge_23;
			drawableIds[23] = R.drawable.stepchallenge_24;
			drawableIds[24] = R.drawable.stepchallenge_25;
			drawableIds[25] = R.drawable.stepchallenge_26;
			drawableIds[26] = R.drawable.stepchallenge_27;
			drawableIds[27] = R.drawable.stepchallenge_28;
			drawableIds[28] = R.drawable.stepchallenge_29;

		}
		// Challenge numbers 1 to 29 map to entries 0 to 28.
		return context.getResources().getDrawable(drawableIds[challengeNumber - 1]);

				
	}
	
	public String getDifficultyName(Context context) {
		// Looked up from the difficulty name array on the first call and cached; the context is
		// used only then.
		if (difficultyName == null) {
			String[] difficultyNames = context.getResources().getStringArray(R.array.rewardDifficultyNameArray);

			difficultyName = difficultyNames[difficultyIndex];
		}
		return difficultyName;
	}
	
	public int getState()
	
	{
		return state;
	}
	public String getTitle()
	
	{
		return title;
	}
	
	
	public int getTarget()
	
	{
		return targetSteps;
	}
	
	public int[] getCompletedDate()
	
	{
		// Returns the internal array itself, which checkCompletion updates in place.
		return completedDate;
	}


}
