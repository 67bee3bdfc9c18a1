package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.DateItemDescriptor;
import com.ibm.ui.framework.DoubleItemDescriptor;
import com.ibm.ui.framework.IntegerItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TimeItemDescriptor;

import java.util.Date;
import java.util.NoSuchElementException;

/**
 * Result set associated with a report.
 * 
 */
@SuppressWarnings("nls")
public class ResultSet {

    /**
     * The copyright.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * {@link IRowCursor} for the current result set
     */
    private IRowCursor rowCursor;

    /**
     * Current row associated with the Result Set
     */
    private ItemDescriptor[] row;

    /**
     * Max row count
     */
    private int rowCount;

    /**
     * Current row index associated with the resultset
     */
    private int rowIndex;

    /**
     * The trace tag used below is always "getObject", even when the call comes from getImageSrc.
     */
    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ResultSet.class);

    /**
     * Creates a result set over the rows of the given cursor.
     */
    public ResultSet(IRowCursor rowCursor) {
        this.rowCursor = rowCursor;
        // The row count is read once here, so rows the cursor gains later are never visited.
        this.rowCount = rowCursor.getRowCount();
    }

    /**
     * Increments the row index and returns a flag indicating whether or not the
     * are more rows available.
     * 
     * @return <code>true</code> if there is another row to process
     */
    public boolean next() {

        // rowIndex starts at 0 and counts up to rowCount; a cursor with 0 rows makes the first
        // call to next() return false.
        if (rowIndex < rowCount) {
            // Sets the row and increments the index
            row = rowCursor.fetchRow(rowIndex++);
            // The index has already moved on, so after the first true the current row is the one
            // at index 0.
            return true;
        }

        // If index is greater than row count set row to null
        row = null;
        // Once false is returned, row is null and every getter throws NoSuchElementException until
        // a new ResultSet is created.
        return false;
    }

    /**
     * Returns a column as a <code>java.util.Date</code>.
     * 
     * @param columnIndex the column index
     * @return object as a java.util.Date
     * @throws NoSuchElementException if any of the following are true: row is
     *             null; the column index greater than the number of columns;
     *             the underlying object cannot be converted to a
     *             <code>java.util.Date</code>.
     */
    public Date getDate(int columnIndex) {
        // Both DateItemDescriptor and TimeItemDescriptor columns come back as Date, so either kind
        // satisfies this getter.
        return getObject(columnIndex, Date.class);
    }

    /**
     * Returns a column as a <code>java.lang.Double</code>.
     * 
     * @param columnIndex the column index
     * @return object as a java.lang.Double
     * @throws NoSuchElementException if any of the following are true: row is
     *             null; the column index greater than the number of columns;
     *             the underlying object cannot be converted to a
     *             <code>java.lang.Double</code>.
     */
    public Double getDouble(int columnIndex) {
        return getObject(columnIndex, Double.class);
    }

    /**
     * Returns a column as a <code>java.lang.Integer</code>.
     * 
     * @param columnIndex the column index
     * @return object as a java.lang.Integer
     * @throws NoSuchElementException if any of the following are true: row is
     *             null; the column index greater than the number of columns;
     *             the underlying object cannot be converted to a
     *             <code>java.lang.Integer</code>.
     */
    public Integer getInteger(int columnIndex) {
        return getObject(columnIndex, Integer.class);
    }

    /**
     * Returns a column as a <code>java.lang.String</code>.
     * 
     * @param columnIndex the column index
     * @return object as a java.lang.String
     * @throws NoSuchElementException if any of the following are true: row is
     *             null; the column index greater than the number of columns;
     *             the underlying object cannot be converted to a
     *             <code>java.lang.String</code>.
     */
    public String getString(int columnIndex) {
        // Columns of an unknown descriptor type come back as their title string, so getString
        // works on them, while getInteger on them throws.
        return getObject(columnIndex, String.class);
    }

    /**
     * Returns the image source of a column.
     * 
     * @param columnIndex the column index
     * @return the image source of the column
     * @throws NoSuchElementException if any of the following are true: row is
     *             null; the column index greater than the number of columns.
     */
    public String getImageSrc(int columnIndex) {

        // The same null-row and bounds checks used by getObject apply here.
        validateConditions(columnIndex);

        // Gets the ItemDescriptor and evaluates it
        return row[columnIndex].getImageSrc();
    }

    /**
     * Returns the value of a column, converted according to the type of
     * the underlying item descriptor.
     * 
     * @param columnIndex the column index
     * @return the column value as an Object, or null if the column is empty
     * @throws NoSuchElementException if any of the following are true: row is
     *             null; the column index greater than the number of columns.
     */
    public Object getObject(int columnIndex) {

        // This stays null when the array slot holds null, because instanceof is false for null.
        Object columnValue = null;

        validateConditions(columnIndex);

        // Gets the ItemDescriptor and evaluates it
        ItemDescriptor itemDescriptor = row[columnIndex];

        if (itemDescriptor instanceof DateItemDescriptor) {
            DateItemDescriptor dateItemDescriptor = (DateItemDescriptor) itemDescriptor;
            // A date and a time are both turned into Date through their Calendar value.
            columnValue = dateItemDescriptor.getCalendarValue().getTime();
        } else if (itemDescriptor instanceof DoubleItemDescriptor) {
            DoubleItemDescriptor doubleItemDescriptor = (DoubleItemDescriptor) itemDescriptor;
            columnValue = Double.valueOf(doubleItemDescriptor.getDoubleValue());
        } else if (itemDescriptor instanceof IntegerItemDescriptor) {
            IntegerItemDescriptor integerItemDescriptor = (IntegerItemDescriptor) itemDescriptor;
            columnValue = Integer.valueOf(integerItemDescriptor.getIntegerValue());
        } else if (itemDescriptor instanceof StringItemDescriptor) {
            StringItemDescriptor stringItemDescriptor = (StringItemDescriptor) itemDescriptor;
            columnValue = stringItemDescriptor.getStringValue();
        } else if (itemDescriptor instanceof TimeItemDescriptor) {
            TimeItemDescriptor timeItemDescriptor = (TimeItemDescriptor) itemDescriptor;
            columnValue = timeItemDescriptor.getCalendarValue().getTime();
        }

        // Try to return the UIFW object as a string value - in case
        // the value is not of the expected type above
        else if (itemDescriptor instanceof ItemDescriptor) {
            // This branch is reached for any non-null descriptor that is not one of the typed ones
            // above.
            columnValue = itemDescriptor.getTitle();
        }

        // The value may be null; the typed getters pass it through, because Class.cast allows
        // null.
        return columnValue;
    }

    /**
     * Shared by getImageSrc and getObject; the messages are traced under "getObject" whichever one
     * calls.
     */
    private void validateConditions(int columnIndex) {
        // Validates the row object for null & column index to bounds of
        // the row array
        if (row == null) {
            String message = "Row has a null value";
            tracer.jlog("getObject", message);
            throw new NoSuchElementException(message);
        }
        // Only the upper bound is checked; a negative index is not caught here.
        if (columnIndex >= row.length) {
            String message = "Column indexs exceeds the size of the row";
            tracer.jlog("getObject", message);
            throw new NoSuchElementException(message);
        }
    }

    /**
     * Returns a column as a <code>&lt;T&gt;</code>. This method wraps the
     * <code>Class.cast</code> method and throws a
     * <code>NoSuchElementException</code> in case of a
     * <code>ClassCastException</code>.
     * 
     * @param columnIndex the column index
     * @param type the requested type
     * @return the row as a <code>&lt;T&gt;</code> object
     * @throws NoSuchElementException if any of the following are true: row is
     *             null; the column index greater than the number of columns;
     *             the underlying object cannot be converted to a
     *             <code>&lt;T&gt;</code>.
     */
    private <T> T getObject(int columnIndex, Class<T> type) throws NoSuchElementException {

        try {
            // Class.cast throws when the value is of another type; that exception is turned into
            // NoSuchElementException to match the documented contract.
            return type.cast(getObject(columnIndex));
        } catch (ClassCastException ex) {
            String message = "Error: Invalid type was requested for column [" + columnIndex + "]: " + type.getName();
            tracer.jlog("getObject", message);
            tracer.jerror("getObject", ex);
            throw new NoSuchElementException(message);
        }
    }
}
