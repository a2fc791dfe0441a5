package com.zenritia.database;

import android.os.Handler;
import android.os.Message;

/* called after scanning of the SDCard for files */
class ScanResultHandler extends Handler {
		final ImportWorkout importWorkout;

		ScanResultHandler(ImportWorkout importWorkout){
			this.importWorkout		= importWorkout;
		}

		
		/*
		 * show the files found and hide the loading dialog
		 */
		@Override
		public void handleMessage(Message msg) {
			// Runs after FileScanThread finishes. Nothing is shown or hidden once the activity is
			// finishing.
			if ( !importWorkout.isFinishing()){
				importWorkout.showFileList(importWorkout.fileList, importWorkout.statusText);
				// The dialog may not exist if no loading dialog was shown.
				if ( importWorkout.progressDialog != null )
					importWorkout.progressDialog.hide();				
			}
		}

	}
