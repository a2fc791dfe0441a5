/*
 * Holds one slice's value, colour, label, angle range and shader. PieSliceView draws each slice as
 * an arc from its angles using its shader.
 */
package com.zenritia.graph;

import android.graphics.Shader;

class PieSlice {
    final PieChart chart;
    public Shader shader;

	public float value;
	public int color;
	public int startAngle;
	public int endAngle;
	public int highlightOffset;
	public String label;

    PieSlice(PieChart chart) {
        this.chart = chart;
    }
}
