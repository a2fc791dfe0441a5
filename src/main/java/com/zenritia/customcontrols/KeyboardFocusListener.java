package com.zenritia.customcontrols;

import android.view.View;

/**
 * Shows the keypad on focus gain. Any other change dismisses it, which requires the dialog to
 * exist already.
 */
class KeyboardFocusListener implements View.OnFocusChangeListener {
	final ZenriTiaEditText editor;  

	KeyboardFocusListener(ZenriTiaEditText parent){
		editor = parent;
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus){
		//If view has focus and keyboard is not showing
		if ((hasFocus == true) && (editor.isKeyboardShowing() == false)){
			//Show keyboard
			editor.showKeyboard(); 
		} else {
			//Hide keyboard
			editor.keyboardDialog.dismiss();
		}
	}

}
