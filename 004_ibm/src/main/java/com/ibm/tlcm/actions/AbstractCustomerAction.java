package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.system.SlmException;

/**
 * An action for one customer, given by its id or by its name.
 */
public abstract class AbstractCustomerAction extends AbstractAction {

    /**
     * A null value means no id was set. Once an id is set it wins over the name.
     */
    protected Long customerId = null;

    protected String customerName = null;

    public void setCustomerId(long customerId) {
        this.customerId = Long.valueOf(customerId);
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * The customer id; when only the name was given, the customer of that name (CODIF8034E when
     * there is none).
     */
    public long getCustomerId() throws SlmException {
        // The name is resolved once and then cached in customerId, so a later setCustomerName has
        // no effect.
        if (customerId == null) {
            CustomerBO customer = CustomerBO.findByName(customerName);
            if (customer == null) {
                throw new SlmException("CODIF8034E");
            }
            customerId = Long.valueOf(customer.getOid());
        }
        return customerId.longValue();
    }
}
