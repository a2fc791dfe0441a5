/*
 * Handles the message that ends an import, but only while the activity is not finishing and its
 * loading dialog has been created.
 */
package com.zenritia.database;

import android.os.Handler;
import android.os.Message;

import com.zenritia.trial.R;

	class ImportResultHandler extends Handler {
		final ImportWorkout importWorkout;

		ImportResultHandler(ImportWorkout importWorkout){
			this.importWorkout		= importWorkout;
		}

		/*
		 * hide the loading dialog and report the import result
		 */
		@Override
		public void handleMessage(Message msg) {
			if ( !importWorkout.isFinishing() && importWorkout.progressDialog != null){
				importWorkout.progressDialog.hide();
				// An importedCount of -1 picks the failure text. Otherwise every "x" in the
				// import3 text becomes the count, so 12 is shown wherever an x stood.
				if ( importWorkout.importedCount == -1)
				importWorkout.showAlert(importWorkout.getString(R.string.import4));
				else {
					String childString	= importWorkout.getString(R.string.import3);
					importWorkout.showAlert(childString.replace("x", String.valueOf(importWorkout.importedCount)));
				}
			}
		}    


	}
