/*
 * Resolves which customer a report action targets, chosen by either a numeric id or a name. Each
 * setter clears the other field, so at most one is set. getCustomerId looks up a name through
 * CustomerBO, or returns the stored id, and otherwise throws.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public abstract class AbstractReportAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    Long customerId;
    String customerName;
    
    public void setCustomerId(long customerId) {
        trace.entry("setCustomerId");
        this.customerId = customerId;
        this.customerName = null;
        trace.exit("setCustomerId");
    }

    public void setCustomerName(String customerName) {
        trace.entry("setCustomerName");
        this.customerName = customerName;
        this.customerId = null;
        trace.exit("setCustomerName");
    }
    
    /**
     * A name is resolved through a lookup on every call. An unknown name and a missing selector
     * raise the same CODIF8034E error.
     */
    long getCustomerId() throws SlmException {
        if (customerName != null) {
            CustomerBO customerBO = CustomerBO.findByName(customerName);
            if (customerBO == null) {
                // The customer does not exist
                throw new SlmException("CODIF8034E");        
            }
            return customerBO.getOid();
        } else if (customerId != null) {
            return customerId.longValue();
        }

        // No parms were passed
        throw new SlmException("CODIF8034E");
    }
}
