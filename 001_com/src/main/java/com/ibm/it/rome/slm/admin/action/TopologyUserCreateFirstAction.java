package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The first step of the Create User action.
 * 
 * The first step merely creates all the attributes composing the "User" instance as 
 * a collection of Argument objects and inserts such collection, within a report, into the
 * user session.
 * 
 * FirstName		Mandatory
 * MiddleName		Optional
 * LastName			Mandatory
 * LogonName 		Optional
 * EmployeeNumber 	Optional
 * Email			Optional
 * Location			Optional
 * Phone			Optional
 */
public class TopologyUserCreateFirstAction
	extends Action implements StorableAction {
	

	/**
	 *  The action constructor, with name "TopologyUserCreateFirst".
	 *
	 */
	public TopologyUserCreateFirstAction() {
		// No request arguments: this step only builds empty form fields.
		super("TopologyUserCreateFirst",null);	
	}

	/**
	 * Creates the User arguments, stores them into the user session and returns them.
	 *
	 * @throws CmnException
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public void service() throws CmnException {
		tracer.trace("Entering service");
			
		// Capacity 8 matches the eight user arguments.
		Vector modelObjectVector = new Vector(8);
		Properties pageInformationProperties = new Properties();
		
		//	Retrieves the Locale specified for the user session.
		final Locale currentLocale = userSession.getLocale();
	
		//	Creates new User Create report instance. The report instance is blank since we are creating a new object
		tracer.trace("Creating User Create Report");
		Report report = new Report();
		
		// Creates the arguments referring to the User abstraction one at a time.
		tracer.trace("Creating User Argument objects");
		
		// The last constructor flag is true only for FirstName and LastName, the mandatory fields
		// listed above.
		Argument userFirstName = new StringArgument("FirstName","",currentLocale,true);
		Argument userMiddleName = new StringArgument("MiddleName","",currentLocale,false);
		Argument userLastName = new StringArgument("LastName","",currentLocale,true);
		Argument userLogonName = new StringArgument("LogonName","",currentLocale,false);
		Argument userEmployeeNumber = new StringArgument("EmployeeNumber","",currentLocale,false);
		Argument userEmail = new StringArgument("Email","",currentLocale,false);
		Argument userLocation = new StringArgument("Location","",currentLocale,false);
		Argument userPhone = new StringArgument("Phone","",currentLocale,false);
		
		// Sets the arguments into the report, one at a time.
		tracer.trace("Setting User Argument objects into User Create Report");
		// Arguments are stored by name, so a later step must look them up with these same names.
		report.setArgument(userFirstName.getName(), userFirstName);
		report.setArgument(userMiddleName.getName(), userMiddleName);
		report.setArgument(userLastName.getName(), userLastName);
		report.setArgument(userLogonName.getName(), userLogonName);
		report.setArgument(userEmployeeNumber.getName(), userEmployeeNumber);
		report.setArgument(userEmail.getName(), userEmail);
		report.setArgument(userLocation.getName(), userLocation);
		report.setArgument(userPhone.getName(), userPhone);
		
		// Stores the newly modified report back into user session.
		tracer.trace("Storing User Create Report into User Session");
		// Any earlier "TopologyUserCreate" report in the session is replaced.
		Report.setReport("TopologyUserCreate",report,userSession);		
		
		// The action returns the Vector collecting the newly created attributes objects, which
		// thanks to the "Arguments" root element will be treated by the rendering JSP as a
		// list of UI form argument fields.
		modelObjectVector.addElement(userFirstName);
		// The vector order sets the order of the form fields.
		modelObjectVector.addElement(userMiddleName);
		modelObjectVector.addElement(userLastName);
		modelObjectVector.addElement(userLogonName);
		modelObjectVector.addElement(userEmployeeNumber);
		modelObjectVector.addElement(userEmail);
		modelObjectVector.addElement(userLocation);
		modelObjectVector.addElement(userPhone);

		modelObject = modelObjectVector;
		viewableRootName = "Arguments";
				
		tracer.trace("Service done");
	}

}
