package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.CustomerSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * <code>CustomersFirstAction</code> is the class which implements
 * the "CustomersFirst" operation.<br>
 * The operation takes no input parameters.
 */
public class CustomersFirstAction extends Action implements StorableAction {

	public CustomersFirstAction() {
		//operation name and argument names
		super("CustomersFirst",null);
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		//model object objects
		Vector resultVector = new Vector(2);	
		//user session related objects
		Locale locale = userSession.getLocale();
		Argument customerArgument = null;
		CustomerSearchOperation searchOperation = null;
		Report report = null;
	
		tracer.trace("Creating Customers Search Operation");
		//create the customer search operation
		searchOperation = new CustomerSearchOperation();
		//set the user session into the created search operation
		searchOperation.setUserSession(userSession);
		// The search is tied to this session's user and may return an empty list.
		searchOperation.setAllAllowed(false);
		searchOperation.setEmptyResultAllowed(true);

		tracer.trace("Creating User Argument object");
		//create the customer argument object
		customerArgument = new StringArgument("Customer",searchOperation,false,"",locale,true);

		//create the customer managing report
		report = new Report();
		//set into the report the previously created objects
		report.setArgument(customerArgument.getName(),customerArgument);
		//store the modified report in the map contained in the session
		Report.setReport("Customer",report,userSession);
	
		//fill the resultVector
		resultVector.addElement(customerArgument);
	
		// model object becomes the just filled resultVector 
		modelObject = resultVector;
		// set the alternative viewable root to use
		viewableRootName = "Arguments";
	
		tracer.trace("Service done");
	}
}
