package com.zenritia.fooddatabase;

/**
 * Names of the bar code formats that the scanner reports in SCAN_RESULT_FORMAT. The position of a
 * name is the barcode type stored with a food.
 */
class BarcodeFormats {

	static String[] names = { "UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39", "CODE_93",
			"CODE_128", "ITF", "CODABAR", "RSS_14", "RSS_EXPANDED" };
}
