package com.zenritia.cloud;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Runs SessionUploader off the UI thread and shows the uploaded count as a toast.
 */
class SessionUploadTask extends AsyncTask<String, Void, String> {
	final RegisterUserView view;

	SessionUploadTask(RegisterUserView view){
		this.view = view;
	}

	@Override
	/* invoked on the ui thread before the task is executed. 
	 * This step is normally used to setup the task, for instance by showing a progress 
	 * bar in the user interface.*/
	protected void onPreExecute(){
		// re-enable signup button
		this.view.signupButton.setEnabled(true);
	}

	
	protected String uploadSessions(String...param){
		
		SessionUploader uploader = new SessionUploader(this.view.getApplicationContext());
		int count = uploader.uploadSessions();
		return ""+count+" Sessions Uploaded";
	}


	// invoked on the UI thread after the background computation finishes.
	protected void showResult(String result) {
        Context context = this.view.getApplicationContext();
        Toast toast = Toast.makeText(context, result, Toast.LENGTH_LONG);
        toast.show();
	}

	
	/** invoked on the UI thread after a call to 
	 * publishProgress(Progress...)*/
	protected void handleProgress(Void...values) {
	}



	/**
	 * The string params are passed along, but the upload never reads them.
	 */
	@Override
	protected String doInBackground(String... param) {
		return uploadSessions( param);
	}

	/**
	 * The toast is shown even when nothing was sent, e.g. "0 Sessions Uploaded".
	 */
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		handleProgress(values);
	}

}
