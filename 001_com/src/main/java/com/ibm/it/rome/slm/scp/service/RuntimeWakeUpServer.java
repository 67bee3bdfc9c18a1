/*
 * Handles a runtime wake-up. It reads one ignored line, checks the request end, then makes the
 * RuntimeCore singleton force a download. The response carries SCP code 0 and service error 0 on
 * success, code 3 if the end check fails, and code 2 with the exception text if anything throws.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

public class RuntimeWakeUpServer extends ServiceSkeleton {

    private final String service = "RuntimeWakeUp";
    private static SlmContentStreamFactory slmStreamFactory = null;

    /**
     * Constructor for RuntimeWakeUpServer.
     */
    public RuntimeWakeUpServer() {
        super(slmStreamFactory);
    }

    /**
     * Constructor for RuntimeWakeUpServer.
     */
    public RuntimeWakeUpServer(SlmContentStreamFactory slmStreamFactory) {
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

            // runtime ID line is read but not used
            getLine();

            // A failed end check returns before forceDownload, so a malformed request never
            // triggers a download.
            if (!isWellEndedRequest()) {
                trace.debug("Wrong end request : value {0}", getLastString());
                scperror = 3;
                closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror));
                return scperror;
            }

            // Any exception from getInstance or forceDownload lands in the catch below as code 2;
            // serviceError stays 0 in every path.
            RuntimeCore.getInstance().forceDownload();
            trace.trace("RuntimeWakeUp successfull scperror {0} service error {1}", new Object[]{new Integer(scperror), new Integer(serviceError)});
            closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror));
        } catch (Exception ex) {
            trace.error(ex);
            scperror = 2;
            closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror) + "/" + ex);
        }
        return scperror;
    }

    public String getServiceId() {
        return service;
    }
}
