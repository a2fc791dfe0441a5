/*
 * Determines the user's country for the store, either from a given English country name or from
 * the SIM's country ISO code. A code is stored only when it appears in the affiliateCountryList
 * resource, together with its position in that list. That position later indexes
 * affiliateOrientationList to choose the screen orientation. All state lives in the "zenriTia"
 * preferences, so every instance sees the same stored country.
 */
package com.zenritia.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.zenritia.trial.R;

public class AffiliateCountry {
	private Context context = null;

	public AffiliateCountry(Context ctx) {
		this.context = ctx;
		// Detection runs only while no country code has been stored yet.
		if (getCountryCode().equals("")) {
			detectCountry("");
		}
	}

	public AffiliateCountry(Context ctx, String countryName) {
		this.context = ctx;
		String countryCode = "";
		// A name that matches none of these leaves the code empty, which makes detectCountry fall
		// back to the SIM country.
		if (countryName.equalsIgnoreCase("united states")) {
			countryCode = "us";
		} else if (countryName.equalsIgnoreCase("great britain")) {
			countryCode = "gb";
		} else if (countryName.equalsIgnoreCase("germany")) {
			countryCode = "de";
		} else if (countryName.equalsIgnoreCase("ireland")) {
			countryCode = "ie";
		} else if (countryName.equalsIgnoreCase("canada")) {
			countryCode = "ca";
		} else if (countryName.equalsIgnoreCase("australia")) {
			countryCode = "au";
		} else if (countryName.equalsIgnoreCase("sweden")) {
			countryCode = "se";
		} else if (countryName.equalsIgnoreCase("new zealand")) {
			countryCode = "nz";
		}
		detectCountry(countryCode);
	}
	private void detectCountry(String countryCode) {
		if (countryCode.equalsIgnoreCase("")) {
			try {
				TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				// Any failure reading the telephony service returns early and leaves the stored
				// values untouched.
				countryCode = manager.getSimCountryIso();
			} catch (Exception ex) {
				return;
			}
		}
		String[] countryList = context.getResources().getStringArray(R.array.affiliateCountryList);
		
		// The loop does not stop at the first match, so with duplicate entries the last matching
		// position is stored. A code absent from the list saves nothing.
		for (int i=0; i < countryList.length; i++) {
			if (countryList[i].equalsIgnoreCase(countryCode)) {
				saveCountry(countryCode, i);
			}
		}
	}

	
	private void saveCountry(String code, int id) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0); // 0 - for private mode
		SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("country",code); 
	    editor.putInt("countryid",id); 
	    editor.commit();		
	}
	
	public int getCountryId(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("zenriTia", 0);
		return prefs.getInt("countryid", -1);
	}
	
	public boolean isCountrySet() {
		return this.getCountryId(context) != -1;
	}
	
	public int getOrientation() {
		int result = 0;
		if (this.getCountryId(context) != -1) {
			result = context.getResources().getIntArray(R.array.affiliateOrientationList)[this.getCountryId(context)];
		}
		
		// The result goes to setRequestedOrientation, where 0 is landscape and 1 is portrait. A
		// resource value of 1 gives landscape; any other value, or no stored country, gives
		// portrait.
		if (result == 1) {
			return 0;
		} else {
			return 1;
		}
	}
	public String getCountryCode() {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		return prefs.getString("country", "");
	}
}
