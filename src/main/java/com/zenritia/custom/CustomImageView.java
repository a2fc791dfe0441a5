/*
 * Image view that, when it already has a drawable at construction, wraps that drawable in a
 * StateListDrawable. The result shows a selection image while pressed or focused and the original
 * image otherwise. Each constructor calls setupStateDrawable, which builds the entries through
 * getStateDrawable, and drawing and touch handling go straight to ImageView.
 */
package com.zenritia.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenritia.trial.R;

public class CustomImageView extends ImageView {

	


	public CustomImageView(Context context) {
		super(context);
		setupStateDrawable();
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupStateDrawable();
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupStateDrawable();
	}
	/**
	 * Holds the first state value of the drawable at setup, or 0 when its state array is empty.
	 */
	private int baseState =0;
	/**
	 * Maps pressed and focused to the state_selected_48 resource; any other state gets the current
	 * drawable.
	 */
	private Drawable getStateDrawable(int state){
		Drawable rvalue = getDrawable();

		switch(state){
			case android.R.attr.state_pressed:
				rvalue = this.getResources().getDrawable(R.drawable.state_selected_48);
				break;
			case android.R.attr.state_focused:
				rvalue =  this.getResources().getDrawable(R.drawable.state_selected_48);
				break;
				default:
					rvalue = getDrawable();
		}
		return rvalue;
	}

	/**
	 * Runs from every constructor. Without a drawable, as when built in code, it does nothing. The
	 * empty-state entry goes last because StateListDrawable uses the first entry that matches.
	 */
	private void setupStateDrawable(){
		if (getDrawable() == null) {
			return;
		}
		int[] state = getDrawable().getState();
		baseState = state.length == 0 ? 0 : state[0];

		StateListDrawable bg=new StateListDrawable();

		bg.addState(
				new int[] { android.R.attr.state_pressed },
				getStateDrawable(android.R.attr.state_pressed));
		bg.addState(
				new int[] { android.R.attr.state_focused },
				getStateDrawable(android.R.attr.state_focused));
		bg.addState(
				new int[] {},
				getDrawable());
		this.setImageDrawable(bg);
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		return super.onTouchEvent(event);
	}

	



}
