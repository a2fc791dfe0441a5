/*
 * Scans a product barcode with the external ZXing scanner and records the food as eaten. onCreate
 * starts the scan if the scanner package is installed, otherwise opens its store page; a
 * successful scan stores the code, switches to the loading view and runs a RecordFoodTask given
 * this activity. done_clicked then saves a FoodEatenRecord for food if it is set, or first saves a
 * new Food built from the scanned code and the typed name, and finishes. The package-private
 * fields let the task reach the scan result.
 */
package com.zenritia.fooddatabase;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

import java.util.Calendar;

public class RecordFoodActivity extends TrackedActivity {

	private LinearLayout loadingLayout; 
	private LinearLayout foundLayout;
	private ImageView loadingIcon;
	private Animation loadingAnimation;
	EditText customFoodEditText;
	
	String scanCode;
	String scanFormat;
	int barcodeType = -1;
	Food food;    //if null then nothing found at database
	
	TextView productText = null;

	
	/**
	 * true hides the result view and restarts the loading animation from its first frame; false
	 * hides the loading view and shows the result.
	 */
	final void showResult(boolean searching){
        if(searching == true){
        	//turn loading on, show loading animation
        	foundLayout.setVisibility(LinearLayout.GONE);
        	loadingAnimation.reset();
        	loadingIcon.startAnimation(loadingAnimation);        	
        }else{
        	//turn loading off
        	loadingLayout.setVisibility(LinearLayout.GONE);
        	foundLayout.setVisibility(LinearLayout.VISIBLE);
        }
	}
	
	
	// sends the user to the market page of the barcode scanner app
	private final void openScannerInMarket() {
		Uri marketUri = Uri.parse("market://details?id=com.google.zxing.client.android");

		Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		// startActivity throws when no app handles market links; that is swallowed and the
		// activity simply stays open.
		try{
			startActivity(intent);
		}catch(Exception ex){
		}
	}
	
	//called from the resulting UI
	public void done_clicked(View view)
	{	    
		if (food != null){
			FoodEatenRecord foodRecord = new FoodEatenRecord(Calendar.getInstance(), food.getDatabaseId());
			foodRecord.save(this);
		}else{
			// saving a custom food running the barcode
			Food newFood = new Food(scanCode, barcodeType, "@na");
			newFood.setQuantity(1);
			// If the field still holds the suggestion text, the name stays "@na" and multiplier
			// becomes 0; otherwise the name is trimmed and lowercased, so " Apple Juice " is
			// stored as "apple juice".
			if(customFoodEditText.getText().toString().equalsIgnoreCase(getString(R.string.product_suggest))){
				newFood.setMultiplier(0);
			}else{
				newFood.setName(customFoodEditText.getText().toString().trim().toLowerCase());
			}
			
			newFood.save(this);
			
			// The record takes whatever id newFood holds after save.
			FoodEatenRecord foodRecord = new FoodEatenRecord(Calendar.getInstance(), newFood.getDatabaseId());
			foodRecord.save(this);
		}
		finish();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 0 matches the startActivityForResult call in onCreate; other result codes
		// are ignored.
		if(requestCode== 0){ // SCAN
			if(resultCode== RESULT_OK){
				scanCode = intent.getStringExtra("SCAN_RESULT");
				scanFormat = intent.getStringExtra("SCAN_RESULT_FORMAT");
				showResult(true);				
				RecordFoodTask lookupTask = new RecordFoodTask(this);
				lookupTask.execute(new String[]{""});
			}else if(resultCode == RESULT_CANCELED){
				// Handle cancel
				Log.e("SplashScreen", "cancelled scan");
				finish();
			}
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	    setContentView(R.layout.recordfood); 
	    
	    loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
        
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        foundLayout = (LinearLayout) findViewById(R.id.foundLayout);
		productText = (TextView) findViewById(R.id.productText);
		
        customFoodEditText = (EditText) findViewById(R.id.customFoodEditText);
		
	    boolean installed =false;
	    PackageManager pm = getApplicationContext().getPackageManager();
	    // getApplicationInfo throws when the package is absent, which leaves installed false.
	    try {
		       pm.getApplicationInfo("com.google.zxing.client.android", 0);
		       installed =true;
		} catch (Exception e) {
		       installed =false;
		}	    
	    
	    if(installed){
            Intent i = new Intent("com.google.zxing.client.android.SCAN");
            i.putExtra("SCAN_MODE", "BAR_CODE_MODE");
            i.putExtra("RESULT_DISPLAY_DURATION_MS", 0);                              
            startActivityForResult(i, 0);
	    }else{
	    	openScannerInMarket();
	    }

	}
}
