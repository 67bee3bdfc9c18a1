/*
 * Answers an agent's request for the servers it may download from, split into a division table and
 * an enterprise table. doProcess reads the agent and division IDs, checks that the request ends
 * properly, runs DownloadTopology and writes both server lists through sendServers before closing
 * the response. The agent ID comes from getAgentID when the protocol is 2.1 or later, and from the
 * request body otherwise. Both tables are written even when the service fails, empty in that case,
 * so the reply keeps the same layout. Any exception ends with SCP code 2 and the exception text
 * appended to the message.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.service.DownloadTopology;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.List;

/**
 * Agent Download Topology service - server implementation
 */

public class AgentDownloadTopologyServer extends ServiceSkeleton {

    public AgentDownloadTopologyServer() {
        super("11");
    }

    /**
     * Returns the SCP code. It is 0 once the request parsed and the service ran, even if the
     * service reported failure, since that outcome travels separately in scpRc. It is 3 for a bad
     * request end and 2 on any exception.
     */
    public int doProcess() {
        int rc = 0;
        int scpRc = 0;

        // Protocol 2.1 and later: agent ID from the request header, SSL port and ID per server
        boolean isCompatible = (Version.compareVersion(scpRequest.getProtocolVersion(), "2.1") >= 0);

        try {
            // **** RECEIVE THE PARAMETERS FROM THE CLIENT ****
            long agId = 0;
            // For protocol "2.0" compareVersion is negative, so the agent ID is read as the first
            // body line; from "2.1" on it comes from getAgentID and the body starts with the
            // division ID. A non-numeric ID line makes Long.parseLong throw, which ends in the
            // catch with code 2.
            if (isCompatible) {
                agId = getAgentID();
            } else {
                agId = Long.parseLong(getLine());
            }
            long divId = Long.parseLong(getLine());

            trace.data("Agent Download Topology - AgentId({0}), DivisionID({1})",
                new Object[] {Long.toString(agId), Long.toString(divId)});

            // Reads the line that should close the request, which isWellEndedRequest then judges;
            // getLastString reports it on mismatch.
            getLine();

            // **** CHECK END OF INPUT ****
            if (!isWellEndedRequest()) {
                // ERROR -- Manage it.
                trace.debug("Wrong end request : value {0}", getLastString());
                rc = 3;
                closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));
                return rc;
            }

            // **** INVOKE THE SERVICE ****
            DownloadTopology svc = new DownloadTopology();
            svc.setAgentID(agId);
            svc.setDivisionID(divId);

            boolean ret = svc.execute();
            // The service's own code is kept apart from rc so the response carries both: rc for
            // the protocol layer, scpRc for the business outcome.
            scpRc = svc.getReturnCode();

            // Both tables are still sent, each empty because sendServers skips the loop on null,
            // and rc stays 0 while the failure is reported through scpRc.
            if (!ret) {
                // ERROR -- Manage it.
                sendServers("division", null, isCompatible);
                sendServers("enterprise", null, isCompatible);
                trace.debug("Error in service execution...");

                closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));
                return rc;
            }

            // **** OUTPUT RETURN CODE ****
            //
            List<Server> servers = svc.getDivisionServers();
            List<Server> neServers = svc.getEnterpriseServers();

            sendServers("division", servers, isCompatible);
            sendServers("enterprise", neServers, isCompatible);

            closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));

            trace.debug("Agent Download Topology successfull - scp return code={0} service return code={1}",
                new Object[] {Integer.toString(rc), Integer.toString(scpRc)});
        } catch (Exception ex) {
            trace.error(ex);
            trace.log("Exception during Agent Download Topology execution...");
            rc = 2;
            closeResponseContent(rc, scpRc, SCPerror.getMessage(rc) + "/" + ex);
        }

        return rc;
    }

    /**
     * Writes one named table with one complex line per server: address, the fixed path
     * "/slmruntime/service" and port, plus SSL port and server ID when isCompatible. Example: a
     * server on host h, port 9988, under protocol 2.1 gives the five fields h,
     * /slmruntime/service, 9988, its SSL port, its ID. A null list gives an opened and closed
     * table with no rows.
     */
    private void sendServers(String which, List<Server> servers, boolean isCompatible) throws IOException {
        openTable(which);

        ScpContainer container = new ScpContainer();

        if (servers != null) {
            for (Server server : servers) {
                // The container is reused for every server, so it must be emptied first or the
                // previous server's fields would lead the line.
                container.removeAllElements();
                container.add(server.getAddress());
                container.add("/slmruntime/service");
                container.add(server.getPort());

                if(isCompatible){
                    container.add(server.getSSLPort());
                    container.add(server.getID()); 
                }
                
                putComplexLine(container.iterator());
            }
        }

        closeTable(which);
    }
}
