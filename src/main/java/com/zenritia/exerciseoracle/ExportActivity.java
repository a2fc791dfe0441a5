/*
 * Shows a preview of result rows passed in through static fields and writes them as a
 * semicolon-separated file into the app folder on external storage. setExportData must be called
 * before the activity starts. onCreate then builds the path from the title, renders up to ten rows
 * with the first in bold as a header, and writes the file at once, or finishes if there are no
 * rows. export_clicked writes the file again and closes the screen with a toast, and email_clicked
 * offers the written file to a send chooser.
 */
package com.zenritia.exerciseoracle;

import android.app.Service;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritia.TrackedActivity;
import com.zenritia.timeline.ResultRow;
import com.zenritia.trial.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ExportActivity extends TrackedActivity {

	/**
	 * Static so setExportData can fill them before the activity exists; they stay set after it
	 * closes, so a later start without new data shows the previous rows.
	 */
	private static List exportRows=null;
	private static String exportTitle;
	private String appName;
	private String exportPath;

	private final String separator = ";";
	private final String lineSeparator = "\n";

	private TableRow createRow(ResultRow row, boolean header) {

		TableRow tableRow = null;
		// Integer percent used as the layout weight, e.g. 3 cells get 33 each; with width 0 the
		// weight alone sets each cell's share.
		int cellWidth = 100 / row.getCells().size();

		LayoutInflater inflater = (LayoutInflater) this
		.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		tableRow = (TableRow) inflater.inflate(
				R.layout.tableresults_row_inflater, null);
		// A row can show at most five cells, one per column view; a sixth would index past this
		// array.
		int[] colIDs= {R.id.col1,R.id.col2,R.id.col3,R.id.col4,R.id.col5};
		for (int i = 0; i < row.getCells().size(); i++) {
			TextView cell = (TextView) tableRow.findViewById(colIDs[i]);
			cell.setVisibility(TextView.VISIBLE);
			cell.setText((CharSequence) row.getCells().get(i));
			if (header)
				cell.setTypeface(null, Typeface.BOLD);
			;
			cell.setLayoutParams(new TableRow.LayoutParams(
					0, LayoutParams.WRAP_CONTENT, cellWidth));
		}

		return tableRow;
	}

	public static void setExportData(List rows, String title){
		exportRows=rows;
		exportTitle=title;
	}

	private boolean exportFile(){
		boolean status=false;
		try{
			File file = new File(exportPath);
			// Nothing else makes the app folder, so a first export creates it.
			file.getParentFile().mkdirs();
			file.createNewFile();

			FileOutputStream out = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(out);

			try{
				// Every cell is followed by the separator, so cells a and b become the line a;b;
				// plus a newline.
				for(int i=0;i<exportRows.size();i++){

					for(int j=0;j< ((ResultRow)exportRows.get(i)).getCells().size();j++){
						bos.write(((String) ((ResultRow)exportRows.get(i)).getCells().get(j)).getBytes());
						bos.write(separator.getBytes());
					}
					bos.write(lineSeparator.getBytes());
				}
				bos.flush();
			}finally{
				bos.close();
			}
			// Registers the new file with the media store so other apps and file browsers can see
			// it.
			MediaScannerConnection.scanFile(this,new String[]{file.getAbsolutePath()},null,null);

			status=true;
		}catch(Exception e){Log.e("ExportActivity","exportFile "+e.toString());}
		return status;
	}


	@Override
	public void email_clicked(View v) {

		try{
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share2));
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share3));

			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + new File(exportPath)));

			startActivity(Intent.createChooser(emailIntent, getString(R.string.share1)));
		}catch(Exception e){Log.e("ZenriTiaActivity","email_clicked "+e.toString()); }

	}

	@Override
	public void export_clicked(View v){
		boolean status=exportFile();
		if(status)
			Toast.makeText(getApplicationContext(), getString(R.string.exportCompleted), Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(getApplicationContext(), getString(R.string.exportFailed), Toast.LENGTH_SHORT).show();
		// Closes the screen whether or not the write succeeded; the toast tells which.
		finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exportactivity);

		if(exportTitle!=null){
			((TextView)findViewById(R.id.title)).setText(exportTitle);
			appName=this.getString(R.string.appName).replace('\n',' ');
			exportPath=Environment.getExternalStorageDirectory()+File.separator+appName+File.separator+exportTitle+".csv";

			((TextView)findViewById(R.id.filepathTextView)).setText(exportPath);
		}

		if(exportRows!=null && exportRows.size()>=1){
			// At most ten rows, header included, are previewed; the file still gets every row.
			int rowDisplayed = exportRows.size() < 10 ? exportRows
					.size() : 10;

			TableLayout rowLayout = (TableLayout) findViewById(R.id.resultsTableLayout);
			rowLayout.addView(createRow(((ResultRow) exportRows.get(0)), true));
			for(int i=1;i<rowDisplayed;i++){
				ResultRow row = (ResultRow) exportRows.get(i);
				rowLayout.addView(createRow(row,false));

			}
			rowLayout.invalidate();
			// Written as soon as the screen opens, so email_clicked has a file to attach even
			// before export_clicked.
			exportFile();
		}else{
			finish();
		}
	}


}
