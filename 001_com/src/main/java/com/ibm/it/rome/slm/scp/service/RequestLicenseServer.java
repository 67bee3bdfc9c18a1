/*
 * Requests a license for the first of several candidate components that can be granted. It reads
 * the requester's identity, node, division, hard-grant flag, check period, host, node tag, a
 * "|"-separated capacity list and a "|"-separated component list into a RequestParam. It then
 * calls LicenseManager.requestLicense per component until one is granted and writes one line
 * describing the grant. For protocol versions below 1.1 it also reads a client transaction ID and
 * stores its mapping to the server transaction, which ReleaseLicenseServer later looks up. Returns
 * 0, 3 for a badly ended request, or 2 on any exception.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.license.RequestParam;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.Version;

import java.util.StringTokenizer;

public class RequestLicenseServer extends ServiceSkeleton {

    private final String service = "4";
    private static SlmContentStreamFactory slmStreamFactory = null;

    /**
     * Constructor for RequestLicenseServer.
     */
    public RequestLicenseServer() {
        super(slmStreamFactory);
    }

    /**
     * Constructor for RequestLicenseServer.
     */
    public RequestLicenseServer(SlmContentStreamFactory slmStreamFactory) {
        super(slmStreamFactory);
        this.slmStreamFactory = slmStreamFactory;
    }

    /**
     * @see ServiceSkeleton.doProcess(SubjectIdentity)
     */
    public int doProcess(SubjectIdentity identity) {
        int scperror = 0;
        int serviceError = 0;
        boolean found = false;
        String protocolVersion = identity.getProtocolVersion();
        long transactionID = 0;
        try {

            RequestParam rp = new RequestParam();

            rp.setLogonName(getLine());
            rp.setGroupName(getLine());
            rp.setAgentID(Long.parseLong(getLine()));
            rp.setNodeID(Long.parseLong(getLine()));
            rp.setDivisionID(Long.parseLong(getLine()));
            // Only clients below 1.1 send this extra transaction line between division ID and
            // hard-grant flag; for newer clients transactionID stays 0.
            if (Version.compareVersion(protocolVersion, "1.1") < 0)
                transactionID = Long.parseLong(getLine());

            String hardGrant = getLine();
            // Only the exact string "1" sets a hard grant; "true" or " 1" do not.
            rp.setHardGrant(hardGrant.equals("1"));

            rp.setCheckPeriod(Long.parseLong(getLine()));
            rp.setAgentHostname(getLine());
            rp.setNodeTag(getLine());

            String capacity = getLine();

            // Slot 0 is always 1 and the parsed capacities fill slots 1 upward, e.g. "4|8" gives
            // slot 1 = 4 and slot 2 = 8; an empty capacity line leaves only slot 0.
            rp.putCapacityUnits(0, 1);

            StringTokenizer stk = new StringTokenizer(capacity, "|");

            for (int i = 1; stk.hasMoreTokens(); i++) {
                int units = Integer.parseInt(stk.nextToken().trim());
                rp.putCapacityUnits(i, units);
            }

            String componentList = getLine();

            StringTokenizer stk2 = new StringTokenizer(componentList, "|");

            // The array is sized from countTokens before any token is taken. An empty component
            // list gives length 0, so the first componentIDList[0] in the loop below throws and
            // the response carries code 2.
            long[] componentIDList = new long[stk2.countTokens()];

            for (int i = 0; i < componentIDList.length; i++)
                componentIDList[i] = Long.parseLong(stk2.nextToken().trim());

            getLine();
            if (!isWellEndedRequest()) {
                scperror = 3;
                closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror));
                return scperror;
            }
            int i = 0;
            // -13 is overwritten by the first requestLicense result; it only reaches the response
            // if that first call throws.
            serviceError = -13;
            LicenseManager lm = LicenseManager.getInstance();
            LicStatus licStatus = null;
            boolean sent = false;

            // try each component until a license is granted
            do {
                rp.setComponentID(componentIDList[i]);
                licStatus = lm.requestLicense(rp);
                trace.data(licStatus.getErrMsg());
                serviceError = licStatus.getStatus();
                // Non-negative statuses fold to 0; a status of -14 is remembered in found, and any
                // other negative status is kept as is.
                if (serviceError >= 0)
                    serviceError = 0;
                else if (licStatus.getStatus() == -14)
                    found = true;
                if (licStatus.isGranted()) {
                    ScpStringBuffer scpline = new ScpStringBuffer();
                    // Pre-1.1 clients get component ID and flag and keep their own transaction ID,
                    // so the server transaction is stored against it; newer clients receive the
                    // server transaction ID as a third field instead.
                    if (Version.compareVersion(protocolVersion, "1.1") < 0) {
                        scpline.append(componentIDList[i]);
                        scpline.appendSeparator();
                        scpline.append(licStatus.getFlag());
                        putLine(scpline.toString());
                        lm.putCompatibleTransaction(rp.getComponentID(), rp.getAgentID(), transactionID, licStatus.getTransactionID());
                    } else {
                        scpline.append(componentIDList[i]);
                        scpline.appendSeparator();
                        scpline.append(licStatus.getFlag());
                        scpline.appendSeparator();
                        scpline.append(licStatus.getTransactionID());
                        putLine(scpline.toString());
                    }
                    sent = true;
                }
                i++;
            } while (i < componentIDList.length && !sent);

            // Example: component A returns -14 and B returns -5, neither granted; the loop leaves
            // -5, but because found is set the reported error becomes -14.
            if (!sent && found)
                serviceError = -14;
            trace.trace("Request License successfull scperror {0} service error {1}", new Object[]{new Integer(scperror), new Integer(serviceError)});
            closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror));
        } catch (Exception ex) {
            scperror = 2;
            trace.error(ex);
            closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror) + "/" + ex);
        }
        return scperror;
    }

    public String getServiceId() {
        return service;
    }
}
