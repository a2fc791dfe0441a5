/*
 * Shows the name, image and numbered instruction steps of the exercise whose id arrives in the
 * "exercise" extra, using the exercisesteps layout. onCreate loads the exercise lists, looks the
 * exercise up, then calls showSteps with the same id, which also serves as the row in the
 * instructions string array. Without the extra the screen keeps its layout defaults.
 */
package com.zenritia.uiselector;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.VideoPlayerActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.trial.R;

public class ExerciseSteps extends VideoPlayerActivity{
	/**
	 * Stays -1 until the "exercise" extra is read.
	 */
	private int exerciseIndex=-1;
	private Exercise exercise=null;
	
	/**
	 * Splits the instructions like ExerciseInfo does: one numbered row per period-separated
	 * sentence, with the period restored. For example, "Grip. Pull." gives "Grip." and " Pull."
	 * numbered 1 and 2. The whole text and each row number are also written to the error log.
	 */
	private void showSteps(int index){
		
		String longString=getResources().getStringArray(
				R.array.exerciseListInstructions)[index];
		Log.e("SplashScreen","ExerciseInfo longString= "+longString);
		TableLayout table = (TableLayout) this.findViewById(R.id.stepbystepTable);
		
		String [] parts=longString.split("\\.");
		for (int i=0;i<parts.length;i++)
		{
		    LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    TableRow row=(TableRow)li.inflate(R.layout.stepbystep_inflater, null);
		    TextView stepView=(TextView)row.findViewById(R.id.stepbystepText);
		    stepView.setText(parts[i]+".");
		    TextView stepNumberView =(TextView)row.findViewById(R.id.stepbystepTextStep);
		    stepNumberView.setText((i+1)+"");
		    Log.e("SplashScreen","ExerciseInfo "+i);
		    table.addView(row);
		}
		
		table.invalidate();
	}
	

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercisesteps);
        
        ExerciseLists.loadIfMissing(this.getApplicationContext());
        
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	if (extras.containsKey("exercise"))
        	{
                this.exerciseIndex= extras.getInt("exercise");
                
                exercise= DatabaseManager.findExerciseById(this, this.exerciseIndex);
                
                TextView titleView = (TextView)findViewById(R.id.titleTextView);
                titleView.setText(exercise.getExerciseName());
        		 ImageView image = (ImageView) findViewById(R.id.exerciseImage);
                 image.setImageResource(exercise.getImageResource(this));

                showSteps(exerciseIndex);
                         
         }
        	
        }    
        
        
    }
 
}
