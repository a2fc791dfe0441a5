/*
 * When the chart's animation ends, switches the slice view back to a software layer. This is the
 * counterpart of onDown in the gesture listener, which enables the hardware layer. The other
 * callbacks do nothing.
 */
package com.zenritia.graph;

import android.animation.Animator;

class PieChartAnimatorListener implements Animator.AnimatorListener {
    final PieChart chart;

    PieChartAnimatorListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chart.sliceView.disableHardwareLayer();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
