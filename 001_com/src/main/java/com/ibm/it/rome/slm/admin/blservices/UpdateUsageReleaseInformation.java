package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UsageHandler;
import com.ibm.it.rome.slm.admin.bl.UsageRelease;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;
import java.util.Vector;

public class UpdateUsageReleaseInformation extends BlService {
	
	private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
	
	public UpdateUsageReleaseInformation(long invokerId, String systemId){
		super();
		this.setErrorCode(0);
			
		trace=new TraceHandler.TraceFeeder(this);
		short serviceCode = 10;
		String service = new String("update usage release information");
		this.setErrorCode(serverValidation(invokerId, systemId, serviceCode, service));
		trace.data("Server validated with error code: " + getErrorCode());

	}

	public void update( UsageReleaseInfo[] releaseInformations)
	{
		trace.trace("Update usage release information service in progress...");

		if (getErrorCode() != 0) {
			trace.trace("Unknown server");
			return;
			}
			
		UsageHandler usageHandler = new UsageHandler();
		
    	List input = null;
    	int i;
    	
    	// Traducing the input into UsageRelease objects
    	input = new Vector();
		if (releaseInformations != null && releaseInformations.length > 0)
			for (i = 0; i < releaseInformations.length; i++)
				input.add(new UsageRelease(releaseInformations[i].transactionId, releaseInformations[i].releaseTime));
		else
			trace.trace("You have not to invoke this service with a null or empty list!!!");
			
		try {
			trace.debug("Usage release in progress..");
			usageHandler.setUsageReleases(serverId, input);
		}
        catch (SlmException slme) {
			trace.trace("Internal error in usage releases settings: "+ slme.getMessage());
			this.setErrorCode(-999);
			return;
        }
		trace.trace("Update Usage Release Information service completed");
	}
}
