package com.zenritia.fooddatabase;

import android.content.Context;
import android.util.Log;

public class FoodScanFactory {

	/**
	 * Default order: local database, then the two online sources.
	 */
	private FoodLookupSource[] sources = new FoodLookupSource[3];
	private Context context;
	

	public FoodScanFactory(Context context, int order){
		this.context = context;

		//register foodlookup source
		sources[0] = new FoodDatabaseSource();
		sources[1] = new UpcDatabaseSource();
		sources[2] = new UpcMachineSource();
		
		// Order 1 bubble-sorts only indices 1 and 2 by hit count, so the local database always
		// stays first. For example, B with 2 hits and C with 5 gives A, C, B; ties keep their
		// order.
		if(order == 1){
			//sort the online sources by frequency, most frequent first
			boolean finished;
			do{
				finished = true;
				for(int x=1; x< sources.length-1; x++){
					if (sources[x].getHitCount(context) < sources[x+1].getHitCount(context) ){
						FoodLookupSource temp = sources[x];
						sources[x] = sources[x+1];
						sources[x+1] = temp;
						finished = false;
					}
				}	
			}while (finished == false);
		}
	}
	
	public Food findFood(String barcode, int barcodeType){
		//ask each source in turn until one finds the food
		Food foodFound = null;
		// Log labels follow the position, so they match each source's key only in the default
		// order.
		String key[] = {"A", "B", "C"};
		for(int x=0; x<sources.length; x++){
			if(sources[x].lookup(context, barcode, barcodeType)){
				foodFound = sources[x].getFood();
					Log.e("FoodScanFactory", "upc FOUND by " + key[x]);
				break;
			}else{
				Log.e("FoodScanFactory", "upc NOT-FOUND by " + key[x]);
			}
		}
		
		//foods found by the online sources are not in the database yet
		if(foodFound != null && foodFound.getDatabaseId() == -1){
			foodFound.save(this.context);
		}
		return foodFound;
	}
	
}
