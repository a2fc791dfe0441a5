/*
 * Holds result rows in insertion order and reads single columns out of them as float series.
 */
package com.zenritia.timeline;

import java.util.LinkedList;
import java.util.List;

public class ResultTable {
    private List rows = new LinkedList();
    private List spareRows = new LinkedList();

    public ResultTable() {
    }

    /**
     * Collects the cell at the given index of every row as float values
     */
    public ValueSeries getColumn(int index) {
        // Each row adds one value, so the series has rowCount() entries; a cell that does not
        // parse as a number adds -1.
        ValueSeries vs = new ValueSeries();
        for (int i = 0; i < rows.size(); i++)
            vs.addValue(((ResultRow) rows.get(i)).getCellAsFloat(index));
        return vs;
    }

    public List getRows() {
        return rows;
    }

    public void addRow(ResultRow aRow) {
        rows.add(aRow);
    }

    public int rowSize() {
        // The width comes from the first row alone, so the table needs at least one row.
        return ((ResultRow) rows.get(0)).getCells().size();
    }

    public void removeRow(int i) {
        rows.remove(i);
    }

    public int rowCount() {
        return rows.size();
    }

    public ResultRow getRow(int index) {
        return (ResultRow) rows.get(index);
    }
}
