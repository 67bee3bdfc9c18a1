/*
 * Starts the inventory report wizard by building its five search arguments and a new report. The
 * vendor and division arguments take their choices from search operations, and the platform
 * argument takes them from the fixed list of all operating systems. The two initials arguments are
 * free text starting empty. All five go both into a vector shown to the user and into a report
 * with an inventory search operation, which is stored in the user session under "Inventory" for
 * later steps.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.DivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.InventorySearchOperation;
import com.ibm.it.rome.slm.admin.model.SWVendorSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Vector;

public class InventoryFirstAction extends Action implements StorableAction {

  public InventoryFirstAction() {
    super("InventoryFirst", null);
  }

  public void service() throws CmnException {
    tracer.trace("Entering service");
    Vector modelObject = new Vector(5);
    Report report = null;
    SearchOperation searchOperation = null;
    Locale currentLocale = userSession.getLocale();

    // Starting value for the two free-text initials arguments, so both start blank.
    String nullString = "";

    tracer.trace("Creating arguments");
    Argument swVendorArgument = null;
    try {
      swVendorArgument = new StringArgument(
          "SWVendor", 
          new SWVendorSearchOperation(), 
          true,
          "allListed",
          currentLocale, 
          true);
    } catch (SlmException sexc) {
      // Only error CODWI8700E from building the vendor argument is turned into CODWI7918E,
      // carrying the localized "softwareVendor" label as its argument; any other SlmException
      // propagates unchanged.
      if (!"CODWI8700E".equals(sexc.getErrorCode())) {
        throw sexc;
      }
      Object[] args = new Object[] { DisplayNamesBundle.getStringFromBundle(currentLocale, "softwareVendor") };
      throw new SlmException("CODWI7918E", args, args);
    }

    // The first entry of Platforms.ALL_OS is the default chosen platform.
    Argument platformArgument = new StringArgument(
        "Platform", 
        Platforms.ALL_OS,
        true, 
        Platforms.ALL_OS[0], 
        currentLocale, 
        true);

    Argument productInitialsArgument = new StringArgument(
        "ProductInitials", 
        nullString,
        currentLocale, 
        false);

    DivisionSearchOperation divisionSearchOperation = new DivisionSearchOperation();
    // The session is set on the operation before the operation is handed to the StringArgument
    // constructor below.
    divisionSearchOperation.setUserSession(userSession);

    Argument divisionArgument = null;
    try {
      divisionArgument = new StringArgument(
          "Division",
          divisionSearchOperation,
          true,
          "allListed",
          currentLocale,
          true);
    } catch (SlmException sexc) {
      // Same conversion as for the vendor: CODWI8700E becomes CODWI7918E naming the localized
      // "division" label, and other errors are rethrown.
      if (!"CODWI8700E".equals(sexc.getErrorCode())) {
        throw sexc;
      }
      Object[] args = new Object[] { DisplayNamesBundle.getStringFromBundle(currentLocale, "division") };
      throw new SlmException("CODWI7918E", args, args);
    }

    Argument agentInitialsArgument = new StringArgument(
        "AgentInitials", 
        nullString,
        currentLocale, 
        false);
    tracer.trace("Arguments created");

    tracer.trace("Adding arguments to model object");
    // The "Arguments" view receives them in this order: vendor, platform, division, product
    // initials, agent initials.
    modelObject.add(swVendorArgument);
    modelObject.add(platformArgument);
    modelObject.add(divisionArgument);
    modelObject.add(productInitialsArgument);
    modelObject.add(agentInitialsArgument);
    tracer.trace("Arguments added");

    tracer.trace("Creating report and setting arguments");
    report = new Report();
    // The report's search operation is given the user session, as the argument search operations
    // above are.
    searchOperation = new InventorySearchOperation();
    searchOperation.setUserSession(userSession);
    report.setSearchOperation(searchOperation);
    report.setArgument(swVendorArgument.getName(), swVendorArgument);
    report.setArgument(platformArgument.getName(), platformArgument);
    report.setArgument(productInitialsArgument.getName(), productInitialsArgument);
    report.setArgument(divisionArgument.getName(), divisionArgument);
    report.setArgument(agentInitialsArgument.getName(), agentInitialsArgument);

    Report.setReport("Inventory", report, userSession);
    tracer.trace("Report stored into user session");

    this.modelObject = modelObject;
    this.viewableRootName = "Arguments";

    tracer.trace("Service done");
  }
}
