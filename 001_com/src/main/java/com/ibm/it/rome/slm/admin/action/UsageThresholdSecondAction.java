/*
 * Handles the second step of the Usage Threshold report. It reads the vendor, platform, product,
 * entitlement, division and agent selections from the request and records them as chosen values on
 * the report kept in the user session. It then builds the product, agent, date and time-range
 * arguments for the next page. The product and agent arguments are backed by search operations
 * that receive the just-updated report arguments, so their lists follow the user's selections. The
 * report is written back to the session under the same key, where the third step reads it.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.AgentSearchOperation;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.ProductSearchOperation;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 *	Action which processes the second step of Usage Threshold report.
 *
 *	@see com.ibm.it.rome.common.action.Action
 *	@see com.ibm.it.rome.common.action.StorableAction
 */
public class UsageThresholdSecondAction
	extends Action
	implements StorableAction {
	
	//
	//	PUBLIC METHODS
	//



	/**
	 *	Constructor.
	 */
	public	UsageThresholdSecondAction() {

		// The listed names are the request arguments read in service; every name passed to
		// getIndexOfArgumentName there appears in this list.
		super("UsageThresholdSecond",
			new String[] {
				"SWVendor",
				"Platform",
				"ProductInitials",
				"EntitlementCriterion",
				"Division",
				"AgentInitials"
			});
	}


	
	/**
	 *	Service method of this Action.
	 *	Stores the model object containing 'Argument's of the second step of the Usage Threshold report.
	 *
	 *	@exception CmnException			Exception thrown if cannot run action.
	 */
	public void service()
		throws CmnException {

		tracer.trace("Entering service");

		Vector vector = new Vector(4);

		Locale locale = userSession.getLocale();
		
		
		//
		// Getting arguments of the request:
		//
		tracer.trace("Getting arguments of the request");
		
		// Vendor and division selections arrive as strings and are converted to Long before being
		// stored as chosen values, e.g. "15" becomes 15L; a value that is not a decimal number
		// makes Long.valueOf throw NumberFormatException, which propagates out of service.
		String[] SWVendor =  getArgumentValues(this.getIndexOfArgumentName("SWVendor"));
		Long[] SWVendorChosenValues = new Long[SWVendor.length];
		for (int buff = 0; buff < SWVendor.length; buff++ )
			SWVendorChosenValues[buff] = Long.valueOf(SWVendor[buff]);
		String[] Platform = getArgumentValues(this.getIndexOfArgumentName("Platform"));
		String[] ProductInitials = getArgumentValues(this.getIndexOfArgumentName("ProductInitials"));
		String[] EntitlementCriterion = getArgumentValues(this.getIndexOfArgumentName("EntitlementCriterion"));
		String[] DivisionInitials = getArgumentValues(this.getIndexOfArgumentName("Division"));
		Long[] DivisionChosenValues = new Long[DivisionInitials.length];
		for (int buff = 0; buff < DivisionInitials.length; buff++ )
			DivisionChosenValues[buff] = Long.valueOf(DivisionInitials[buff]);
		String[] AgentInitials = getArgumentValues(this.getIndexOfArgumentName("AgentInitials"));
		
		
		
		//
		// Getting arguments stored in Report object and setting received values
		// as chosen values:
		//
		Report report = Report.getReport("UsageThreshold", userSession);
		
		// Each step-one argument is fetched by name from the session report, given the request
		// values and put back under its own name, so the report must already hold all six.
		tracer.trace("Getting arguments stored into report and setting chosen values");
		
		Argument arg = report.getArgument("SWVendor");
		arg.setChosenValues(SWVendorChosenValues);
		report.setArgument(arg.getName(), arg);
		
		arg = report.getArgument("Platform");
		arg.setChosenValues(Platform);
		report.setArgument(arg.getName(), arg);
		
		arg = report.getArgument("ProductInitials");
		arg.setChosenValues(ProductInitials);
		report.setArgument(arg.getName(), arg);
		
		// Kept in its own variable because its chosen value drives the entitlement switch below,
		// after arg has been reassigned.
		Argument entitlementArgument = report.getArgument("EntitlementCriterion");
		entitlementArgument.setChosenValues(EntitlementCriterion);
		report.setArgument(entitlementArgument.getName(), entitlementArgument);
		
		arg = report.getArgument("Division");
		arg.setChosenValues(DivisionChosenValues);
		report.setArgument(arg.getName(), arg);
		
		arg = report.getArgument("AgentInitials");
		arg.setChosenValues(AgentInitials);
		report.setArgument(arg.getName(), arg);
		
		
		//
		// New arguments:
		//
		tracer.trace("Creating new arguments");
	


		//
		// PRODUCT:
		//
		ProductSearchOperation productSearchOperation = 
			new ProductSearchOperation(new String[] {"SWVendor", "Platform", "ProductInitials" });
		// These lookups run after the chosen values were set above, so the search operation
		// receives the arguments carrying the current selections.
		productSearchOperation.setArgument("SWVendor",
			report.getArgument("SWVendor"));
		productSearchOperation.setArgument("Platform",
			report.getArgument("Platform"));
		productSearchOperation.setArgument("ProductInitials",
			report.getArgument("ProductInitials"));
		
		productSearchOperation.setUserSession(this.userSession);
		
		
		
		//
		// Entitlement parameter:
		//
		switch ( ((Short)entitlementArgument.getChosenValues()[0]).shortValue()) {
		
		// The first chosen entitlement value is read as a Short: 0 maps to ALL_COMPONENTS, 1 to
		// ENTITLED_COMPONENTS and 2 to NOT_ENTITLED_COMPONENTS, while any other number, such as 5,
		// falls to the default and is treated like 0.
		case 0:	productSearchOperation.setParameter("EntitlementCriterion",
											ProductSearchOperation.ALL_COMPONENTS); break;
		case 1:	productSearchOperation.setParameter("EntitlementCriterion",
											ProductSearchOperation.ENTITLED_COMPONENTS); break;
		case 2:	productSearchOperation.setParameter("EntitlementCriterion",
											ProductSearchOperation.NOT_ENTITLED_COMPONENTS); break;
		default: productSearchOperation.setParameter("EntitlementCriterion",
											ProductSearchOperation.ALL_COMPONENTS); break;
		}
		
		// The product argument is tied to the search operation configured above rather than to a
		// fixed list of values.
		Argument productArgument =
			new StringArgument(
				"Product",
				productSearchOperation,
				true,
				"allListed",
				locale,
				true);
		
		
		
		//
		// AGENT:
		//
		String[] agentArguments = {"Division", "AgentInitials" };
		// Built like the product search, but from the division and agent-initials arguments only;
		// no entitlement parameter is set on it.
		AgentSearchOperation agentSearchOperation = new AgentSearchOperation(agentArguments);
		agentSearchOperation.setUserSession(this.userSession);
		agentSearchOperation.setArgument("Division",
			report.getArgument("Division"));
		agentSearchOperation.setArgument("AgentInitials",
			report.getArgument("AgentInitials"));
			
		Argument agentArgument =
			new StringArgument(
				"Agent",
				agentSearchOperation,
				true,
				"allListed",
				locale,
				true);
		
		
		
		//
		// DATE:
		//
		DateArgument dateArgument = 
			new DateArgument(
				"Date",
				new Date(),
				locale,
				true);
		// The date argument starts at the current time and is paired with the JVM's default time
		// zone.
		dateArgument.setTimeZone(TimeZone.getDefault()); // setting default time zone to
														// argument
		
		
		
		//
		// TIME RANGE:
		//
		String[] timeRanges = {"0", "1", "7", "30"};
		// Offers the four fixed values "0", "1", "7" and "30", with timeRanges[3], i.e. "30",
		// preselected.
		ShortArgument timeRangeArgument =
			new ShortArgument(
				"TimeRange",
				timeRanges,
				false,
				timeRanges[3],
				locale,
				true);
		timeRangeArgument.setPositive(false);
		
		
		
		//
		// Storing new arguments into Report object:
		//
		tracer.trace("Arguments created");
		tracer.trace("Setting new arguments into report");
		// Each new argument is stored under its own name, the key the third step uses to fetch
		// Product, Agent, Date and TimeRange.
		report.setArgument(productArgument.getName(), productArgument);
		report.setArgument(agentArgument.getName(), agentArgument);
		report.setArgument(dateArgument.getName(), dateArgument);
		report.setArgument(timeRangeArgument.getName(), timeRangeArgument);
		report.resetCurrentPageNumber();
		// Writing the report back under "UsageThreshold" makes these arguments available to the
		// third step, which reads the same key from the session.
		Report.setReport("UsageThreshold", report, userSession);
		tracer.trace("Report stored into user session");
		
		
		
		//
		// Adding 'Arguments' to the model object for the web page to display:
		//
		tracer.trace("Adding arguments to model object");
		// Only the four new arguments are passed to the page; the step-one selections stay in the
		// report alone.
		vector.add(productArgument);
		vector.add(agentArgument);
		vector.add(dateArgument);
		vector.add(timeRangeArgument);

		modelObject = vector;
		viewableRootName = "Arguments";

		tracer.trace("Service done");
	}
	
}
