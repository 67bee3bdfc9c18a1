package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.UpdateUsageInformation21;
import com.ibm.it.rome.slm.admin.blservices.UsageUploadInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Upload Usage 2.x service.
 * This class fetches online and offline events separately:
 * online events are only checked, offline events are passed to the businness service.
 * It sends the response to the agent.
 *
 */
public class EventUpdateServer extends ServiceSkeleton {

	/**
	 * The online and offline constants are separate sets: each is passed to a different fetch
	 * method, so their equal values never clash.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private static final int ONLINE_GRANT_TYPE = 0;
    private static final int ONLINE_REGRANT_TYPE = 1;
	private static final int OFFLINE_GRANT_TYPE = 0;
	private static final int OFFLINE_REGRANT_TYPE = 1;
	private static final int OFFLINE_UPDATE_TYPE = 2;

    /**
     * EventUpdateServer constructor
     */
    public EventUpdateServer() {
        super("EventUpdate");
    }

    /**
	 * Method called to process the service.
     *  this method:
     *  <ol>
     *  <li> Fetches online events </li>
     *  <li> Fetches offline events </li>
     *  <li> Executes the businness service on the offline events </li>
     *  <li> Sends the result </li>
	 *  </ol>
	 *
	 * @return int: the SCPerror to send to the agent as response
	 */
    public int doProcess() {
		int scpError = 0;
		int serviceReturnCode = 0;
		trace.entry("doProcess()");
		// The request starts with a line that is skipped, then a flag telling whether the agent is
		// 2.2, then the tables in a fixed order. Any table error stops processing and is returned
		// at once.
		try {
			// read input
	        //skip the first line
	        getLine();

 	        //receive an indication whether or not SCP 2.2 is in use
	        boolean is22 = Boolean.valueOf(getLine()).booleanValue();

 	        //receive online_grants
		    scpError = fetchOnlineRequests("online_grant", ONLINE_GRANT_TYPE);
		    if (scpError != 0) {
				closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));
				return scpError;
			}

            // A 2.2 agent sends only the online_grant table. It is checked for format and then
            // SUCCESS is returned without calling the business service.
            if (is22) {
            	//skip the next line
    			getLine();
    			// this is an SCP 2.2 agent: no further processing,
    			// return SUCCESS
    			trace.debug("No process is longer necessary in 2.2. Return SUCCESS.");
				closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));
				return scpError;
            }
            // Offline regrants and offline updates are gathered in the same list; only offline
            // grants are kept apart as sessions.
            List usageOfflineSessions = new ArrayList();
            List usageOfflineUpdates = new ArrayList();

            //receive online_releases
            scpError = fetchOnlineReleases("online_release");
            if (scpError != 0) {
				closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));
				return scpError;
            }
            //receive online_regrants
            scpError = fetchOnlineRequests("online_regrant", ONLINE_REGRANT_TYPE);
            if (scpError != 0) {
				closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));
				return scpError;
            }

            //receive offline_grants
		    scpError = fetchOfflineInfos(usageOfflineSessions, "offline_grant", OFFLINE_GRANT_TYPE);
		    if (scpError != 0) {
				closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));
				return scpError;
			}
            //receive offline_regrants
		    scpError = fetchOfflineInfos(usageOfflineUpdates, "offline_regrant", OFFLINE_REGRANT_TYPE);
		    if (scpError != 0) {
				closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));
				return scpError;
			}
            //receive offline updates
		    scpError = fetchOfflineInfos(usageOfflineUpdates, "offline_update", OFFLINE_UPDATE_TYPE);
		    if (scpError != 0) {
				closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));
				return scpError;
			}

			// One more line is skipped before the end marker is checked.
			getLine();

			if (!isWellEndedRequest()) {
				// wrong end request
				trace.log("Wrong end request : value =" + getLastString());
				scpError = 3;
				closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));
				return scpError;
			}

			//we are ready to build the UpdateUsageInformation21 object
			UpdateUsageInformation21 updUsage = new UpdateUsageInformation21(getAuthenticatedRuntime());

			// set the request collection list
			updUsage.setUsageOfflineSessions(usageOfflineSessions);
			updUsage.setUsageOfflineUpdates(usageOfflineUpdates);

			// execute the businness service
			boolean bExecution = updUsage.execute();
			serviceReturnCode = updUsage.getReturnCode();

			// The result of the business service reaches the agent only through serviceReturnCode;
			// the SCP code stays 0 either way.
			if (!bExecution) {
				//the businness service has been executed with error
				trace.trace("The businness service execution FAILED");
			} else {
				trace.trace("The businness service has been executed with SUCCESS");
			}
			trace.trace("Upload Event executed with scp return code={0} service return code={1}",
				new Object[]{Integer.toString(scpError), Integer.toString(serviceReturnCode)});
			closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));

		} catch (Exception e) {
			trace.error(e);
		    scpError = 2;
			// use the error message to carry the exception info
		    closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError)+"/"+e);
			return scpError;
		}
        trace.exit("doProcess()");
		return scpError;
    }

    // fetch an offline usage info into the given list
	private void fetchOfflineInfo(ScpIterator cmt, List lst, int type) {
		long pool_id;
		long license_id;
		
		long num_users;
		long tot_tokens;
		Date usage_start_dt;
		Date usage_end_dt;
		String extension;
		    	
		pool_id = Long.parseLong(cmt.next());
		license_id = Long.parseLong(cmt.next());
		cmt.next();
		cmt.next();
		tot_tokens = Long.parseLong(cmt.next());
		num_users = Long.parseLong(cmt.next());
		extension = cmt.next();
		cmt.next();
		// the time stamp is in ms (Date positional parameter is in ms too)
		usage_start_dt = new Date(Long.parseLong(cmt.next()));
		cmt.next();
		// the time stamp is in ms (Date positional parameter is in ms too)
		usage_end_dt = new Date(Long.parseLong(cmt.next()));
		// the remaining tokens are not used
		cmt.next();
		cmt.next();
		cmt.next();
		cmt.next();
		cmt.next();
		cmt.next();

		// Every type is handled the same way: when the token count is zero or less, the number of
		// users is used instead, so 0 tokens with 5 users is stored as 5. Any other type value is
		// ignored.
		switch (type) {
			case OFFLINE_GRANT_TYPE:
				{
					if( tot_tokens <= 0 ){
						tot_tokens = num_users;
					}
					lst.add(new UsageUploadInfo(pool_id, license_id, null, tot_tokens, extension, usage_start_dt, usage_end_dt));
					break;
				}
			case OFFLINE_REGRANT_TYPE:
				{
					if( tot_tokens <= 0 ){
						tot_tokens = num_users;
					}
					lst.add(new UsageUploadInfo(pool_id, license_id, null, tot_tokens, extension, usage_start_dt, usage_end_dt));
					break;
				}
			case OFFLINE_UPDATE_TYPE:
				{
					if( tot_tokens <= 0 ){
						tot_tokens = num_users;
					}
					lst.add(new UsageUploadInfo(pool_id, license_id, null, tot_tokens, extension, usage_start_dt, usage_end_dt));
					break;
				}
		}
	}

	// Reads the table and only checks the number of tokens of each line:
	// the data itself is discarded
	private int fetchOnlineRequests(String tName, int type) {
		int controlResult;
		int scpError = 0;

		try {
			trace.trace("Starting to fetch table {0}", tName);
			controlResult = 0;
			// get start table
			if ((getLine() != null) || (!isStartTable(tName))) {
				//error on start table
				trace.log("Wrong Data fetching table " + tName + ": no start table");
				controlResult = 3;
			} else {
				// get Data
				ScpIterator container;
				while (((container = getComplexLine()) != null) && (controlResult == 0)) {

					controlResult = container.size() == 15 ? 0 : 3;

					if (controlResult != 0) {
						trace.log("Wrong Data fetching table " +  tName + ": wrong number of tokens=" + container.size());
					}
				}

				// get end table
				if (container == null && !isEndTable(tName)) {
					//error on end table
					trace.log("Wrong Data fetching table " + tName +": no end table");
					controlResult = 3;
				}
			}

			if (controlResult != 0) {
				scpError = 3;
			}
			trace.trace("End of the fetch of table {0}", tName);
		} catch (Exception e) {
			trace.error(e);
			scpError = 2;
		}
		return scpError;
	}

	/**
	 * Each release row must have exactly 2 tokens; the data is discarded as it is with requests.
	 */
	private int fetchOnlineReleases(String tName) {
		int controlResult;
		int scpError = 0;

		try {
			trace.trace("Starting to fetch table {0}", tName);
			controlResult = 0;
			// get start release table
			if ((getLine() != null) || (!isStartTable(tName))) {
				//error on start table
				trace.log("Wrong Data fetching table " + tName +": no start table");
				controlResult = 3;
			} else {
				// get Data
				ScpIterator container;
				while (((container = getComplexLine()) != null) && (controlResult == 0)) {

					controlResult = container.size() == 2 ? 0 : 3;

					if (controlResult != 0) {
						trace.log("Wrong Data fetching table " + tName + ": wrong number of tokens="+container.size());
					}
				}

				// get end release table
				if (container == null && !isEndTable(tName)) {
					//error on end table
					trace.log("Wrong Data fetching table " + tName +": no end table");
					controlResult = 3;
				}
			}

			if (controlResult != 0) {
				scpError = 3;
			}
			trace.trace("End of the fetch of table {0}", tName);
		} catch (Exception e) {
			trace.error(e);
			scpError = 2;
		}
		return scpError;
	}

	/**
	 * Only rows with 17 tokens are parsed and added to lst. The rows added before an error stay in
	 * the list, but the caller quits on any error that is not 0.
	 */
	private int fetchOfflineInfos(List lst, String tName, int type) {
		int controlResult;
		int scpError = 0;
		int tokenCount = 0;

		try {
			trace.trace("Starting to fetch table {0}", tName);
			controlResult = 0;
			// get start table
			if ((getLine() != null) || (!isStartTable(tName))) {
				//error on start table
				trace.log("Wrong Data fetching table " + tName + ": no start table");
				controlResult = 3;
			} else {
				// get Data
				ScpIterator container;
				while (((container = getComplexLine()) != null) && (controlResult == 0)) {

					controlResult = container.size() == 17 ? 0 : 3;

					if (controlResult != 0) {
						trace.log("Wrong Data fetching table " + tName + ": wrong number of tokens=" +container.size());
					} else {
						fetchOfflineInfo(container, lst, type);
						tokenCount++;
					}
				}

				// get end table
				if (container == null && !isEndTable(tName)) {
					//error on end table
					trace.log("Wrong Data fetching table " + tName + ": no end table");
					controlResult = 3;
				}
			}

			if (controlResult != 0) {
				scpError = 3;
			}
			
			// trace the number of fetched items
			trace.data("Number of items fetched={0}", tokenCount);
			trace.trace("End of the fetch table {0}", tName);
		} catch (Exception e) {
			trace.error(e);
			scpError = 2;
		}
		return scpError;
	}
}
