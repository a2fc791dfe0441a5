/*
 * Forwards a click on any view it is attached to on to TheoryView.main_clicked, passing along the
 * clicked view.
 */
package com.zenritia;

import android.view.View;

class MainClickListener implements View.OnClickListener {

	final TheoryView view; 
	
	MainClickListener(TheoryView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View clickedView) {
		this.view.main_clicked(clickedView);
	}
}
