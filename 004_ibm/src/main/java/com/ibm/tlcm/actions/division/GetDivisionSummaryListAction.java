/*
 * Lists a customer's divisions as summary beans: doAction looks up every division for the
 * customerId field, copies each into a DivisionSummaryBean through createBeanFromBO, and stores
 * the resulting array for getDivisionList to return afterwards.
 */
package com.ibm.tlcm.actions.division;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.service.beans.DivisionSummaryBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * The class is the action for generating a list of DivisionSummaryBean
 * regarding a specific customer.
 */

public class GetDivisionSummaryListAction extends AbstractDivisionAction {
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /**
   * Null until doAction runs; afterwards it holds one bean per division, in the order the lookup
   * returned them.
   */
  private DivisionSummaryBean[] divisionList = null;

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.tlcm.actions.AbstractAction#doAction()
   */
  @Override
  protected void doAction() throws SlmException {
    trace.entry("doAction");

    // The lookup uses the customerId field directly, as set by setCustomerId, rather than calling
    // getCustomerId().
    List boList = DivisionBO.findAllByCustomer(customerId);
    List toBeReturned = new ArrayList();

    DivisionBO tempDivBO;
    Iterator iter = boList.iterator();
    while (iter.hasNext()) {
      tempDivBO = (DivisionBO) iter.next();
      toBeReturned.add(createBeanFromBO(tempDivBO));
    }

    // The typed array is sized to the list, so a customer with no divisions yields a zero-length
    // array, not null.
    divisionList = (DivisionSummaryBean[]) toBeReturned.toArray(new DivisionSummaryBean[toBeReturned.size()]);

    trace.exit("doAction");

  }

  /**
   * Copies the division's eight displayed properties one by one onto a new bean.
   */
  private DivisionSummaryBean createBeanFromBO(DivisionBO bo) {

    DivisionSummaryBean toReturn = new DivisionSummaryBean();

    toReturn.setId(bo.getOid());
    toReturn.setName(bo.getName());
    toReturn.setDescription(bo.getDescription());
    toReturn.setExtId(bo.getExtId());
    toReturn.setCustomerOid(bo.getCustomerOid());
    toReturn.setUnlicensedFeature(bo.isUnlicensedFeature());
    toReturn.setIsDefault(bo.getIsDefault());
    toReturn.setAssignedAgentsNumber(bo.getAssignedAgentsNumber());

    return toReturn;
  }

  /**
   * Returns null if doAction has not run yet.
   */
  public DivisionSummaryBean[] getDivisionList() {
    return divisionList;
  }

}
