/*
 * Handles the Yes answer of the import dialog: it flags the import, shows the loading dialog and
 * starts ImportWorkoutTask.
 */
package com.zenritia.database;

import android.content.DialogInterface;

class ImportConfirmListener implements DialogInterface.OnClickListener{
	final ImportWorkout importWorkout;

	ImportConfirmListener(ImportWorkout importWorkout){
		this.importWorkout		= importWorkout;
	}

	public void onClick(DialogInterface dialog, int whichButton){
		//flag the import as handled, then import the selected file
		DatabaseManager dbm		= new DatabaseManager(importWorkout);
		dbm.setDbImported(true);
		// The dialog is shown before the task starts, so ImportResultHandler finds one to hide.
		importWorkout.showLoadingDialog();
		importWorkout.selectedPath	= importWorkout.selectedFile.getRawDate();
		new ImportWorkoutTask(importWorkout).execute("");


	}
}
