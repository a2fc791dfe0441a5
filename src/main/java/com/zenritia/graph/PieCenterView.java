package com.zenritia.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/*
 * This view draws the pointer line and the circle at its end.
 */
class PieCenterView extends View {

    final PieChart chart;

    public PieCenterView(PieChart chart, Context cxt) {
        super(cxt);
        this.chart = chart;
    }

    /**
     * Draws a horizontal line at pointerY from lineStartX to pointerX, ending in a circle. All
     * positions come from the chart's fields.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawLine(chart.lineStartX, chart.pointerY, chart.pointerX, chart.pointerY, chart.pointerPaint);
        canvas.drawCircle(chart.pointerX, chart.pointerY, chart.pointerRadius, chart.pointerPaint);
    }
}
