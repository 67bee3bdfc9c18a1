/*
 * Handles an agent's self-update request by passing its platform and installation details to
 * AgentSelfUpdate and returning the commands and file URIs the service produces. From protocol
 * 1.2, agent ID and customer come from the request header through getAgentID and getCustomerName.
 * Six more lines then follow the user home line, and the URIs are wrapped in a "files" table.
 * Older protocols read ID and customer as body lines and send the URIs bare. The reply is commands
 * first, then URIs, then the return codes.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.service.AgentSelfUpdate;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

/**
 * Agent self update service implementation
 */

public class AgentSelfUpdateServer extends ServiceSkeleton {
    /**
     * Default constructor
     */
    public AgentSelfUpdateServer() {
        super("12");
    }

    /**
     * Refer To superclass
     */
    public int doProcess() {
        // Example: "1.1" compares below "1.2" and uses the old layout; "1.2" and "2.1" use the new
        // one.
        boolean isNewProtocol = Version.compareVersion(scpRequest.getProtocolVersion(), "1.2") >= 0;
        AgentSelfUpdate svc;

        // Variables for data recovery

        String customer;
        int scpReturnCode = 0;
        String gskVersion = null;
        long certStart = 0L;
        long certEnd = 0L;
        // These empty defaults reach only the trace; the service setters that use them run only
        // under the new protocol, after the lines have been read.
        String securityLevel = "";
        String sslPort = "";
        String scanVersion = null;

        try {
            // **** RECEIVE THE PARAMETERS FROM THE CLIENT ****

            // agentId
            long agentId = isNewProtocol ? getAgentID() : Long.parseLong(getLine());

            //1 - agentVersion
            String agentVersion = getLine();

            //2 - osName
            String osName = getLine();

            //3 - osVersion
            String osVersion = getLine();

            //4 - osArch
            String osArch = getLine();

            //5 - divisionInfo
            String divisionInfo = getLine();

            //6 - node
            String node = getLine();

            //7 - server
            String server = getLine();

            //8 - port
            String port = getLine();

            //9 - fileSep
            String fileSep = getLine();

            //10 - customer
            String unusedValue = null;
            // In the new layout the body has no customer line, so the next line read is already
            // the user home.
            if (isNewProtocol) {
                customer = getCustomerName();
            } else {
                customer = getLine();
            }

            //11 - userHome
            String userHome = getLine();

            // These six lines must arrive in this order: GSK version, scanner version, certificate
            // start and end as numbers that become java.util.Date milliseconds, SSL port, security
            // level.
            if (isNewProtocol) {

                //Get the GSK Version
                gskVersion = getLine();

                //Get the Scanner Version
                scanVersion = getLine();

                //Get the Certificate Start Date
                certStart = Long.parseLong(getLine());

                //Get the Certificate End date
                certEnd = Long.parseLong(getLine());

                //The next parameter is the SSL Port
                sslPort = getLine();

                // The following parameters are the security level
                securityLevel = getLine();
            }
            trace.data(
                "AgentSelfUpdate parameter: agentId({0}) agentVersion({1}) osName({2}) osVersion({3}) osArch({4}) divisionInfo({5}) node({6}) server({7}) port({8}) fileSep({9})",
                new Object[] {
                    new Long(agentId),
                    agentVersion,
                    osName,
                    osVersion,
                    osArch,
                    divisionInfo,
                    node,
                    server,
                    port,
                    fileSep });
            trace.data("... AgentSelfUpdate parameter cont. : customer({0}) userHome({1})",
                new Object[] {customer, userHome });

            if (isNewProtocol) {
                trace.data(
                    "... AgentSelfUpdate parameter cont. : GSKVersion({0}) scannerVersion({1}) Certificate Start ({2}) Expiration({3}) SSL Port({4}) Security Level({5}) ",
                    new Object[] {
                        gskVersion,
                        scanVersion,
                        new Date(certStart).toString(),
                        new Date(certEnd).toString(),
                        sslPort,
                        securityLevel});
            }
            // **** CHECK END OF INPUT ****
            getLine();
            // A bad request end returns 3 with service code 0, since the service has not run.
            if (!isWellEndedRequest()) {
                // ERROR -- Manage it.
                trace.debug("Wrong end request : value {0}", getLastString());

                final int returnCode = 3;
                closeResponseContent(returnCode, 0, SCPerror.getMessage(returnCode));
                return returnCode;
            }

            // **** INVOKE THE SERVICE ****

            trace.debug("Loading the AgentSelfUpdate...");

            svc = new AgentSelfUpdate();

            svc.setAgentId(agentId);
            svc.setAgentVersion(agentVersion);
            svc.setCustomer(customer);
            svc.setDivisionInfo(divisionInfo);
            svc.setFileSep(fileSep);
            svc.setNode(node);
            svc.setOsArch(osArch);
            svc.setOsName(osName);
            svc.setOsVersion(osVersion);
            svc.setPort(port);
            svc.setServer(server);
            svc.setUserHome(userHome);

            if (isNewProtocol) {
                svc.setGSKVersion(gskVersion);
                svc.setCertificateValidity(new Date(certStart), new Date(certEnd));
                // The security level is parsed only here, after the request end was accepted, so a
                // non-numeric level ends in code 2, not 3.
                svc.setSecurityLevel(Integer.parseInt(securityLevel));
                svc.setSSLPort(sslPort);
                svc.setScanVersion(scanVersion);
            }
            // On service failure the SCP code stays 0 and only the service code reports it; no
            // commands or URIs are written.
            if (!svc.execute()) {
                // **** OUTPUT ERROR RETURN CODE ****
                closeResponseContent(scpReturnCode, svc.getReturnCode(), SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }

            // **** OUTPUT RETURN CODE AND parameters if ok ****
            // 1. Output command strings

            innerSend(svc.getFullCommands().iterator());

            // New-protocol clients get the URIs inside a "files" table, which sets them apart from
            // the command lines just written; older clients receive both lists as one run of
            // lines.
            if (isNewProtocol) {
                openTable("files");
            }

            innerSend(svc.getURIs().iterator());

            if (isNewProtocol) {
                closeTable("files");
            }

            trace.trace("AgentSelfUpdate Service successfull. scpReturnCode{0} serviceReturnCode={1}",
                new Object[] {new Integer(scpReturnCode), new Integer(svc.getReturnCode()) });

            closeResponseContent(scpReturnCode, svc.getReturnCode(), SCPerror.getMessage(scpReturnCode));
        } catch (Exception ex) {
            // **** DUMP ON LOG AND RETURN ****
            trace.error(ex);
            scpReturnCode = 2;
            // The service code is 0 because the exception may come before the service exists or
            // runs.
            closeResponseContent(scpReturnCode, 0, SCPerror.getMessage(scpReturnCode) + "/" + ex);
        }
        return scpReturnCode;
    }

    /**
     * Each element becomes its own line; the cast requires every element to be a String, otherwise
     * a ClassCastException reaches doProcess's catch as code 2.
     */
    private void innerSend(Iterator iter) throws IOException {
        while (iter.hasNext()) {
            String str = (String) iter.next();
            putLine(str);
        }
    }
}
