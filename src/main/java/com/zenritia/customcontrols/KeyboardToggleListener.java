package com.zenritia.customcontrols;

import android.view.View;

/**
 * Reopens the keypad when an already focused field is clicked after the dialog was closed.
 */
class KeyboardToggleListener implements View.OnClickListener{
	final ZenriTiaEditText editor;  

	KeyboardToggleListener(ZenriTiaEditText parent){
		editor = parent;
	}
	@Override
	public void onClick(View view) {

		//Only generate keyboard if keyboard isn't already up

		if(editor.isKeyboardShowing() == false) {
			editor.showKeyboard();
		}
	}
}
