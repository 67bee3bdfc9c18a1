/*
 * Answers a license request by reading nineteen lines in a fixed layout and taking the work ID
 * from the first token of the eleventh. It replies with five lines: the work ID, 3, a new usage
 * transaction ID, "false" and 0.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.license.IDGenerator;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmSystem;

public class RequestLicenseServer extends ServiceSkeleton {
	
	public RequestLicenseServer() {
        super("4", true, Boolean.valueOf(SlmSystem.getInstance().getProperty("storeUser")).booleanValue(), true);
	}

	public int doProcess() {
		trace.entry("doProcess()");
		try {
			//reading request parameters, only the work id is used
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();
			// Only this eleventh line is kept, read as tokens; the ten before it and the eight
			// after are skipped by position, so adding or removing a request field shifts which
			// line this reads.
			ScpIterator stringForGettingWorkID = getComplexLine();
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();
			//getting work id
			long workID = Long.parseLong(stringForGettingWorkID.next());
			getLine();
			if(!isWellEndedRequest()) {
				//calling superclass method
				closeResponseContent(3,
									0,
									SCPerror.getMessage(3));
				return 3;
			}

			//writing the response
			putLine(workID);
			putLine(3L);
			putLine(IDGenerator.getInstance().createUsageTransactionID());
			putLine(Boolean.FALSE.toString());
			putLine(0L);
			//calling superclass method
			closeResponseContent(0, 0, 
				SCPerror.getMessage(0));
			trace.trace("Request License successfull- scp return code={0} service return code={1}",
						 new Object[]{Integer.toString(0), 
						              Integer.toString(0)});
		} catch (Exception e) {
			trace.error(e);
			//calling superclass method
			closeResponseContent(2,
				0,
				SCPerror.getMessage(2) +
				"/" + e);
			return 2;
		}
		return 0;
	}
}
