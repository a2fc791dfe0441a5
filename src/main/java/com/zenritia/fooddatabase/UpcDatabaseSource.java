package com.zenritia.fooddatabase;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/////////////////////////////////////////////////////////////
//
// UpcDatabaseSource    
//
/////////////////////////////////////////////////////////////
public class UpcDatabaseSource extends FoodLookupSource{
	@Override
	public boolean lookup(Context context, String upc, int barcodeType)	{
		// Key "B" matches the FoodScanFactory log label.
		sourceKey = "B";
		//scanFood
		String url = "http://upcdatabase.com/item/" + upc;
		try
	    {
	        b.a.b.e doc;
	        doc = b.a.h.a(url).a();
	        
	        b.a.d.f nameElement = doc.a("center").a("p");
	        
	        // Either page message means the code is unknown, so the lookup returns false.
	        if(nameElement.toString().contentEquals("invalid")){
        		return false;
        	}else if(nameElement.toString().equalsIgnoreCase("no record in the database")){
        		return false;
        	}
	        
	        
	        String productName = null;
	        Iterator elements = doc.a("tr").iterator();
	        while (elements.hasNext()) {
	            b.a.b.j element = (b.a.b.j) elements.next();
	            List<String> list = new ArrayList<String>();
	            b.a.d.f columns = element.a("td");
	            // The first "Description" match decides the result. Entry 2 must be non-empty,
	            // otherwise the lookup fails at once.
	            if (columns.b().contains("Description")){
	            	if(columns.a(2).r() != null && columns.a(2).r().length() != 0){
	            		productName = columns.a(2).r();
	            		break;
	            	}else{
	            		return false;
	            	}
	            }
	        }
	        // No "Description" match means not found.
	        if(productName != null){
	        	food = new Food(upc, barcodeType, productName);
	        	incrementHitCount(context);
	        	return true;
	        }else
	        	return false;
	    }
	    catch (Exception e)
	    {
	    	//connection error
        	Log.e("LookupFoodSourceB", "sourceB Exception " + e.toString());
        	return false;
	    }
	}
}
