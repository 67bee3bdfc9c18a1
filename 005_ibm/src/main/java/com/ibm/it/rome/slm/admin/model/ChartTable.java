package com.ibm.it.rome.slm.admin.model;

import java.util.ArrayList;

/**
 * A DataModel implementation designed for Chart's usage.
 */
public class ChartTable extends AbstractDataModel {

    /**
     * The static unique ID.
     */
    public static final String MODEL_ID = "ChartTable";

    /**
     * The current DataEntry.
     */
    private DataEntry currRow;

    /**
     * Class constructor.
     * @param colNames is the array of column names
     */
    public ChartTable( String[] colNames) {
        super(colNames);
        // The row list is created here, so newEntry can append right after construction.
        rows=new ArrayList();
    }

    /**
     * As ChartTabel is based on Object values, this method just will have no effect.
     * @param colName is actually unused.
     * @param value is actually unused.
     */
    public void addValue( String colName, String value) {}


    /**
     * Insert an Object in the current data entry at the position related to the column name.
     * @param colName is the column name.
     * @param value is the value to add.
     */
    public void addObject( String colName, Object value) {
        // newEntry must be called first or currRow is null. An unknown column name gives index -1,
        // and set then throws IndexOutOfBoundsException.
        currRow.addAt(searchIndex(colName), value);
    }


    /**
     * Start a new data entry.
     */
    public void newEntry() {
        // The row id is its position at creation, so ids run 0, 1, 2 in insertion order until
        // reset clears the list.
        currRow = new DataEntry( rows.size(), colNames.length);
        rows.add( currRow);
    }


    /**
     * Start a new data entry.
     */
    public void newFailedEntry() {
        // A failed entry is a normal row whose cells all keep the "-" placeholder, so the chart
        // still gets one row per input.
        newEntry();
    }


    /**
     * Returns true if there aren't data rows.
     * @return a boolean value
     */
    public boolean isEmpty() {
        return rows.isEmpty();
    }

    /**
     * Unused.
     */
    public int[] getSelectedPositions() {
        return null;
    }

    /**
     * Unused.
     */
    public boolean isEntryEnabled( int i) {
        return false;
    }

    /**
     * Unused.
     */
    public void setEntryEnabled( int position, boolean enabled) { }

    /**
     * Clean all the rows.
     */
    public void reset() {
        // Clearing rows leaves currRow pointing at the last entry until the next newEntry.
        rows.clear();
        error=false;
    }

    /**
     * Unused.
     */
    public void applyDefaultSelection() {}

    /**
     * Always returns false.
     * @return a boolean value
     */
    public boolean hasError() {
        return false;
    }


    /**
     * Unused.
     */
    public void setEnabled(boolean enabled) {}

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.AbstractDataModel#getId()
     */
    public String getId() {
        return MODEL_ID;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.AbstractDataModel#getTipText()
     */
    public String getTipText() {
        return "";
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.AbstractDataModel#getLabel()
     */
    public String getLabel() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.AbstractDataModel#isEnabled()
     */
    public boolean isEnabled() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.AbstractDataModel#isRequired()
     */
    public boolean isRequired() {
        return false;
    }

    /**
     * Unused.
     */
    public void setRequired(boolean required) {}

    /**
     * Unused.
     */
    public void setValues(String[] newValues) {}

    /**
     * Unused.
     */
    public void validate() {}

    /**
     * Unused.
     */
    public void setError(boolean error) {}

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.DataModel#getColCount()
     */
    public int getColCount() {
        return colNames.length;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.DataModel#getColNames()
     */
    public String[] getColNames() {
        // Returns display names, not the internal names that addObject looks up.
        return colDisplayNames;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.DataModel#getRowId(int)
     */
    public long getRowId(int row) {
        return ((DataEntry)rows.get(row)).getId();
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.DataModel#getRowAt(int)
     */
    public Object[] getRowAt(int row) {
        return ((DataEntry)rows.get(row)).getValues();
    }

    /**
     * Unused.
     */
    public void setSummaryData(DataModel dataModel) { }

    /**
     * Search the index of the array of column names for a column name like that one given.
     * @param colName
     * @return an integer value
     */
    private final int searchIndex( String colName) {
        int i;
        for ( i=0; i<colNames.length; i++) {
            // Names are compared by reference, not with equals, so callers must pass the same
            // String instance held in colNames, such as a shared constant or interned literal.
            if ( colName == colNames[i] )
                return i;
        }
        return -1;
    }

    /**
     * Clone this instance.
     * @return a clone of this instance.
     */
    public Object clone() {
        // super.clone copies the fields shallowly, so rows is replaced below to keep the copy from
        // sharing the original list.
        ChartTable copy = (ChartTable)super.clone();

        copy.rows = new ArrayList();
        for ( int i=0; i<rows.size(); i++) {
            DataEntry entry = (DataEntry)rows.get(i);
            // Each entry gets its own values list, so setting a cell on the copy does not change
            // the original; the cell objects themselves are shared.
            entry = (DataEntry)entry.clone();
            copy.rows.add(entry);
        }

        return copy;
    }

    class DataEntry implements Cloneable {

        /**
         * The unique identifier.
         */
        private long id;

        /**
         * The values for each of the columns.
         */
        private ArrayList values;

        /**
         * Constructor; every column starts with the "-" placeholder.
         * @param id is the unique id.
         */
        DataEntry( long id, int size) {
            this.id=id;
            values = new ArrayList(size);

            // Every cell starts as "-", so columns never set by addObject render as that
            // placeholder.
            for (int i=0; i<size; i++) {
                values.add("-");
            }
        }

        /**
         * Return the number of values.
         * @return the number of values
         */
        int size() {
            return values.size();
        }

        /**
         * Return the value at the given index.
         * @return the value at the given index
         */
        Object getValueAt( int index) {
            return values.get(index);
        }

        /**
         * Return the unique identifier.
         * @return the unique identifier
         */
        long getId() {
            return id;
        }

        /**
         * Return an array of the values.
         * @return the array of values.
         */
        Object[] getValues() {
            Object[] values=new Object[this.values.size()];
            this.values.toArray(values);
            return values;
        }


        /**
         * Add the value in the position related to the column index.
         * @param index
         * @param value
         */
        void addAt( int index, Object value) {
            values.set( index, value);
        }

        /**
         * Return true if there aren't values.
         * @return a boolean value
         */
        boolean isEmpty() {
            return values.isEmpty();
        }

        /* (non-Javadoc)
         * @see java.lang.Object#clone()
         */
        public Object clone() {
            DataEntry copy=null;
            try {
                copy=(DataEntry) super.clone();
                // Only the list is copied; the objects inside it are shared with the original
                // entry.
                copy.values = (ArrayList)values.clone();
            } catch (CloneNotSupportedException e) {
                // On failure this returns null, and ChartTable.clone would then add a null entry.
                tracer.log("CloneNotSupportedException caught.");
            }
            return copy;
        }

    }
}
