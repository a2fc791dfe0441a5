package com.zenritia.timeline;

import java.util.LinkedList;
import java.util.List;

public class ValueSeries {
    /**
     * Cached index of the maximum value, -2 until computed
     */
    private int maxIndex = -2;
    private int defaultIndex = -2;
    /**
     * List to hold data
     */
    private List values = new LinkedList();

    /**
     * Constructor
     */
    public ValueSeries() {
    }

    /**
     * Returns the index of the maximum value in this series of values
     *
     * @return
     */
    public int indexOfMax() {
        // The first value is read before the cache check, so an empty series throws even after a
        // result was cached.
        float max = ((Float) values.get(0)).floatValue();

        // The cached index is kept even after later addValue calls.
        if (maxIndex == -2) {
            for (int i = 0; i < values.size(); i++) {
                // Because of >=, ties resolve to the last index. [3, 5, 5] gives 2.
                if (((Float) values.get(i)).floatValue() >= max) {
                    max = ((Float) values.get(i)).floatValue();
                    maxIndex = i;
                }
            }
        }

        return maxIndex;
    }

    /**
     * Add a value to the series
     *
     * @param value
     */
    public void addValue(float value) {
        values.add(Float.valueOf(value));
    }

    public List getValues() {
        return values;
    }
}
