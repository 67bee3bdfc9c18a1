/*
 * Answers an agent parameters request. It reads an agent ID and a division ID, checks the end
 * token, runs DownloadParameters and writes its settings back one value per line in a fixed order.
 * For protocol 2.1 or later the agent ID comes from getAgentID(), the catalog update time takes
 * the slot of the download catalog period, and four more values are appended. The values written
 * are also traced. The SCP return code is 3 for a badly ended request, 2 after an exception and 0
 * otherwise, including when the service reports failure.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.service.DownloadParameters;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.system.Version;

/**
 * Implements SCP service for downloading Agent parameters.
 * </br>
 * Service ID: 8
 */
public class DownloadParametersServer extends ServiceSkeleton {
	
	public DownloadParametersServer() {
		super("8");
	}
	
	/**
	 * Returns the SCP return code, while the service's own code goes to closeResponseContent.
	 */
	public int doProcess() {
		
		int serviceReturnCode = 0;
		int scpReturnCode = 0;
		
		// True for protocol "2.1" or later.
		boolean useApacheCompatibility = Version.compareVersion(scpRequest.getProtocolVersion(), "2.1") >= 0 ? true:false;
		try {
		        // The agent ID is read from a request line only for clients older than 2.1. The
		        // division ID is always the next line, followed by the end token.
		        long agentID = useApacheCompatibility ? getAgentID():Long.parseLong(getLine());
			long divisionID = Long.parseLong(getLine());
			
			trace.data("Download parameters request parameters: agentID={0} divisionID={1}", new Object[]{Long.toString(agentID), Long.toString(divisionID)});
			
			//end token - possibly empty
			getLine();
			
			if (!isWellEndedRequest()) {
				scpReturnCode = 3;
				trace.debug("Wrong end request : value {0}", getLastString());
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}
			
			DownloadParameters dParserv = new DownloadParameters();
			
			dParserv.setAgentID(agentID);
			dParserv.setDivisionID(divisionID);
			
			boolean processOk = dParserv.execute();
			
			// The return code is taken before processOk is checked, so a failing execute() still
			// reports it to the client.
			serviceReturnCode = dParserv.getReturnCode();
			if (processOk){
				// Values are written without names, so the client can only tell them apart by
				// position. Adding or moving a line shifts every later value.
				putLine(dParserv.getCheckPeriod());
                putLine(dParserv.getRequestScope());
				putLine(dParserv.getInventoryStartDate());
				putLine(dParserv.getInventoryRateType());
				putLine(dParserv.getInventoryRateValue());
				putLine(dParserv.getInventoryMaxDelay());
				putLine(dParserv.getInventoryFilesPerPacket());
				putLine(dParserv.getInventoryResendTimes());
				putLine(dParserv.getPacketDelayThreshold());
				putLine(dParserv.getPacketDelayEscalation());
				putLine(dParserv.getPingPeriod());
				putLine(dParserv.getDownloadParametersPeriod());
				// Both versions use this same slot, so an older client receives 17 lines and a
				// 2.1-or-later client receives 21.
				if (useApacheCompatibility) 
				    putLine(dParserv.getCatalogUpdateTime());
				else
				    putLine(dParserv.getDownloadCatalogPeriod());
				putLine(dParserv.getDownloadTopologyPeriod());
				putLine(dParserv.getUploadMinTime());
				putLine(dParserv.getUpdateAgentEnabled());
				putLine(dParserv.getUpdateAgentPeriod());
                // The four extra values go after the update agent period, so older clients'
                // positions stay the same.
                if (useApacheCompatibility) {
                    putLine(dParserv.getSecurityLevel());
                    putLine(dParserv.getOfflineUsagePeriod());
                    putLine(dParserv.getDivisionName());
                    putLine(dParserv.getNodeTag());
                }
				
			// These trace calls only log the values already written; they add nothing to the
			// response.
			trace.data("Download parameters response parameter: CheckPeriod={0} RequestScope={1} InventoryStartDate={2} InventoryRateType={3} InventoryRateValue={4}",
					new Object[]{Long.toString(dParserv.getCheckPeriod()), Integer.toString(dParserv.getRequestScope()), Long.toString(dParserv.getInventoryStartDate()),
					Integer.toString(dParserv.getInventoryRateType()), Integer.toString(dParserv.getInventoryRateValue())});
			trace.data("InventoryMaxDelay={0} InventoryFilesPerPacket={1} InventoryResendTimes={2} PingPeriod={3} DownloadParametersPeriod={4}", 
					new Object[]{Long.toString(dParserv.getInventoryMaxDelay()), Integer.toString(dParserv.getInventoryFilesPerPacket()), Integer.toString(dParserv.getInventoryResendTimes()),
					Long.toString(dParserv.getPingPeriod()), Long.toString(dParserv.getDownloadParametersPeriod())});
			trace.data("PacketDelayThreshold={0} PacketDelayEscalation={1}", new Object[]{Integer.toString(dParserv.getPacketDelayThreshold()), Integer.toString(dParserv.getPacketDelayEscalation())});
			trace.data("CatalogUpdateTime/DownloadCatalogPeriod={0} DownloadTopologyPeriod={1} UploadMinTime{2} UpdateAgentEnabled={3} UpdateAgentPeriod={4}",
			        new Object[]{Long.toString(useApacheCompatibility ? dParserv.getCatalogUpdateTime():dParserv.getDownloadCatalogPeriod()), Long.toString(dParserv.getDownloadTopologyPeriod()),
					Long.toString(dParserv.getUploadMinTime()), dParserv.getUpdateAgentEnabled(),
					Long.toString(dParserv.getUpdateAgentPeriod())});
			if (useApacheCompatibility)
			    trace.data("SecurityLevel={0},OfflineUsagePeriod={1},DivisionName={2},NodeTag={3}" ,new Object[]{Integer.toString(dParserv.getSecurityLevel()), Long.toString(dParserv.getOfflineUsagePeriod()), dParserv.getDivisionName(),
						        dParserv.getNodeTag()});
			} else {
				trace.debug("Error in service execution...");
				// On failure no parameter lines are written, and SCP code 0 is returned with the
				// service's return code.
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}
			
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
			trace.trace("Download Parameters successfull - scp return code={0} service return code={1}", new Object[]{Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode)});
		}
		catch(Exception exception) {
			trace.error(exception);
			trace.log("Exception during Agent Download Parameters execution...");
			scpReturnCode = 2;
			// The exception text is appended to the SCP error message.
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode)+"/"+exception);
		}
		
		return scpReturnCode;
	}
	
}
