/*
 * Serves an entitlement download request. It reads a last-download timestamp, runs
 * DownloadEntitlement with it and streams back the new download time, followed by the users,
 * entitlements, licenses and deletedLicenses tables. doProcess returns the protocol code, while
 * the entitlement's own return code is passed separately to closeResponseContent. When execute
 * reports failure, sendDummyResponse writes the same five parts with a zero time and empty tables,
 * so the layout stays the same.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.DownloadEntitlement;
import com.ibm.it.rome.slm.admin.blservices.EntitlementInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DownloadEntitlementServer extends ServiceSkeleton
{
	//The copyright string
	static final String COPYRIGHT =
	    "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

	public DownloadEntitlementServer()
	{

		super("DownloadEntitlement");
	}

	public int doProcess()
	{
		trace.entry("doProcess()");
		int retCode = 0;
		int retCodeEntitlement = 0;
		long downloadTime = 0;

		try
		{

		// download entitlement parameter...

		downloadTime = Long.parseLong(getLine());  // download time

		trace.data("Download Entitlement parameters: downloadTime({0})"
		,Long.toString(downloadTime));

		getLine();

		// The second line must end the request; a bad value is logged and code 3 is returned
		// before the entitlement runs.
		if (!isWellEndedRequest())
		{
		retCode = 3;
          trace.log("Wrong end request : value="+getLastString());
		closeResponseContent(retCode, retCodeEntitlement, SCPerror.getMessage(retCode));
          return retCode;
		}

		DownloadEntitlement entitlement = new DownloadEntitlement(getAuthenticatedRuntime());
		// The timestamp is read as milliseconds since the epoch, as new Date(long) expects; e.g. 0
		// means the start of 1970 UTC.
		entitlement.setLastDownloadTime(new Date(downloadTime));
		boolean response = entitlement.execute();

		// retCode stays 0 whether or not execute succeeds; only retCodeEntitlement carries the
		// service outcome.
		retCodeEntitlement = entitlement.getReturnCode();
		if(response)
		{
			// result download time
			putLine(Long.toString(entitlement.getDownloadTime().getTime()));
			// empty user table...
			sendEmptyTable("users");
			// filtered entitlement
			sendEntitlement(entitlement.getEntitlements());
			// empty user licenses management info
			sendEmptyTable("licenses");
			// deleted licenses
			sendDeletedLicense(entitlement.getDeletedLicenses());
		}
		else sendDummyResponse();

		trace.trace("Download Entitlement executed with scp return code={0} service return code={1}",new Object[] {Integer.toString(retCode),Integer.toString(retCodeEntitlement)});
		closeResponseContent(retCode, retCodeEntitlement, SCPerror.getMessage(retCode));
		trace.exit("doProcess()");
		return retCode;
		}
		catch (Exception e)
		{
		trace.error(e);
		retCode = 2;
		closeResponseContent(retCode, retCodeEntitlement,SCPerror.getMessage(retCode)+"/"+e);

		return retCode;
		}
	}
	
	protected void sendDummyResponse()
	{
		// An IOException here is logged and not rethrown, so doProcess still closes the response
		// afterwards.
		try{
		putLine("0"); // download time

		sendEmptyTable("users");
		sendEmptyTable("entitlements");
		sendEmptyTable("licenses");
		sendEmptyTable("deletedLicenses");
		}
		catch(IOException e){
			trace.error(e);
		}
	}
	
	// <delete_licenses>Thid>;
    private void sendDeletedLicense(List deletedLics) throws IOException
    {
    	trace.trace("Send deleted license ");
    	openTable("deletedLicenses");
    	// Each list element must be a Long and becomes one line of the table; a null list still
    	// yields an empty table.
    	if(deletedLics != null)
    	{
    		Iterator iter = deletedLics.iterator();
    		while(iter.hasNext())
    		{
    			Long thid = (Long)iter.next();
    			putLine(thid.longValue());
    		}
    	}
    	closeTable("deletedLicenses");
    }
    
    private void sendEntitlement(List entitlements) throws IOException
    {
          trace.trace("Send entitlements");
          openTable("entitlements");
          if(entitlements != null)
          {
          // One container is reused and cleared for each row. Each row has five fields: the
          // component ID, the active flag and three fixed access flags, of which only pers_access
          // is true.
          ScpContainer container = new ScpContainer();
          for(int i=0,size=entitlements.size();i<size;i++)
          {
          	EntitlementInfo ei = (EntitlementInfo)entitlements.get(i);
            container.removeAllElements();
            container.add(ei.getComponentId());
            container.add(ei.isActive());
            container.add(false); // user_access
            container.add(false); // corpo_access
            container.add(true);  // pers_access
            putComplexLine(container.iterator());      
          }
          }
          closeTable("entitlements");
      	
    }
}
