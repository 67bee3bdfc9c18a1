package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * An action for the customer of a given id.
 */
public abstract class AbstractCustomerSpecificAction extends AbstractAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    protected long customerId;

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getCustomerId() {
        return customerId;
    }
}
