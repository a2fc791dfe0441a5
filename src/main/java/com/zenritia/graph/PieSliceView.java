/*
 * Draws every slice of the chart as a filled arc over its whole area. On API 11 and later,
 * rotation and pivot are applied as view properties. On older versions they are only stored, and
 * onDraw applies them to the canvas matrix. The chart switches the view between hardware and
 * software layers through enableHardwareLayer and disableHardwareLayer.
 */
package com.zenritia.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import java.util.List;

class PieSliceView extends View {

    final PieChart chart;

    RectF bounds;
    private float rotation = 0;
    private Matrix matrix = new Matrix();
    private PointF pivot = new PointF();

    public PieSliceView(PieChart chart, Context cxt) {
        super(cxt);
        this.chart = chart;
    }

    public void enableHardwareLayer() {
        chart.setLayerToHW(this);
    }

    public void setSliceRotation(float r) {
        rotation = r;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setRotation(r);
        } else {
            // Invalidating makes onDraw run again with the stored rotation.
            invalidate();
        }
    }

    public void setPivot(float x, float y) {
        pivot.x = x;
        pivot.y = y;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setPivotX(x);
            setPivotY(y);
        } else {
            invalidate();
        }
    }

    public void disableHardwareLayer() {
        chart.setLayerToSW(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before API 11 the view itself can't be rotated, so the canvas is
        // rotated instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            matrix.set(canvas.getMatrix());
            matrix.preRotate(rotation, pivot.x, pivot.y);
            canvas.setMatrix(matrix);
        }

        for (PieSlice slice : (List<PieSlice>) chart.slices) {
            chart.piePaint.setShader(slice.shader);
            // Angles are mirrored against 360. A slice from 0 to 90 starts at 270 and sweeps 90
            // degrees, filling the upper right quadrant.
            canvas.drawArc(bounds, 360 - slice.endAngle, slice.endAngle - slice.startAngle, true, chart.piePaint);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // onDraw uses these bounds, so nothing sets them until the view has a size.
        bounds = new RectF(0, 0, width, height);
    }

}
