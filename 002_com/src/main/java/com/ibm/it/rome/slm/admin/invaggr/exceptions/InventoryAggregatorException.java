/*
 * Checked exception for the inventory aggregator, built from a message code, from a message code
 * with arguments, or by wrapping an ITAMException.
 */
package com.ibm.it.rome.slm.admin.invaggr.exceptions;

import com.ibm.it.rome.itam.utils.exceptions.ITAMException;

public class InventoryAggregatorException extends ITAMException {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

    public InventoryAggregatorException(String msgCode) {
        super(msgCode);
    }

    public InventoryAggregatorException(String msgCode, Object[] args) {
        super(msgCode, args);
    }

    /**
     * InventoryAggregatorService uses this constructor to wrap ITAMException failures.
     */
    public InventoryAggregatorException(ITAMException e) {
        super(e);
    }

}
