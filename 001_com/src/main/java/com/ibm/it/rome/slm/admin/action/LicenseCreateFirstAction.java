/*
 * Starts the license creation wizard by building the form arguments with their default values,
 * with no database work. Ten arguments are created, registered in the "LicenseCreate" report and
 * saved back to the user session; LicenseCreateSecondAction later reads "LicenseCreateOption" and
 * "TargetType" from that report. The same arguments, followed by a Properties object carrying the
 * incoming entitlement and product ids, form the model object for the "Arguments" view.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.CapacityType;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.admin.model.MultiInstance;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TargetType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * <p>Action to initialize the license create report.</p>
 */
public class LicenseCreateFirstAction extends Action implements StorableAction, CapacityType, MultiInstance, TargetType {

	/**
	 * Default quantity, passed to the Quantity argument as the string "1".
	 */
	private static final int DEFAULT_QUANTITY = 1;
	/**
	 * Default threshold, a percentage; it reaches the Threshold argument as "80".
	 */
	private static final int DEFAULT_THRESHOLD = 80;
	
    public LicenseCreateFirstAction() {
        // Request arguments this action reads, looked up by name with getIndexOfArgumentName.
        super("LicenseCreateFirst",  new String[]{"EntitlementId", "ProductId"});
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        Vector args = new Vector(10);
        Properties props = new Properties(); //Used to pass entitlement and product ids to the view
    	Locale locale = userSession.getLocale();
        
        // initialize startDate and expirationDate
        Calendar today = Calendar.getInstance(locale);
        Date startDate = today.getTime();
        // Calendar.set keeps the time of day and, with the default lenient calendar, a 29 February
        // start rolls over to 1 March of the next year.
        today.set(today.get(Calendar.YEAR)+1, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Date expirationDate = today.getTime(); // default is current date + 1 year

        tracer.trace("Getting Entitlement Id and Product Id");
        
        
        String[] values = getArgumentValues (getIndexOfArgumentName("EntitlementId"));
        // Kept as a string and passed through to the view; LicenseCreateSecondAction parses it and
        // treats -1 as "no entitlement yet".
        String entitlementId = values [0];
        values = getArgumentValues (getIndexOfArgumentName("ProductId"));
        String prodId = values [0];
        
        tracer.trace("Creating arguments");
		Argument description = new StringArgument("Description", "", locale, false); //Optional argument
		// The allowed values are the string forms of the first five capacity type ids; the next
		// step maps the submitted id back to its index in CAPACITY_TYPE_ID.
		Argument capacityType = new IntArgument("CapacityType",  new String[]{
                CapacityType.CAPACITY_TYPE_ID[0].toString(),
                CapacityType.CAPACITY_TYPE_ID[1].toString(),
                CapacityType.CAPACITY_TYPE_ID[2].toString(),
                CapacityType.CAPACITY_TYPE_ID[3].toString(),
                CapacityType.CAPACITY_TYPE_ID[4].toString()}, false, CapacityType.CAPACITY_TYPE_ID[0].toString(), locale, true); //CapacityType valued by default to the first capacity type
        Argument hardStop = new BooleanArgument("HardStop", BooleanArgument.ALLOWED_BOOLEAN_VALUES, false, Boolean.FALSE.toString(), locale, true); //HardStop valued by default to "false"
        // Four multi-instance ids are offered, and the next step maps the submitted one to its
        // index in MULTI_INSTANCE_ID.
        Argument multiInstance = new IntArgument("MultiInstance",  new String[]{
                MultiInstance.MULTI_INSTANCE_ID[0].toString(),
                MultiInstance.MULTI_INSTANCE_ID[1].toString(),
                MultiInstance.MULTI_INSTANCE_ID[2].toString(),
                MultiInstance.MULTI_INSTANCE_ID[3].toString()}, false, MultiInstance.MULTI_INSTANCE_ID[0].toString(), locale, true); //MultiInstance valued by default to the first multi instance type
		DateArgument startDateArg = new DateArgument("StartDate", startDate, locale, true); //Default is current date, only a date is required, time is not displayed
		// GMT matches the time zone that LicenseCreateSecondAction uses when it rebuilds the
		// submitted day, month and year fields into dates.
		startDateArg.setTimeZone(TimeZone.getTimeZone("GMT"));
		startDateArg.setHistorical(false);
		startDateArg.setTimeToDisplay(false);
		startDateArg.setTimeZonesToDisplay(false);
		DateArgument expirationDateArg = new DateArgument("ExpirationDate", expirationDate, locale, true); //Default is current date + 1 year, only a date is required, time is not displayed
		expirationDateArg.setTimeZone(TimeZone.getTimeZone("GMT"));
		expirationDateArg.setHistorical(false);
		expirationDateArg.setTimeToDisplay(false);
		expirationDateArg.setTimeZonesToDisplay(false);
		Argument quantity = new IntArgument("Quantity", String.valueOf(DEFAULT_QUANTITY), locale, false); //Default is DEFAULT_QUANTITY, Quantity is optional
        // Index 0 of TARGET_TYPE_ID is not offered; the default TARGET_TYPE_ID[1] is the type for
        // which later steps set only allowed users.
        Argument targetType = new IntArgument("TargetType",  new String[]{
                TargetType.TARGET_TYPE_ID[1].toString(),
                TargetType.TARGET_TYPE_ID[2].toString(),
                TargetType.TARGET_TYPE_ID[3].toString(),
                TargetType.TARGET_TYPE_ID[4].toString()}, false, TARGET_TYPE_ID[1].toString(), locale, true); //TargetType valued by default to TARGET_TYPE_ID[1]
        Argument threshold = new IntArgument("Threshold", String.valueOf(DEFAULT_THRESHOLD), locale, false); //Default is DEFAULT_THRESHOLD %, Threshold is optional
        // True means distribute now; LicenseCreateSecondAction goes to user/target selection on
        // true and only shows a summary on false.
        Argument licenseCreateOption = new BooleanArgument("LicenseCreateOption", BooleanArgument.ALLOWED_BOOLEAN_VALUES, false, Boolean.TRUE.toString(), locale, true); //LicenseCreateOption valued by default to 'Now'
        tracer.trace("Arguments created");

        tracer.trace("Adding arguments to model object");
		// The view gets the arguments in this order, and the entitlement/product Properties is
		// added last.
		args.add(description);
		args.add(capacityType);
		args.add(hardStop);
		args.add(multiInstance);
		args.add(startDateArg);
		args.add(expirationDateArg);
		args.add(quantity);
		args.add(targetType);
		args.add(threshold);
		args.add(licenseCreateOption);
        tracer.trace("Arguments added");

        // The report is fetched from the session, updated, and stored back with setReport so the
        // next action finds these arguments.
        Report report = Report.getReport("LicenseCreate", userSession);
        tracer.trace("Setting arguments into License Create Report");
        report.setArgument(description.getName(), description);
        report.setArgument(capacityType.getName(), capacityType);
        report.setArgument(hardStop.getName(), hardStop);
        report.setArgument(multiInstance.getName(), multiInstance);
        report.setArgument(startDateArg.getName(), startDateArg);
        report.setArgument(expirationDateArg.getName(), expirationDateArg);
        report.setArgument(quantity.getName(), quantity);
        report.setArgument(targetType.getName(), targetType);
        report.setArgument(threshold.getName(), threshold);
        report.setArgument(licenseCreateOption.getName(), licenseCreateOption);
        Report.setReport("LicenseCreate", report, userSession);

        tracer.trace("LicenseCreateReport stored into user session");

        //Entitlement and product ids are passed on with the arguments
        props.put("EntitlementId", entitlementId);
        props.put("ProductId", prodId);
        // With the Properties object appended, the model holds eleven elements, one more than the
        // vector's initial capacity.
        args.addElement(props);
        
        modelObject = args;
        viewableRootName = "Arguments";

        tracer.trace("Service done");
    }
}
