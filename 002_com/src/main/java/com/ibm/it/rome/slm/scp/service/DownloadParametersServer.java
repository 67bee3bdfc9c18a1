/*
 * Answers an agent's download-parameters request. doProcess compares the request's protocol
 * version with 2.2 to choose a handler. Each handler reads the agent ID, plus a division ID line
 * before 2.2, then reads the next line and uses isWellEndedRequest to check that the request ended
 * correctly. It then runs the DownloadParameters service and writes its values one per line; the
 * order of the putLine calls is the layout of the response body. A bad ending gives code 3, any
 * exception gives code 2, and a failed service run keeps code 0 but passes on the service's own
 * return code.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.service.DownloadParameters;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.system.Version;

/**
 * Handling of incoming download parameters request.
 */
public class DownloadParametersServer extends ServiceSkeleton
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    public DownloadParametersServer() {
        super("8");
    }

    /**
     * Dispatches to the handler matching the request protocol version.
     */
    public int doProcess() {
        // compareVersion returning zero or more sends 2.2 and every later version to doProcess22,
        // so "2.3" goes there, while "2.1" falls through to doProcess21.
        boolean is22 = Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0;
        if (is22) {
            return doProcess22();
        } else {
            return doProcess21();
        }
    }
    /**
     * Retrieve input data and execute DownloadParameters business function.
     *
     * return scp return code
     */
    public int doProcess21()
    {
        // Both codes stay 0 on success; serviceReturnCode changes only once the service has run,
        // so early failures report 0 for it.
        int scpReturnCode = 0;
        int serviceReturnCode = 0;
        trace.entry("doProcess21()");
        try
        {
            long ag_id = getAgentID();
            // The division ID must be the line after the agent ID; a non-numeric line makes
            // Long.parseLong throw, which the catch below turns into code 2.
            long divisionID = Long.parseLong(getLine());
            trace.data("Download parameters request parameters: agentID={0} divisionID={1}", new Object[] {Long.toString(ag_id), Long.toString(divisionID)});

            // The line read here is the one isWellEndedRequest checks next; skipping it would make
            // every well-formed request fail the end check.
            getLine();
            if (!isWellEndedRequest())
            {
                // Code 3 rejects the request before the service runs, so no parameter lines are
                // written.
                scpReturnCode = 3;
                trace.debug("Wrong end request : value {0}", getLastString());
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            DownloadParameters service = new DownloadParameters(scpRequest.getProtocolVersion());
            // Both IDs are set before execute, which needs them to look up the parameters.
            service.setAgentID(ag_id);
            service.setDivisionID(divisionID);
            boolean ok = service.execute();
            serviceReturnCode = service.getReturnCode();
            // A failed execute leaves scpReturnCode at 0, so the failure shows only in
            // serviceReturnCode, and no parameter lines are sent.
            if (!ok) {
                trace.debug("Error in service execution...");
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }

            // These 21 values make up the pre-2.2 response, written in this fixed order from check
            // period through node tag; adding, removing or reordering a line changes the layout.
            putLine(service.getCheckPeriod());
            putLine(service.getRequestScope());
            putLine(service.getInventoryStartDate());
            putLine(service.getInventoryRateType());
            putLine(service.getInventoryRateValue());
            putLine(service.getInventoryMaxDelay());
            putLine(service.getInventoryFilesPerPacket());
            putLine(service.getInventoryResendTimes());
            putLine(service.getPacketDelayThreshold());
            putLine(service.getPacketDelayEscalation());
            putLine(service.getPingPeriod());
            putLine(service.getDownloadParametersPeriod());
            putLine(service.getCatalogUpdateTime());
            putLine(service.getDownloadTopologyPeriod());
            putLine(service.getUploadMinTime());
            putLine(service.getUpdateAgentEnabled());
            putLine(service.getUpdateAgentPeriod());
            // The 2.1 form of the security level is kept in a local so the same string is both
            // written and traced.
            String seclevel = service.getSecurityLevel21();
            putLine(seclevel);
            putLine(service.getOfflineUsagePeriod());
            putLine(service.getDivisionName());
            putLine(service.getNodeTag());

            // These trace calls only log the values already written and do not change the
            // response.
            trace.data("Download parameters response parameter: CheckPeriod={0} RequestScope={1} InventoryStartDate={2} InventoryRateType={3} InventoryRateValue={4}",
                new Object[] {
                    Long.toString(service.getCheckPeriod()),
                    Integer.toString(service.getRequestScope()),
                    Long.toString(service.getInventoryStartDate()),
                    Integer.toString(service.getInventoryRateType()),
                    Integer.toString(service.getInventoryRateValue())
                }
            );
            trace.data("InventoryMaxDelay={0} InventoryFilesPerPacket={1} InventoryResendTimes={2} PingPeriod={3} DownloadParametersPeriod={4}",
                new Object[] {
                    Long.toString(service.getInventoryMaxDelay()),
                    Integer.toString(service.getInventoryFilesPerPacket()),
                    Integer.toString(service.getInventoryResendTimes()),
                    Long.toString(service.getPingPeriod()),
                    Long.toString(service.getDownloadParametersPeriod())
                    }
            );
            trace.data("PacketDelayThreshold={0} PacketDelayEscalation={1}", new Object[] {Integer.toString(service.getPacketDelayThreshold()), Integer.toString(service.getPacketDelayEscalation())});
            trace.data("CatalogUpdateTime={0} DownloadTopologyPeriod={1} UploadMinTime{2} UpdateAgentEnabled={3} UpdateAgentPeriod={4}",
                new Object[] {
                    Long.toString(service.getCatalogUpdateTime()),
                    Long.toString(service.getDownloadTopologyPeriod()),
                    Long.toString(service.getUploadMinTime()),
                    service.getUpdateAgentEnabled(),
                    Long.toString(service.getUpdateAgentPeriod())
                    }
            );
            trace.data("SecurityLevel={0},OfflineUsagePeriod={1},DivisionName={2},NodeTag={3}",
                new Object[] {
                    seclevel,
                    Long.toString(service.getOfflineUsagePeriod()),
                    service.getDivisionName(),
                    service.getNodeTag()
                }
            );

            // Reached only when every line was written, so the response closes with scp code 0 and
            // the service's return code.
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));

            trace.trace("Download Parameters successfull - scp return code={0} service return code={1}", new Object[] {Integer.toString(scpReturnCode),Integer.toString(serviceReturnCode)});
        }
        catch (Exception ex)
        {
            trace.error(ex);
            trace.log("Exception during Agent Download Parameters execution...");
            // Any exception, including a bad division ID or a failure while writing, maps to code
            // 2; lines written before the failure are not taken back.
            scpReturnCode = 2;
            // The exception's string is appended after a slash so the agent gets the cause as well
            // as the standard message for code 2.
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode) + '/' + ex);
        }
        trace.exit("doProcess21()");
        return scpReturnCode;
    }
    /**
     * Retrieve input data and execute DownloadParameters business function.
     *
     * return scp return code
     */
    public int doProcess22()
    {
        int scpReturnCode = 0;
        int serviceReturnCode = 0;
        trace.entry("doProcess22()");
        try
        {
            // From 2.2 on the request carries only the agent ID, so the next line read is the one
            // checked as the request's end.
            long ag_id = getAgentID();
            trace.data("Download parameters request parameters: agentID={0}", new Object[] {Long.toString(ag_id)});

            getLine();
            if (!isWellEndedRequest())
            {
                // As in doProcess21, a bad ending returns code 3 without running the service.
                scpReturnCode = 3;
                trace.debug("Wrong end request : value {0}", getLastString());
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            DownloadParameters service = new DownloadParameters(scpRequest.getProtocolVersion());
            service.setAgentID(ag_id);
            // No division ID is set here; the service works from the agent ID and protocol version
            // alone.
            boolean ok = service.execute();
            serviceReturnCode = service.getReturnCode();
            // scpReturnCode stays 0 here too, and only serviceReturnCode reports the failure.
            if (!ok) {
                trace.debug("Error in service execution...");
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            // The 2.2 response has 15 values in this order. It leaves out check period, request
            // scope, max delay, files per packet, packet delay values, topology period, division
            // name and node tag. It adds process list, system configuration update and WAS agent
            // check periods.
            putLine(service.getInventoryStartDate());
            putLine(service.getInventoryRateType());
            putLine(service.getInventoryRateValue());
            putLine(service.getInventoryResendTimes());
            putLine(service.getPingPeriod());
            putLine(service.getDownloadParametersPeriod());
            putLine(service.getCatalogUpdateTime());
            putLine(service.getUploadMinTime());
            putLine(service.getUpdateAgentEnabled());
            putLine(service.getUpdateAgentPeriod());
            // getSecurityLevel is used here, where the older layout used getSecurityLevel21.
            putLine(service.getSecurityLevel());
            putLine(service.getOfflineUsagePeriod());
            putLine(service.getProcessListPeriod());
            putLine(service.getSysConfUpdatePeriod());
            putLine(service.getWasAgentCheckPeriod());

            trace.data("Download parameters response parameter: InventoryStartDate={0} InventoryRateType={1} InventoryRateValue={2}",
                new Object[] {
                    Long.toString(service.getInventoryStartDate()),
                    Integer.toString(service.getInventoryRateType()),
                    Integer.toString(service.getInventoryRateValue())
                }
            );
            trace.data("InventoryResendTimes={0} PingPeriod={1} DownloadParametersPeriod={2}",
                new Object[] {
                    Integer.toString(service.getInventoryResendTimes()),
                    Long.toString(service.getPingPeriod()),
                    Long.toString(service.getDownloadParametersPeriod())
                    }
            );
            trace.data("CatalogUpdateTime={0} UploadMinTime{1} UpdateAgentEnabled={2} UpdateAgentPeriod={3}",
                new Object[] {
                    Long.toString(service.getCatalogUpdateTime()),
                    Long.toString(service.getUploadMinTime()),
                    service.getUpdateAgentEnabled(),
                    Long.toString(service.getUpdateAgentPeriod())
                    }
            );
            trace.data("SecurityLevel={0} OfflineUsagePeriod={1} ProcessListPeriod={2} SysConfUpdatePeriod={3} WasAgentCheckPeriod={4}",
                new Object[] {
                    service.getSecurityLevel(),
                    Long.toString(service.getOfflineUsagePeriod()),
                    Long.toString(service.getProcessListPeriod()),
                    Long.toString(service.getSysConfUpdatePeriod()),
                    Long.toString(service.getWasAgentCheckPeriod())
                }
            );

            // Success path: the response closes with code 0 after all 15 lines are written.
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));

            trace.trace("Download Parameters successfull - scp return code={0} service return code={1}", new Object[] {Integer.toString(scpReturnCode),Integer.toString(serviceReturnCode)});
        }
        catch (Exception ex)
        {
            trace.error(ex);
            trace.log("Exception during Agent Download Parameters execution...");
            // As in the older handler, any exception becomes code 2, and serviceReturnCode keeps
            // whatever value it had when the exception was thrown.
            scpReturnCode = 2;
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode) + '/' + ex);
        }
        trace.exit("doProcess22()");
        return scpReturnCode;
    }
}
