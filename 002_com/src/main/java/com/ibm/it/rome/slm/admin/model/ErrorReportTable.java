package com.ibm.it.rome.slm.admin.model;

import java.util.ArrayList;

/**
 * Special table for error report messages.
 */
public final class ErrorReportTable extends Table {
    
    public final static String ERROR_TYPE     = "ERROR";
    public final static String WARNING_TYPE   = "WARNING";
    public final static String UNDEFINED_TYPE = "UNDEFINED";
    
    private ArrayList errorTypeList = null;
    private final static String ERROR_COLUMN_ID   = "errorType";
    private final static String REASON_COLUMN_ID  = "errorReason";
    private final static String MESSAGE_COLUMN_ID = "errorMessage";
    private final static String ERROR_CODE_ID     = "errorCode";

    /**
     * Public constructor.
     */
    public ErrorReportTable() {
        // Column order is code, message, reason, type. getErrorColumnIndex finds the type column's
        // position, here 3.
        super(new String[] {ERROR_CODE_ID, MESSAGE_COLUMN_ID,
                REASON_COLUMN_ID, ERROR_COLUMN_ID});
        errorTypeList = new ArrayList();
    }

    /**
     * Adds a type value (to be shown) for the given entry.
     * @param value the error type value kept for the entry.
     * @param displayText text to be displayed in the page.
     */
    public final void addErrorType(String value, String displayText) {
        // Call exactly once per entry, so index i in errorTypeList matches row i.
        addValue(ERROR_COLUMN_ID, displayText);
        errorTypeList.add(value);
    }
    
    /**
     * Adds the error code for the given entry.
     * @param value the value of the error code.
     */
    public final void addErrorCode(String value) {
        addValue(ERROR_CODE_ID, value);
    }

    /**
     * Adds the reason column value for the given entry.
     * @param value the value of reason to be shown.
     */
    public final void addErrorReason(String value) {
        addValue(REASON_COLUMN_ID, value);
    }

    /**
     * Adds the message column value for the given entry.
     * @param value the value of the message to be shown.
     */
    public final void addErrorMessage(String value) {
        addValue(MESSAGE_COLUMN_ID, value);   
    }
    
    /**
     * Gets the error type for the given entry.
     * @param index the index of the error type to get.
     * @return <code>String</code> the value of the error type.
     */
    public final String getErrorType(int index) {
        // An index out of range returns "" instead of throwing.
        return ((index < errorTypeList.size()) && (index >= 0)) 
            ? (String)errorTypeList.get(index) : "";
    }
    
    /**
     * Gets the error column position in the report table.
     * @return <code>int</code> the index of the column in table.
     */
    public final int getErrorColumnIndex() {
        String[] ids = getColIDs();
        int i = -1;
        
        if ((ids == null) || (ids.length == 0)) {
            return -1;
        }
        
        for (i = 0; i < ids.length; i++) {
            if (ERROR_COLUMN_ID.equals(ids[i])) {
                return i;
            }   
        }
        
        return -1;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.Table#reset()
     */
    public void reset() {
        // The type list is cleared along with the table so both stay aligned.
        super.reset();
        errorTypeList.clear();
    }
}
