package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.RootAllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * First step of customer creation. It builds empty Name, AccountID, CountryCode and Description
 * arguments and keeps them in the "CustomerCreate" report for CustomerCreateSecondAction. It then
 * returns them together with the IsFirstTime flag.
 */
public class CustomerCreateFirstAction extends Action implements RootAllowedAction, StorableAction {

	public CustomerCreateFirstAction() {
		//operation name and argument names
		super("CustomerCreateFirst",new String[]{"FirstCustomerCreation"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		//model object objects
		Vector resultVector = new Vector(5);
		//local variables for stored default values
		String isFirstTimeName = "IsFirstTime";
		boolean firstTime;
		//properties where to store default values
		Properties defaultProperties = new Properties();
		//user session related objects
		Locale locale = userSession.getLocale();
	
		// A missing FirstCustomerCreation argument counts as false. Boolean.valueOf also gives
		// false for any text other than "true", in any case.
		tracer.trace("Getting FirstCustomerCreation argument of the request");
		//get the request parameters passed as string arrays
		String[] firstTimeStrings = getArgumentValues(getIndexOfArgumentName("FirstCustomerCreation")); 
	  
		//read the only element of the array as a boolean
		if (firstTimeStrings != null)
			firstTime = (Boolean.valueOf(firstTimeStrings[0])).booleanValue();
		else
			firstTime = false;
	
		tracer.trace("Creating Customer Create Report");
		//create the customer create report
		Report report = new Report();
	
		tracer.trace("Creating Customer Argument objects");
		//create the customer argument objects
		Argument customerCreateNameArgument			= new StringArgument("Name","",locale,true);
		Argument customerCreateAccountIDArgument	= new StringArgument("AccountID","",locale,false);
		Argument customerCreateCountryCodeArgument	= new StringArgument("CountryCode","",locale,false);
		Argument customerCreateDescriptionArgument	= new StringArgument("Description","",locale,false);
		
		tracer.trace("Setting Customer Argument objects into Customer Create Report");
		//set into the report the previously created objects
		report.setArgument(customerCreateNameArgument.getName(), customerCreateNameArgument);
		report.setArgument(customerCreateAccountIDArgument.getName(), customerCreateAccountIDArgument);
		report.setArgument(customerCreateCountryCodeArgument.getName(),customerCreateCountryCodeArgument);
		report.setArgument(customerCreateDescriptionArgument.getName(),customerCreateDescriptionArgument);

		tracer.trace("Storing Customer Create Report into User Session");
		//store the modified report in the map contained in the session
		Report.setReport("CustomerCreate",report,userSession);
	
		//fill the resultVector
		resultVector.addElement(customerCreateNameArgument);
		resultVector.addElement(customerCreateAccountIDArgument);
		resultVector.addElement(customerCreateCountryCodeArgument);
		resultVector.addElement(customerCreateDescriptionArgument);
		// The flag is sent back so the next request can pass it on as IsFirstTime.
		defaultProperties.setProperty(isFirstTimeName,String.valueOf(firstTime));
		// The Properties always goes after the four arguments.
		resultVector.addElement(defaultProperties);
		//compact the vector
		resultVector.trimToSize();
		
		// model object becomes the just filled resultVector 
		modelObject = resultVector;
		// set the alternative viewable root to use
		viewableRootName = "Arguments";
		
		tracer.trace("Service done");
	}

}
