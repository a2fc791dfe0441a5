/*
 * Keeps the trial and unlock state in the "zenriTia" shared preferences and free-form strings in
 * "cbilling", and works out the trial status from them. The stored install date (day, zero-based
 * month, year) is turned into whole days elapsed and compared with a stored or default 15-day
 * trial length. isUnlocked combines three sources: a signature-matching companion app, the IAP
 * flag and the code-unlock flag. Setters use commit, so each value is written to storage before
 * the setter returns.
 */
package com.zenritia.billing.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.Locale;

public class TrialManager {
	
	private Context context = null;
	/**
	 * Default trial length, used only while no "trialdays" preference has been saved.
	 */
	final int trialDays = 15;
	final int secondaryLimit = 5;
	final int tertiaryLimit = 4;
	
	public TrialManager(Context c){
		context = c;
	}
	
	/**
	 * Prefers the SIM's two-letter ISO code, then the network's code on non-CDMA phones,
	 * lowercased either way. Returns "na" when neither gives two letters or when the telephony
	 * calls throw, for example if the service is absent.
	 */
	public static String getCountryCode(Context context){
		String country = "na";
		try{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			
			String simCountry = tm.getSimCountryIso();
			if (simCountry != null && simCountry.length() == 2){
				// SIM country code is available  
				return simCountry.toLowerCase(Locale.US);			
			}
			else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA){ // the network country is not used on CDMA phones
				String networkCountry = tm.getNetworkCountryIso(); 
				if (networkCountry != null && networkCountry.length() == 2){
					return networkCountry.toLowerCase(Locale.US);	
				} 
			}
		}
		
		catch(Exception e){}
		return country;
	}
	
	/**
	 * Returns "" for a field that has never been written.
	 */
	public static String readCbillingString(Context context, String field) {
		SharedPreferences prefs = context.getSharedPreferences("cbilling", Context.MODE_PRIVATE);
		return (prefs.getString(field, ""));
	}
	
	public static void writeCbillingString(Context context, String field, String val) {
		SharedPreferences prefs = context.getSharedPreferences("cbilling", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(field, val);
		editor.commit();
	}
	
	private void setAdmobEnabled(Context context, boolean enabled){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("admob", enabled);
		editor.commit();
	}
	
	/**
	 * Defaults to true, so ads count as enabled until disableAdmob stores false.
	 */
	public static boolean isAdmobEnabled(Context context){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		return settings.getBoolean("admob", true);
	}
	
	private boolean isCodeNuLocked(){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		return settings.getBoolean("codenulocked", false);
	}
	
	/**
	 * Both calendars start from the current instant and only the date fields of the first are
	 * replaced, so the gap is a whole number of days, apart from daylight-saving shifts that
	 * integer division truncates. For example, an install date three days back gives 3, and with
	 * no stored date the result is 0.
	 */
	private int getDaysSinceInstall(){
		// load install date
		int[] installDate = getInstallDate();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, installDate[0]);
        c.set(Calendar.MONTH, installDate[1]);
		c.set(Calendar.YEAR, installDate[2]);
        long time = c.getTimeInMillis();
        
        // number of whole days since the install date
		Calendar today = Calendar.getInstance();
        long todayMILLI = today.getTimeInMillis();
        // 1000*60*60*24 = 86,400,000 fits in int, and the subtraction itself is done in long.
        long daysSinceInstall = (todayMILLI - time) / (1000*60*60*24);	
        
        return (int) daysSinceInstall;
	}
	
	private boolean isIapPurchased(){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		return settings.getBoolean("IAP", false);
	}
	
	public void setCodeNuLocked(boolean inCodeNuLocked){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("codenulocked", inCodeNuLocked);
		editor.commit();
	}
	
	/**
	 * Expects at least three entries in the order day, zero-based month, year, the same layout
	 * that getInstallDate returns.
	 */
	public void setInstallDate(int[] inInstallDate){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("installed_day", inInstallDate[0]);
		editor.putInt("installed_month", inInstallDate[1]);
		editor.putInt("installed_year", inInstallDate[2]);
		editor.commit();
	}
	
	public boolean isProsentToServer(){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		return settings.getBoolean("prosenttoserver", false);
	}

	public void setProsentToServer(boolean inProsentToServer){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("prosenttoserver", inProsentToServer);
		editor.commit();
	}
	
	/**
	 * 
	 * @return true if trial is expired
	 */
	public boolean isTrialExpired(){
		// With the default 15 days, day 14 after install is not expired and day 15 is.
		return (getDaysSinceInstall() >= getTrialDays());
	}
	
	/**
	 * 
	 * @return true if trial is unlocked
	 */
	public boolean isUnlocked(){
		boolean codenumanuallyunlocked = isCodeNuLocked();
		// Any one source unlocks the app; the companion-app check runs first and always performs a
		// package lookup.
		return isFullVersionInstalled() || isIapPurchased() || codenumanuallyunlocked;
	}
	
	/**
	 * 
	 * @return the number of days remaining in the trial
	 */
	public int getRemainingTrialDays(){
		int daysSinceInstall = getDaysSinceInstall();
		int days = getTrialDays() - daysSinceInstall;
		// Clamped at zero: 20 days after install with a 15-day trial gives 0 rather than -5.
		if(days < 0){
			days = 0;
		}
		return days;
	}
	
	/**
	 * 
	 * @return the number of days in the trial
	 */
	public int getTrialDays(){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		// A saved "trialdays" value overrides the default; no setter in this class writes that
		// key.
		return settings.getInt("trialdays", trialDays);
	}
	
	public void disableAdmob(Context context) {
		setAdmobEnabled(context, false);
	}
	
	public void enableAdmob(Context context){
		setAdmobEnabled(context, true);
	}
	
	public void setVendingBillingFlag(boolean inVendingBillingSet){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("com/android/vending/billing", inVendingBillingSet);
		editor.commit();
	}
	
	public boolean isVendingBillingSet(){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		return settings.getBoolean("com/android/vending/billing", false);
	}
	
	public void setIapPurchased(boolean inIapPurchased){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IAP", inIapPurchased);
		editor.commit();
	}
	
	/**
	 * Each missing field falls back separately to today's value, and the month is Calendar's
	 * zero-based one, so the result matches what Calendar.set expects in getDaysSinceInstall.
	 */
	public int[] getInstallDate(){
		SharedPreferences settings = context.getSharedPreferences("zenriTia", Context.MODE_PRIVATE);
		Calendar calendar = Calendar.getInstance();
		int day = settings.getInt("installed_day", calendar.get(Calendar.DATE));
		int month = settings.getInt("installed_month", calendar.get(Calendar.MONTH));
		int year = settings.getInt("installed_year", calendar.get(Calendar.YEAR));
		int[] installDate = new int[3];
		installDate[0] = day;
		installDate[1] = month;
		installDate[2] = year;
		return installDate;
	}
	
	/**
	 * Checks if full app is installed to unlock this
	 * @return true if the full app is installed
	 */
	protected boolean isFullVersionInstalled() {
		// True only when package "com.zenritia" is installed and its signature matches this app's.
		// getApplicationInfo throws for a missing package, which leaves installed false. The
		// second lookup inside the catch does not affect the returned value.
		boolean installed = false;
        try {
        	PackageManager pm = context.getApplicationContext().getPackageManager();
        	pm.getApplicationInfo("com.zenritia", 0);
        	installed = pm.checkSignatures(context.getPackageName(), "com.zenritia") == PackageManager.SIGNATURE_MATCH;
        } catch (Exception e) {
	        try {
	        	context.getApplicationContext().getPackageManager().getApplicationInfo("unlock.silverrusttechnology.com.sportsunlocking", 0);
			} catch (Exception f) {
			}
        }		
        return installed;
	}
}
