package com.zenritia.fooddatabase;

import android.content.Context;
import android.content.SharedPreferences;

//////////////////////////////////////////////////////////////
//
//FoodLookupSource    
//
//////////////////////////////////////////////////////////////
public abstract class FoodLookupSource{
	
	/**
	 * Hit counts are kept per sourceKey in the "lookupf" preferences. Subclasses set their key
	 * when they are built, so the counts can be read before any lookup.
	 */
	protected String sourceKey = "na";
	protected Food food = null;
	
	public abstract boolean lookup(Context context, String upc, int barcodeType);
	
  	public Food getFood(){ return food; }

  	/**
  	 * Read, add one, write back. commit writes synchronously.
  	 */
  	protected final void incrementHitCount(Context context){
  		int count = getHitCount(context);
  		count++;
  		SharedPreferences.Editor editor = context.getSharedPreferences("lookupf", 
  				Context.MODE_PRIVATE).edit();
  		editor.putInt(sourceKey, count);
  		editor.commit(); //save
  	}
  	
  	public final int getHitCount(Context context){
  		return context.getSharedPreferences("lookupf", Context.MODE_PRIVATE).getInt(sourceKey, 0);
	}	
}
