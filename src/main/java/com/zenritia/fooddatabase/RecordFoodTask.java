/*
 * Looks up a scanned product off the UI thread and shows the result in the owning activity. The
 * background step finds the activity's scan format name in BarcodeFormats.names and stores its
 * position as barcodeType. It then asks a FoodScanFactory for the food. onPostExecute shows either
 * the product name, or an unknown-product message together with the custom entry field.
 */
package com.zenritia.fooddatabase;

import android.os.AsyncTask;
import android.view.View;

import com.zenritia.trial.R;

class RecordFoodTask extends AsyncTask<String, Void, String> {
	final RecordFoodActivity activity;

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(final Void... values) {

	}

	protected String lookupFood(final String... params) {

		int formatIndex = 0;

		// Find the index of the scanned barcode format
		for (String formatName : BarcodeFormats.names) {
			if (formatName.equalsIgnoreCase(activity.scanFormat.toLowerCase())) {
				// If no name matches, barcodeType keeps whatever value it already had.
				activity.barcodeType = formatIndex;
				break;
			}
			++formatIndex;

		}


		FoodScanFactory scanFactory = new FoodScanFactory(activity, 1);
		activity.food = scanFactory.findFood(activity.scanCode, activity.barcodeType);

		return "Executed";
	}

	@Override
	protected void onPostExecute(String result) {
		activity.showResult(false);
		if (activity.food != null)
			activity.productText.setText(activity.food.getName());
		else {
			activity.productText.setText(activity.getString(R.string.product_unknown));
			activity.customFoodEditText.setVisibility(View.VISIBLE);

		}
	}


	RecordFoodTask(
	RecordFoodActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return lookupFood(params);

	}

}
