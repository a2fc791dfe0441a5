/*
 * Shows a grid menu of workout entry points and starts the matching screen when a tile is tapped.
 * onCreate fills three index-aligned lists (labels, iconIds and actions) in display order, and the
 * adapter receives the icons and labels. runAction lets the adapter pass an action string to
 * handleAction, which compares it ignoring case. Which tiles appear depends on whether a personal
 * workout is stored and whether recent sessions exist.
 */
package com.zenritia.workout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.MenuItemData;
import com.zenritia.feedback.FeedbackView;
import com.zenritia.googlefit.FitHistory;
import com.zenritia.helper.WizardView;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public class SelectWorkoutActivity extends TrackedActivity {
	private GridView grid = null;
	
	private List labels;
	private List iconIds;
	List actions;
	
	int selectedIndex = -1;

	private MenuItemData currentWorkout = null;

	void handleAction(View v, String action){
		if (action.equalsIgnoreCase("cardio")) startActivity(new Intent(this, CardioWorkout.class));
		else if (action.equalsIgnoreCase("googlefit")) startActivityForResult(new Intent(this, FitHistory.class), 0);
		else if (action.equalsIgnoreCase("create12week")) startActivityForResult(new Intent(this, WizardView.class), 0);
		else if (action.equalsIgnoreCase("personalworkout")) startActivity(new Intent(this, ContinueWorkout.class) );
		else if (action.equalsIgnoreCase("quickworkout")){
			// Turns selectedIndex, treated as a grid position, into a quick-workout position by
			// subtracting the tiles in front of it: three fixed ones, plus the personal workout
			// tile when currentWorkout exists. With a personal workout, grid position 5 gives
			// index 1, the second quick workout.
			int index = (currentWorkout==null) ? selectedIndex - 3 : selectedIndex - 4;
			Intent intent = new Intent(this, ContinueWorkout.class);
			ContinueWorkout.storeActivityState(this, "personalworkout", index);
			startActivity(intent);		
		}
		else if (action.equalsIgnoreCase("advancedworkout")) startActivity(new Intent(this, CreateSessionView.class));
		else if (action.equalsIgnoreCase("repeatworkout")){
	        // Recent sessions are counted again at tap time, so nothing opens if none remain.
	        int numRecent = (new DatabaseManager(this.getApplicationContext())).getRecentSessions().size();
	        if (numRecent > 0){
	            Intent intent = new Intent(this, ViewSessions.class);
	            intent.putExtra("repeatsession", true);
	            startActivity(intent);
	        }
		}
		else if (action.equalsIgnoreCase("help")){
			FeedbackView.openTrainerChat(this, 2);
		}
	}
	
	// lets the grid adapter trigger an action
	static void runAction(SelectWorkoutActivity activity, View v, String action) {
		activity.handleAction(v, action);
	}
	
    /**
     * Appends to all three lists together so that position i in each list describes the same tile.
     */
    private void addItem(String title, int icon, String action) {
        labels.add(title);
        iconIds.add(icon);
        actions.add(action);
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectworkoutactivity);

        DatabaseManager db  = new DatabaseManager(SelectWorkoutActivity.this);        
    	
        currentWorkout = db.loadPersonalWorkout();

        // Create arrays
        labels = new LinkedList();
        iconIds = new LinkedList();
        actions = new LinkedList();
        
        addItem(getString(R.string.cardiofat), R.drawable.fatburn, "cardio");
        addItem(getString(R.string.stepChallengeMainCard), R.drawable.googlefit, "googlefit");
        addItem(getString(R.string.createworkout_sub), R.drawable.ic_menu_advancedworkout, "create12week");        
        // The personal workout tile is added only when one is stored, which shifts every later
        // tile by one.
        if( currentWorkout != null){
        	addItem(getString(R.string.createworkout_subwizard), currentWorkout.getIconResource(), "personalworkout");        
        }
        // Adds one quick-workout tile per description in the array and takes its icon from the
        // personal workout at the same position, so that list needs at least as many entries as
        // the array.
        for (int i=0;i < getResources().getStringArray(R.array.workoutWizardDescriptionsArray).length; i++){
            addItem(getResources().getStringArray(R.array.workoutWizardDescriptionsArray)[i], ((MenuItemData)db.getPersonalWorkouts(this).get(i)).getIconResource(), "quickworkout");        
        }
        addItem(getString(R.string.menu_start_sub), R.drawable.ic_menu_advancedworkout, "advancedworkout");
        // The repeat tile is offered only when recent sessions exist when the screen is created.
        if (db.getRecentSessions().size() > 0)
        	addItem(getString(R.string.menu_repeatworkout), R.drawable.ic_menu_advancedworkout, "repeatworkout");
 
        // Instantiating an adapter to store each items
        grid = (GridView) findViewById(R.id.gridview);
        grid.setAdapter(new SelectWorkoutAdapter(this, this, iconIds, labels));        
    }
	@Override
	public void onResume() {
		super.onResume();
	}
}
