/*
 * Turns touches on the pie into rotation. A touch down enables the slice view's hardware layer and
 * stops any running animation. A scroll changes the rotation directly. A fling starts the chart's
 * scroller from the current rotation and, on API 11 and later, runs scrollAnimator for the
 * scroller's duration.
 */
package com.zenritia.graph;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PieChartGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PieChart chart;

    PieChartGestureListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public boolean onDown(MotionEvent e) {

        chart.sliceView.enableHardwareLayer();
        if (chart.isAnimationRunning()) {
            chart.stopAnimation();
        }
        // GestureDetector only delivers the later scroll and fling events when onDown returns
        // true.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {

        float distance = PieChart.toScalarScroll(vX, vY, e2.getX()
                - chart.pieBounds.centerX(), e2.getY() - chart.pieBounds.centerY());
        // Only the y coordinate carries the rotation, with no bounds. The velocity is quartered,
        // matching onScroll.
        chart.scroller.fling(0, chart.getPieRotation(), 0, (int) distance / 4, 0, 0,
                Integer.MIN_VALUE, Integer.MAX_VALUE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            chart.scrollAnimator.setDuration(chart.scroller.getDuration());
            chart.scrollAnimator.start();
        }

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float vX, float vY) {

        // Set the pie rotation directly.
        float scrollTheta = PieChart.toScalarScroll(vX, vY,
                e2.getX() - chart.pieBounds.centerX(),
                e2.getY() - chart.pieBounds.centerY());
        // The cast happens before the division, so a scrollTheta of 41.9 becomes 41 / 4 = 10
        // degrees.
        chart.setPieRotation(chart.getPieRotation() - (int) scrollTheta / 4);

        return true;
    }
}
