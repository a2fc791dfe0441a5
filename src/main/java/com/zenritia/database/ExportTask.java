/*
 * Runs BackupService.exportData off the main thread with the activity's application context, then
 * reports "Workouts exported" or "Workouts NOT exported" in the activity's alert.
 */
package com.zenritia.database;

import android.os.AsyncTask;

	class ExportTask extends AsyncTask<String, Void, String> {
		final ImportWorkout importWorkout;

		ExportTask(ImportWorkout importWorkout){
			this.importWorkout		= importWorkout;
		}



		protected void onPreExecute() {       
		}            
		/**
		 * The String arguments are ignored; the returned text becomes the result in onPostExecute.
		 */
		protected String doInBackground(String... c) {            	
			BackupService bs				=	new BackupService();
			if ( bs.exportData(importWorkout.getApplicationContext()))
				return "exported";
			return "NOT exported";
		}                

		protected void onProgressUpdate(Void... progress) {            
		}    

		protected void onPostExecute(String result) {            
			// Runs on the main thread. showLoadingDialog must have created the dialog before
			// execute.
			importWorkout.progressDialog.hide(); 
			importWorkout.showAlert("Workouts "+result);
		}               
	}
