/*
 * Displays one exercise chosen by the integer "exercise" extra. onCreate looks the exercise up
 * through DatabaseManager and fills in its title, muscles, image, progress counters, optional
 * video and numbered instruction steps. It then binds the recovery spinner to the exercise level.
 * showProgress and showSteps write into views of the exerciseinfo layout, so they run only after
 * setContentView. The exercise field set in onCreate is the shared state that history_clicked and
 * playvideo_clicked read later.
 */
package com.zenritia.uiselector;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.zenritia.VideoPlayerActivity;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.exercise.Workout;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exerciseoracle.ComparisonBuilder;
import com.zenritia.exerciseoracle.ComparisonEntry;
import com.zenritia.exerciseoracle.RefreshYoutube;
import com.zenritia.feedback.FeedbackView;
import com.zenritia.helper.HelperQuickStartView;
import com.zenritia.timeline.ResultTable;
import com.zenritia.timeline.TimeLineResults;
import com.zenritia.trial.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ExerciseInfo extends VideoPlayerActivity {
	/**
	 * Stays -1 until onCreate reads the "exercise" extra. The same number is passed to
	 * findExerciseById, used as the position in the instructions string array, and handed to
	 * showTip.
	 */
	private int exerciseIndex=-1;
	Exercise exercise=null;
	private YouTubePlayerView videoPlayer=null;
	
	/**
	 * Builds one table row per sentence of the instruction text at position index. Splitting on a
	 * literal period drops the periods and any trailing empty piece, so each row gets its period
	 * back. For example, "Stand tall. Lower slowly." yields row 1 "Stand tall." and row 2 " Lower
	 * slowly.". Rows are appended, so a second call would add a duplicate set.
	 */
	private void showSteps(int index){
		
		String longString=getResources().getStringArray(
				R.array.exerciseListInstructions)[index];
		TableLayout table = (TableLayout) this.findViewById(R.id.stepbystepTable);
		
		String [] parts=longString.split("\\.");
		for (int i=0;i<parts.length;i++)
		{
		    LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // Inflated without a parent; the table supplies the row's layout when it is added.
		    TableRow row=(TableRow)li.inflate(R.layout.stepbystep_inflater, null);
		    TextView stepView=(TextView)row.findViewById(R.id.stepbystepText);
		    stepView.setText(parts[i]+".");
		    TextView stepNumberView=(TextView)row.findViewById(R.id.stepbystepTextStep);
		    stepNumberView.setText((i+1)+ "");
		    table.addView(row);
		}
		
		table.invalidate();
	}
	

	/**
	 * Fills the progress card from a Workout that ComparisonBuilder builds for this exercise. Each
	 * counter view holds a template whose "@" is replaced by a number. dayGains gets the latest
	 * value of the last comparison entry, weightGains and repGains get the counts from
	 * countTypeZeroSets and countTypeOneSets, and sumGains gets the number of entries. For
	 * example, three entries whose last has latest value 4 turn dayGains into "4" and sumGains
	 * into "3". With no entries the header is hidden.
	 */
	private void showProgress(Exercise exercise){
		ComparisonBuilder cb=new ComparisonBuilder();
		Workout work = cb.buildComparison(this.getApplicationContext(), exercise);
		
		List<ComparisonEntry> sets=work.getSets();
		 
		final int days=sets.size();
		TextView dayGainsView=(TextView)this.findViewById(R.id.dayGains);
		if (sets.size() >=1){
			ComparisonEntry entry= sets.get(sets.size()-1);
			int latestValue=entry.getLatestValue();
			
			// The template is read back from the view itself, so this replacement works once; a
			// second call would find no "@" left.
			dayGainsView.setText(dayGainsView.getText().toString().replace("@", latestValue+"") );
			dayGainsView.setVisibility(View.VISIBLE);
		
		}else{
			TextView headerView=(TextView)this.findViewById(R.id.progressCalculatorHeader);
			headerView.setVisibility(View.GONE); 
		}
		
		if (sets.size() >0){
			
			TextView weightGainsView=(TextView)this.findViewById(R.id.weightGains);
			String weightGainsText= weightGainsView.getText().toString()+"";
			int weightGainCount=work.countTypeZeroSets();
			weightGainsText=weightGainsText.replace("@", weightGainCount+"");
			weightGainsView.setText(weightGainsText);
			weightGainsView.setVisibility(View.VISIBLE);

			
			TextView repGainsView=(TextView)this.findViewById(R.id.repGains);
			String repGainsText= repGainsView.getText().toString()+"";
			int repGainCount=work.countTypeOneSets();
			repGainsText=repGainsText.replace("@", repGainCount+"");
			repGainsView.setText(repGainsText);
			repGainsView.setVisibility(View.VISIBLE);
			
			TextView sumGainsView=(TextView)this.findViewById(R.id.sumGains);
			String sumGainsText= sumGainsView.getText().toString()+"";
			int entryCount=work.getSets().size();
			sumGainsText=sumGainsText.replace("@", entryCount+"");
			sumGainsView.setText(sumGainsText);
			sumGainsView.setVisibility(View.VISIBLE);

		}
		
		
	}
	
	
	/**
	 * Copies the visible content into a bitmap, opens FeedbackView, then writes the copy as a JPEG
	 * at quality 80 to ZenriTiaScreenshot.jpg in the external storage root. Any failure, such as
	 * no storage access, is only logged.
	 */
	@Override
	public void email_clicked(View view){
		try{ 
			View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
	        contentView.setDrawingCacheEnabled(true);
	 
	        // The copy is taken while the drawing cache is still on, because turning it off
	        // discards the cached bitmap.
	        Bitmap bmScreen = Bitmap.createBitmap(contentView.getDrawingCache());
	 
	        contentView.setDrawingCacheEnabled(false);
	 	        
	        startActivity(new Intent(this, FeedbackView.class));
	 	        
	        ByteArrayOutputStream bs = new ByteArrayOutputStream();
	 
	        bmScreen.compress(Bitmap.CompressFormat.JPEG, 80, bs);
	        
	        File f=new File(Environment.getExternalStorageDirectory()+File.separator+"ZenriTiaScreenshot.jpg"); 
	        // createNewFile returns false when the file already exists; the stream opened next
	        // overwrites it anyway.
	        f.createNewFile();
	        FileOutputStream fos=new FileOutputStream(f);
	        fos.write(bs.toByteArray());
	        fos.close();
	      
	 
		}catch(Exception e){
			Log.e("ZenriTiaActivity","email_clicked " + e.toString());

		}
	}


	
	
	/**
	 * The history table is not put into the Intent but handed to TimeLineResults through its
	 * static setData before the activity starts with request code 0.
	 */
	public void history_clicked(View view){
		DatabaseManager dm=new DatabaseManager(this);
		
		ResultTable history=dm.getExerciseHistory(exercise.getExerciseIndex());

		TimeLineResults.setData(history, exercise.getExerciseName());
		Intent i=new Intent(this, TimeLineResults.class);
		startActivityForResult(i,0);
		
	}    	
	
	  public void musclesused_clicked(View v){
	  }

	
	  
	  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exerciseinfo);
        
   		// Starts the RefreshYoutube service on every open of this screen, before the exercise is
   		// looked up.
   		Intent i=new Intent(this.getApplicationContext(), RefreshYoutube.class);
		startService(i);	
		
        ExerciseLists.loadIfMissing(this.getApplicationContext());
        
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	if (extras.containsKey("exercise"))
        	{
                this.exerciseIndex= extras.getInt("exercise");
                
                exercise= DatabaseManager.findExerciseById(this, this.exerciseIndex);
                
                TextView titleView = (TextView)findViewById(R.id.titleTextView);
                titleView.setText(exercise.getExerciseName());

                TextView musclesView = (TextView)findViewById(R.id.musclesTextView);
                musclesView.setText(exercise.getMusclesSummary());
                musclesView.setOnClickListener(new ExerciseInfoClickListener(this));

                
        		 ImageView image = (ImageView) findViewById(R.id.exerciseImage);
                 image.setImageResource(exercise.getImageResource(this));

                showProgress(exercise);
            	videoPlayer= (YouTubePlayerView)findViewById(R.id.youtube_view);
        	// The video view is hidden when the stored id is empty or equals the default-video
        	// string. Only a real id is stored through setVideoId and followed by passing the API
        	// key and this activity to a. An exception there is logged and the rest of the screen
        	// still loads.
        	if (exercise.loadVideoId(this.getApplicationContext()).length() == 0 || exercise.loadVideoId(this.getApplicationContext()).equalsIgnoreCase(this.getString(R.string.youtube_defaultvideo)  ))
        	{
        		videoPlayer.setVisibility(View.GONE);
        	}else{
                try{
                	super.setVideoId(exercise.loadVideoId(this.getApplicationContext()));
    	        	videoPlayer.a(this.getString(R.string.youtube_apikey), this);
        		} catch (Exception exc){
        			Log.e("ExerciseInfo", "YouTubeVideo " + exc.toString());
        		}
        	}
        	
                showSteps(exerciseIndex);
                HelperQuickStartView.showTip(this.findViewById(R.id.muscletipcard1), this.getApplicationContext(), exerciseIndex);
    
         }
        	
        }    
        
        
        Spinner recoverySpinner=(Spinner)this.findViewById(R.id.recoverySpinner);
        recoverySpinner.setOnItemSelectedListener(new ExerciseInfoItemSelectedListener(this));
        // The spinner position is the level minus one; for example, level 3 selects position 2.
        recoverySpinner.setSelection(exercise.getLevel()-1);
        
    }
    
    /**
     * ExerciseVideo reads the id back from the "videoid" extra and finishes itself if that id is
     * empty.
     */
    public void playvideo_clicked(View v){
    	Intent i=new Intent(this,ExerciseVideo.class);
    	i.putExtra("videoid", exercise.loadVideoId(this.getApplicationContext()));
    	startActivity(i);
    }
    
}
