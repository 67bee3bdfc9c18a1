/*
 * Records usage releases reported by a server. The constructor registers the service, and
 * executeService adds no work of its own. update turns each UsageReleaseInfo into a UsageRelease
 * and passes the list, with the server id, to UsageHandler.setUsageReleases. An SlmException from
 * the handler sets the return code to -999.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.UsageHandler;
import com.ibm.it.rome.slm.admin.bl.UsageRelease;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;
import java.util.Vector;

public class UpdateUsageReleaseInformation extends BlService {
	
	private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
	
	public UpdateUsageReleaseInformation(Server server){
		super(server, 10, "update usage release information");
	}

	/**
	 * The releases are taken by update, once execute has registered the service call.
	 */
	protected boolean executeService() {
		return true;
	}

	public void update( UsageReleaseInfo[] releaseInformations)
	{
		trace.trace("Update usage release information service in progress...");

		// A nonzero code already set by the base class stops the update before any handler work.
		if (getReturnCode() != 0) {
			trace.trace("Unknown server");
			return;
			}
			
		UsageHandler usageHandler = new UsageHandler();
		
    	List input = null;
    	int i;
    	
    	// Traducing the input into UsageRelease objects
    	input = new Vector();
		// A null or empty array is only traced, and the empty list is still handed to the handler
		// below.
		if (releaseInformations != null && releaseInformations.length > 0)
			for (i = 0; i < releaseInformations.length; i++)
				input.add(new UsageRelease(releaseInformations[i].getTransactionId(), releaseInformations[i].getReleaseTime()));
		else
			trace.trace("You have not to invoke this service with a null or empty list!!!");
			
		try {
			trace.debug("Usage release in progress..");
			usageHandler.setUsageReleases(serverId, input);
		}
        catch (SlmException slme) {
			trace.trace("Internal error in usage releases settings: "+ slme.getMessage());
			this.setReturnCode(-999);
			return;
        }
		trace.trace("Update Usage Release Information service completed");
	}
}
