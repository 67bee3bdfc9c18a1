/*
 * Handles an inventory upload. doProcess reads the agent ID, one scan time line passed through
 * getLocalEventTime, and one line of component IDs, then requires a well-ended request before
 * running UploadInventory with those values. Once the service has run, the response carries SCP
 * code 0 with the service's return code beside it. Only a bad request end (3) or an exception (2)
 * changes the SCP code.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.service.UploadInventory;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

public class UploadInventoryServer extends ServiceSkeleton {

	public UploadInventoryServer() {
		super("15");
	}
	
	public int doProcess() {
		
		int scpCode = 0;
		int serviceCode = 0;
		
		ScpIterator tokens;
		
		try {
			long agID = this.getAgentID();
			long localScanTime = this.getLocalEventTime(this.getLine());
			
			trace.data("Upload Inventory request parameters agID={0}, scanTime={1}", new Object[] {Long.toString(agID), Long.toString(localScanTime)}); 
			
     			tokens = this.getComplexLine();
     			// The array is sized by the token count, so every token on the line must parse as
     			// a long; a single bad token throws and the request ends with code 2.
     			long componentIDs[] =  new long[tokens.size()];
     			for (int i = 0; i<componentIDs.length; i++)
     				componentIDs[i] = Long.parseLong(tokens.next());
     			
     			this.getLine();
     			//check the end of request
     			if (!this.isWellEndedRequest()){
     				trace.debug("Wrong end request : value {0}", this.getLastString());
     				scpCode = 3;
     				this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
     				return scpCode;
     			}

     			//Execute the effective service
     			UploadInventory effectiveService = new UploadInventory();
     			effectiveService.setAgentID(agID);
     			effectiveService.setScanTime(localScanTime);
     			effectiveService.setComponentIDs(componentIDs);
		
     			// Both outcomes send the same codes; the boolean only chooses which trace line is
     			// written.
     			boolean res = effectiveService.execute(); 
			serviceCode = effectiveService.getReturnCode ();
			if (res) {
	 			this.closeResponseContent(scpCode, effectiveService.getReturnCode(), SCPerror.getMessage(scpCode));
				trace.trace("Upload Inventory successfull - scp return code={0} service return code={1}", new Object[] {Integer.toString(scpCode),Integer.toString(serviceCode)});
			} else {
				trace.debug("Error in service execution...");
				this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
			}
		} catch (Exception e) {
			trace.error(e);
			trace.log("Exception during Upload Inventory execution...");
			// A missing token line (tokens.size() on null), a non-numeric ID or any exception from
			// the service lands here, giving SCP code 2 with the exception text after a slash.
			scpCode = 2;
			this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode)+"/"+e);
		}

		return scpCode;
	}
	
	
}
