/*
 * Final step of the inventory scheduling wizard. It reads the submitted start date, scan
 * frequency, rate type, rate value and division oid, and validates them through the arguments the
 * second step stored on the "InventoryScheduling" report. It then saves the new schedule on the
 * division held in that report. The outcome is returned as a Properties model with a Result of Ok
 * or NotOk and, on NotOk, a FailureCause. Two database error codes are turned into NotOk results;
 * any other error propagates.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.admin.model.InventorySchedulingDivision;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class InventorySchedulingThirdAction extends Action implements Update {
  // Result key
  public static final String RESULT = "Result";
  // Values of Result key
  public static final String OK = "Ok";

  public static final String NOT_OK = "NotOk";

  // FailureCause key
  public static final String FAILURE_CAUSE = "FailureCause";
  // Values of FailureCause key
  public static final String OBJECT_NOT_FOUND = "ObjectNotFound";

  public static final String OBJECT_LOCKED = "ObjectLocked";

  public static final String UNKNOWN_CAUSE = "UnknownCause";
  // Value of the HtmlParam InventorySchedulingOkMessage
  public static final String INVENTORY_SCHEDULING_OK_MESSAGE = "InventorySchedulingOkMessage";

  public InventorySchedulingThirdAction() {
    // DivisionOid carries the value the second step put in its Properties; each name is read one
    // by one below.
    super("InventorySchedulingThird", new String[] {
        "Month", "Day", "Year", "Hour",
        "Minute", "AM_PM", "ScanFrequency", "RateType",
        "RateValue", "DivisionOid" });
  }

  public void service() throws CmnException {
    tracer.trace("Entering service");

    // the report stored by the previous steps
    Report report = null;
    InventorySchedulingDivision inventorySchedulingDivision = null;
    DateUtil dateUtil = null;
    Locale currentLocale = null;

    // holds the final result of the wizard
    Properties properties = new Properties();
    Date transferredDate = null;
    short transferredRateType = 0;
    int transferredRateValue = 1;
    // default value of result parameters
    String result = OK;
    String failureCause = UNKNOWN_CAUSE;

    int argumentIndex;

    currentLocale = userSession.getLocale();

    // must get the report object
    // without passing from the request

    report = Report.getReport("InventoryScheduling", userSession);

    tracer.trace("Getting arguments of the request");

    argumentIndex = getIndexOfArgumentName("Month");
    String[] monthArgumentStringValues = getArgumentValues(argumentIndex);

    argumentIndex = getIndexOfArgumentName("Day");
    String[] dayArgumentStringValues = getArgumentValues(argumentIndex);

    argumentIndex = getIndexOfArgumentName("Year");
    String[] yearArgumentStringValues = getArgumentValues(argumentIndex);

    argumentIndex = getIndexOfArgumentName("Hour");
    String[] hourArgumentStringValues = getArgumentValues(argumentIndex);

    argumentIndex = getIndexOfArgumentName("Minute");
    String[] minuteArgumentStringValues = getArgumentValues(argumentIndex);

    argumentIndex = getIndexOfArgumentName("AM_PM");
    String[] AMPMArgumentStringValues = getArgumentValues(argumentIndex);

    argumentIndex = getIndexOfArgumentName("ScanFrequency");
    String[] scanFrequencyArgumentStringValues = getArgumentValues(argumentIndex);

    argumentIndex = getIndexOfArgumentName("RateType");
    String[] rateTypeArgumentStringValues = getArgumentValues(argumentIndex);

    argumentIndex = getIndexOfArgumentName("RateValue");
    String[] rateValueArgumentStringValues = getArgumentValues(argumentIndex);

    argumentIndex = getIndexOfArgumentName("DivisionOid");
    String[] divisionOidArgumentStringValues = getArgumentValues(argumentIndex);
    final Long[] divisionOidArgumentValues = new Long[divisionOidArgumentStringValues.length];
    // Each value must parse as a Long; only the first oid is used, to look the division up in the
    // report.
    for (int i = 0; i < divisionOidArgumentStringValues.length; i++)
      divisionOidArgumentValues[i] = Long.valueOf(divisionOidArgumentStringValues[i]);

    tracer.trace("Parsing received date");
    try {
      // The date is built in GMT from the first value of each part, and a missing AM_PM argument
      // is passed as null. A NumberFormatException from parsing is reported as SlmException
      // CODWI7902E with "Date" as its argument.
      dateUtil = new DateUtil(yearArgumentStringValues[0], monthArgumentStringValues[0],
          dayArgumentStringValues[0], hourArgumentStringValues[0], minuteArgumentStringValues[0],
          AMPMArgumentStringValues == null ? null : AMPMArgumentStringValues[0], "GMT", currentLocale, true);
    } catch (NumberFormatException nfexc) {
      Object[] dummyArgument = new Object[] { "Date" };
      throw new SlmException("CODWI7902E", null, dummyArgument);
    }
    transferredDate = dateUtil.getDate();

    // Initialize and get transferred values
    // from arguments of the report
    tracer.trace("Setting chosen values into argument objects");
    DateArgument dateArgument = (DateArgument) report.getArgument("Date");
    Date[] datesToSave = new Date[] { transferredDate };
    // The parsed date goes through the stored DateArgument and is read back from its chosen
    // values, so the value saved is whatever that argument keeps.
    dateArgument.setChosenValues(datesToSave);

    transferredDate = (Date) dateArgument.getChosenValues()[0];

    BooleanArgument scanFrequencyArgument = (BooleanArgument) report
        .getArgument("ScanFrequency");

    scanFrequencyArgument.setChosenValues(scanFrequencyArgumentStringValues);
    // The first chosen ScanFrequency value must come back as a Boolean.
    boolean transferredValue = ((Boolean) scanFrequencyArgument.getChosenValues()[0])
        .booleanValue();

    // When ScanFrequency is false, rate type and rate value come from the request through their
    // stored arguments, which must yield a Short and an Integer. When it is true they are forced
    // to 0 and 1, the pair the second step reads as the scan-frequency default.
    if (!transferredValue) {
      // the frequency has been inserted:
      // read rate type and rate value
      // from the report arguments

      ShortArgument rateTypeArgument = (ShortArgument) report
          .getArgument("RateType");

      rateTypeArgument.setChosenValues(rateTypeArgumentStringValues);
      transferredRateType = ((Short) rateTypeArgument.getChosenValues()[0]).shortValue();

      IntArgument rateValueArgument = (IntArgument) report
          .getArgument("RateValue");
      rateValueArgument.setChosenValues(rateValueArgumentStringValues);
      transferredRateValue = ((Integer) rateValueArgument.getChosenValues()[0]).intValue();
    } else {
      transferredRateType = 0;
      transferredRateValue = 1;
    }

    tracer.trace("Retrieving InventorySchedulingDivision from current page of report with oid {0}",
        divisionOidArgumentValues[0]);
    // The division is taken from the report's results by its oid, so it must have been loaded by
    // the search run in the second step.
    inventorySchedulingDivision = (InventorySchedulingDivision) report
        .getModelObject(divisionOidArgumentValues[0]);

    try {
      tracer.trace("Retrieving the Schedule object");
      inventorySchedulingDivision.getConfiguration();
      tracer.trace("Setting parameters and saving to data base");
      inventorySchedulingDivision.setSchedule(transferredDate, transferredRateType,
          transferredRateValue);
      // Setting the schedule and saving sit in one try block, so a handled save failure becomes a
      // NotOk result instead of an exception.
      inventorySchedulingDivision.save();
    } catch (CmnException cexc) {
      // Only CODDB2002E and CODDB2004E are handled here. For example, CODDB2004E yields Result
      // NotOk with FailureCause ObjectLocked, and CODDB2002E yields ObjectNotFound. Every other
      // CmnException is rethrown.
      if ((!"CODDB2002E".equals(cexc.getErrorCode()))
          && (!"CODDB2004E".equals(cexc.getErrorCode()))) {
        throw cexc;
      }
      // fill result values

      result = NOT_OK;
      switch (cexc.getErrorCode()) {
        case "CODDB2002E": {
          // if object has been removed
          tracer.trace("Cannot save division: it has been removed");
          failureCause = OBJECT_NOT_FOUND;
          break;
        }
        case "CODDB2004E": {
          tracer.trace("Cannot save division: it is locked");
          failureCause = OBJECT_LOCKED;
          break;
        }
        default: {
          // general case
          tracer.trace("Cannot save division");
          failureCause = UNKNOWN_CAUSE;
          break;
        }
      } // end of switch
    } // end of catch

    // fill result values
    properties.setProperty(RESULT, result);
    // FailureCause is written only on NotOk, so a successful save returns just Result=Ok.
    if (!result.equals(OK)) {
      // in this case fill also
      // the field FailureCause
      properties.setProperty(FAILURE_CAUSE, failureCause);
    }

    // Build model object made of the result object
    this.modelObject = properties;
    this.viewableRootName = "PageInformation";

    tracer.trace("Service done");
  }

}
