package com.ibm.tlcm.actions.division;

import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

/**
 * This class define the methods in common to all the Division actions.
 */

public abstract class AbstractDivisionAction extends AbstractAction {
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /**
   * At most one of customerId and customerName is set at a time; getCustomerId gives the name
   * priority.
   */
  Long customerId; // Cleared when customerName is set.

  String customerName; // Cleared when customerId is set.

  /**
   * Sets the customer id for the action.
   * 
   * @param id - the customer id
   */
  public void setCustomerId(long id) {
    trace.entry("setCustomerId");

    customerId = id;
    customerName = null;

    trace.exit("setCustomerId");
  }

  /**
   * Sets the customerName for the action.
   * 
   * @param customerName - the customer name
   */
  public void setCustomerName(String customerName) {
    trace.entry("setCustomerName");

    this.customerName = customerName;
    customerId = null;

    trace.exit("setCustomerName");
  }

  /**
   * Gets the customer id for the action, looking up the customer by name if
   * a name was set.
   * 
   * @return the customer id
   * @throws SlmException - if the customer can't be found or neither id nor
   *           name was set
   */
  long getCustomerId() throws SlmException {
    CustomerBO execCustomer;

    // A name set through setCustomerName is resolved by a database lookup on every call.
    if (customerName != null) {
      execCustomer = CustomerBO.findByName(customerName);
      if (execCustomer == null) {
        throw new SlmException("CODIF8034E");
      }
      return execCustomer.getOid();
    } else if (customerId == null) {
      throw new SlmException("CODIF8034E");
    } else {
      return customerId.longValue();
    }
  }

}
