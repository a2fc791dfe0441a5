package com.zenritia.customcontrols;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenritia.trial.R;

/**
 * EditText fed only by a keypad dialog. The system keyboard is off, and keys edit the dialog's
 * display until OK copies the text back into the field.
 */
public class ZenriTiaEditText extends EditText {
	Dialog keyboardDialog;
	TextView displayView;
	private boolean hideDecimal = false;

	public ZenriTiaEditText(Context context) {
		super(context);
		initialize();
	}

	public ZenriTiaEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}	

	public ZenriTiaEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize() {
		//Turn off the default keyboard
		this.setInputType(InputType.TYPE_NULL);
		//Set up a listener for focus events
		this.setOnFocusChangeListener(new KeyboardFocusListener(this));
		//Set up a listener for clicks
		this.setOnClickListener(new KeyboardToggleListener(this));

	}
	/**
	 *	Appends text to the current displayed quantity
	 *	<p>
	 *	@param ch	the text to append
	 */
	final void appendText(String ch  ){
		//only append if the length is 6 or less
		if (displayView.getText().length() <= 5){
			// The length check happens before appending, so the display holds at most 6
			// characters. At length 5 one more character fits; at 6, input is ignored.
			StringBuffer sb = new StringBuffer(displayView.getText().toString());
			sb.append(ch);
			displayView.setText(sb.toString());
		}
		displayView.invalidate();
	}	


	/**
	 *	Returns true if the keyboard is currently being displayed
	 */
	final boolean isKeyboardShowing() {
		boolean showing = false;
		//If keyboard has been defined and it isn't null
		if (keyboardDialog != null){
			//If keyboard is showing
			if (keyboardDialog.isShowing() == true){
				showing = true;
			}
		}
		return showing;
	}

	/**
	 *	Creates and shows the keyboard dialog
	 */
	final void showKeyboard(){

		//Create keyboard dialog
		keyboardDialog= new Dialog(this.getContext());
		// Each call builds a new dialog and replaces keyboardDialog, which is why callers check
		// isKeyboardShowing first. requestWindowFeature must come before setContentView, or the
		// dialog throws.
		keyboardDialog.setTitle("");
		keyboardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		keyboardDialog.setContentView(R.layout.mytrainerkeyboard);
		((Button) keyboardDialog.findViewById(R.id.ok)).setOnClickListener(new OkListener(this));
		((Button) keyboardDialog.findViewById(R.id.a0)).setOnClickListener(new Key0Listener(this));
		((Button) keyboardDialog.findViewById(R.id.a1)).setOnClickListener(new Key1Listener(this));
		((Button) keyboardDialog.findViewById(R.id.a2)).setOnClickListener(new Key2Listener(this));
		((Button) keyboardDialog.findViewById(R.id.a3)).setOnClickListener(new Key3Listener(this));
		((Button) keyboardDialog.findViewById(R.id.a4)).setOnClickListener(new Key4Listener(this));
		((Button) keyboardDialog.findViewById(R.id.a5)).setOnClickListener(new Key5Listener(this));
		((Button) keyboardDialog.findViewById(R.id.a6)).setOnClickListener(new Key6Listener(this));
		((Button) keyboardDialog.findViewById(R.id.a7)).setOnClickListener(new Key7Listener(this));
		((Button) keyboardDialog.findViewById(R.id.a8)).setOnClickListener(new Key8Listener(this));
		((Button) keyboardDialog.findViewById(R.id.a9)).setOnClickListener(new Key9Listener(this));
		// INVISIBLE keeps the button's space in the layout, and the listener is attached whether
		// or not the button is hidden.
		Button decimalButton = ((Button) keyboardDialog.findViewById(R.id.decimal));
		if (hideDecimal){
			decimalButton.setVisibility(View.INVISIBLE);
		}
		decimalButton.setOnClickListener(new DecimalListener(this));
		((Button) keyboardDialog.findViewById(R.id.backspace)).setOnClickListener(new BackspaceListener(this));

		//display this element's current value into the displayview.
		displayView = (TextView) keyboardDialog.findViewById(R.id.input);
		// Starts from the field's current text. Edits change the field only through OK, so closing
		// the dialog any other way drops them.
		displayView.setText(this.getText());
		
		//find the hint and set it in the dialog too.
		TextView hint = (TextView) keyboardDialog.findViewById(R.id.hint);
		hint.setText(this.getHint());
		
		//show the keyboard.
		keyboardDialog.show();
	}

	/**
	 *	Deletes the last digit in the text view
	 */
	final void deleteLast(){
		// On an empty display nothing is removed, so substring never gets a negative end.
		if (displayView.getText().length() >= 1){
		String value = new String(displayView.getText().toString().
				substring(0,displayView.getText().toString().length()-1)
				);
			StringBuilder sb = new StringBuilder(value);
			displayView.setText( sb.toString());
		}
		displayView.postInvalidate();
		this.postInvalidate();
	}


	

	}
