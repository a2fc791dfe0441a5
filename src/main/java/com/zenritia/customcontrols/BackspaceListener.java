/*
 * Removes the last character from the keypad display; an empty display is left unchanged.
 */
package com.zenritia.customcontrols;

import android.view.View;

class BackspaceListener implements View.OnClickListener{
	final ZenriTiaEditText editor;  

	BackspaceListener(ZenriTiaEditText parent){
		editor = parent;
	}
	@Override
	public void onClick(View view) {
		editor.deleteLast();     
	} 
}
