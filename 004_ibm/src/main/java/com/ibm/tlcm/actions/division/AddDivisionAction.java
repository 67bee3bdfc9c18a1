package com.ibm.tlcm.actions.division;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.SetSoftwareScanScheduleAction;

/**
 * <p>
 * The class is the action for adding an new division for a specific customer.
 */

public class AddDivisionAction extends AbstractDivisionAction {
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  private String divisionName = null;

  private boolean isDefault = false;

  private boolean addSoftwareScanSchedule = false;

  private LocalDate scanStartDate = null;

  private int scanFrequency;

  private int scanFrequencyUnit;

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.tlcm.actions.AbstractAction#doAction()
   */
  @Override
  protected void doAction() throws SlmException {
    trace.entry("doAction");

    DivisionBO bo;

    // 1. Need to verify that on DB there isn't already a division with that
    // name for that customer.

    // 2. create the division
    if (DivisionBO.findByNameCustomer(divisionName, customerId) != null) {
      trace.jlog("doAction", "The Division Name " + divisionName + " for Customer ID " + customerId
          + " already exists");
      throw new SlmException("CODIF8087E", new Object[] { divisionName });
    } else {
      bo = new DivisionBO();
      bo.setName(divisionName);
      bo.setCustomerOid(customerId);
      bo.setDescription("");
      bo.setIsDefault(isDefault);
      // The division is saved first so that its oid exists before the scan schedule refers to it.
      bo.save();

      if (addSoftwareScanSchedule == true) {
        // Use the existing action to set the schedule for the new division.
        SetSoftwareScanScheduleAction schedAct = new SetSoftwareScanScheduleAction();
        schedAct.setDivisionOid(bo.getOid());
        schedAct.setStartDate(scanStartDate);
        schedAct.setFrequency(scanFrequency);
        schedAct.setFrequencyUnit(scanFrequencyUnit);

        // This runs without its own transaction, so the schedule joins the unit of work that saved
        // the division.
        schedAct.executeNoTransaction();
      }
    }
    trace.exit("doAction");

  }

  public void setDivisionName(String name) {
    this.divisionName = name;
  }

  public void setIsDefault(boolean isDefault) {
    this.isDefault = isDefault;
  }

  /**
   * Calling this is what enables schedule creation; without it no schedule is set up.
   */
  public void setSoftwareScanSchedule(LocalDate firstScanStartDate, int frequency, int freqUnit) {
    this.scanStartDate = firstScanStartDate;
    this.scanFrequency = frequency;
    this.scanFrequencyUnit = freqUnit;
    this.addSoftwareScanSchedule = true;
  }

}
