/*
 * Lists, on a background thread, the files whose names contain ".json" in the app's external
 * storage folder. It adds each to the activity's fileList, then signals scanHandler to show them.
 */
package com.zenritia.database;

import android.os.Environment;
import android.util.Log;

import com.zenritia.exercise.WorkoutDateLabel;
import com.zenritia.trial.R;

import java.io.File;

class FileScanThread extends Thread{
	final ImportWorkout importWorkout;

	FileScanThread(ImportWorkout importWorkout){
		this.importWorkout		= importWorkout;
	}

	@Override
	public void run() {
		// collect the json backup files in the app folder on external storage
		String appName					= importWorkout.getString(R.string.appName);
		// Same folder that BackupService writes to; File collapses the doubled separator.
		String trainingDir	= Environment.getExternalStorageDirectory()+"//"+appName;
		importWorkout.statusText							+= trainingDir;
		try {


			File folder				= new File(trainingDir);
			File[] files;

			files = folder.listFiles();
			// A missing folder makes listFiles return null, so this loop throws and the catch
			// appends the error to statusText.
			for ( int i = 0; i < files.length; i++ ){
				if ( files[i].getName().contains(".json")){
					importWorkout.fileList.add(new WorkoutDateLabel(files[i].getAbsolutePath(), files[i].getName()));

				}                
			}
		} catch (Exception e) {
			Log.e("Files", "could not find files "+e.toString());
			importWorkout.statusText					+=e.toString();
		}

		// Sent after both success and failure, so the list or message is always shown.
		importWorkout.scanHandler.sendEmptyMessage(0);
	}
}
