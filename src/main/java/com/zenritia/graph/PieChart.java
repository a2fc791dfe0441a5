package com.zenritia.graph;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart that the user turns by dragging or flinging. The slices are drawn by one PieSliceView
 * that rotates as a whole; a PieCenterView on top draws the pointer from the centre to the edge.
 */
public class PieChart extends ViewGroup {

    List<PieSlice> slices = new ArrayList<PieSlice>();
    Paint piePaint;
    Paint pointerPaint;
    float lineStartX;
    float pointerX;
    float pointerY;
    float pointerRadius;
    PieSliceView sliceView;
    RectF pieBounds = new RectF();
    Scroller scroller;
    ValueAnimator scrollAnimator;

    private PieCenterView centerView;
    private GestureDetector detector;
    private int pieRotation = 0;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        piePaint.setStyle(Paint.Style.FILL);
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(Color.BLACK);
        pointerRadius = 4 * getResources().getDisplayMetrics().density;

        sliceView = new PieSliceView(this, getContext());
        addView(sliceView);
        centerView = new PieCenterView(this, getContext());
        addView(centerView);

        scroller = new Scroller(getContext());
        scrollAnimator = ValueAnimator.ofFloat(0, 1);
        scrollAnimator.addUpdateListener(new PieChartAnimatorUpdateListener(this));
        scrollAnimator.addListener(new PieChartAnimatorListener(this));

        detector = new GestureDetector(getContext(), new PieChartGestureListener(this));
        detector.setIsLongpressEnabled(false);
    }

    public int getPieRotation() {
        return pieRotation;
    }

    /**
     * Takes any angle and keeps it between 0 and 359 degrees.
     */
    public void setPieRotation(int rotation) {
        pieRotation = (rotation % 360 + 360) % 360;
        sliceView.setSliceRotation(pieRotation);
    }

    /**
     * Turns a movement (dx, dy) at point (x, y), relative to the centre, into a rotation distance:
     * its length, signed by the direction it turns around the centre.
     */
    static float toScalarScroll(float dx, float dy, float x, float y) {
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float turn = -y * dx + x * dy;
        return length * Math.signum(turn);
    }

    boolean isAnimationRunning() {
        return !scroller.isFinished();
    }

    void stopAnimation() {
        scroller.forceFinished(true);
        scrollAnimator.cancel();
    }

    /**
     * Advances the fling by one frame and ends the animation once the scroller is done.
     */
    void updateScrollAnimation() {
        if (scroller.computeScrollOffset()) {
            setPieRotation(scroller.getCurrY());
        } else {
            scrollAnimator.cancel();
        }
    }

    void setLayerToHW(View v) {
        if (!v.isInEditMode()) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    void setLayerToSW(View v) {
        if (!v.isInEditMode()) {
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        // A drag that ends without a fling drops the hardware layer here.
        if (!handled && event.getAction() == MotionEvent.ACTION_UP) {
            if (!isAnimationRunning()) {
                sliceView.disableHardwareLayer();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        float diameter = Math.min(width, height);
        pieBounds.set(0, 0, diameter, diameter);
        pieBounds.offsetTo((width - diameter) / 2, (height - diameter) / 2);

        sliceView.layout((int) pieBounds.left, (int) pieBounds.top, (int) pieBounds.right,
                (int) pieBounds.bottom);
        sliceView.setPivot(diameter / 2, diameter / 2);
        centerView.layout(0, 0, width, height);

        lineStartX = pieBounds.centerX();
        pointerX = pieBounds.right - pointerRadius;
        pointerY = pieBounds.centerY();
    }
}
