/*
 * Custom view that draws a filled circle with a soft shadow and a centred bitmap icon, and fades
 * to 60% opacity while pressed. setColor rebuilds both paints and asks for a software layer for
 * the shadow. The icon must be set through setFloatingActionButtonDrawable before the first draw,
 * because onDraw reads its width and height.
 */
package com.zenritia.uiselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class FloatingActionButton extends View {
    Bitmap icon;
    boolean pressed = false;

    static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
    static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    Paint bitmapPaint;
    Paint fillPaint;
    Context context;
    
    public FloatingActionButton(Context context) {    	
        super(context);
        this.context=context;
        setColor(Color.WHITE);
    }


    public void setColor(int color) {
        setWillNotDraw(false);
        // A Paint shadow layer on shapes is drawn reliably only in software rendering, which this
        // layer type forces.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setShadowLayer(10.0f, 0.0f, 3.5f, Color.argb(100, 0, 0, 0));

        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	setClickable(true);
        // The radius is width/2.6, which leaves room for the shadow; a 189px view gives about
        // 72.7px.
        canvas.drawCircle(getWidth()/2, getHeight()/2, (float) (getWidth()/2.6), fillPaint);
        // The offsets use integer division, so a 189px view with a 48px icon draws the icon at
        // (189-48)/2 = 70.
        canvas.drawBitmap(icon, 0 + (getWidth() - icon.getWidth()) / 2, 0 + (getHeight() - icon.getHeight()) / 2, bitmapPaint);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Alpha drops to 0.6 on ACTION_DOWN and returns to 1 on ACTION_UP; other actions leave it
        // unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
        	setAlpha(1f);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	setAlpha(0.6f);
        }
        // Passing the event to View keeps normal click handling, which onDraw turns on through
        // setClickable.
        return super.onTouchEvent(event);
    }    

    public void setFloatingActionButtonColor(int color) {
        setColor(color);
    }

    public void setFloatingActionButtonDrawable(Drawable drawable) {
        // The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
        this.icon = ((BitmapDrawable)drawable).getBitmap();
        invalidate();
    }

}
