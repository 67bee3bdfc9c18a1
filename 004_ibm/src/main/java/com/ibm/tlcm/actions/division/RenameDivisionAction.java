package com.ibm.tlcm.actions.division;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.system.SlmException;

/**
 * <p>
 * The class is the action for renaming an existing division of a specific
 * customer.
 */

public class RenameDivisionAction extends AbstractDivisionAction {
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  private String divisionName = null;

  private long divisionID;

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.tlcm.actions.AbstractAction#doAction()
   */
  @Override
  protected void doAction() throws SlmException {
    trace.entry("doAction");

    // Neither the existence of the division nor the uniqueness of the new name is checked here,
    // unlike AddDivisionAction.
    DivisionBO bo = new DivisionBO();
    bo.load(divisionID);
    bo.setName(divisionName);
    bo.save();

    trace.exit("doAction");

  }

  public void setDivisionName(String name) {
    this.divisionName = name;
  }

  public void setDivisionId(long id) {
    this.divisionID = id;
  }

}
