/*
 * Builds one JSON object from the user's settings and stored records and writes it as a .json file
 * in a folder named after the app on external storage. exportData fills a "user" section first. It
 * then adds "achievement", "note", "bodyweight", "session" and "supplement" sections, each only
 * when its list has entries. An exception while building the JSON returns false before any file is
 * touched, and a failed write also yields false. FileScanThread later lists this same folder for
 * files whose names contain ".json".
 */
package com.zenritia.database;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zenritia.billing.util.TrialManager;
import com.zenritia.clientserver.ClientServerPrefs;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.exercise.Note;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.SupplementEntry;
import com.zenritia.rewards.Reward;
import com.zenritia.rewards.RewardManager;
import com.zenritia.trial.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Exports the user's data as a JSON file on external storage.
 */
public class BackupService {

		/**
		 * get the short month name of the current date for the backup file name
		 * @return short month name
		 */
		private         String  getMonthName(){
		        // SimpleDateFormat("MMM") formats with the default locale, so the month part of
		        // the file name follows the device language.
		        Calendar c              = Calendar.getInstance();
		        SimpleDateFormat df     =new SimpleDateFormat("MMM");
		        return df.format(c.getTime());
		}

	    /**
	     * save whole database as a json file in the sdcard
	     * @param context - app context 
	     * @return true on success
	     */
	    public boolean exportData(Context context){
	        Calendar c      = Calendar.getInstance();
	        // Minute, hour, day, short month and year are joined with spaces, and a trailing space
	        // is left before ".json" is added. For minute 5, hour 9 and day 3 the name starts "5 9
	        // 3 ". Two exports in the same minute get the same name.
	        String fileName         = c.get(Calendar.MINUTE)+ " "+c.get(Calendar.HOUR_OF_DAY)+ " "+c.get(Calendar.DAY_OF_MONTH)+   " "+getMonthName()+ " "+c.get(Calendar.YEAR)+ " ";
	        JSONObject jsonObject   = new JSONObject();
	    	ClientServerPrefs csPref= new ClientServerPrefs();
	    	TrialManager tm					= new TrialManager(context);
			DatabaseManager databaseManager = new DatabaseManager(context);
			RewardManager rm 	=new RewardManager(context);
			// Runs once before anything is read; the achievement section below reads from this
			// same RewardManager.
			rm.checkRewards(context, false);
			JSONObject uidata			= new JSONObject();
			JSONObject section   		= null;   	
			JSONArray dataArray                            = null;
			JSONObject jsonData                            = null;
	        try {
	        	// save user information
	        	uidata.put("age", DatabaseManager.getAge(context));
	        	uidata.put("gender", DatabaseManager.getGender(context));
	        	uidata.put("metric", DatabaseManager.getMetric(context));
	        	uidata.put("email", ClientServerPrefs.getAccountEmail(context));
	        	uidata.put("appversion", csPref.getAppVersion(context));
	        	uidata.put("gcmid", csPref.getGcmId(context));
	        	uidata.put("purchased", tm.isUnlocked());
	        	uidata.put("client", "android");
	    		// The "user" section is always written; the sections after it are written only
	    		// when they have data.
	    		jsonObject.put("user", uidata);


	        	// save achievements if any
				int achievementCount	= rm.getDefaultCount();
				// A default count of zero leaves the "achievement" key out of the file.
				if ( achievementCount > 0){
					dataArray				= new JSONArray();        	        			
					achievementCount	= rm.getDefaultCount();
					List<Reward>rewards	= rm.getRewards(context, true);
					// The loop is bounded by getDefaultCount, not by the list size, so the rewards
					// list must hold at least that many entries. Otherwise get throws, and the
					// outer catch makes the export return false.
					for( int i = 0; i< achievementCount; i++){
						// check if we actually have achieved this one... 
						if ( rewards.get(i).checkAchieved(context)){
							jsonData= rewards.get(i).toJson(context);
							dataArray.put(jsonData);
						}
					}
					section    = new JSONObject();
					section.put("achievements", dataArray);
					jsonObject.put("achievement", section);
				}	

	        	// save notes - if any
	        	List<Note> notes	= new NoteStore().getAllNotes(context);
	        	// An empty note list leaves out the "note" key rather than writing an empty array.
	        	if ( notes.size() > 0 ){
	                section		= new JSONObject();
	        	    dataArray   	= new JSONArray();
	        	    for ( int i = 0; i < notes.size(); i++ ){
	                    dataArray.put(notes.get(i).toJson(context));
	                }
	                section.put("notes", dataArray);
	                jsonObject.put("note", section);        	    	
	        	}

				List<BodyweightEntry> bwList	= databaseManager.getBodyWeights();
				if ( bwList.size() > 0 ){
	                section		= new JSONObject();
	        	    dataArray   	= new JSONArray();
	        	    for ( int i = 0; i < bwList.size(); i++ ){
	                    dataArray.put(bwList.get(i).toJson(context));
	                }
	                section.put("bodyweights", dataArray);
	                jsonObject.put("bodyweight", section);        	    	
				}

				// A null session list is handled like an empty one, so no "session" key is
				// written.
				List<Session> list	= databaseManager.getSessionList(new SessionRecord(), true);
				if ( list != null && list.size() > 0 ){
					section = new JSONObject();
					dataArray= new JSONArray();
					for( int i = 0; i< list.size(); i++){
						jsonData= list.get(i).toJson(context);
						dataArray.put(jsonData);
					}
					section.put("sessions", dataArray);
					jsonObject.put("session", section);
				}
				
				List<SupplementEntry> supList	= databaseManager.getSupplementList();
				if ( supList.size() > 0 ){
	                section		= new JSONObject();
	        	    dataArray   	= new JSONArray();
	        	    for ( int i = 0; i < supList.size(); i++ ){
	                    dataArray.put(supList.get(i).toJson(context));
	                }
	                section.put("supplements", dataArray);
	                jsonObject.put("supplement", section);        	    	
				}
	        	
	        } catch (Exception e1) {
	        	// Nothing is written on this path; the partly built JSON is dropped.
	        	Log.e("BackupService", Log.getStackTraceString(e1));
	            return false;
	        } 

	        boolean fileStatus      = false;
	        String name 	= context.getString(R.string.appName);
	        
	        try {
	            // The folder named after the app is made on the first export.
	            String fPath    = Environment.getExternalStorageDirectory()+File.separator+name+File.separator+fileName+ ".json";

	            File file       = new File(fPath);
	            // mkdirs and createNewFile results are ignored. An existing file of the same name
	            // is opened anyway, and FileOutputStream truncates it before writing.
	            file.getParentFile().mkdirs();
	            file.createNewFile();
	            FileOutputStream fos    = new FileOutputStream(file);
	            try {
	                // getBytes uses the default charset, which matches the default-charset decode
	                // in ImportWorkout.readFileText.
	                fos.write(jsonObject.toString().getBytes());
	            } finally {
	                // Closing in finally releases the stream even when write throws; that
	                // exception then reaches the catch blocks below and the result stays false.
	                fos.close();
	            }
	            fileStatus      = true;
	        }
	        catch (FileNotFoundException e) {
	        	Log.e("BackupService", Log.getStackTraceString(e));
	        } catch (Exception e) {
	        	Log.e("BackupService", Log.getStackTraceString(e));
	        }
	        // True only when the write and the close both finished without an exception.
	        return fileStatus;
	    }    
}
