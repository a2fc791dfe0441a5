/*
 * Describes one exercise: an index into the shared exercise-name list, a level, a group index, a
 * description, a list of muscles and the recorded sets. The name, the group title and the muscle
 * summary are read from the static arrays in ExerciseLists, so those arrays must be loaded first.
 * A video id is kept in the "videoidlist" SharedPreferences under the exercise name. Images are
 * looked up by the drawable name "ex_<index>", with the app icon as a fallback.
 */
package com.zenritia.exercise;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenritia.cloud.SyncRecord;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public final class Exercise implements SyncRecord {

	private String description;
	private int exerciseIndex;
	private List muscles;
	private int level = 1;
	private int groupIndex = -1;
	private boolean selected = false;
	private boolean cardio = false;
	private boolean flagged = false;
	private String videoId = null;
	private List sets = null;
	private boolean hidden = false;
	private String name;

	public Exercise(String id, String name, int level, int group, String description) {
		// The index starts at -1 here, so setExerciseIndex must set it before getExerciseName is
		// called.
		this.exerciseIndex = -1;
		this.name = name;
		this.level = level;
		this.groupIndex = group;
		this.muscles = new LinkedList();
		this.description = description;
		sets = new LinkedList();

	}

	public Exercise(int exerciseId, int level, int group, String description) {
		this.exerciseIndex = exerciseId;
		this.level = level;
		this.groupIndex = group;
		this.muscles = new LinkedList();
		this.description = description;
		sets = new LinkedList();
	}

	public Exercise(int exerciseId) {
		this.exerciseIndex = exerciseId;
		this.muscles = new LinkedList();
		sets = new LinkedList();
	}

	@Override
	public String getId() {
		// Joins index and level. For example, index 12 at level 2 gives "@12@2".
		return new String("@" + exerciseIndex + "@" + level);
	}

	public String loadVideoId(Context c) {
		SharedPreferences p = c.getSharedPreferences("videoidlist", 0);
		// Falls back to the youtube_defaultvideo string when no id is stored under this exercise's
		// name.
		videoId = p.getString(getExerciseName(), c.getString(R.string.youtube_defaultvideo));
		return videoId;
	}

	public void setExerciseIndex(int i) {
		exerciseIndex = i;
	}

	@Override
	public String getPayload() {
		return "";
	}

	public void setVideoId(Context c, String id) {
		// A null or empty id is ignored, which keeps both the current value and the stored
		// preference.
		if (id == null || id.length() == 0) {
			return;
		}
		videoId = id;
		saveVideoId(c);
	}

	private void saveVideoId(Context c) {
		SharedPreferences p = c.getSharedPreferences("videoidlist", 0);
		SharedPreferences.Editor ed = p.edit();
		ed.putString(getExerciseName(), videoId);
		// commit writes to storage synchronously before returning.
		ed.commit();
	}

	public void addSet(ExerciseSet exerciseSet) {
		sets.add(exerciseSet);
	}

	public void setSets(List all) {
		sets = all;
	}

	public void setSelected(boolean b) {
		selected = b;
	}

	public boolean containsMuscle(MuscleGroup m) {
		for (int i = 0; i < muscles.size(); i++) {
			// Muscles are matched by muscle index, not by object identity.
			if (((MuscleGroup)muscles.get(i)).getMuscleIndex() == m.getMuscleIndex()) {
				return true;
			}
		}
		return false;
	}

	public int getImageResource(Context c) {
		String imageIdString = "ex_" + String.valueOf(getExerciseIndex());
		int imageResource = c.getResources().getIdentifier(imageIdString,
				"drawable", c.getPackageName());
		// getIdentifier returns 0 when no drawable has that name.
		if (imageResource == 0) {
			return R.drawable.icon;
		}
		return imageResource;

	}

	public static int getExerciseImage(Context c, int exIndex) {
		String imageIdString = "ex_" + String.valueOf(exIndex);
		int imageResource = c.getResources().getIdentifier(imageIdString,
				"drawable", c.getPackageName());
		if (imageResource == 0) {
			return R.drawable.icon;
		}
		return imageResource;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public int getVersion() {
		return getExerciseIndex();
	}

	public void setMuscles(List m) {
		muscles = m;
	}

	public void setCardio(boolean cardio) {
		this.cardio = cardio;
	}

	public String getDescription() {
		return description;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public Exercise copy() {
		// The copy keeps the index, level, group and description. Its muscles and sets start as
		// new empty lists, and the selected, cardio, flagged, video and hidden fields return to
		// their defaults.
		return new Exercise(exerciseIndex, level, groupIndex, description);
	}

	public List<ExerciseSet> getSets() {
		return sets;
	}

	public boolean isSelected() {
		return selected;
	}

	public List getMuscles() {
		return muscles;
	}

	public int getExerciseIndex() {
		return exerciseIndex;
	}

	public String getExerciseName() {
		return ExerciseLists.getExerciseNames()[exerciseIndex];
	}

	public String getMissingDescriptionText() {
		return "Description Required for Exercise ";
	}

	public int getLevel() {
		return level;
	}

	public String getGroupName() {
		// Reads the cardio group-name array, the same one getGroupTitle uses.
		return ExerciseLists.getCardioGroupNames()[groupIndex];
	}

	public String getGroupTitle() {
		return ExerciseLists.getCardioGroupNames()[groupIndex];
	}

	public int getGroupIndex() {
		return groupIndex;
	}

	public CharSequence getMusclesSummary() {
		// A single muscle returns its bare name, and an empty list falls through to the loop and
		// returns "". Otherwise names are joined with ", ". Once the text reaches 50 characters,
		// "..." is added and the loop stops, so the result can be longer than 50 characters.
		if (muscles.size() == 1) {
			return ((MuscleGroup) muscles.get(0)).getMuscleName();
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < muscles.size(); i++) {
				if (i < muscles.size() - 1) {
					sb.append(((MuscleGroup) muscles.get(i)).getMuscleName() + ", ");
				} else {
					sb.append(((MuscleGroup) muscles.get(i)).getMuscleName());
				}
				if (sb.length() >= 50) {
					sb.append("...");
					break;
				}
			}
			return sb.toString();
		}
	}

	public boolean isCardio() {
		return cardio;
	}

}
