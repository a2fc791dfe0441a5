/*
 * Reads a JSON backup file from the app folder on external storage in the background, and hands
 * each note, bodyweight entry, session and supplement entry to that record type's fromJson with
 * the application context. doInBackground runs importFile, which writes the number of records read
 * into the owning ImportWorkout's importedCount. onPostExecute then sends an empty message to its
 * importHandler, so the handler runs only after that count is written.
 */
package com.zenritia.database;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.exercise.Note;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.SupplementEntry;
import com.zenritia.trial.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

class ImportWorkoutTask extends AsyncTask<String, Void, String>{

	/**
	 * Owner of the task: it supplies the context, the selected file name, the file reader and the
	 * handler, and receives the result count.
	 */
	final ImportWorkout workout;

	ImportWorkoutTask(ImportWorkout workout) {
		this.workout=workout;
	}

	@Override
	protected void onPreExecute() {
	}

	protected String importFile(String... selectedPath) {

		String sdCardCompletePath;
		String fileContents=null;
		// Newlines in the app name become spaces so it works as one folder name, the same folder
		// ExportActivity writes to.
		String appName = workout.getApplicationContext().getString(R.string.appName).replace('\n',' ');

		sdCardCompletePath = Environment.getExternalStorageDirectory() + File.separator + appName + File.separator + workout.selectedPath;
		fileContents=workout.readFileText(sdCardCompletePath);
		int imports=0;
		try {
			
			// A missing file becomes an empty string, which the JSONObject constructor rejects, so
			// the import reports -1.
			if(fileContents==null)
				fileContents="";
			JSONObject json = new JSONObject(fileContents);
			// Each section is optional, but a present key without its inner array throws and fails
			// the whole import.
			if(json.has("note")){
				JSONArray notes = json.getJSONObject("note").getJSONArray("notes");
				// imports grows once per element, so if a later element throws, the earlier ones
				// have already gone through fromJson while the count becomes -1.
				for(int i=0;i<notes.length();i++, imports++){
					Note n = new Note("");
					n.fromJson(notes.getJSONObject(i), workout.getApplicationContext());		
				}
			}
			if(json.has("bodyweight")){	
				JSONArray bw = json.getJSONObject("bodyweight").getJSONArray("bodyweights");
				for(int i=0;i<bw.length();i++, imports++){
					BodyweightEntry b = new BodyweightEntry();
					b.fromJson(bw.getJSONObject(i), workout.getApplicationContext());
				}
			}
			if(json.has("session")){
				JSONArray sessions = json.getJSONObject("session").getJSONArray("sessions");
				for(int i=0;i<sessions.length();i++, imports++){
					SessionRecord s = new SessionRecord();
					s.fromJson(sessions.getJSONObject(i), workout.getApplicationContext());
				}
			}
			if(json.has("supplement")){
				JSONArray supps = json.getJSONObject("supplement").getJSONArray("supplements");
				for(int i=0;i<supps.length();i++, imports++){
					SupplementEntry s = new SupplementEntry();
					s.fromJson(supps.getJSONObject(i),workout.getApplicationContext());		
				}
			}
		} catch (Exception e) {
			Log.e("ImportWorkout",  "fileContentsToJSON Error=" + e.toString());
			imports=-1;
		}
		// The count, or -1 for a failed import, is what ImportResultHandler reports; the result
		// is always an empty string.
		workout.importedCount=imports;
		return "";
	}  

	protected void updateProgress(Void... progress) {
	}
	@Override
	protected void onPostExecute(String result) {
		notifyImportDone(result);

	}
	protected void notifyImportDone(String result) {
		// Runs on the UI thread after importFile has set importedCount; the message carries only
		// what=0.
		workout.importHandler.sendEmptyMessage(0);
	}
	@Override
	protected void onProgressUpdate(Void... values) {
		updateProgress(values);
	}

	@Override
	protected String doInBackground(String... params) {
		return importFile(params);
	}
}
