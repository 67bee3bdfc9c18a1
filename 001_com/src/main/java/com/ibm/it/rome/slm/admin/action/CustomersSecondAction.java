package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.Customer;

import java.util.Properties;
import java.util.Vector;

/**
 * <code>CustomersSecondAction</code> is the class which implements
 * the "CustomerSecond" operation.<br>
 * The operation takes the chosen customer oid as input parameter.
 */
public class CustomersSecondAction extends Action implements StorableAction {

	public CustomersSecondAction() {
		//operation name and argument names
		super("CustomerSecond",new String[]{"Customer"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		//model object objects
		Vector resultVector = new Vector(2);
		//report & customer related objects
		Customer customer = null;
		Report report = null;

		Properties reportProperties = new Properties();
		//user session related objects
		userSession.getLocale();
		//customer argument
		Argument customerArgument = null;
		long chosenCustomerOid  = 0;
	
		tracer.trace("Getting Customer argument of the request");
		//get the request parameter passed as string array
		String[] chosenCustomerOidValue = getArgumentValues(getIndexOfArgumentName("Customer"));
 
		//read the only element of the array as a long
		chosenCustomerOid = Long.valueOf(chosenCustomerOidValue[0]).longValue();
	
		//get the customer report stored in the map of the session 	
		report = Report.getReport("Customer",userSession);

		tracer.trace("Setting chosen Customer value");
		//get and set the customer argument
		customerArgument = report.getArgument("Customer");
		// The choice is stored as a Long array, matching the oid type, and written back so the
		// report keeps the selection.
		customerArgument.setChosenValues(new Long[] {new Long(chosenCustomerOid)});
		report.setArgument(customerArgument.getName(),customerArgument);

		tracer.trace("Loading Customer object");
		//load the customer
		customer = new Customer();
		customer.load(chosenCustomerOid);
	
		tracer.trace("Putting Customer object into Customers Report");
		//store the customer in the customers report
		report.putIntoCurrentPage(customer.getOid(),customer);
	
		//fill the resultVector
		resultVector.addElement(customer);
		// ReportType names the session report, so later page requests can find it through
		// Report.getReport.
		reportProperties.setProperty("ReportType","Customer");
		reportProperties.setProperty("ObjectType","Customer");
		resultVector.addElement(reportProperties);

		// model object becomes the just filled resultVector 
		modelObject = resultVector;
		// set the alternative viewable root to use
		viewableRootName = "Report";
	
		tracer.trace("Service done");
	}
}
