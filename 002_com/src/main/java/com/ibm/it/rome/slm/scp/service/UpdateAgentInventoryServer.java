/*
 * Serves the agent inventory update request: it reads an "inventories" table of rows from the
 * request, checks that the request ends properly, hands the parsed InventoryInfo list to
 * UpdateAgentInventory21 and answers with a "codes" table of that service's return codes.
 * fetchAgentInventoryInfo fills the list that doProcess passes in, and it must run before the
 * end-of-request check because both consume request lines in order. Each exit path of doProcess
 * ends with closeResponseContent, which carries the SCP and service return codes.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.InventoryInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateAgentInventory21;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdateAgentInventoryServer extends ServiceSkeleton {
    
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
    public UpdateAgentInventoryServer() {
        super("UpdateAgentInventory");
    }
    
    /**
     * Number of tokens in each inventory row for protocol 1.2 and later; older clients send two
     * fewer, so their rows have 3.
     */
    private static final int INVENTORY_INFO_TOKENS = 5;
    
    /**
     * Returns the SCP return code: 0 on success, 3 when the request data is malformed, 2 when an
     * exception escapes, or whatever non-zero code fetchAgentInventoryInfo reported.
     */
    public int doProcess() {
        trace.entry("doProcess()");
        int scpReturnCode = 0;
        int serviceReturnCode = 0;
        UpdateAgentInventory21 blService = null;
        try {
            List laInventories = new ArrayList();
            // The version sets the row width: a client at "1.2" or above compares >= 0 and gets 5,
            // while a "1.1" client gets 3.
            scpReturnCode = fetchAgentInventoryInfo(laInventories,
                    Version.compareVersion(scpRequest.getProtocolVersion(), "1.2") >= 0 ? INVENTORY_INFO_TOKENS : INVENTORY_INFO_TOKENS - 2);
            if( scpReturnCode != 0 ) {
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            
            // Consumes the line after the table so that isWellEndedRequest can judge it; on
            // failure that line is logged through getLastString and the request is rejected with
            // 3.
            getLine();
            if (!isWellEndedRequest()) {
                trace.jlog("doProcess", "Wrong end request : value=" + getLastString());
                scpReturnCode = 3;
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            
            blService = new UpdateAgentInventory21(getAuthenticatedRuntime());
            blService.setInventories(laInventories);
            
            // The boolean from execute picks the reply: false sends only an empty "codes" table.
            // The service return code is read and reported either way.
            boolean executionStatus = blService.execute();
            serviceReturnCode = blService.getReturnCode();
            
            trace.jtrace("doProcess", "Update Agent Inventory executed with scp return code={0} service return code={1}", new Object[] {Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode)});
            
            if(!executionStatus) {
                sendDummyResponse();
            } else {
                int[] returnCodes = blService.getReturnCodes();
                // A count mismatch is only logged; the codes are still sent in the service's order
                // and at the service's length.
                if(returnCodes.length != laInventories.size()) {
                    trace.log("Wrong number of return codes:" + returnCodes.length +
                            " instead of " + laInventories.size());
                }
                openTable("codes");
                for(int i = 0; i < returnCodes.length; i++) {
                    putLine(returnCodes[i]);
                }
                closeTable("codes");
            }
            
            trace.jtrace("doProcess", "Update Agent Inventory Info executed with scp return code={0} service return code={1}", new Object[] {Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode)});
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
        } catch (Exception e) {
            trace.error(e);
            scpReturnCode = 2;
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode) + "/" + e);
            return scpReturnCode;
        }
        trace.exit("doProcess()");
        return scpReturnCode;
    }
    
    /**
     * Sends the standard response (an empty "codes" table) to the SCP client
     * when the service could not be executed.
     */
    protected void sendDummyResponse() {
        try {
            sendEmptyTable("codes");
        } catch (IOException e) {
            trace.error(e);
        }
    }
    
    /**
     * Parses the inventories table into InventoryInfo objects appended to lInventories. It returns
     * 0, or 3 for a missing start table, a row of the wrong width or a missing end table, or 2
     * when parsing throws, for example when Long.parseLong meets a non-numeric agent id or scan
     * time. Rows parsed before a failure stay in the list, but doProcess discards the list on any
     * non-zero code.
     */
    private int fetchAgentInventoryInfo(List lInventories, int expectedTokens) {
        int scpReturnCode = 0;
        String s = null;
        String tablename = "inventories";
        int countInfo = 0;
        try {
            trace.trace("Starting to fetch Agents Inventory Info");
            s = getLine();
            // A null line together with isStartTable marks the opening of the table; anything else
            // is rejected before any row is read.
            if (s == null && isStartTable(tablename)) {
                ScpIterator si;
                // The loop stops at the first row whose width differs from expectedTokens and sets
                // 3; rows read before that row are kept.
                while ((si = getComplexLine()) != null &&
                        scpReturnCode == 0) {
                    int tokens = si.size();
                    if ( tokens == expectedTokens) {
                        countInfo ++ ;
                        InventoryInfo inventory = new InventoryInfo();
                        inventory.setAgentId(Long.parseLong(si.next()));
                        // The second token is the scan time in milliseconds since the epoch, as
                        // the java.util.Date constructor expects.
                        inventory.setScanTime(new Date(Long.parseLong(si.next())));
                        String componentString = si.next();
                        long[] componentsId;
                        // The literal "none", in any letter case, means the agent reported no
                        // components and gives an empty array without calling fetchLongList.
                        if(! componentString.equalsIgnoreCase("none")) {
                            componentsId = fetchLongList(componentString);
                        } else {
                            componentsId = new long[0];
                        }
                        inventory.setComponents(componentsId);
                        // Protocol 1.2 and later send two further tokens. They must be consumed so
                        // the iterator stays aligned; expectedTokens, chosen by the caller from the
                        // protocol version, is the full count exactly for those versions.
                        if(expectedTokens == INVENTORY_INFO_TOKENS) {
                            // two further tokens are sent but not used
                            si.next();
                            si.next();
                        }
                        // Scopes, scope IDs and MI reasons get one slot per component, left null
                        // or 0 here; with "none" all three arrays are empty.
                        inventory.setScopes(new String[componentsId.length]);
                        inventory.setScopeIDs(new String[componentsId.length]);
                        inventory.setMIReasons(new int[componentsId.length]);
                        lInventories.add(inventory);
                    } else {
                        trace.log("Wrong Data fetching AgentInfo: wrong number of tokens=" +
                                tokens);
                        scpReturnCode = 3;
                    }
                }
                // When the loop ended because rows ran out, the table must be closed. If it ended
                // on a bad row, si is non-null and this check is skipped.
                if (si == null && !isEndTable(tablename)) {
                    trace.log("Wrong Data fetching AgentInfo: no end table");
                    scpReturnCode = 3;
                }
            } else {
                scpReturnCode = 3;
                trace.log("Wrong Data fetching AgentInfo: no start table");
            }
            trace.data("Number of agent inventory infos fetched={0}", countInfo);
        } catch (Exception e) {
            trace.error(e);
            scpReturnCode = 2;
        }
        trace.trace("End of the fetch of Agent Inventory Info");
        return scpReturnCode;
    }
    
}
