/*
 * Appends "4" to the keypad display; the editor ignores it once six characters are shown.
 */
package com.zenritia.customcontrols;

import android.view.View;

class Key4Listener implements View.OnClickListener{
	final ZenriTiaEditText editor;  

	Key4Listener(ZenriTiaEditText parent){
		editor = parent;
	}
	@Override
	public void onClick(View view) {
		editor.appendText("4");
	}
}
