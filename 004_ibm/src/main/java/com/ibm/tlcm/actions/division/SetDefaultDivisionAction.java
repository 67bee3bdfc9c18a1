package com.ibm.tlcm.actions.division;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * The class is the action for setting/resetting the default division of a
 * specific customer.
 */

public class SetDefaultDivisionAction extends AbstractDivisionAction {
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  private long divisionID;

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.tlcm.actions.AbstractAction#doAction()
   */
  @Override
  protected void doAction() throws SlmException {
    trace.entry("doAction");

    DivisionBO newDefaultDivision = new DivisionBO();

    // 1. Reset the current default division of the customer, if any
    List allDivBOs = DivisionBO.findAllByCustomer(customerId);
    Iterator iter = allDivBOs.iterator();
    while (iter.hasNext()) {
      DivisionBO tempBO = (DivisionBO) iter.next();
      if (tempBO.getIsDefault() == true) {
        tempBO.setIsDefault(false);
        tempBO.save();
        // Stops at the first default division found, which assumes a customer has at most one.
        break;
      }
    }
    // 2. Set the right division as default one.
    newDefaultDivision.load(divisionID);
    newDefaultDivision.setIsDefault(true);
    newDefaultDivision.save();
    trace.exit("doAction");

  }

  public void setDivisionId(long id) {
    this.divisionID = id;
  }

}
