/*
 * Food lookup source with key "B" that fetches a web page for the UPC with Jsoup and reads the
 * product name from it. It gives up when the page's center paragraph matches "invalid" or "no
 * record in the database", then looks for the first table row whose cells mention Description and
 * takes its third cell as the name. A found name becomes a new Food with the scanned UPC and
 * barcode type and bumps the hit count; any exception is logged and counts as a miss.
 */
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
	public UpcDatabaseSource() {
		sourceKey = "B";
	}

	@Override
	public boolean lookup(Context context, String upc, int barcodeType)	{
		sourceKey = "B";
		//scanFood
		String url = "http://upcdatabase.com/item/" + upc;
		try
	    {
	        org.jsoup.nodes.Document doc;
	        doc = org.jsoup.Jsoup.connect(url).get();
	        
	        org.jsoup.select.Elements nameElement = doc.select("center").select("p");
	        
	        if(nameElement.toString().contentEquals("invalid")){
        		return false;
        	}else if(nameElement.toString().equalsIgnoreCase("no record in the database")){
        		return false;
        	}
	        
	        
	        String productName = null;
	        Iterator elements = doc.select("tr").iterator();
	        while (elements.hasNext()) {
	            org.jsoup.nodes.Element element = (org.jsoup.nodes.Element) elements.next();
	            List<String> list = new ArrayList<String>();
	            org.jsoup.select.Elements columns = element.select("td");
	            if (columns.text().contains("Description")){
	            	// A Description row with fewer than three cells throws, which the catch turns
	            	// into false.
	            	if(columns.get(2).text() != null && columns.get(2).text().length() != 0){
	            		productName = columns.get(2).text();
	            		break;
	            	}else{
	            		return false;
	            	}
	            }
	        }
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
