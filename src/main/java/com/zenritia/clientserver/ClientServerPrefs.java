/*
 * Keeps push-registration state and a per-day message count in one private SharedPreferences file
 * named by PREFS_NAME. saveGcmId stores the registration id and marks it present, which also
 * records the installed version code. setSentGcm and saveHandshake mark the later steps, and the
 * matching getters return false or an empty string until then. shouldPrompt compares today's
 * count, raised by incrementTodayCount, against the message limit, but only while the trial is not
 * unlocked. Every write is committed synchronously.
 */
package com.zenritia.clientserver;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

import com.zenritia.billing.util.TrialManager;
import com.zenritia.database.DatabaseManager;

import java.util.Calendar;
import java.util.regex.Pattern;

public class ClientServerPrefs {
	
	/**
	 * Key for the current day, as day_month_year.
	 */
	private String currentDayKey(){
		String key;
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so the 5th of the first month gives a key beginning 5_0_;
		// each day therefore reads and writes its own counter.
		key= calendar.get(Calendar.DAY_OF_MONTH) + "_" + calendar.get(Calendar.MONTH)+ "_" + calendar.get(Calendar.YEAR); 
		return key;
	}
	
	/**
	 * Retrieve the first device account name that is an email address.
	 * @return the email, or null if none was found
	 */
	public static String getAccountEmail(Context context) {
	    Pattern emailPattern = Patterns.EMAIL_ADDRESS;
	    AccountManager accountManager = AccountManager.get(context);
	    Account[] accounts = accountManager.getAccounts();
	    String email="";
	    for (Account account : accounts) {
	        // Only the first account whose name matches the email pattern and contains an @ is
	        // taken; with no match, the empty string becomes a null return.
	        if (emailPattern.matcher(account.name).matches()) {
	        	if (account.name.contains("@")){
	        		email = account.name;
	        	 	break;
	        	}
	        }
	    }
	    if (email!=null && email.length()!=0)	    
	    	return email;
	    else
	    	return null;
	}

	/**
	 * Count stored under today's key.
	 */
	private int getTodayCount(Context context){
		
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		String  key = currentDayKey();
		int count = settings.getInt(key ,0);
		return count;
		
	}
	
	public void saveHandshake(Context context, String handshake){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		// Receiving a handshake is what marks the device as authorized for isGcmAuthorized.
		editor.putBoolean("gcmauth", true);
		editor.putString("handshake", handshake);
		editor.commit();
		
	}
	public void setHasGcm(Context context, boolean hasGcm){
		SharedPreferences settings = context.getSharedPreferences(ClientServerPrefs.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("hasgcm", hasGcm);
		try{
		// The version code is stored with the flag so that a later version change can be detected;
		// if the lookup throws, only the flag is written.
		int  version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		editor.putInt("appversion", version);	
		}catch (Exception e){	
		}
		editor.commit();
	}

	
	public boolean hasGcm(Context context){
		SharedPreferences settings = context.getSharedPreferences(ClientServerPrefs.PREFS_NAME, 0);
		return settings.getBoolean("hasgcm", false);
	}

	public int getAppVersion(Context context){
	
		// Fallback returned when the package lookup throws.
		int version=25;
		try{
    		version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;		
		}catch(Exception e){};
		return version;
		
	}
	
	public void saveGcmId(Context context, String gcmId){
		SharedPreferences settings = context.getSharedPreferences(ClientServerPrefs.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("gcmid", gcmId);
		editor.commit();
		setHasGcm(context, true);
		
	}
	public void  setSentGcm(Context context , boolean sent){
		SharedPreferences settings = context.getSharedPreferences(ClientServerPrefs.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("sentgcm", sent);
		editor.commit();
		
	}
	
	public boolean isGcmAuthorized(Context context){
		SharedPreferences settings = context.getSharedPreferences(ClientServerPrefs.PREFS_NAME, 0);
		return settings.getBoolean("gcmauth", false);
		
	}
	
	public String getHandshake(Context context){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getString("handshake", "");
		
	}
	public boolean shouldPrompt(Context context){
		TrialManager trial = new TrialManager(context);
		if (!trial.isUnlocked()){
			int count = getTodayCount(context);
			// Example: with a limit of 3, the prompt starts once incrementTodayCount has run three
			// times today, and it resets with the next day's key.
			if (count >= DatabaseManager.getMessageLimit(context))
				return true;
			else
				return false;
		}else
			return false;
	}
	
	public void incrementTodayCount(Context context){
	
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		String  key = currentDayKey();
		// Reads and then rewrites the counter in two separate steps, so the new value is the
		// stored count plus one.
		int count = getTodayCount(context);
		editor.putInt(key, count+1);
		editor.commit();	
		
	}
	
	public String getGcmId(Context context){
		SharedPreferences settings = context.getSharedPreferences(ClientServerPrefs.PREFS_NAME, 0);
		return settings.getString("gcmid", "");
		
	}
	public boolean isSentGcm(Context context){
		SharedPreferences settings = context.getSharedPreferences(ClientServerPrefs.PREFS_NAME, 0);
		return settings.getBoolean("sentgcm", false);
		
	}
	
	public static final String PREFS_NAME = "clentserverpref";
	
}
