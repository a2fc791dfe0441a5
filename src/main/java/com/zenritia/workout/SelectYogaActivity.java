/*
 * Shows a grid menu of yoga entry points, built and dispatched in the same way as the workout
 * menu. onCreate fills index-aligned labels, iconIds and actions lists, and handleAction maps an
 * action string, compared ignoring case, to the screen to open. The grid holds three fixed tiles
 * followed by one quick-workout tile per description in the wizard array, each with a blank icon.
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
import com.zenritia.uiselector.SelectExercise;

import java.util.LinkedList;
import java.util.List;

public class SelectYogaActivity extends TrackedActivity {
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
		else if (action.equalsIgnoreCase("personalworkout")) startActivity(new Intent(this, ContinueYogaWorkout.class) );
		else if (action.equalsIgnoreCase("quickworkout")){
			// Three fixed tiles come before the quick workouts, so the quick-workout position is
			// selectedIndex minus 3 in both cases; grid position 3 gives index 0.
			int index = (currentWorkout==null) ? selectedIndex - 3 : selectedIndex - 3;
			Intent intent = new Intent(this, ContinueYogaWorkout.class);
			// Stores the chosen workout as activity state for ContinueYogaWorkout before starting
			// it.
			ContinueYogaWorkout.storeActivityState(this, "personalworkout", index);
			startActivity(intent);		
		}
		else if (action.equalsIgnoreCase("advancedworkout")) startActivity(new Intent(this, CreateSessionView.class));
		else if (action.equalsIgnoreCase("repeatworkout")){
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
		else if (action.equalsIgnoreCase("allposes")) {
			// Opens the exercise selector with exerciseinfo set to true.
			Intent intent = new Intent(SelectYogaActivity.this, SelectExercise.class);
			intent.putExtra("exerciseinfo", true);
	        startActivity(intent);  
		}
	}
	
	// lets the grid adapter trigger an action
	static void runAction(SelectYogaActivity activity, View v, String action) {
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

        DatabaseManager db  = new DatabaseManager(SelectYogaActivity.this);        
    	
        currentWorkout = db.loadPersonalWorkout();

        // Create arrays
        labels = new LinkedList();
        iconIds = new LinkedList();
        actions = new LinkedList();
        
        addItem(getString(R.string.cardiofat), R.drawable.fatburn, "cardio");
        addItem(getString(R.string.stepChallengeMainCard), R.drawable.googlefit, "googlefit");
        addItem(getString(R.string.allposes), R.drawable.icon, "allposes");
        // One tile per wizard description, added after the three fixed tiles, which is the offset
        // handleAction relies on.
        for (int i=0;i < getResources().getStringArray(R.array.workoutWizardDescriptionsArray).length; i++){
            addItem(getResources().getStringArray(R.array.workoutWizardDescriptionsArray)[i], R.drawable.blank, "quickworkout");        
        }
 
        // Instantiating an adapter to store each items
        grid = (GridView) findViewById(R.id.gridview);
        grid.setAdapter(new SelectYogaAdapter(this, this, iconIds, labels));        
    }
	@Override
	public void onResume() {
		super.onResume();
	}
}
