/*
 * Answers any request without reading it, closing the response with SCP code 0 and service code
 * NET_TRY_AGAIN (-499).
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.SCPerror;

/**
 * AgentTryAgain Service Implementation
 */
public class AgentTryAgainService extends ServiceSkeleton {

    final private static int NET_TRY_AGAIN  = -499;
    /**
     * Default constructor
     */
    public AgentTryAgainService() {
        super("tryAgain");
    }

    /**
     * @see ServiceSkeleton#doProcess()
     */
    public int doProcess() {
        int rc = 0;
        int scpRc = 0;
        closeResponseContent(scpRc, NET_TRY_AGAIN, SCPerror.getMessage(scpRc));
        return rc;
    }
}
