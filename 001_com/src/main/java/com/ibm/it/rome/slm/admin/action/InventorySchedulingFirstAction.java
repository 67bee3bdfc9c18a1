/*
 * First step of the inventory scheduling wizard. It builds a single-choice division argument,
 * shows it to the user, and stores a new report holding only that argument in the session under
 * "InventoryScheduling". The second and third steps read that same report back, so the key must
 * stay in step with theirs.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.DivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Vector;

public class InventorySchedulingFirstAction extends Action implements StorableAction {
  public InventorySchedulingFirstAction() {
    super("InventorySchedulingFirst", null);
  }

  public void service() throws CmnException {
    tracer.trace("Entering service");
    Report report = null;
    // The model vector holds only the division argument, shown under the "Arguments" view root.
    Vector modelObject = new Vector(1);
    Argument divisionArgument = null;
    DivisionSearchOperation divisionSearchOperation = null;
    Locale currentLocale = userSession.getLocale();

    tracer.trace("Creating division argument");

    divisionSearchOperation = new DivisionSearchOperation();
    divisionSearchOperation.setUserSession(userSession);
    divisionSearchOperation.setAllAllowed(false);
    try {
      divisionArgument = new StringArgument(
          "Division", 
          divisionSearchOperation,
          false,
          "",
          currentLocale, 
          true);
    } catch (SlmException sexc) {
      // Error CODWI8700E while building the argument becomes CODWI7918E with the localized
      // "division" label; other SlmExceptions are rethrown.
      if (!"CODWI8700E".equals(sexc.getErrorCode())) {
        throw sexc;
      }
      Object[] args = new Object[] { DisplayNamesBundle.getStringFromBundle(currentLocale, "division") };
      throw new SlmException("CODWI7918E", args, args);
    }

    tracer.trace("Adding argument to model object");
    modelObject.add(divisionArgument);

    tracer.trace("Creating report, setting division argument and storing into user session");
    report = new Report();
    report.setArgument(divisionArgument.getName(), divisionArgument);
    // No search operation is set here; the second step attaches one once a division has been
    // chosen.
    Report.setReport("InventoryScheduling", report, userSession);

    this.modelObject = modelObject;
    this.viewableRootName = "Arguments";

    tracer.trace("Service done");
  }

}
