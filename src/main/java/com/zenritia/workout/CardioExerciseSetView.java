package com.zenritia.workout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritia.FinishClickListener;
import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.CardioSet;
import com.zenritia.exercise.Exercise;
import com.zenritia.timeline.ResultTable;
import com.zenritia.timeline.TimeLineResults;
import com.zenritia.trial.R;

/**
 * Represents a main view for a single exercise in a session. Shows exercise info and input fields for the cardio values,
 * plus ability to view the exercise history
 */
public class CardioExerciseSetView extends TrackedActivity implements FinishClickListener {

	int sessionId = 0;
	Dialog dialog = null;
	/**
	 * Builds the input row for field index and stores its EditText in editFields[index], so
	 * editFields must already hold getFieldCount() slots.
	 */
	private View createRow(CardioSet cardioSet, final int index) {
		// Create a new row and fill in the existing value
		LinearLayout convertView = null;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = (LinearLayout) inflater.inflate(R.layout.cardiorow_inflater, null);
		TextView description = (TextView) convertView.findViewById(R.id.fieldtitle);
		description.setText(cardioSet.getFieldDescription(index));

		EditText fieldvalue = (EditText) convertView.findViewById(R.id.fieldvalue);
		fieldvalue.setHint(cardioSet.getFieldHint(index));
		editFields[index] = fieldvalue;

		// A value of -1 marks an unset field, so the previous value is shown only when one was
		// actually recorded.
		if (previousSet != null && previousSet.getValue(index) != -1) {
			// Mark the previous data if it exists
			TextView previousValue = (TextView) convertView.findViewById(R.id.fieldprevious);
			previousValue.setText(String.valueOf(previousSet.getValue(index)));
			previousValue.setVisibility(View.VISIBLE);
		}

		// Only an existing set being edited is prefilled; a new set leaves the hint visible.
		if (editing && this.cardioSet.getValue(index) != -1) {
			// Present the stored value
			fieldvalue.setText(String.valueOf(this.cardioSet.getValue(index)));
		}

		return convertView;
	}

	private void addFieldRows() {
		LinearLayout exerciseLayout = (LinearLayout) findViewById(R.id.exerciseLayout);

		// Rows are appended without clearing the layout; onCreate calls this once, after
		// editFields has been sized.
		for (int c = 0; c < cardioSet.getFieldCount(); c++) {
			exerciseLayout.addView(createRow(cardioSet, c));
		}

		exerciseLayout.invalidate();
	}
	
	boolean editing = false;
	/**
	 * Collects the entered values into the exercise
	 * 
	 * @return True, if the values are ok
	 */
	private boolean collectValues() {
		// c is declared outside the try so the catch can name the field that failed to parse.
		// Fields before that one have already been written into cardioSet.
		int filledValues = 0, c = 0;
		try {
			for (c = 0; c < editFields.length; c++) {
				
				// Empty fields are skipped and keep whatever value cardioSet already holds.
				if (editFields[c].getText().length()>0) {
					// Float.valueOf throws NumberFormatException on text such as "." or "1,5",
					// which lands in the catch below.
					cardioSet.setValue(c, Float.valueOf(editFields[c].getText().toString()));
					filledValues++;
				}
				
			}

			// At least one field must be filled. The message always names field 0, whichever field
			// is empty.
			if (filledValues == 0) {
				Toast.makeText(this, cardioSet.getFieldDescription(0) + " " + getString(R.string.mustbeset), Toast.LENGTH_SHORT)
						.show();
			} else {
				return true;
			}
		} catch (Exception e) {
			// Parsing error in a field
			Toast.makeText(this, cardioSet.getFieldDescription(c) + " " + getString(R.string.notvalid), Toast.LENGTH_SHORT)
					.show();
		}

		return false;
	}

	// Pre-filled data for editing/viewing
	CardioSet cardioSet;
	private Exercise exercise;
	private CardioSet previousSet;
	private EditText[] editFields = null;

	private void showPromptDialog() {

		// A new Dialog is built on every call and replaces the reference held in dialog.
		dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.exercisesetpromptdialog);

		Button button = (Button) dialog.findViewById(R.id.cancelButton); // Cancel
		button.setOnClickListener(new SaveCardioSetClickListener(this));
		button = (Button) dialog.findViewById(R.id.yesButton); // Yes
		button.setOnClickListener(new CardioSetDoneClickListener(this));
		button = (Button) dialog.findViewById(R.id.noButton); // No
		button.setOnClickListener(new CardioSetDismissListener(this));

		// Showing a dialog while the activity is finishing can throw BadTokenException, so it is
		// shown only while the activity is alive.
		if (!isFinishing())
			dialog.show();

	}

	@Override
	public void finish_clicked(View view) {
		// The prompt appears only when collectValues succeeded; otherwise its toast is the only
		// feedback.
		if (collectValues()) {
			
			showPromptDialog();
		}
	}

	public void history_clicked(View view) {
		// Read the previous values from the database and present history
		DatabaseManager database = new DatabaseManager(this);
		ResultTable exerciseHistory = database.getExerciseHistory(cardioSet.getExerciseId());

		// With no stored history nothing happens and the user gets no message.
		if (exerciseHistory.rowCount() > 0) {
			// TimeLineResults receives its data through a static setter before it starts, not
			// through the intent.
			TimeLineResults.setData(exerciseHistory, exercise.getExerciseName());
			Intent intent = new Intent(this, TimeLineResults.class);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cardioexercisesetview);

		Bundle extras = getIntent().getExtras();
		DatabaseManager database = new DatabaseManager(this);
		// getInt returns 0 when "sessionid" is absent. The exercise id is used as the key into
		// getExercises().
		sessionId = extras.getInt("sessionid");
		exercise = (Exercise) database.getExercises().get(extras.getInt("exerciseid"));

		// Bundle contains exercise id
		if (extras.containsKey("exerciseid") && !extras.containsKey("exercisesetid")) {
			// Creating new set
			cardioSet = new CardioSet(getApplicationContext(), extras.getInt("exerciseid"));
			cardioSet.setSetId(sessionId);
			// We use previous from database if possible
			previousSet = database.getLastSetForExercise(cardioSet.getExerciseId());
		} else if (extras.containsKey("exercisesetid") && extras.containsKey("exercisesetid")) {
			cardioSet = database.getCardioSet(sessionId, extras.getInt("exerciseid"), extras.getInt("exercisesetid"));
			// When editing, previousSet stays null, so createRow shows stored values but no
			// earlier ones.
			editing = true;

		}

		TextView header = (TextView) findViewById(R.id.header);
		header.setText(exercise.getExerciseName());
		trackExercise(exercise.getExerciseName());
		// Show tip for the exercise
		TextView exercisetip = (TextView) findViewById(R.id.exercietip);
		exercisetip.setText(cardioSet.getGoal());

		// Show an exercise image
		ImageView exerciseimage = (ImageView) findViewById(R.id.exerciseImage);
		exerciseimage.setImageResource(exercise.getImageResource(this));

		// Must be sized before addFieldRows, which fills editFields by field index.
		editFields = new EditText[cardioSet.getFieldCount()];
		addFieldRows();
		showDoneButton(true, this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle both hard back key and ui back button
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back collects the typed values and opens the save prompt instead of reaching
			// super.onKeyDown, so the default back handling is not started.
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					collectValues();
					showPromptDialog();
					return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
