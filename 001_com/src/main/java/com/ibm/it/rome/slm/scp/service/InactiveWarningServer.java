/*
 * Handles an agent-inactive-warning request. It reads a request ID and two further lines, then
 * checks that the request ends properly. AgentInactiveWarning then verifies the ID using the
 * runtime ID and password from the skeleton, and the response is closed with an SCP code and the
 * service's own error code. doProcess returns the SCP code: 0 on success, 3 for a badly ended
 * request, and 2 when anything throws, such as a request ID that is not a number.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.AgentInactiveWarning;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

public class InactiveWarningServer extends ServiceSkeleton {

    private final String service = "AgentInactiveWarning";
    /**
     * Static, so every instance shares it; the no-argument constructor passes whatever it holds at
     * that moment, which is null until the one-argument constructor has run.
     */
    private static SlmContentStreamFactory slmStreamFactory = null;

    /**
     * Constructor for InactiveWarningServer.
     */
    public InactiveWarningServer() {
        super(slmStreamFactory);
    }

    /**
     * Constructor for InactiveWarningServer.
     */
    public InactiveWarningServer(SlmContentStreamFactory slmStreamFactory) {
        super(slmStreamFactory);
        this.slmStreamFactory = slmStreamFactory;
    }

    /**
     * @see ServiceSkeleton.doProcess(SubjectIdentity)
     */
    public int doProcess(SubjectIdentity identity) {
        int scperror = 0;
        int serviceError = 0;
        try {

            // A non-numeric or empty line makes parseLong throw, which the catch below reports as
            // SCP code 3's sibling code 2 with the exception text.
            long requestID = Long.parseLong(getLine());
            // runtime ID and password lines are read but not used
            getLine();
            getLine();
            // All expected lines are consumed before this check, so a failing end marker returns
            // code 3 without ever calling the verifier.
            if (!isWellEndedRequest()) {
                trace.debug("Wrong end request : value {0}", getLastString());
                scperror = 3;
                closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror));
                return scperror;
            }
            
//          invoking server side method
            AgentInactiveWarning warns = new AgentInactiveWarning(getRuntimeID(), getRuntimePassword());
            warns.verify(requestID);
            serviceError = warns.getErrorCode();

            trace.trace("Inactive Warning  successfull scperror {0} service error {1}", new Object[]{new Integer(scperror), new Integer(serviceError)});
            closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror));
            
        } catch (Exception ex) {
            trace.error(ex);
            scperror = 2;
            // serviceError keeps the value it reached, which is 0 if the failure came before
            // getErrorCode.
            closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror) + "/" + ex);
        }
        return scperror;
    }

    /**
     * ServiceConfiguration keys its per-service stream and connection maps by this ID.
     */
    public String getServiceId() {
        return service;
    }
}
