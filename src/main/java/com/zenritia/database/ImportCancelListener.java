/*
 * Handles the No answer of the import dialog: it calls setDbImported(true) on a new
 * DatabaseManager and starts no import.
 */
package com.zenritia.database;

import android.content.DialogInterface;

class ImportCancelListener implements DialogInterface.OnClickListener{
	final ImportWorkout importWorkout;

	ImportCancelListener(ImportWorkout importWorkout){
		this.importWorkout		= importWorkout;
	}

	/*
	 * flag the import as handled without importing
	 */
	public void onClick(DialogInterface dialog, int whichButton){
		DatabaseManager dbm		= new DatabaseManager(importWorkout);
		dbm.setDbImported(true);
	}
}
