package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.AccessManager;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.RootAllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.admin.model.Customer;
import com.ibm.it.rome.slm.admin.model.ModelCustomerHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Properties;

/**
 * Second step of customer creation. It puts the submitted values into the arguments stored by
 * CustomerCreateFirstAction, creates the customer and returns a result dictionary.
 */
public class CustomerCreateSecondAction extends Action implements Update, RootAllowedAction, StorableAction {

	public CustomerCreateSecondAction() {
		//operation name and argument names
		super("CustomerCreateSecond",new String[]{"Name","AccountID","CountryCode","Description","IsFirstTime"});
	}

	public void service() throws CmnException,SlmException {
		tracer.trace("Entering service");
		Customer customer = null;
		Report report = null;
	
		//Dictionary objects
		Properties dictionary = new Properties();
		ModelCustomerHome customerHome = null;
	
		//local variables for arguments
		String isFirstTimeName = "IsFirstTime";
		boolean firstTime = true;
	
		//arguments
		Argument customerCreateNameArgument			= null;
		Argument customerCreateAccountIDArgument	= null;
		Argument customerCreateCountryCodeArgument	= null;
		Argument customerCreateDescriptionArgument	= null;
	
		//user session related objects
		userSession.getLocale();
	
		// Explicit access manager to assign new created objects to the active user
		AccessManager accessManager = null;
	
		tracer.trace("Getting arguments of the request");
		//get the request parameters passed as string arrays
		String[] customerCreateNameValue = getArgumentValues(getIndexOfArgumentName("Name")); 
		String[] customerCreateAccountIDValue = getArgumentValues(getIndexOfArgumentName("AccountID"));
		String[] customerCreateCountryCodeValue  = getArgumentValues(getIndexOfArgumentName("CountryCode")); 
		String[] customerCreateDescriptionValue  = getArgumentValues(getIndexOfArgumentName("Description"));
		// A missing IsFirstTime argument sets firstTime to false, overriding its initial true.
		String[] firstTimeValue = getArgumentValues(getIndexOfArgumentName("IsFirstTime"));
		//read the only element of the array as a boolean
		if (firstTimeValue != null)
			firstTime = (Boolean.valueOf(firstTimeValue[0])).booleanValue();
		else
			firstTime = false;
	
		tracer.trace("Getting Customer Create Report from User Session");
		//get the customer create report stored in the map of the session
		report = Report.getReport("CustomerCreate",userSession);

		tracer.trace("Getting previously stored Argument objects from Customer Create Report");
		//get the customer create report arguments 
		customerCreateNameArgument = report.getArgument("Name");
		customerCreateAccountIDArgument = report.getArgument("AccountID");
		customerCreateCountryCodeArgument = report.getArgument("CountryCode");
		customerCreateDescriptionArgument = report.getArgument("Description");
	
		tracer.trace("Setting chosen values");
		//set the current values 
		customerCreateNameArgument.setChosenValues(customerCreateNameValue);
		customerCreateAccountIDArgument.setChosenValues(customerCreateAccountIDValue);
		customerCreateCountryCodeArgument.setChosenValues(customerCreateCountryCodeValue);
		customerCreateDescriptionArgument.setChosenValues(customerCreateDescriptionValue);
	
		tracer.trace("Creating Customer");
		//perform the customer creation
		customerHome = new ModelCustomerHome();
		// Only the first element of each array is used. All four parameters must arrive with at
		// least one value, or this line fails.
		customer = customerHome.create(customerCreateNameValue[0],customerCreateAccountIDValue[0],customerCreateCountryCodeValue[0],customerCreateDescriptionValue[0]);

		//with the current object
		if (customer != null)
			report.putIntoCurrentPage(customer.getOid(),customer);
	
	  	// If customer creation operation was invoked after the user's login the
		// added customer must be assigned to the current user to make him able 
		// to work at this new customer
		if(firstTime && customer!=null) {
			// The operation context is given the new customer's oid as a string.
			accessManager = SlmAccessManager.getInstance();
			// assign the adding customer to the current user in this session
			accessManager.assignEntitlements(userSession);
			// if necessary assign one operations context according to normal policy
			accessManager.assignOperationContext(userSession,String.valueOf(customer.getOid()));
		}
	
		//create the result dictionary    
		dictionary.setProperty("Object","Customer");
		dictionary.setProperty("Operation","Create");
		//get the result of the insertion operation
		dictionary.setProperty("CreateResult",customerHome.getCreateResult());
		// getCreateResult must not be null, since equals is called on it and Properties rejects
		// null values. The failure cause is added for any result other than "Ok".
		if (!customerHome.getCreateResult().equals("Ok"))
			dictionary.setProperty("CreateFailureCause",customerHome.getCreateFailureCause());
		dictionary.setProperty(isFirstTimeName,String.valueOf(firstTime));
	
		// model object becomes the just filled dictionary 
		modelObject = dictionary;
		// set the alternative viewable root to use
		viewableRootName = "PageInformation";
	
		tracer.trace("Service done");
	}

}
