package com.ibm.it.rome.slm.admin.edi;

/**
 * Checked exception of the import/export readers and writers; an edi exception of
 * com.ibm.license.mgmt.edi, with its error code and parameters.
 */
public class EdiException extends com.ibm.license.mgmt.edi.EdiException {

    public EdiException() {
    }

    public EdiException(String msgCode) {
        super(msgCode);
    }
}
