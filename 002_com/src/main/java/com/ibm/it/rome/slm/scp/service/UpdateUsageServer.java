/*
 * Reads an offline_session table of eight-token usage rows and sorts each row by its type code
 * into a sessions list or an updates list. doProcess calls fetchOfflineInfos, which checks each
 * row's size and hands valid rows to fetchOfflineInfo, then checks END_REQ and passes both lists
 * to UpdateUsageInformation. The return code is 0, 3 for wrong data or 2 for an exception; the
 * service outcome goes only into rc2 and the trace.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.UpdateUsageInformation;
import com.ibm.it.rome.slm.admin.blservices.UsageUploadInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdateUsageServer extends DataLossServiceSkeleton {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";

	/**
	 * Type codes in the last token of a row: 0 adds the row to the sessions list, 1 to the updates
	 * list.
	 */
	private static final int OFFLINE_GRANT_TYPE = 0;
	private static final int OFFLINE_UPDATE_TYPE = 1;
		
	protected UpdateUsageServer() {
		super("UpdateUsage");
	}

	public int doProcess() {
		int rc=0;        	// SCP return code
		int rc2=0;       	// Service return code
		trace.entry("doProcess()");
		
		try {
			
			ArrayList sessionsList = new ArrayList();
			ArrayList updatesList = new ArrayList();
			rc=fetchOfflineInfos(sessionsList,updatesList);
			
			// On a nonzero fetch code the response is closed with rc2 still 0 and the service
			// never runs.
			if (rc!=0) {
				closeResponseContent(rc,rc2,SCPerror.getMessage(rc));
				return rc;
			}
			
			getLine(); // get END_REQ
			if(!isWellEndedRequest()){
				trace.log("Wrong end request : value ="+ getLastString());
				rc = 3; // wrong data
				closeResponseContent(rc,rc2,SCPerror.getMessage(rc));
				return rc;
			}
			
			// Execute service.
			UpdateUsageInformation un = new UpdateUsageInformation(getAuthenticatedRuntime(),getPacketID());
			un.setUsageOfflineSessions(sessionsList);
			un.setUsageOfflineUpdates(updatesList);
			// A false result is only traced; rc stays 0 and the failure reaches the client through
			// rc2.
			boolean executed=un.execute();
			rc2=un.getReturnCode();
			
			if(executed)
				trace.trace("The businness service has been executed with SUCCESS");
			else
				trace.trace("The businness service execution FAILED");
			
			trace.trace("Upload Event executed with scp return code={0} service return code={1}",new Object[]{Integer.toString(rc),Integer.toString(rc2)});
			closeResponseContent(rc,rc2,SCPerror.getMessage(rc));
		}
		catch(Exception e)
		{
			trace.error(e);
			rc=2; // internal exception
			closeResponseContent(rc,rc2,SCPerror.getMessage(rc)+"/"+e);
			// Returning here skips trace.exit, which is logged only on the normal path.
			return rc;
		}
		trace.exit("doProcess()");
		return rc;
	}
	
	private int fetchOfflineInfos(List offlineSessions, List offlineUpdates) {
		final String tableName = "offline_session";
		int nbrTokens=8;
		int nbResult=0;
		int instruction=0; // success
		try {
			trace.trace("Starting to fetch table {0}",tableName);
			if( !((getLine()==null)&&(isStartTable(tableName))) )// waiting for "table_start : <tablename>"
				{
				instruction = 3; // wrong data
				trace.log("Wrong Data fetching table "+tableName + ": no start table");
				}
			else
				{ 
				 ScpIterator s;
				 while( ((s=getComplexLine())!=null) && (instruction==0) )
					{
						// Any token count other than 8 stops the fetch with code 3; rows already
						// parsed stay in the lists but are never used, since doProcess returns on
						// a nonzero code.
						if(s.size() == nbrTokens) 
						{
							fetchOfflineInfo(s,offlineSessions,offlineUpdates);
							nbResult++;
						}
						else {
							instruction = 3; // wrong data
							trace.log("Wrong Data fetching table "+tableName+": wrong number of tokens=" + s.size());
						}
					}
				 if(s==null && !(isEndTable(tableName)))
				 	{
				 	instruction = 3; // wrong data
				 	trace.log("Wrong Data fetching table "+tableName +": no end table");
				 	}
				}
			trace.data("Number of items fetched={0}",nbResult);
			trace.trace("End of the fetch table {0}" ,tableName);
			return instruction;
		}
		catch (Exception e) {
			trace.error(e);
			instruction = 2; // internal exception
			return instruction;
		}
	}
	
	/**
	 * Token order is transaction id, component id, component name, agent id, user name, begin
	 * time, end time, type. Begin and end are milliseconds since the epoch given to Date; a
	 * non-numeric id, time or type throws NumberFormatException, which fetchOfflineInfos turns
	 * into code 2.
	 */
	private void fetchOfflineInfo(ScpIterator s,List offlineSessions, List offlineUpdates) {
		long tranId=Long.parseLong(s.next());
		long appId=Long.parseLong(s.next());
		String appName=s.next();
		
		long agentId = Long.parseLong(s.next());
		String appUserName=s.next();
		Date beginOFD=new Date(Long.parseLong(s.next()));
		Date endOFD=new Date(Long.parseLong(s.next()));
		int Type=Integer.parseInt(s.next());
		if(trace.isTraceable(8)) // data trace level
			trace.jdata("fetchOfflineInfo(ScpIterator, List, List)","Agent id = "+agentId+ " Transaction id ="+ tranId +
			" Component id = "+ appId);
		switch (Type) 
		{
			case OFFLINE_GRANT_TYPE: 
			{
				offlineSessions.add(new UsageUploadInfo(tranId,appId,appName,agentId,appUserName,beginOFD,endOFD));
				break;
			}
			case OFFLINE_UPDATE_TYPE:
			{
				offlineUpdates.add(new UsageUploadInfo(tranId,appId,appName,agentId,appUserName,beginOFD,endOFD));
				break;
			}
			// Any other type code drops the row silently, yet the caller still counts it in
			// nbResult; for example a row with type 2 adds nothing to either list but raises the
			// count by one.
			default:
				break;
		}		
	}
}
