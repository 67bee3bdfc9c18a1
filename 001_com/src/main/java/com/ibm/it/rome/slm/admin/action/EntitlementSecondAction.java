/*
 * Second step of the entitlement flow: it records the vendor, platform, product-initials and
 * entitlement-criterion choices on the "Entitlement" report that EntitlementFirstAction stored in
 * the session. It then builds a product search from the first three choices and offers a Product
 * argument plus an ExpirationCriterion argument. Both new arguments are added to the same report,
 * which is stored again so a later request can read them back by name. The result vector holds the
 * two arguments followed by a Properties object telling the view whether to show the expiration
 * criterion.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.ProductSearchOperation;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * <code>EntitlementSecondAction</code> is the class which implements
 * the "EntitlementSecond" operation.<br>
 * The operation takes the software vendor, platform, product initials
 * and entitlement criterion as input parameters.
 */
public class EntitlementSecondAction extends Action implements StorableAction {

	public EntitlementSecondAction() {
		//operation name and argument names
		super("EntitlementSecond",new String[]{	"SWVendor","Platform",
									"ProductInitials", "EntitlementCriterion" });
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		//model object component declaration
		Vector resultVector = new Vector(3);
		Properties resultProperties = null;
		//report & search operation related objects
		ProductSearchOperation searchOperation = null;
		Report report = null;
		//user session related objects
		Locale locale = userSession.getLocale();

		//arguments
		Argument SWVendorArgument = null;
		Argument platformArgument = null;
		Argument productArgument = null;
		Argument productInitialsArgument = null;
		ShortArgument expirationCriterionArgument = null;
		Argument entitlementCriterionArgument = null;
	
		tracer.trace("Getting arguments of the request");
		//get the request parameters passed as string arrays
		String[] chosenSWVendorOidValues = getArgumentValues(getIndexOfArgumentName("SWVendor"));
		// Vendor choices arrive as oid strings and are converted one by one, e.g. {"12","40"}
		// becomes {12L, 40L}; Long.valueOf throws NumberFormatException on any non-numeric entry.
		Long[]   chosenSWVendorOidLongValues = new Long[chosenSWVendorOidValues.length];
		for (int i=0;i<chosenSWVendorOidValues.length;i++)
			chosenSWVendorOidLongValues[i] = Long.valueOf(chosenSWVendorOidValues[i]);
		String[] platformValue = getArgumentValues(getIndexOfArgumentName("Platform"));
		String[] productInitialsValue = getArgumentValues(getIndexOfArgumentName("ProductInitials"));
		String[] entitlementCriterionValue = getArgumentValues(getIndexOfArgumentName("EntitlementCriterion"));

		//get the entitlement report previously stored inside the map into the session
		report = Report.getReport("Entitlement",userSession);

		tracer.trace("Getting arguments stored into report and setting chosen values");
		//get the argument objects from the previously selected report
		SWVendorArgument = report.getArgument("SWVendor");
		// Each chosen value is set on the argument kept in the report and written back under the
		// same name, so the stored report reflects this request.
		SWVendorArgument.setChosenValues(chosenSWVendorOidLongValues);
		report.setArgument(SWVendorArgument.getName(),SWVendorArgument);
	
		platformArgument = report.getArgument("Platform");
		platformArgument.setChosenValues(platformValue);
		report.setArgument(platformArgument.getName(),platformArgument);

		productInitialsArgument = report.getArgument("ProductInitials");
		productInitialsArgument.setChosenValues(productInitialsValue);
		report.setArgument(productInitialsArgument.getName(),productInitialsArgument);

		entitlementCriterionArgument = report.getArgument("EntitlementCriterion");
		entitlementCriterionArgument.setChosenValues(entitlementCriterionValue);
		report.setArgument(entitlementCriterionArgument.getName(),entitlementCriterionArgument);

		tracer.trace("Creating new arguments");
		//create the current search operation
		String[] argumentNames = new String[] {"SWVendor","Platform","ProductInitials"};
		searchOperation = new ProductSearchOperation(argumentNames);
		// These calls read the arguments from the report, so they must follow the setChosenValues
		// calls above for the search to see this request's choices.
		searchOperation.setArgument("SWVendor",report.getArgument("SWVendor"));
		searchOperation.setArgument("Platform",report.getArgument("Platform"));
		searchOperation.setArgument("ProductInitials",report.getArgument("ProductInitials"));
		searchOperation.setUserSession(userSession);
		searchOperation.setAllAllowed(true);
	
		//create the new arguments
		boolean entitlementCriterion = ((Boolean)entitlementCriterionArgument.getChosenValues()[0]).booleanValue();

		// The cast relies on the argument's first chosen value being a Boolean. For entitled
		// products every listed product may be chosen and the default is allListed; otherwise
		// allAllowed is switched off and the default is empty.
		if (entitlementCriterion) {
			searchOperation.setParameter("EntitlementCriterion",ProductSearchOperation.ENTITLED_COMPONENTS);
			productArgument = new StringArgument("Product",searchOperation,false,"allListed",locale,true);
		} else { 
			searchOperation.setParameter("EntitlementCriterion",ProductSearchOperation.NOT_ENTITLED_COMPONENTS);
			searchOperation.setAllAllowed(false);
			productArgument = new StringArgument("Product",searchOperation,false,"",locale,true);
		}
	  
		// The expiration criterion offers three codes as strings, with the first, "0",
		// preselected.
		String[] values_ = { "0", "1", "2" };
		expirationCriterionArgument  = new ShortArgument("ExpirationCriterion",values_,false,values_[0],locale,true);
		expirationCriterionArgument.setPositive(false);
	
		tracer.trace("Setting new arguments into report");
		//store the arguments into the report
		report.setArgument(productArgument.getName(),productArgument);
		report.setArgument(expirationCriterionArgument.getName(),expirationCriterionArgument);
		// Storing the report again under "Entitlement" keeps the new Product and
		// ExpirationCriterion arguments available to later requests of this session.
		Report.setReport("Entitlement",report,userSession);
		tracer.trace("Report stored into user session");
	
		tracer.trace("Adding arguments to model object");
		resultVector.add(productArgument);
		resultVector.add(expirationCriterionArgument);
	  
		tracer.trace("Adding accessory information to model object");
		resultProperties = new Properties();
		// ShowExpirationCriterion mirrors the entitlement criterion, so the view is told to show
		// it only when entitled products were requested.
		if (entitlementCriterion)
			resultProperties.setProperty("ShowExpirationCriterion",Boolean.TRUE.toString());
		else
			resultProperties.setProperty("ShowExpirationCriterion",Boolean.FALSE.toString());
		resultVector.addElement(resultProperties);
	
		// model object becomes the just filled resultVector 
		modelObject = resultVector;
		// set the alternative viewable root to use
		viewableRootName = "Arguments";
	
		tracer.trace("Service done");
	}
}
