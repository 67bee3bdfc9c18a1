/*
 * Answers a ping by writing the skeleton's status as a single response line and closing with SCP
 * code 0 and service error 0. If anything throws, it closes instead with code 2 and the exception
 * text. It reads no request lines and does no end-of-request check.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

public class PingServer extends ServiceSkeleton {

    private final String service = "1";
    private static SlmContentStreamFactory slmStreamFactory = null;

    /**
     * Constructor for PingServer.
     */
    public PingServer() {
        super(slmStreamFactory);
    }

    /**
     * Constructor for PingServer.
     */
    public PingServer(SlmContentStreamFactory slmStreamFactory) {
        super(slmStreamFactory);
        this.slmStreamFactory = slmStreamFactory;
    }

    /**
     * @see ServiceSkeleton.doProcess(SubjectIdentity)
     */
    public int doProcess(SubjectIdentity identity) {
        int scperror = 0;
        try {
            // The status line is written before the response is closed, so it comes first in the
            // body.
            putLine(getStatus());
            trace.trace("Ping successfull scperror {0} service error {1}", new Object[]{new Integer(scperror), new Integer(0)});
            closeResponseContent(scperror, 0, SCPerror.getMessage(scperror));
        } catch (Throwable ex) {
            trace.error(ex);
            scperror = 2;
            closeResponseContent(scperror, 0, SCPerror.getMessage(scperror) + "/" + ex);
        }
        return scperror;
    }

    public String getServiceId() {
        return service;
    }
}
