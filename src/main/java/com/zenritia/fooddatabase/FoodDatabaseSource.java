/*
 * Food lookup source with key "A" that searches the local database by UPC and barcode type.
 */
package com.zenritia.fooddatabase;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

//////////////////////////////////////////////////////////////
//
// FoodDatabaseSource
//
//////////////////////////////////////////////////////////////
public class FoodDatabaseSource extends FoodLookupSource {

	public FoodDatabaseSource() {
		sourceKey = "A";
	}

	@Override
	public boolean lookup(Context context, String upc, int barcodeType)	{
		sourceKey = "A";
		DatabaseManager databaseManager = new DatabaseManager(context);
		food = databaseManager.getFoodByUpc(context, upc, barcodeType);
		if(food == null) {
			return false;			
		}else{
			// Only a hit bumps the stored count for key "A"; a miss leaves food null and returns
			// false.
			incrementHitCount(context);
			return true;
		}
	}
}
