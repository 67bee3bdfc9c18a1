/*
 * Answers an agent asking whether licenses allow a set of transaction and component pairs,
 * returning one status row per transaction. doProcess dispatches on protocol version. Below 2.1
 * the pairs arrive as one flat complex line and results go back as bare rows. From 2.1 they arrive
 * as three-field rows in a "tocheck" table with a multi-instance flag, and results return in a
 * "checked" table. Both paths parse all input and check the request end before running
 * CheckLicense. The constructor's property flags reach ServiceSkeleton, and traceHostData decides
 * whether the agent ID is traced.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.service.CheckLicense;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.CollectionConverter;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Check License service (Check if the server owns licenses necessary to execute a software installation)
 */

public class CheckLicenseServer extends ServiceSkeleton {
    /**
     * Default constructor
     */
    public CheckLicenseServer() {
        // Boolean.valueOf gives false for a null property or any text other than "true" in any
        // case, so each flag is off unless set to true.
        super("5"
              ,Boolean.valueOf(SlmSystem.getInstance().getProperty("storeHost")).booleanValue()
              ,Boolean.valueOf(SlmSystem.getInstance().getProperty("storeUser")).booleanValue()
              ,Boolean.valueOf(SlmSystem.getInstance().getProperty("storeGroup")).booleanValue());
 
    }

    /**
     * Refer To superclass
     */
    public int doProcess() {
        return (Version.compareVersion(scpRequest.getProtocolVersion(), "2.1") < 0) ?
            doProcess111() : doProcess21();
    }

    private int doProcess111() {
        int rc = 0;
        trace.entry("doProcess111()");

        try {
            long agId = Long.parseLong(getLine());
            long checkPeriod = Long.parseLong(getLine());
            String traceData = "****";
            // Unless traceHostData is set, the trace shows "****" in place of the agent ID.
            if (traceHostData) traceData = Long.toString(agId);
            trace.data("CheckLicenseServer parameters: agentID({0}) checkPeriod({1})"
                , new Object[] {traceData,Long.toString(checkPeriod)});

            ScpIterator complexLine = getComplexLine();
            // The line holds alternating transaction and component IDs, and pairs are counted as
            // size/2. Example: tokens 10,1,11,2 give trId {10,11} and cmId {1,2}; with five tokens
            // only the first four are read.
            long trId[] = new long[complexLine.size() / 2];
            long cmId[] = new long[complexLine.size() / 2];

            for (int i = 0; i < trId.length; i ++) {
                trId[i] = Long.parseLong(complexLine.next());
                cmId[i] = Long.parseLong(complexLine.next());
            }

            getLine();

            // **** CHECK END OF INPUT ****
            if (!isWellEndedRequest()) {
                // ERROR -- Manage it.
                rc = 3;
                closeResponseContent(rc, 0, SCPerror.getMessage(rc));
                return rc;
            }

            // **** INVOKE THE SERVICE ****

            CheckLicense svc = new CheckLicense();

            svc.setCheckPeriod(checkPeriod);
            svc.setTransactionIDs(trId);
            svc.setComponentIDs(cmId);

            // A service failure still returns rc 0, with the failure reported through the service
            // code.
            if (!svc.execute()) {
                // ERROR -- Manage it.
                closeResponseContent(rc, svc.getReturnCode(), SCPerror.getMessage(rc));
                return rc;
            }

            // Sending back transaction IDs that is allowed.
            List checkResults = svc.getCheckResults();

            // Each row has two fields, transaction ID and status; a null result list writes no
            // rows.
            if (checkResults != null) {
                ScpContainer container = new ScpContainer();
                Iterator iter = checkResults.iterator();
                while (iter.hasNext()) {
                    LicStatus element = ((LicStatus) iter.next());
                    container.removeAllElements();
                    container.add(element.getTransactionID());
                    container.add(element.getStatus());
                    putComplexLine(container.iterator());
                }
            }

            closeResponseContent(rc, svc.getReturnCode(), SCPerror.getMessage(rc));

            trace.trace("Check License successfull - scp return code={0} service return code={1}",
                new Object[] { Integer.toString(rc), Integer.toString(svc.getReturnCode())});
        }
        catch (Exception ex) {
            rc = 2;
            closeResponseContent(rc, 0, SCPerror.getMessage(rc) + "/" + ex);
            return rc;
        }

        trace.exit("doProcess111()");
        return rc;
    }

    /**
     * Reads the check period, then the "tocheck" table rows, then the request end, and only then
     * runs CheckLicense with transaction, component and multi-instance arrays. Any format error
     * returns 3, an exception returns 2, and success writes a "checked" table before the return
     * codes.
     */
    private int doProcess21() {
        int rc = 0;
        int scpRc = 0;
        boolean err = false;
        trace.entry("doProcess21()");

        List trIDList = new ArrayList(); 
        List cpIDList = new ArrayList(); 
        List miList = new ArrayList(); 

        try {
            long checkPeriod = Long.parseLong(getLine());
            trace.data("CheckLicenseServer parameter: checkPeriod({0})", Long.toString(checkPeriod));

            // Loop all the token to check for licenses
            // -----------------------------------------------------------------------
            getLine();
            if (!isStartTable("tocheck")) {
                trace.debug("Error during parsing of start tocheck table");
                rc = 3;
                closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));
                return rc;
            }

            ScpIterator iterTokens;
            // Rows are read until getComplexLine returns null. A row without exactly 3 fields sets
            // err, and continue then fails the loop test, so reading stops at the first bad row.
            while (!err && ((iterTokens = getComplexLine()) != null)) {
                if (iterTokens.size() != 3) {
                    trace.debug("Token Number = {0} different than 3", iterTokens.size());
                    err = true;
                    continue;
                }
                // Remember transactionID requesting installation for
                String value = null;
                value = iterTokens.next();
                // The three lists grow together, so index i in each describes the same row; values
                // stay strings until the whole table is read.
                trIDList.add(value);
                value = iterTokens.next();
                cpIDList.add(value);
                value = iterTokens.next();
                miList.add(value);

                trace.data("Received check info: transactionID={0}, componentID={1}, multiUsageFlag={2}",
                                new Object[] {trIDList.get(trIDList.size() - 1), cpIDList.get(cpIDList.size() - 1), miList.get(miList.size() - 1)});
            }

            if (err) {
                trace.debug("Error during parsing of the tocheck table");
                rc = 3;
                closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));
                return rc;
            }
            // Example: rows "10 1 0" and "11 2 1" give trId {10,11}, cmId {1,2} and mi {0,1}.
            long[] trId = CollectionConverter.getLongArrayByList(trIDList);
            long[] cmId = CollectionConverter.getLongArrayByList(cpIDList);
            int[] mi = CollectionConverter.getIntArrayByList(miList);

            if (!isEndTable("tocheck")) {
                trace.debug("Error during parsing of end tocheck table");
                rc = 3;
                closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));
                return rc;
            }

            // **** CHECK END OF INPUT ****
            getLine();
            if (!isWellEndedRequest()) {
                // ERROR -- Manage it.
                trace.debug("Error during parsing of end request");
                rc = 3;
                closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));
                return rc;
            }

            // **** INVOKE THE SERVICE ****

            CheckLicense svc = new CheckLicense();

            svc.setCheckPeriod(checkPeriod);
            svc.setTransactionIDs(trId);
            svc.setComponentIDs(cmId);
            svc.setMultiInstances(mi);

            boolean ret = svc.execute();
            scpRc = svc.getReturnCode();

            // On failure no "checked" table is written; rc stays 0 and scpRc carries the service
            // code.
            if (!ret) {
                // ERROR -- Manage it.
                trace.debug("Error in businness service execution...");
                closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));
                return rc;
            }

            List checkResults = svc.getCheckResults();

            // The table is opened even when checkResults is null, so an empty "checked" table goes
            // back; each row has transaction ID, status and multi-instance flag.
            openTable("checked");
            if (checkResults != null) {
                ScpContainer container = new ScpContainer();
                Iterator iter = checkResults.iterator();
                while (iter.hasNext()) {
                    LicStatus element = ((LicStatus) iter.next());
                    container.removeAllElements();
                    container.add(element.getTransactionID());
                    container.add(element.getStatus());
                    container.add(element.getMultiInstance());

                    putComplexLine(container.iterator());
                }
            }
            closeTable("checked");

            closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));

            trace.trace("Check License successfull - scp return code={0} service return code={1}",
                new Object[] { Integer.toString(rc), Integer.toString(scpRc)});
        }
        catch (Exception ex) {
            rc = 2;
            closeResponseContent(rc, scpRc, SCPerror.getMessage(rc) + "/" + ex);
            return rc;
        }

        trace.exit("doProcess21()");
        return rc;
    }

}
