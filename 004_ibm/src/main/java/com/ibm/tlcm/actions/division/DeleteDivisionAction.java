package com.ibm.tlcm.actions.division;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.system.SlmException;

/**
 * <p>
 * The class is the action for deleting a division of a specific customer.
 */

public class DeleteDivisionAction extends AbstractDivisionAction {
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

    // The division is looked up by id only; customerId appears only in the trace message.
    DivisionBO bo = DivisionBO.findByDivisionId(divisionID);

    if (bo == null) {
      trace.jlog("doAction", "The Division ID " + divisionID + " for Customer ID " + customerId
          + " doesn't exist");
      throw new SlmException("CODIF8054E", new Object[] { Long.valueOf(divisionID) });
    }

    int assigndAgentNum = AgentBO.countByDivision(bo.getOid());

    // A default division, or one that still has agents assigned, is refused with the division's
    // name in the message.
    if (bo.getIsDefault() || assigndAgentNum != 0) // Default Division or a
    // division with agents can't be deleted!
    {
      trace.jlog("doAction", "The Division ID " + divisionID + " for Customer ID " + customerId
          + " can't be deleted");
      throw new SlmException("CODIF8088E", new Object[] { bo.getName() });
    }

    // else Delete the division.
    bo.delete();

    trace.exit("doAction");

  }

  public void setDivisionId(long id) {
    this.divisionID = id;
  }

}
