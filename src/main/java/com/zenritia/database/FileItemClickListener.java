/*
 * Turns a tap on the import list into the confirmation dialog for the tapped backup file.
 */
package com.zenritia.database;

import android.view.View;
import android.widget.AdapterView;

import com.zenritia.exercise.WorkoutDateLabel;

import java.util.List;

class FileItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ImportWorkout importWorkout;
	final List items;

	FileItemClickListener(ImportWorkout importWorkout, List items){
		this.importWorkout		= importWorkout;
		this.items						= items;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// click on element - allow import ?
		WorkoutDateLabel  file		= (WorkoutDateLabel) items.get(position);
		importWorkout.confirmImport(file);
	}        


}
