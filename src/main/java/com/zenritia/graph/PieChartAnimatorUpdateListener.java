/*
 * On every frame of the ValueAnimator it is attached to, calls the chart's updateScrollAnimation.
 */
package com.zenritia.graph;

import android.animation.ValueAnimator;

class PieChartAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PieChart chart;

    PieChartAnimatorUpdateListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        chart.updateScrollAnimation();
    }
}
