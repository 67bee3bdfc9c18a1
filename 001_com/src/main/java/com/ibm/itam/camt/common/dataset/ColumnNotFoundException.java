package com.ibm.itam.camt.common.dataset;

import com.ibm.itam.camt.common.CopyRight;

/*
 * <p>Exception is thrown when a column in a DataSet cannot be found.</p>
 *
 */

public class ColumnNotFoundException extends DataSetException {

    private static final String COPYRIGHT = CopyRight.COPYRIGHT;

    /**
     * Constructor
     * @param colName name of column not found
     */
    ColumnNotFoundException(String colName) {
        // The key is looked up in the data set message bundle, and the column name becomes
        // argument {0}.
        super("COLUMN_NAME_ERROR", new Object[] {colName});
    }

    /**
     * Constructor
     * @param colIndex index of column not found
     */
    ColumnNotFoundException(int colIndex) {
        // The index is boxed so it can be passed as a message argument.
        super("COLUMN_INDEX_ERROR", new Object[] {new Integer(colIndex)});
    }
    
    /**
     * Constructor
     */
    private ColumnNotFoundException(String messageKey, Object[] messageArgs) {
        super(messageKey, messageArgs);
    }
}
