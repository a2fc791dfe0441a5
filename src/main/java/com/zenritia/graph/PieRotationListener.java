/*
 * Callback interface that receives a chart together with an int rotation in degrees.
 */
package com.zenritia.graph;

public interface PieRotationListener {
    void onRotationChanged(PieChart chart, int degree);
}
