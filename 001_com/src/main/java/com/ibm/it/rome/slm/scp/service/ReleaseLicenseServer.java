/*
 * Releases a license that was granted earlier. It reads agent, transaction and component IDs,
 * checks the request end, and asks LicenseManager to release the component's transaction. The
 * LicStatus status becomes the service error in the response. For clients older than protocol 1.1,
 * the client-side transaction ID is first translated to the server one stored when
 * RequestLicenseServer granted the license, and that stored entry is removed. Returns 0, 3 for a
 * badly ended request, or 2 on any exception.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.Version;

public class ReleaseLicenseServer extends ServiceSkeleton {

    private final String service = "6";
    private static SlmContentStreamFactory slmStreamFactory = null;

    /**
     * Constructor for ReleaseLicenseServer.
     */
    public ReleaseLicenseServer() {
        super(slmStreamFactory);
    }

    /**
     * Constructor for ReleaseLicenseServer.
     */
    public ReleaseLicenseServer(SlmContentStreamFactory slmStreamFactory) {
        super(slmStreamFactory);
        this.slmStreamFactory = slmStreamFactory;
    }

    /**
     * @see ServiceSkeleton.doProcess(SubjectIdentity)
     */
    public int doProcess(SubjectIdentity identity) {
        int scperror = 0;
        int serviceError = 0;

        String protocolVersion = identity.getProtocolVersion();

        try {

            // Line order is agent ID, transaction ID, component ID, then one line that is read and
            // ignored; a non-numeric value in any of the first three throws and yields code 2.
            long agentID = Long.parseLong(getLine());
            long transactionID = Long.parseLong(getLine());
            long componentID = Long.parseLong(getLine());
            getLine();

            if (!isWellEndedRequest()) {
                trace.debug("Wrong end request: value {0} ", getLastString());
                scperror = 3;
                closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror));
                return scperror;
            }
            //          invoking server side method
            LicenseManager lm = LicenseManager.getInstance();

            // compareVersion is negative for versions below 1.1, e.g. "1.0", so only those clients
            // go through the mapping.
            if (Version.compareVersion(protocolVersion, "1.1") < 0) {
                // older clients send their own transaction ID, map it to the server one
                transactionID = lm.getCompatibleTransaction(componentID, agentID, transactionID);
                // Removal happens before the release and receives transactionID as already
                // reassigned on the previous line.
                lm.removeCompatibleTransaction(componentID, agentID, transactionID);
            }
            LicStatus licStatus = lm.releaseLicense(componentID, transactionID);
            trace.data(licStatus.getErrMsg());
            // The raw LicStatus status is passed through unchanged, unlike RequestLicenseServer,
            // which folds non-negative statuses to 0.
            serviceError = licStatus.getStatus();

            trace.trace("Release License successfull scperror {0} service error {1}", new Object[]{new Integer(scperror), new Integer(serviceError)});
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
