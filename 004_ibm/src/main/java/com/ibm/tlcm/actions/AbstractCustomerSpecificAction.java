package com.ibm.tlcm.actions;


/**
 * An action for the customer of a given id.
 */
public abstract class AbstractCustomerSpecificAction extends AbstractAction {

    /**
     * This is 0 until setCustomerId is called.
     */
    protected long customerId;

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getCustomerId() {
        return customerId;
    }
}
