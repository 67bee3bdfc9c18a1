/*
 * Holds tabular page data as a list of rows, each a fixed-width list of strings with one slot per
 * column. Callers open a row with newEntry and then fill it with addValue by column name or
 * addValues by position; both write into the most recently opened row, so newEntry must come
 * first. reset empties the rows and error state for reuse, and clone gives a copy whose rows can
 * change independently.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public class Table extends AbstractDataModel {
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

    public static final String MODEL_ID = "Table";

    /**
     * Row that addValue and addValues write into; it stays null until the first newEntry, so
     * adding values earlier throws a NullPointerException.
     */
    private DataEntry currRow;

    private String id = MODEL_ID;

    private boolean enabled = true;
    private Table summaryTable = null;
    private ArrayList previousSummaryTables = null;

    public Table(String[] colNames) {
        super(colNames);
        rows = new ArrayList();
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The new row's id is its index (the third row opened gets id 2), and every column starts as
     * "-" until a value is set.
     */
    public void newEntry() {
        currRow = new DataEntry(rows.size(), colNames.length);
        rows.add(currRow);
    }

    /**
     * A failed entry is an ordinary placeholder row, so a page loader that hits a load error still
     * adds one row for that item, left at "-" in every column.
     */
    public void newFailedEntry() {
        this.newEntry();
    }

    /**
     * Returns the display names, while addValue looks columns up in colNames.
     */
    public String[] getColNames() {
        return colDisplayNames;
    }

    public String getColNamesAt(int index) {
        return colDisplayNames[index];
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    /**
     * Returns the position of the given column name, compared by reference, or -1.
     */
    private final int searchIndex(String string) {
        for (int i = 0; i < colNames.length; i++) {
            if (string == colNames[i])
                return i;
        }
        return -1;
    }

    /**
     * An unknown column name gives index -1, and ArrayList.set then throws
     * IndexOutOfBoundsException.
     */
    public void addValue(String colName, String value) {
        currRow.addAt(searchIndex(colName), value);
    }

    /**
     * Writes into the first values.length columns in order; more values than columns makes
     * ArrayList.set throw.
     */
    public void addValues(String[] values) {
        for (int i = 0; i < values.length; i++) {
            currRow.addAt(i, values[i]);
        }
    }

    /**
     * currRow is not cleared here, so newEntry is needed again before adding values to the emptied
     * table.
     */
    public void reset() {
        rows.clear();
        error = false;
        pageError = false;
        wrongPageNumber = null;
    }

    public Object clone() {
        Table newT = null;
        newT = (Table) super.clone();
        // Replaces the row list and clones each DataEntry, so adding rows to the copy or changing
        // its values leaves this table's rows untouched.
        newT.rows = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            DataEntry oldDe = (DataEntry) rows.get(i);
            DataEntry newDe = (DataEntry) oldDe.clone();
            newT.rows.add(newDe);
        }

        return newT;
    }

    public String[] getRowAt(int index) {
        return ((DataEntry) rows.get(index)).getValues();
    }

    public long getRowId(int index) {
        return ((DataEntry) rows.get(index)).getId();
    }

    public int getColCount() {
        return colNames.length;
    }

    class DataEntry implements Cloneable {
        private long id;
        private ArrayList values;

        /**
         * The second argument is the column count passed by newEntry; the list is pre-filled with
         * that many "-" so addAt can use set on any column.
         */
        DataEntry(long id, int rowNumber) {
            this.id = id;
            values = new ArrayList(rowNumber);
            for (int j = 0; j < rowNumber; j++)
                values.add("-");
        }

        int size() {
            return values.size();
        }

        String getValueAt(int b) {
            return (String) values.get(b);
        }

        long getId() {
            return id;
        }

        String[] getValues() {
            String[] v = new String[values.size()];
            values.toArray(v);
            return v;
        }

        void setValues(String[] v) {
            for (int i = 0; i < v.length; i++)
                values.add(v[i]);
        }

        void add(String string) {
            values.add(string);
        }

        void addAt(int i, String string) {
            values.set(i, string);
        }

        boolean isEmpty() {
            return values.isEmpty();
        }

        /**
         * Clone the data entry.
         * @return a cloned data entry. 
         * @see java.lang.Object#clone()
         */
        public Object clone() {
            DataEntry clone = null;
            try {
                clone = (DataEntry) super.clone();
                // Copies the value list so set calls on the clone don't reach the original row;
                // the strings themselves are shared.
                clone.values = (ArrayList) this.values.clone();
            } catch (CloneNotSupportedException e) {
                tracer.log("CloneNotSupportedException.");
            }
            return clone;
        }

    }

    public boolean hasError() {
        return super.error;
    }

    public void setError(boolean val) {
        super.error = val;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return id;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * From here on the members return fixed values or do nothing: empty tip text, no data
     * properties, every entry enabled, nothing required and null for selected positions.
     */
    public String getTipText() {
        return "";
    }

    public boolean hasDataProperties() {
        return false;
    }

    public java.util.Properties getDataProperties() {
        return null;
    }

    public void applyDefaultSelection() {

    }

    /**
     * Adds the given summary data model to this table's list of previous summary data.
     * @param data
     */
    public void setSummaryData(DataModel data) {
        // A null model is ignored; otherwise it is appended, so repeated calls build up a list in
        // call order rather than replacing earlier data.
        if (data == null) {
            return;
        }

        if (previousSummaryTables == null) {
            previousSummaryTables = new ArrayList(5);
        }
        previousSummaryTables.add(data);

    }

    public Iterator getPreviousSummaryData() {
        // Before any summary data is added, an empty iterator is returned instead of null.
        if (previousSummaryTables == null) {
            return new ArrayList().iterator();
        }
        return previousSummaryTables.iterator();
    }

    public void validate() {

    }

    public boolean isEntryEnabled(int index) {
        return true;
    }

    public void setRequired(boolean required) {

    }

    public boolean isRequired() {
        return false;
    }

    public void setEntryEnabled(int index, boolean value) {

    }

    public int[] getSelectedPositions() {
        return null;
    }

    public void setValues(String[] values) {

    }
}
