/*
 * Copies the keypad dialog's typed text into the edit field, closes the dialog, then requests
 * focus on the field again.
 */
package com.zenritia.customcontrols;

import android.view.View;

class OkListener implements View.OnClickListener{
	final ZenriTiaEditText editor;  

	OkListener(ZenriTiaEditText parent){
		editor = parent;
	}
	@Override
	public void onClick(View view) {
		editor.setText(editor.displayView.getText().toString());
		editor.keyboardDialog.dismiss();
		editor.requestFocus(1);
	}
}
