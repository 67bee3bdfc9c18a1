package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerPars;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerPars;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class provides parameters downloading for runtime servers. The constructor takes the
 * validated server that invokes the service. The download method returns the parameters of the
 * server and of its customer.
 *
 */
public class DownloadParameters extends BlService   {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
                   
 /**
  * This constructor prepares the underlying services for the server that the security system
  * has validated.
  * @param Server server The runtime server.
  */
 public    DownloadParameters(Server server) {
  super(server, 5, "download parameters");
 }

 /**
  * The parameters are handed out by download, once execute has registered the service call.
  */
 protected boolean executeService() {
  return true;
 }

 /**
  * This method starts the download of parameters.
  * @return Parameters The structure containing all fresh parameters.
  */
 public Parameters download() {
	 													//init
 	ServerPars serverPars = null;
 	CustomerPars customerPars = null;
	Server callingServer = new Server();
	Customer customer = new Customer();
	
		// start of service
	 	
	 trace.trace("Download Parameters service in progress... ");
		 //Check Error Code from Service Initialization
	 if (getReturnCode()!=0) {
	  trace.trace("Unknown server");
	  return null;
	 }
	 // The server must be loaded before its customer id can be read, so this block has to come
	 // before the customer lookup.
	 try {
 	 	callingServer.load(serverId);
	  	serverPars = callingServer.getPars(); 		      
	 } catch (SlmException exc) {
	    trace.trace("Internal error retrieving server parameters");
	    setReturnCode(-999);
	  	return null;
	 }
	
			 //Server Check
	long tmpDownPeriod = serverPars.getDownloadPeriod();
	long tmpUpPeriod = serverPars.getUploadPeriod();
	long tmpAgentUpPeriod = serverPars.getAgentUploadPeriod();
	
	trace.data("Server: downloadPeriod ", serverPars.getDownloadPeriod());
	trace.data("  uploadPeriod: " + serverPars.getUploadPeriod());
	trace.data("  agentUploadPeriod " + serverPars.getAgentUploadPeriod());
        
        // Search Customer Parameters
	try {
		customerId = callingServer.getCustomerOid();
		customer.load(customerId);
		customerPars = customer.getPars();
	} catch (SlmException exc) {
		trace.trace("Internal error retrieving customer parameters");
		setReturnCode(-999);
		return null; 
	 	}
		
	long tmpCheckPeriod = customerPars.getCheckPeriod();
	int tmpRequestScope = customerPars.getRequestScope();

        //Customer Check
	trace.data("Customer: checkPeriod " + customerPars.getCheckPeriod());
	trace.data("  requestScope: " + customerPars.getRequestScope());
			
	Parameters parameters = new Parameters();
	// Customer values come first and server periods after them, in the order setAll expects.
	parameters.setAll(tmpCheckPeriod,tmpRequestScope,tmpDownPeriod,tmpUpPeriod,tmpAgentUpPeriod);
	trace.trace("Download Parameters service completed.");
	return parameters;
  } //End  download
} //End class
