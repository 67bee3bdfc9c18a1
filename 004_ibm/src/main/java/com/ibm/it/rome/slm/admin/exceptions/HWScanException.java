/*
 * ITAMException subclass for hardware-scan errors; its three constructors pass a message, a
 * message with parameters, or a nested ITAMException unchanged to the superclass.
 */
package com.ibm.it.rome.slm.admin.exceptions;

import com.ibm.it.rome.itam.utils.exceptions.ITAMException;

public class HWScanException extends ITAMException {

    public HWScanException(String message) {
        super(message);
    }

    public HWScanException(String message, Object[] params) {
        super(message, params);
    }

    public HWScanException(ITAMException nested) {
        super(nested);
    }
}
