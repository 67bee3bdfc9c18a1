/*
 * Serves a runtime-parameter download over SCP: it reads a runtime id, a division id and an end
 * line, then checks that the request is well ended. If the check passes, AgentMonitor returns the
 * parameters as a Map keyed by name. When the map's "Error" entry is 0, each value is written on
 * its own line in a fixed order. Two packet-delay values are added only for clients at protocol
 * 1.1 or above. A bad request end sets code 3 without returning early, so that path skips the
 * business call and reaches the same close as success.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.service.AgentMonitor;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.Version;

import java.util.Map;

public class DownloadParametersServer extends ServiceSkeleton {
    /**
     * The id is the string "8", returned by getServiceId.
     */
    private final String service = "8";
    private static SlmContentStreamFactory slmStreamFactory;


    //--------------
    // METHODS
    //--------------
    /**
     * <p>Skeleton constructor
     */
    public DownloadParametersServer() { super(slmStreamFactory); }

	public DownloadParametersServer(SlmContentStreamFactory scsf) {
		super(scsf);
		slmStreamFactory = scsf;
	}
    
    /**
     * <p>Download runtime parameters using SCP protocol</p>
     */    
    public int doProcess(SubjectIdentity si) {
		
		// 0 on success, 3 for a badly ended request, 2 when an exception is caught.
		int code = 0;
		int blSubcode = 0;

        //Parameters that will be read from request
		long runtimeIDFromRequest, divisionID;

		// The client's protocol version decides whether the two packet-delay lines are written.
		String scpProtocolVersion = si.getProtocolVersion();
        
        Map parameters;
            try
			{
			//read parameters from request without any check on consistence
			runtimeIDFromRequest = Long.parseLong(getLine());
			// The runtime id comes from the request body rather than from getRuntimeID(); a
			// non-numeric id throws and ends as code 2.
			divisionID = Long.parseLong(getLine());
			trace.data("Download parameters request parameter division ID={0}", divisionID);

			//read the end of the request
			getLine();
			
			//Check if conversation is well closed
			if (!isWellEndedRequest())
			{
				// request not well terminated
				code = 3;
				trace.debug("Wrong end request : value {0}", getLastString());
			}
				
			// Code 3 skips the business call, so blSubcode stays 0 and no parameter lines are
			// written.
			if (code == 0)
            {
                
				//call business object
                AgentMonitor bl = new AgentMonitor();

                // A null map is only traced, leaving blSubcode 0 with no parameter lines.
                parameters = bl.downloadParameters(runtimeIDFromRequest, divisionID);
                //set response
					
                if(parameters != null)
				{
                    // The cast requires an Integer under "Error"; a missing entry or another type
                    // throws and is reported as code 2.
                    blSubcode = ((Integer)parameters.get("Error")).intValue();
                    if(blSubcode == 0)
					{
                        // Values go out without names, so this order is the only way to tell them
                        // apart. A missing key throws after earlier lines are already written.
                        putLine(parameters.get("CheckPeriod").toString());
                        putLine(parameters.get("RequestScope").toString());
                        putLine(parameters.get("InventoryStartDate").toString());
                        putLine(parameters.get("InventoryRateType").toString());
                        putLine(parameters.get("InventoryRateValue").toString());
                        putLine(parameters.get("InventoryMaxDelay").toString());
                        putLine(parameters.get("InventoryFilesPerPacket").toString());
                        putLine(parameters.get("InventoryResendTimes").toString());

                        // A version of at least 1.1 inserts two lines after InventoryResendTimes:
                        // a "1.0" client gets 15 lines, a "1.1" client gets 17.
                        if(Version.compareVersion(scpProtocolVersion, "1.1")>=0) {
                            putLine(parameters.get("PacketDelayThreshold").toString());
                            putLine(parameters.get("PacketDelayEscalation").toString());
                        }

                        putLine(parameters.get("PingPeriod").toString());
                        putLine(parameters.get("DownloadParametersPeriod").toString());
                        putLine(parameters.get("DownloadCatalogPeriod").toString());
                        putLine(parameters.get("DownloadTopologyPeriod").toString());
                        putLine(parameters.get("UploadMinTime").toString());
                        putLine(parameters.get("UpdateAgentEnabled").toString());
                        putLine(parameters.get("UpdateAgentPeriod").toString());

						

						// The packet-delay values are not traced.
						trace.data("Download parameters response parameter: CheckPeriod={0} RequestScope={1} InventoryStartDate={2} InventoryRateType={3} InventoryRateValue={4}",new Object[]{parameters.get("CheckPeriod"),parameters.get("RequestScope"),parameters.get("InventoryStartDate"),parameters.get("InventoryRateType"),parameters.get("InventoryRateValue")});
						trace.data("InventoryMaxDelay={0} InventoryFilesPerPacket={1} InventoryResendTimes={2} PingPeriod={3} DownloadParametersPeriod={4}",new Object[]{parameters.get("InventoryMaxDelay"),parameters.get("InventoryFilesPerPacket"),parameters.get("InventoryResendTimes"),parameters.get("PingPeriod"),parameters.get("DownloadParametersPeriod")});
						trace.data("DownloadCatalogPeriod={0} DownloadTopologyPeriod={1} UploadMinTime{2} UpdateAgentEnabled={3} UpdateAgentPeriod={4}",new Object[]{parameters.get("DownloadCatalogPeriod"),parameters.get("DownloadTopologyPeriod"),parameters.get("UploadMinTime"),parameters.get("UpdateAgentEnabled"),parameters.get("UpdateAgentPeriod")});
					}
				}
				else
					trace.debug("Unexpected NULL parameters");
			}

			// Reached on both code 0 and code 3.
			trace.trace("Download Parameters successfull scperror {0} service error {1}", new Object[] {new Integer(code), new Integer(blSubcode)});
			closeResponseContent(code, blSubcode, SCPerror.getMessage(code));
		}        
	    catch(Exception e) {
            // Lines already put before the exception stay ahead of the error close.
            code = 2;
            trace.error(e);
			closeResponseContent(code, blSubcode, SCPerror.getMessage(code) + "/" + e);
        }

        return code;
    }

	/**
     * <p>Returns the service name which this server is able to execute
     *
     * @return      service name
     */
    public String getServiceId() {
        return service;
    }

}
