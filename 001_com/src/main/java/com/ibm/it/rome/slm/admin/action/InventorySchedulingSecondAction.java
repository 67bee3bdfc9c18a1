/*
 * Second step of the inventory scheduling wizard. It takes the division oid chosen in the first
 * step, sets it on the "InventoryScheduling" report stored in the session, then attaches and runs
 * a division search operation to load that division. The division's current schedule supplies the
 * defaults for four new arguments: a start date, a scan-frequency flag, a rate type and a rate
 * value. These are added both to the report and to the model vector shown to the user. The
 * division oid is appended to the vector in a Properties object so the third step can find the
 * division again.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.bl.Schedule;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.admin.model.InventorySchedulingDivision;
import com.ibm.it.rome.slm.admin.model.InventorySchedulingDivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.ShortArgument;

import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

public class InventorySchedulingSecondAction extends Action implements StorableAction {

  public InventorySchedulingSecondAction() {
    super("InventorySchedulingSecond", new String[] { "Division" });
  }

  public void service() throws CmnException {
    tracer.trace("Entering service");

    // the report stored by the first step
    Report report = null;
    Locale currentLocale = null;

    // contains the new arguments, that will
    // be displayed to the user.
    Vector modelObject = new Vector(5);
    // carries the division oid to the next step
    Properties properties = new Properties();
    Schedule schedule = null;
    String[] arguments = null;

    currentLocale = userSession.getLocale();

    tracer.trace("Getting argument division of the request");

    final int divisionArgumentIndex = getIndexOfArgumentName("Division");
    final String[] divisionArgumentStringValues = getArgumentValues(divisionArgumentIndex);
    final Long[] divisionArgumentValues = new Long[divisionArgumentStringValues.length];
    // Each Division value must parse as a Long; only the first one is later used to look up the
    // loaded division.
    for (int i = 0; i < divisionArgumentStringValues.length; i++)
      divisionArgumentValues[i] = Long.valueOf(divisionArgumentStringValues[i]);

    // must get the report object
    // without passing from the request

    report = Report.getReport("InventoryScheduling", userSession);

    tracer.trace("Setting chosen division value");

    Argument divisionArgument = report.getArgument("Division");
    divisionArgument.setChosenValues(divisionArgumentValues);
    report.setArgument(divisionArgument.getName(), divisionArgument);

    // construct and set search operation for report
    arguments = new String[] { "Division" };
    tracer.trace("Constructing and setting search operation of the report");

    // The operation is built with the name list {"Division"} and is then given the chosen division
    // argument under that first name.
    SearchOperation searchOperation = new InventorySchedulingDivisionSearchOperation(arguments);
    searchOperation.setUserSession(userSession);
    searchOperation.setArgument(arguments[0], divisionArgument);
    tracer.trace("Storing search operation into report");
    report.setSearchOperation(searchOperation);

    tracer.trace("Performing search");
    report.doSearch();
    tracer.trace("Search done");

    tracer.trace("Getting result");
    // With a page size of 1, only page 1 is fetched. The division is read from it using the first
    // chosen oid as a Long key, matching the Long values parsed above.
    report.setPageSize(1);
    Map result = report.getPage(1);

    InventorySchedulingDivision inventorySchedulingDivision = null;

    inventorySchedulingDivision = (InventorySchedulingDivision) result.get(divisionArgumentValues[0]);
    tracer.trace("Division with oid {0} got", inventorySchedulingDivision.getOid());

    boolean defaultScanFrequency = false;
    short defaultRateType = 0;
    int defaultRateValue = 1;
    Date defaultDate = null;

    tracer.trace("Getting schedule object");
    schedule = inventorySchedulingDivision.getConfiguration().getSchedule();

    defaultRateType = schedule.getRateType();
    // A rate type of 0 counts as the scan-frequency case: a stored rate type 0 makes the
    // ScanFrequency default "true", and any other type makes it "false". The third step maps true
    // back to rate type 0 and rate value 1.
    defaultScanFrequency = defaultRateType == 0;
    defaultRateValue = schedule.getRateValue();
    defaultDate = schedule.getStart();
    tracer.data("Default values of schedule are {0}, {1}, {2}", 
        new Object[]{defaultDate, new Short(defaultRateType), new Integer(defaultRateValue)});
    tracer.trace("Creating new arguments");
    // The date argument is set to GMT, the same zone the third step passes when it parses the
    // submitted date, so the shown default and the saved value use one zone.
    Argument dateArgument = new DateArgument(
        "Date", 
        defaultDate, 
        currentLocale,
        true);
    ((DateArgument) dateArgument).setTimeZone(TimeZone.getTimeZone("GMT"));
    ((DateArgument) dateArgument).setHistorical(false);
    ((DateArgument) dateArgument).setTimeZonesToDisplay(false);

    Argument scanFrequencyArgument = new BooleanArgument(
        "ScanFrequency",
        BooleanArgument.ALLOWED_BOOLEAN_VALUES,
        false,
        String.valueOf(defaultScanFrequency),
        currentLocale,
        true);

    // The allowed rate types are the four Schedule constants written as strings; the stored rate
    // type becomes the default choice.
    Argument rateTypeArgument = new ShortArgument(
        "RateType",
        new String[] { String.valueOf(Schedule.RATE_TYPE_ONCE),
            String.valueOf(Schedule.RATE_TYPE_DAYLY),
            String.valueOf(Schedule.RATE_TYPE_WEEKLY),
            String.valueOf(Schedule.RATE_TYPE_MONTHLY) },
        false,
        String.valueOf(defaultRateType),
        currentLocale,
        true);
    ((ShortArgument) rateTypeArgument).setPositive(false);

    Argument rateValueArgument = new IntArgument(
        "RateValue", 
        String.valueOf(defaultRateValue),
        currentLocale, 
        true);
    tracer.trace("Setting new arguments into report");
    // Setting these arguments on the stored report lets the third step fetch them by name and cast
    // them to their argument classes.
    report.setArgument(dateArgument.getName(), dateArgument);
    report.setArgument(scanFrequencyArgument.getName(), scanFrequencyArgument);
    report.setArgument(rateTypeArgument.getName(), rateTypeArgument);
    report.setArgument(rateValueArgument.getName(), rateValueArgument);

    // add arguments to the model object
    tracer.trace("Adding arguments to model object");
    modelObject.add(dateArgument);
    modelObject.add(scanFrequencyArgument);
    modelObject.add(rateTypeArgument);
    modelObject.add(rateValueArgument);

    // must save the divisionOid
    // in order to take this object during
    // third step (of the wizard)
    // in which the new arguments will be saved

    properties.setProperty("DivisionOid", String.valueOf(inventorySchedulingDivision.getOid()));
    modelObject.add(properties);

    this.modelObject = modelObject;
    this.viewableRootName = "Arguments";

    tracer.trace("Service done");
  }
}
