package com.zenritia.feedback;

import android.content.Context;
import android.content.SharedPreferences;

public class DidYouMeanStore {
	private int index;

	/**
	 * The key is "didYouMeanIndex_" plus index, and index is never assigned here, so it stays 0.
	 * The file "zenriTia" differs in case from "zenritia" and is a separate file.
	 */
	public void saveDidYouMean(Context context, boolean data) {
		String key = "didYouMeanIndex_" + String.valueOf(index);
		SharedPreferences settings = context.getSharedPreferences("zenriTia",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = settings.edit();
		prefsEditor.putBoolean(key, data);
		prefsEditor.commit();
	}
}
