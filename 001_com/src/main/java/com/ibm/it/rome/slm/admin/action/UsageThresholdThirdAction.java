/*
 * Handles the third step of the Usage Threshold report. It converts the product and agent
 * selections to Long ids and assembles the separate date and time fields into one Date. It records
 * these and the time range as chosen values on the session report built by the second step. It
 * then adds threshold type, threshold criterion, threshold, capacity type and order criterion
 * arguments and saves the report back to the session. The view gets the five new arguments
 * followed by a Properties object saying whether capacity type may be chosen.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 *	Action which processes the third step of Usage Threshold report.
 *
 *	@see com.ibm.it.rome.common.action.Action
 *	@see com.ibm.it.rome.common.action.StorableAction
 */
public class UsageThresholdThirdAction
	extends Action
	implements StorableAction {
		
	/**
	 * Key of the single property sent to the view; its value is the string form of a Boolean.
	 */
	private static final String ALLOW_CAPACITY_TYPE_SELECTION = "AllowCapacityTypeSelection";
	
	//
	//	PUBLIC METHODS
	//

	/**
	 *	Constructor.
	 */
	public	UsageThresholdThirdAction() {

		// Every name looked up in service through getIndexOfArgumentName appears in this list.
		super("UsageThresholdThird",
			new String[] {	"Product",
							"Agent",
							"Month",
							"Day",
							"Year",
							"Hour",
							"Minute",
							"AM_PM",
							"Timezone",
							"TimeRange" });
	}


	
	/**
	 *	Service method of this Action.
	 *	Stores the model object containing 'Argument's of the third step
	 *	of the Usage Threshold report.
	 *
	 *	@exception CmnException			Exception thrown if cannot run action.
	 */
	public void service()
		throws CmnException {

		tracer.trace("Entering service");

		// Capacity six covers the five new arguments plus the Properties object appended last.
		Vector vector = new Vector(6);
		Properties properties = new Properties();
		
		Locale locale = userSession.getLocale();
		
		// Product and agent ids come in as strings and are converted one by one, e.g. "1024"
		// becomes 1024L; a non-numeric id makes Long.valueOf throw NumberFormatException, which is
		// not mapped to SlmException the way the date parsing below is.
		String[] productChosenValues =  getArgumentValues(this.getIndexOfArgumentName("Product"));
		Long[] producChosenValuestId = new Long[productChosenValues.length];
		for (int buff = 0; buff < productChosenValues.length; buff++ )
			producChosenValuestId[buff] = Long.valueOf(productChosenValues[buff]);
		String[] agentChosenValues =  getArgumentValues(this.getIndexOfArgumentName("Agent"));
		Long[] agentChosenValuesId = new Long[agentChosenValues.length];
		for (int buff = 0; buff < agentChosenValues.length; buff++ )
			agentChosenValuesId[buff] = Long.valueOf(agentChosenValues[buff]);
		String[] timeZone = getArgumentValues(this.getIndexOfArgumentName("Timezone"));
		String[] month = getArgumentValues(this.getIndexOfArgumentName("Month"));
		String[] day = getArgumentValues(this.getIndexOfArgumentName("Day"));
		String[] year = getArgumentValues(this.getIndexOfArgumentName("Year"));
		String[] hour = getArgumentValues(this.getIndexOfArgumentName("Hour"));
		String[] min = getArgumentValues(this.getIndexOfArgumentName("Minute"));
		String[] am_pm = getArgumentValues(this.getIndexOfArgumentName("AM_PM"));
		String[] timeRangeChosenValue = getArgumentValues(this.getIndexOfArgumentName("TimeRange"));
		
		
		//
		// Parsing received date and time:
		//
		tracer.trace("Parsing received date and time");
		DateUtil d = null;
		try { 
			// Only the first value of each date field is used; AM_PM may be absent, so a null
			// array passes null on, while the other fields are indexed directly.
			d = new DateUtil( year[0], month[0], day[0], hour[0], min[0], am_pm == null ? null : am_pm[0], timeZone[0], locale, true); }
		catch(NumberFormatException e1) { 
			// A malformed date number is reported as an SlmException whose message argument names
			// the Date field.
			Object splitted[] = {"Date"};
			throw new SlmException("CODWI7902E", null, splitted); }
	
		// The parsed moment becomes the single chosen value of the Date argument.
		Date[] dateChosenValues = new Date[1];	dateChosenValues[0] = d.getDate();
		
		//
		// Getting arguments stored in Report object and setting received values
		// as chosen values:
		//
		Report report = Report.getReport("UsageThreshold", userSession);
		
		tracer.trace("Getting arguments stored into report and setting chosen values");
		
		// Product, Agent, Date and TimeRange are added to this report by the second step, so that
		// step must have run in the same session first.
		Argument arg = report.getArgument("Product");
		arg.setChosenValues(producChosenValuestId);
		report.setArgument(arg.getName(), arg);
		
		arg = report.getArgument("Agent");
		arg.setChosenValues(agentChosenValuesId);
		report.setArgument(arg.getName(), arg);
		
		// The cast relies on the second step having stored a DateArgument under "Date".
		arg = (DateArgument)report.getArgument("Date");
		((DateArgument)arg).setChosenValues(dateChosenValues);
		report.setArgument(arg.getName(), arg);
		
		arg = report.getArgument("TimeRange");
		// The time range is kept as the raw request strings, not converted like the ids above.
		arg.setChosenValues(timeRangeChosenValue);
		report.setArgument(arg.getName(), arg);
		
		
		//
		// New arguments:
		//	- Threshold type
		//	- Threshold criterion
		// 	- Threshold
		//	- Capacity type
		//	- Order criterion
		//
		tracer.trace("Creating new arguments");
		// All three Boolean arguments preselect the first entry of ALLOWED_BOOLEAN_VALUES.
		Argument thresholdTypeArgument =
			new BooleanArgument(
				"ThresholdType",
				BooleanArgument.ALLOWED_BOOLEAN_VALUES,
				false,
				BooleanArgument.ALLOWED_BOOLEAN_VALUES[0],
				locale,
				true);
		
		Argument thresholdCriterionArgument =
			new BooleanArgument(
				"ThresholdCriterion",			
				BooleanArgument.ALLOWED_BOOLEAN_VALUES,
				false,
				BooleanArgument.ALLOWED_BOOLEAN_VALUES[0],
				locale,
				true);
		Argument thresholdArgument = 
			new IntArgument(
				"Threshold",
				"0",
				locale,
				true);
		((IntArgument)thresholdArgument).setPositive(false);
		
		
		// Offers the fixed choices "0" through "4", with "0" preselected.
		Argument capacityTypeArgument =
			new IntArgument(
				"CapacityType",
				new String[] {"0", "1", "2", "3", "4"},
				false,
				"0",
				locale,
				true);
		((IntArgument)capacityTypeArgument).setPositive(false);
				
		Argument orderCriterionArgument =
			new BooleanArgument(
				"OrderCriterion",
				BooleanArgument.ALLOWED_BOOLEAN_VALUES,
				false,
				BooleanArgument.ALLOWED_BOOLEAN_VALUES[0],
				locale,
				true);


		
		
		//
		// Storing new arguments into Usage Threshold Report object and into session:
		//
		tracer.trace("Storing new arguments into Usage Threshold Report");
		report.setArgument(thresholdTypeArgument.getName(), thresholdTypeArgument);
		report.setArgument(thresholdCriterionArgument.getName(), thresholdCriterionArgument);
		report.setArgument(thresholdArgument.getName(), thresholdArgument);
		report.setArgument(capacityTypeArgument.getName(), capacityTypeArgument);
		report.setArgument(orderCriterionArgument.getName(), orderCriterionArgument);
		
		report.resetCurrentPageNumber();
		Report.setReport("UsageThreshold", report, userSession);
		tracer.trace("Report stored into user session");
		
		// The view receives the arguments in this order, with the Properties object appended after
		// them.
		vector.addElement(thresholdTypeArgument);
		vector.addElement(thresholdCriterionArgument);
		vector.addElement(thresholdArgument);
		vector.addElement(capacityTypeArgument);
		vector.addElement(orderCriterionArgument);
		// The entitlement choice made in the second step decides the flag: value 2, which that
		// step maps to NOT_ENTITLED_COMPONENTS, sets it to "false", and any other value, such as 0
		// or 1, sets it to "true".
		Argument entitlementCriterionArgument = report.getArgument("EntitlementCriterion");
		if (((Short)entitlementCriterionArgument.getChosenValues()[0]).shortValue() == 2)
			properties.setProperty(ALLOW_CAPACITY_TYPE_SELECTION, Boolean.FALSE.toString());
		else
			properties.setProperty(ALLOW_CAPACITY_TYPE_SELECTION, Boolean.TRUE.toString());
		vector.addElement(properties);
		modelObject = vector;
		viewableRootName = "Arguments";
		
		tracer.trace("Service done");
	}
	
}
