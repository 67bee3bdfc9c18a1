package com.ibm.itam.camt.common.dataset;

import com.ibm.itam.camt.common.CopyRight;

/*
 * <p>Exception is thrown when a row in a DataSet cannot be found.</p>
 *
 */

public class RowNotFoundException extends DataSetException {

    private static final String COPYRIGHT = CopyRight.COPYRIGHT;

    /**
     * Constructor
     * @param rowIndex index of row not found
     */
    RowNotFoundException(int rowIndex) {
        super("ROW_INDEX_ERROR", new Object[] {new Integer(rowIndex)});
    }
}
