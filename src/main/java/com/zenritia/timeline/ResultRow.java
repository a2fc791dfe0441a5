package com.zenritia.timeline;

import java.util.LinkedList;
import java.util.List;

public class ResultRow {
    /**
     * List for hold the columns
     */
    private List cells = null;

    /**
     * Keeps the given list itself, so later changes to it show in this row.
     */
    public ResultRow(List _cells) {
        cells = _cells;
    }

    public ResultRow(String... _cells) {
        cells = new LinkedList();
        for (int i = 0; i < _cells.length; i++) {
            // Each cell is copied into a new String. A null element throws.
            cells.add(new String(_cells[i]));
        }
    }

    /**
     * Returns the row size
     *
     * @return
     */
    public int count() {
        return cells.size();
    }

    public String getCell(int index) {
        return (String) cells.get(index);
    }

    /**
     * Parses the cell as a float, -1 if it is not a number
     */
    public float getCellAsFloat(int ofIndex) {
        float value = -1f;
        // Any failure, including a bad index or null, yields -1. "2.5" gives 2.5 and "abc" gives
        // -1, the same as a literal "-1".
        try {
            value = Float.valueOf((String) cells.get(ofIndex)).floatValue();
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Get cells
     *
     * @return
     */
    public List getCells() {
        return cells;
    }
}
