/*
 * Accepts a release-license request by reading three lines and checking the closing tag. It writes
 * no data, only a status: 0, 3 for a malformed end, or 2 on an exception.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.system.SlmSystem;

public class ReleaseLicenseServer extends ServiceSkeleton {
	public ReleaseLicenseServer() {
        // Service name "6"; storeUser is parsed with Boolean.valueOf, so a missing property gives
        // false.
        super("6", true, Boolean.valueOf(SlmSystem.getInstance().getProperty("storeUser")).booleanValue(), true);
	}

	public int doProcess() {
		try {
			String hwAddress;
            //reading TAG
            hwAddress = getLine();

			String agentName = getLine();
			// The third line is discarded; the end check must come right after it.
			getLine();
			if(!isWellEndedRequest()) {
				trace.debug("Wrong end request: value {0} ", getLastString());
				//calling superclass method
			    closeResponseContent(3, 0,
					SCPerror.getMessage(3));
				return 3;
			}
			//calling superclass method
			closeResponseContent(0, 0,
				SCPerror.getMessage(0));
			trace.trace("Release License successfull - scp return code={0} service return code={1}",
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
