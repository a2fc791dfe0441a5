/*
 * Food lookup source with key "C" that fetches a search results page for the UPC and takes the
 * table cell right after the one whose text equals the UPC as the product name.
 */
package com.zenritia.fooddatabase;

import android.content.Context;
import android.util.Log;

//////////////////////////////////////////////////////////////
//
// UpcMachineSource
//
//////////////////////////////////////////////////////////////
public class UpcMachineSource  extends FoodLookupSource{
	
	public UpcMachineSource() {
		sourceKey = "C";
	}

	@Override
	public boolean lookup (Context context, String upc, int barcodeType) {
		sourceKey = "C";
		String url = "http://upcmachine.com/search/list?query="+upc+"&country=2&commit=Go !";
		 try
		    {
		        org.jsoup.nodes.Document doc = org.jsoup.Jsoup.connect(url).get();
		        
	            org.jsoup.select.Elements cells = doc.select("td");
	            String productName = null;
		        for(int x=0; x<cells.size(); x++){
		        	if (cells.get(x).text().equalsIgnoreCase(upc)){
		        		// A match in the last cell makes get(x+1) throw, which also ends in false.
		        		productName = cells.get(x+1).text();
		        		break;
		        	}
		        }

		        // Strips one fixed brand prefix; if no cell matched, productName is null here and
		        // the call throws, so the catch returns false.
		        productName = productName.replace("M M/MARS, INC. ", "");
        		Log.e("LookupFoodSourceC", "Product= "+ productName);
        		
        		if(productName != null){
        			food = new Food(upc, barcodeType, productName);
			        incrementHitCount(context);
			        return true;
			    }else
			        return false;
		        
		    }catch (Exception e){
	        	Log.e("LookupFoodSourceC", "sourceC Exception " + e.toString());
		        return false;
		    }
	}
}
