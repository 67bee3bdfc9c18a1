package com.ibm.itam.camt.common.dataset;


/*
 * <p>Exception is thrown when a row in a DataSet cannot be found.</p>
 *
 */

public class RowNotFoundException extends DataSetException {


    /**
     * Constructor
     * @param rowIndex index of row not found
     */
    RowNotFoundException(int rowIndex) {
        // ROW_INDEX_ERROR is the message key, and the row index is its only argument.
        super("ROW_INDEX_ERROR", new Object[] {new Integer(rowIndex)});
    }
}
