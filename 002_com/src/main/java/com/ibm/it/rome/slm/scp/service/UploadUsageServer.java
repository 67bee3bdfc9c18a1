/*
 * Parses an uploaded usage table and stores its rows through a business service. The request must
 * hold an "offline_request" start marker, then rows of six tokens, then the end marker and a
 * well-ended request. Each row becomes an insert-type Usage tagged with the session's agent id.
 * The whole list goes to UploadUsage in one call, and the response carries both the protocol code
 * and the service's return code. Protocol errors give code 3; any exception gives 2.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Usage;
import com.ibm.it.rome.slm.runtime.service.ServiceNoDataloss;
import com.ibm.it.rome.slm.runtime.service.UploadUsage;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class acts as the Server side (i.e. MasterNode side) of the protocol
 * session for uploading usage statistics
 */

public class UploadUsageServer extends DataLossServiceSkeleton {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    // This is the # of tokens we expect every time we get a row of usage data
    private static final int CHECK_ELEMENT_NUMBER = 6;

	/**
	 * The third flag comes from the "storeUser" system property; Boolean.valueOf yields false
	 * unless the value is "true" in any case, so a missing property gives false.
	 */
	public UploadUsageServer() {
        super("18", true, Boolean.valueOf(
            SlmSystem.getInstance().getProperty("storeUser")).booleanValue(), true);
    }

	/**
	 * Returns the protocol code written to the response: 0, 3 for malformed input, or 2 after an
	 * exception.
	 */
	public int doProcess() {
		int scpRc = 0;
		int rc = 0;
        // Set to 1 by a malformed row, so the loop can stop and the error can be reported once the
        // loop ends.
        int found = 0;

        this.trace.entry("doProcess()");
        try {
            // The first line is read before the start marker is checked.
            getLine();
            if (!isStartTable("offline_request")) {
				this.trace.jdebug("doProcess()", // $NON-NLS-1$
					"Error during parsing of start usages table");
				scpRc = 3;
				closeResponseContent(scpRc, rc, SCPerror.getMessage(scpRc));
				return 3;
			}

            Collection usages = new ArrayList();
            ScpIterator tokens;
            boolean finished = false;
            // -----------------------------------------------
            // Let's read line by line the usage patterns
            // -----------------------------------------------
            while ((!finished ) && ((tokens = getComplexLine()) != null)) {
                // every row must have exactly CHECK_ELEMENT_NUMBER tokens (ie columns)
                if (tokens.size() != CHECK_ELEMENT_NUMBER) {
                    found = 1;
                    this.trace.jtrace("doProcess()", "Problem with usage"); //$NON-NLS-1$ //$NON-NLS-2$
					this.trace.jtrace("doProcess()", // $NON-NLS-1$
						"Token Number = {0} while 6 were expected. Usage skipped", // $NON-NLS-1$
						tokens.size());
                    // Setting finished and then continuing makes the loop test fail before
                    // getComplexLine runs, so no further row is read. A 5-token row therefore
                    // rejects the whole upload, and rows already parsed are discarded.
                    finished = true;
                    continue;
                    }
                // we have exactly the right number of tokens (ie columns)
                Usage usage = new Usage(0);
				// Tokens are read in a fixed order: user, transaction id, start time, end time,
				// component id, scope id. Non-numeric ids throw NumberFormatException, which leads
				// to code 2. The scope id is stored untrimmed.
				String usr = tokens.next().trim();
                // The agent id comes from the session, not from the row.
                usage.setAgentId(getAgentID());
                usage.setTransactionId(Long.parseLong(tokens.next().trim()));
                usage.setStartTime(Long.parseLong(tokens.next().trim()));
                usage.setEndTime(Long.parseLong(tokens.next().trim()));
                usage.setComponentId(Long.parseLong(tokens.next().trim()));
                usage.setScopeId(tokens.next());
                usage.setUsageType(Usage.INSERT);
				// The logon name is kept only when traceUserData is set; otherwise the user is set
				// to null and left out of the trace.
				if (this.traceUserData) {
					usage.setUser(usr);
					this.trace
							.jdata(
									"doProcess()", // $NON-NLS-1$
									"Received usage agent id={0}, logon name={1}, transaction id={2}, start time={3}, end time={4}, component id={5}, scope id={6}",
									new Object[] {
											Long.toString(usage.getAgentId()),
											usage.getUser(),
											Long.toString(usage
													.getTransactionId()),
											Long.toString(usage.getStartTime()),
											Long.toString(usage.getEndTime()),
											Long.toString(usage
													.getComponentId()),
											usage.getScopeId() });
				} else {
					usage.setUser(null);
					this.trace
							.jdata(
									"doProcess()", // $NON-NLS-1$
									"Received usage agent id={0}, transaction id={1}, start time={2}, end time={3}, component id={4} scope id={5} ",
									new Object[] {
											Long.toString(usage.getAgentId()),
											Long.toString(usage
													.getTransactionId()),
											Long.toString(usage.getStartTime()),
											Long.toString(usage.getEndTime()),
											Long.toString(usage
													.getComponentId()),
											usage.getScopeId() });
				}
                usages.add(usage);
            } // end while

            // let's check if the exit was for error or not
            if (found != 0) {
				this.trace.jdebug("doProcess()", // $NON-NLS-1$
					"Error during parsing of the upload offline usage table");
				scpRc = 3;
				closeResponseContent(scpRc, rc, SCPerror.getMessage(scpRc));
				return 3;
            }

            // The loop ended on a null line, so the end marker is checked next.
            if (!isEndTable("offline_request")) {
				this.trace.jdebug("doProcess()", // $NON-NLS-1$
					"Error during parsing of end usage table");
				scpRc = 3;
				closeResponseContent(scpRc, rc, SCPerror.getMessage(scpRc));
				return 3;
			}

            // Reads the line that must close the request.
            getLine();
            if (!this.isWellEndedRequest()) {
				this.trace.jdebug("doProcess()", // $NON-NLS-1$
					"Error during parsing of end request");
				scpRc = 3;
				closeResponseContent(scpRc, rc, SCPerror.getMessage(scpRc));
				return 3;
			}

			ServiceNoDataloss service = new UploadUsage(getAgentID(), usages,
					getPacketID());

			boolean serviceRc = service.execute();
            rc = service.getReturnCode();

			if (!serviceRc) {
				this.trace.jdebug("doProcess()", // $NON-NLS-1$
					"Error in business service execution...");
				// On service failure scpRc is still 0, so only rc in the response shows that the
				// service failed.
				closeResponseContent(scpRc, rc, SCPerror.getMessage(scpRc));
				return scpRc;
			}
			closeResponseContent(scpRc, rc, SCPerror.getMessage(scpRc));
			this.trace
					.jtrace(
							"doProcess()", "Upload usages successfull - scp return code={0} service return code={0}", // $NON-NLS-1$ //$NON-NLS-2$
							new Object[] { Integer.toString(scpRc),
									Integer.toString(rc) });
			return scpRc;
        }
		// catch exception here if any...
		catch (Exception e) {
			this.trace.error(e);
			this.trace
					.jlog(
							"doProcess()", "Exception during Upload Usages execution..."); //$NON-NLS-1$ //$NON-NLS-2$
			// Parse errors, I/O errors and service exceptions all end here; the response message
			// gets the exception text appended after a slash.
			scpRc = 2;
			closeResponseContent(scpRc, rc, SCPerror.getMessage(scpRc) + "/" // $NON-NLS-1$
					+ e);
		}
        return scpRc;
    }
}
