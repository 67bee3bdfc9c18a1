/*
 * Opens the detail view of one license. It loads the EntitlementLicense for the requested oid and
 * resolves the customer name from the operation context alias list kept in the user session. A
 * license not flagged as removed gets its arguments set and is put into a new Report under its
 * oid, which replaces the session's License report, and the view also receives report type, object
 * type, customer and BackDegree. For a removed license no report is stored and only customer and
 * BackDegree go with it. Either way the model is the Properties followed by the license, under
 * root name Report.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LicenseFirstAction extends Action implements StorableAction {

  /**
   * LicenseFirstAction constructor comment.
   */
  public LicenseFirstAction() {
    super("LicenseFirst", new String[] {"LicenseOid"});
  }
    
 
  /**
   * Executes the service
   * <br>
   */
  public void service() throws CmnException {
    tracer.trace("Entering service");
        
    Vector vReportStructure = new Vector();
    Properties pProperties = new Properties();
    Locale locale = userSession.getLocale();
    
    // getting License Oid from user request
    tracer.trace("Getting License Id of the request");
    long lOidLicense = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]).longValue();
    // Both session attributes must be present before this action runs; the alias name found for
    // the current operation context becomes the Customer property.
    OperationContextsAliasList listAlias = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
		String sOC_Name = listAlias.findOperationContextAliasName((OperationContext) userSession.getAttribute("operationContext"));
   
    // creating a new License Report
    tracer.trace("Creating License Report");
    Report licenseReport = new Report();
    
    // loading the License
    tracer.trace("Loading license");
    EntitlementLicense aLicense = new EntitlementLicense(locale);
    aLicense.load(lOidLicense);
    

		if (!aLicense.isRemoved())
		{
			//setting the arguments
			aLicense.setArguments();
		
			// storing the License into current page of License Report
			tracer.trace("Storing license into current page of License Report");
			// The license is keyed by its oid as a Long, matching how LicenseRemoveTargetsAction
			// later fetches it with getModelObject.
			licenseReport.putIntoCurrentPage(new Long(lOidLicense),aLicense);
			// storing License Report into UserSession
			Report.setReport("License", licenseReport, userSession);
			tracer.trace("License stored into License Report and License Report stored into User session");
		
			// creating the "Accessory Information" and adding them into the vector
			pProperties.setProperty("ReportType", "License");
			pProperties.setProperty("ObjectType", "License");
			pProperties.setProperty("Customer", sOC_Name);
			pProperties.setProperty("BackDegree", "1");
			vReportStructure.addElement(pProperties);
      vReportStructure.addElement(aLicense);
			       
			//setting viewableRootName
			vReportStructure.trimToSize();  
			modelObject = vReportStructure;
			viewableRootName = "Report";   
			tracer.trace("Service done");
		}else{
			
			pProperties.setProperty("Customer", sOC_Name);
			pProperties.setProperty("BackDegree", "1");
      vReportStructure.add(pProperties);
      vReportStructure.add(aLicense);
			vReportStructure.trimToSize(); 
			modelObject = vReportStructure;
			viewableRootName = "Report";   
			tracer.trace("Service done");
      return;
			
		}
	}	
}
