/*
 * Holds chart rows whose cells are arbitrary objects rather than strings. Rows are appended with
 * newEntry and filled through addObject, which writes into the row appended last. Each new row
 * starts with "-" in every column and takes its position as its id. Most selection, enable and
 * validation calls of the data model interface are no-ops or fixed answers. ChartModelManager
 * reads the chart image handler from the first cell of row 0.
 */
package com.ibm.it.rome.slm.admin.model;

import java.util.ArrayList;

public class ChartTable extends AbstractDataModel {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    public final static String MODEL_ID = "ChartTable";
    /**
     * Target of addObject; it stays null until the first newEntry, so addObject before any
     * newEntry throws NullPointerException.
     */
    private DataEntry currRow = null;
    /**
     * My implementation of DataModel.
     * This class behaves much like any other Table implementation with
     * exception that it accepts objects as values instead of strings.
     *
     */
    public ChartTable(String[] cNames) {
        super(cNames);
        rows = new ArrayList();
    }

    /**
     * String values are dropped here; only addObject stores cells in this table.
     */
    public void addValue(String colName, String val) {
        // do nothing
    }

    public void addObject(String colName, Object val) {
        // The column must be found by searchIndex; an unknown name gives -1, which ArrayList.set
        // rejects with IndexOutOfBoundsException.
        currRow.addAt(searchIndex(colName), val);
    }

    /**
     * Appends an entry to the data model and indicates that subsequents
     * addObject invocations refer to this.
     */
    public void newEntry() {
        // The id equals the row's index when appended: the first row gets 0, the third gets 2.
        currRow = new DataEntry(rows.size(), colNames.length);
        rows.add(currRow);
    }

    /**
     * A failed load still adds a placeholder row, so row positions keep matching the entries of
     * the loaded range.
     */
    public void newFailedEntry() {
        newEntry();
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public int[] getSelectedPositions() {
        return null;
    }

    public boolean isEntryEnabled(int row) {
        return false;
    }

    public void setEntryEnabled(int entryNumber, boolean enabled) {
    }



    /**
     * Removes all rows and clears the error flag.
     */

    public void reset() {
        rows.clear();
        error = false;
    }

    public void applyDefaultSelection() {
    }

    public boolean hasError() {
    	return false;
    }

    public void setEnabled(boolean enabled) {
    }

    public String getId() {
        return MODEL_ID;
    }

    public String getTipText() {
        return "";
    }

    public String getLabel() {
        return null;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isRequired() {
        return false;
    }

    public void setRequired(boolean required) {
    }


    public void setValues(String[] strings) {
    }

     public void validate() {

     }

    public void setError(boolean error) {
    }

    public int getColCount() {
        return colNames.length;
    }

    /**
     * Returns the display names, not the internal column keys that addObject matches against.
     */
    public String[] getColNames() {
        return colDisplayNames;
    }

    public long getRowId(int row) {
        return ((DataEntry) rows.get(row)).getId();
    }

    public Object[] getRowAt(int row) {
        return ((DataEntry) rows.get(row)).getValues();
    }

    public void setSummaryData(DataModel summary) {
    }

    public DataModel getSummaryData() {
        throw new IllegalStateException();
    }

    private final int searchIndex(String key) {
        for (int i = 0; i < colNames.length; ++i) {
            // Matches by reference identity, so callers must pass the same String instance used as
            // the column name, such as a shared constant.
            if (key == colNames[i]) {
                return i;
            }
        }
        return -1;
    }

    class DataEntry implements Cloneable {
        private long id;
        private ArrayList values;

        DataEntry(long id, int size) {
            this.id = id;
            this.values = new ArrayList(size);
            for (int i = 0; i < size; ++ i) {
                // Placeholder shown for any column never set through addObject.
                this.values.add("-");
            }
        }

        int size() {
            return values.size();
        }

        Object getValueAt(int i) {
            return values.get(i);
        }

        long getId() {
            return id;
        }

        Object[] getValues() {
            Object[] arr = new Object[values.size()];
            values.toArray(arr);
            return arr;
        }

        void addAt(int position, Object value) {
            values.set(position, value);
        }

        boolean isEmpty() {
            return values.isEmpty();
        }

        public Object clone() {
            DataEntry entry =  null;
            try {
                entry = (DataEntry)super.clone();
                // The values list is copied so that addAt on the clone leaves the original row
                // unchanged; the cell objects themselves stay shared.
                entry.values = (ArrayList)values.clone();
            } catch (CloneNotSupportedException ex) {
                tracer.log("CloneNotSupportedException caught.");
            }
            return entry;
        }
    }

    public Object clone() {
        ChartTable table = (ChartTable)super.clone();
        // A fresh list of cloned rows keeps the copy's rows independent of this table's rows.
        table.rows = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            DataEntry entryClone = (DataEntry) ((DataEntry) rows.get(i)).clone();
            table.rows.add(entryClone);
        }
        return table;
    }
}
