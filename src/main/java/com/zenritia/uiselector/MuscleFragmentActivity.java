/*
 * Lists the muscles of one group and shows the image and name of a selected muscle. onCreate reads
 * the "groupID" and "muscleID" extras. loadMuscleList then fills the shared muscles field and the
 * ListView, and initMuscleView shows either the requested muscle or the first one. That order lets
 * initMuscleView reuse the list instead of querying the database again. For group 1, only muscles
 * whose ids are in a fixed list are kept.
 */
package com.zenritia.uiselector;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.exercise.MuscleGroup;
import com.zenritia.trial.R;

import java.util.ArrayList;
import java.util.List;

public class MuscleFragmentActivity extends TrackedActivity {
	private TextView titleTextView = null;
	private ImageView muscleImage = null;
	/**
	 * Group whose muscles are listed; it stays 0 unless the "groupID" extra gives another value.
	 */
	int groupId = 0;
	/**
	 * Muscle index to show first; -1 means the first muscle in the list.
	 */
	private int selectedMuscle = -1;
	private ListView muscleList = null;
	List<MuscleGroup> muscles = null;
	private TextView exerciseTextView = null;
	private Spinner groupSpinner;
	private List exercises = new ArrayList();
	private boolean loadedFlag = false;
	private boolean initializedFlag = false;
	private int pendingIndex = 0;
	private int pendingId = -1;
	private int counter = 0;

	/**
	 * Removes, in place, each muscle that isAllowedMuscle rejects, and returns the same list. Each
	 * pass rescans from the start and removes the first rejected entry. previousSize is nonzero
	 * only when a removal happened, so the loop stops after a pass that finds nothing. For
	 * example, ids [20, 30, 21, 40] lose 30, then 40, leaving [20, 21].
	 */
	private List filterMuscles(List list) {
		int previousSize = 0;

		do {
			previousSize = 0;
			int removeIndex = -1;
			for (int p = 0; p < list.size(); p++) {
				MuscleGroup mg = (MuscleGroup) list.get(p);
				if (isAllowedMuscle(mg) == true) {
				} else {
					removeIndex = p;
					break;
				}
			}

			if (removeIndex != -1) {
				previousSize = list.size();
				list.remove(removeIndex);
			}

		} while (previousSize != 0);

		return list;
	}

	/**
	 * Searches linearly by muscle index and shows the first match; nothing changes when no muscle
	 * has that id.
	 */
	private void selectMuscleById(int id) {
		for (int i = 0; i < muscles.size(); i++) {
			MuscleGroup grp = muscles.get(i);
			if (grp.getMuscleIndex() == id) {
				showMuscle(muscles.get(i));
				break;
			}
		}

	}

	/**
	 * A resid of -1 means the muscle has no image, and then both the image and the exercise text
	 * are removed from the layout. Otherwise the dark image becomes the background with the normal
	 * image drawn over it. The exercise text is made invisible, which still reserves its space.
	 */
	void showMuscle(MuscleGroup grp) {
		int resid = grp.getImageResource(this.getApplicationContext());
		int darkResId = grp.getDarkImageResource(this.getApplicationContext(),
				grp);
		if (resid != -1) {

			muscleImage.setBackgroundResource(darkResId);
			muscleImage.setImageResource(resid);
			muscleImage.setVisibility(View.VISIBLE);
			titleTextView.setText(grp.getMuscleName());
			exerciseTextView.setVisibility(View.INVISIBLE);

			this.onMuscleShown(grp);
		} else {
			muscleImage.setVisibility(View.GONE);
			exerciseTextView.setVisibility(View.GONE);
		}
	}

	private void onMuscleShown(MuscleGroup grp) {

	}

	/**
	 * index is an adapter position. It is turned into a child position among the rows currently
	 * laid out; getChildAt returns null outside that range, and then every row is simply reset.
	 */
	void highlightTab(int index) {
		// Every laid-out row is reset to the list width, a transparent background and the normal
		// text colour before one row is highlighted.
		for (int i = 0; i < muscleList.getChildCount(); i++) {
			TextView tv = (TextView) muscleList.getChildAt(i);
			tv.setWidth(muscleList.getWidth());
			tv.setBackgroundColor(this.getResources().getColor(
					R.color.transparent));
			tv.setTextColor(this.getResources().getColor(R.color.text_color));
		}
		// For example, adapter position 7 with first visible position 5 maps to child 2.
		TextView child = ((TextView) muscleList.getChildAt(index - muscleList.getFirstVisiblePosition()));
		if (child != null) {
			child.setBackgroundColor(this.getResources()
					.getColor(R.color.blue));
			child.setTextColor(this.getResources().getColor(R.color.white));
		}
	}

	/**
	 * A muscle passes only if its index appears in this fixed id list.
	 */
	private boolean isAllowedMuscle(MuscleGroup mg) {
		int[] ids = { 20, 21, 22, 24, 25, 27, 28, 38, 39 };
		boolean ret = false;

		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == mg.getMuscleIndex()) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Names are added to the list that backs the adapter before setAdapter, so the adapter sees
	 * them all. Spaces become line breaks, so a two-word name shows on two lines.
	 */
	final void loadMuscleList() {

		muscleList = (ListView) findViewById(R.id.listView);
		DatabaseManager dm = new DatabaseManager(getApplicationContext());
		muscles = dm.getMusclesForGroup(groupId);
		if (groupId == 1) {
			// keep only the allowed muscles of this group
			muscles = filterMuscles(muscles);
		}

		List<String> items = new ArrayList<String>();

		ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
				R.layout.simple_list_item, items);
		for (int i = 0; i < muscles.size(); i++) {
			MuscleGroup muscle = muscles.get(i);
			String name = muscle.getMuscleName();
			name = name.replace(' ', '\n');
			items.add(name);
		}
		muscleList.setOnItemSelectedListener(new MuscleListSelectedListener(this
				));
		muscleList.setOnItemClickListener(new MuscleItemClickListener(this));
		muscleList.setAdapter(adapter);

	}

	/**
	 * Queries the database again only when loadMuscleList left muscles null or empty; if there are
	 * still no muscles, nothing is shown.
	 */
	final void initMuscleView() {
		this.titleTextView = (TextView) findViewById(R.id.title_textview);
		this.muscleImage = (ImageView) findViewById(R.id.muscleImage1);

		if (muscles == null || muscles.size() == 0) {
			DatabaseManager dm = new DatabaseManager(this);
			muscles = dm.getMusclesForGroup(groupId);
		}

		if (muscles != null && muscles.size() != 0) {
			if (selectedMuscle == -1) {
				showMuscle(muscles.get(0));
			} else {
				selectMuscleById(selectedMuscle);
			}
		}
	}

	public void exercisesused_clicked(View v) {
		if (exercises.size() == 1) {
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.viewmusclesfragmentactivity);

		ExerciseLists.loadIfMissing(this.getApplicationContext());
		exerciseTextView = (TextView) this.findViewById(R.id.exerciseTextView);
		groupSpinner = (Spinner) findViewById(R.id.groupSpinner);
		groupSpinner
				.setOnItemSelectedListener(new MuscleSpinnerListener(this));

		if (exerciseTextView == null) {
			Log.e("RightFrag", "exercise text = null");
		}
		// ORing keeps the existing paint flags while adding the underline.
		exerciseTextView.setPaintFlags(exerciseTextView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		exerciseTextView.setOnClickListener(new MuscleExercisesUsedClickListener(this));

		// The timeline screens open one muscle: its group and its index come as extras.
		groupId = getIntent().getIntExtra("groupID", 0);
		selectedMuscle = getIntent().getIntExtra("muscleID", -1);
		// The group id is used directly as the spinner position.
		groupSpinner.setSelection(groupId);

		// Must run before initMuscleView so that method can reuse the muscles list.
		loadMuscleList();
		this.initMuscleView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
