/*
 * Adds a decimal point to the keypad display only when none is there yet, so taps on "12.5" are
 * ignored.
 */
package com.zenritia.customcontrols;

import android.view.View;

class DecimalListener implements View.OnClickListener{
	final ZenriTiaEditText editor;  

	DecimalListener(ZenriTiaEditText parent){
		editor = parent;
	}
	@Override
	public void onClick(View view) {
		if(!editor.displayView.getText().toString().contains(".")){
			editor.appendText(".");    
		}
	}
}
