/*
 * Activity that lists backup files, imports a chosen one and runs exports. onCreate starts
 * FileScanThread, which fills fileList and statusText and signals scanHandler to show them.
 * Tapping a row calls confirmImport, whose dialog listeners start the import, and
 * exportall_clicked runs ExportTask. The package-private fields are shared with these helper
 * classes, which also hide progressDialog after showLoadingDialog has created it.
 */
package com.zenritia.database;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.exercise.WorkoutDateLabel;
import com.zenritia.trial.R;
import com.zenritia.uiselector.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

public class ImportWorkout extends TrackedActivity{
	/**
	 * Filled by FileScanThread and read by the adapter and the click listener; it must hold
	 * WorkoutDateLabel items.
	 */
	List fileList		;	
	LoadingDialog progressDialog=	null;
	private ListView importListView	=	null;
	WorkoutDateLabel  selectedFile	= null;
	private TextView errorTextView	=	null;
	String statusText	=	null;
	String selectedPath	=	null;
	/**
	 * A value of -1 makes ImportResultHandler show the failure text; any other value is shown as
	 * the imported count.
	 */
	int importedCount	= 0;
	

	/**
	 * Both handlers are built along with the activity, on the thread that constructs it, so their
	 * messages are handled on that thread.
	 */
	Handler scanHandler	= new ScanResultHandler(this);	
	Handler importHandler= new ImportResultHandler(this);


	/**
	 * load a file from the given path into a string
	 * @param filename path of the file
	 * @return file contents, or an empty string on failure
	 */
	String readFileText(String filename) {
		try {
			FileInputStream fis = new FileInputStream(new File(filename));
			FileChannel channel = fis.getChannel();
			// Maps the whole file read-only and decodes it with the default charset, the same one
			// BackupService encodes with. Any failure yields "" instead of throwing.
			MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
			String json = Charset.defaultCharset().decode(byteBuffer).toString();
			fis.close();
			return json;
		} catch (Exception ex) {
			Log.e("ImportWorkout", "loadJSONFromAsset " + ex.toString()+" filename="+filename);
			return "";
		}

	}
	
	void confirmImport( WorkoutDateLabel file ){
		// Stored before the dialog opens, because ImportConfirmListener reads it when Yes is
		// pressed.
		selectedFile	= file;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getString(R.string.import5));
        String message		= getString(R.string.import6).replace("x", file.getFormattedDate());
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.yes, new ImportConfirmListener(this));
        builder.setNegativeButton(android.R.string.no, new ImportCancelListener(this));
        builder.show();        
	}

	void showFileList( List filelist, String message ){
		// An empty list shows message, which holds the scanned folder path and any scan error.
		if ( filelist.size() == 0 )
			errorTextView.setText(message);
		else {
	    	WorkoutListAdapter	adapter		= new WorkoutListAdapter(this, this, R.layout.continueworkout_inflater, filelist);
	    	importListView.setOnItemClickListener(new FileItemClickListener(this, filelist));
	    	importListView.setAdapter(adapter);
	    	importListView.setVisibility(View.VISIBLE);
	    	errorTextView.setVisibility(View.GONE);
		}
	}


	/**
	 * show a non-cancelable loading dialog
	 */
	final void showLoadingDialog(){
		// Each call makes a new dialog and replaces the previous reference.
		progressDialog			= new LoadingDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	final void showAlert( String message){
		if ( !this.isFinishing()){
		AlertDialog.Builder alert			= new AlertDialog.Builder(this);
		alert.setMessage(message);
		alert.setTitle(getString(R.string.import5));			        
		alert.setPositiveButton(R.string.ok, null);
		alert.setCancelable(true);
		alert.create().show();
		}
	}

	public void exportall_clicked(View v){
		showLoadingDialog();
		new ExportTask(this).execute("");


	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.importworkoutview);
        importListView	=(ListView)findViewById(R.id.importList);
        errorTextView			=	(TextView)findViewById(R.id.errorTextview);
        // Both are set before the scan thread starts, because it appends to them.
        statusText					=	new String();
	    fileList  	= new LinkedList();
    	FileScanThread scanThread		= new FileScanThread(this);
    	scanThread.start();
        
	}
	
	
	
	
}
