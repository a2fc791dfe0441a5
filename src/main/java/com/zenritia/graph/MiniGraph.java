/*
 * Draws a row of bars plus a horizontal strip across the middle of the view. setValues stores an
 * array and clears the scaled flag. The next onDraw then rescales that array in place to the
 * canvas size. After that, each bar is drawn from the bottom up with a white top edge. onMeasure
 * makes the view a quarter of the offered height in portrait and the full height in landscape.
 */
package com.zenritia.graph;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zenritia.trial.R;

public class MiniGraph extends ViewGroup {
	/**
	 * Sample bars drawn until setValues supplies real data.
	 */
	private int[] values = new int[] { 10, 20, 100, 25 };
	private final String tag = "minigraph";
	
	private Paint barPaint,linePaint,barEdgePaint;
	
	private int barWidth=20,xOffset=0,barSpacing = 0,minValue,maxValue,centerY;
	
	/**
	 * Guards against rescaling an array that has already been rescaled in place, which would
	 * compound the shift and the factor.
	 */
	private boolean scaled = false;
	
	public MiniGraph(Context con, AttributeSet attr) {
		super(con,attr);
		initPaints();
	}

	private void initPaints() {
		barEdgePaint = new Paint();
		barEdgePaint.setAntiAlias(true);
		barEdgePaint.setColor(getResources().getColor(R.color.white));
		
		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setTextSize(16);
		barPaint.setColor(getResources().getColor(R.color.blue));
		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setTextSize(16);
		linePaint.setColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Example with values {10,20,100,25} and ySize 182. The shift of 9 gives {1,11,91,16}. The
	 * maximum is 91, so the factor is 2.0 and the result is {2,22,182,32}.
	 */
	private int[] scaleValues(int xSize, int ySize,int[] values) {
		if (scaled) return values;
		if (values == null) return null;
		if (values.length == 0) return values;
		//find minimum
		minValue = values[0];
		for (int i=1; i < values.length; i++) if (values[i] < minValue) minValue = values[i];
		//set all +- 0 by moving down
		int shift = minValue - 1;
		for (int i=0; i < values.length; i++) values[i] -= shift;
		//find maximum
		maxValue = values[0];
		for (int i=1; i < values.length; i++) if (values[i] > maxValue) maxValue = values[i];
		//get scaling factor
		float gfactor;
		if (maxValue > ySize) {
			gfactor = ySize/(float)maxValue;
			for (int i=0; i < values.length; i++) values[i] = (int)(values[i]*gfactor);
		}
		// When maxValue already equals ySize, neither branch runs and the values stay unscaled.
		if (maxValue < ySize) {
			gfactor = ySize/(float)maxValue;
			for (int i=0; i < values.length; i++) values[i] = (int)(values[i]*gfactor);
		}
		// With width 410, 4 bars and spacing 0, barWidth is 102. The total is then 408, so the 2
		// leftover pixels split into a left offset of 1.
		barWidth = (xSize-(values.length*barSpacing))/values.length;
		int total = barWidth * values.length;
		if (total < xSize) xOffset+=(xSize-total)/2;
		scaled = true;
		return values;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//scale values
		values = scaleValues(canvas.getWidth(),canvas.getHeight(),values);
		// The centring offset that scaleValues left, restored after the loops for the next draw.
		int barStart = xOffset;
		//draw boxes from given values
		for (int i=0; i < values.length; i++) {
			int startx = xOffset;
			// Bars grow upward from the bottom, so a bar's height is its scaled value.
			int starty = getHeight()-values[i];
			int endx = startx+barWidth;
			int endy = getHeight();
			canvas.drawRect(startx,starty,endx,endy,barPaint);
			//draw top edge
			canvas.drawRect(startx,starty,endx,starty+5,barEdgePaint);
			xOffset+=barWidth+barSpacing;
		}
		//now draw center line
		centerY= getHeight()/2;
		// The middle strip starts at the left edge, not at the centred bar offset.
		xOffset=0;
		for (int i=0; i < values.length;i++) {
			int startx = xOffset;
			int starty = centerY;
			int endx = startx+barWidth;
			int endy = starty + 10;
			canvas.drawRect(startx,starty,endx,endy,linePaint);
			xOffset+=barWidth+barSpacing;
		}
		xOffset = barStart;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The portrait default is a quarter of the offered height.
		int heightEst = MeasureSpec.getSize(heightMeasureSpec) / 4;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			heightEst = MeasureSpec.getSize(heightMeasureSpec);
		}

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Kept at 100 only when the width mode is UNSPECIFIED.
		int chosenWidth = 100;
		int chosenHeight = heightEst;

		if (widthMode == MeasureSpec.EXACTLY) {
			chosenWidth = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			chosenWidth = Math.min(100, widthSize);
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			chosenHeight = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			chosenHeight = Math.min(heightEst, heightSize);
		}

		setMeasuredDimension(chosenWidth, chosenHeight);
	}

	public void setValues(int[] values,int i) {
		this.values = values;
		this.centerY = i;
		scaled = false;
	}
}
