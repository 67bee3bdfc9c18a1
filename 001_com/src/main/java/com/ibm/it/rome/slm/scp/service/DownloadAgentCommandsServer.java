package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Command;
import com.ibm.it.rome.slm.runtime.service.AgentMonitor;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p><b>DownloadAgentCommandsServer</b> 
 * This is the server side of the SLM scp geco service called when the SLM Agent 
 * wants to download from the SLM Registry database the commands related to itself.
 */

public class DownloadAgentCommandsServer extends ServiceSkeleton {
    /**
     * Service id "10". The constructors pass this same value to super, so the two must stay equal.
     */
    private final String service = "10";

    /** The handler for stream stored in storage device.
     */
    private static SlmContentStreamFactory slmStreamFactory;

    /** Constructor calls the ServiceSkeleton ctor with the service identifier.
     */
    public DownloadAgentCommandsServer() {
        // Unlike the other services, super receives the service id, not a stream factory.
        super("10");
    }

    /** Constructor calls the ServiceSkeleton ctor with the service identifier and keeps the factory object.
     *
     * @param passedSlmStreamFactory - The ContentStreamFactory object to manage the retrieving of data from storage device.
     *                                 (passed from the DispatcherService)
     */
    public DownloadAgentCommandsServer(SlmContentStreamFactory passedSlmStreamFactory) {
        super("10");
        // The factory is kept only in the static field and is not passed to super.
        slmStreamFactory = passedSlmStreamFactory;
    }

    /**
     * From ServiceSkeleton - The method you have to implement to have 
     * the service doing what it is supposed to do.
     *
     * <br>This service retrieves the commands related to the calling Agent.
     *
     * @return doProcess return value.
     */
    public int doProcess() {
        int serviceError = 0;
        int retValue = 0;
        try {
            /* Read request parameters from input stream */
            long agID = Long.parseLong(getLine());
            
            // The agent id is the only request parameter; the next line is the tail.
            trace.data("Download Agent Command request parameter agentID={0}",agID);
            
            /* Read tail and check end of request*/
       		getLine();
            if (isWellEndedRequest()) {
                /* Fault the request */
                AgentMonitor myAgent = new AgentMonitor();
                Map commandsMap = myAgent.downloadCommands(agID);
                // A null map leaves serviceError at 0, writes no commands and skips the success
                // trace, but the response is still closed below.
                if (commandsMap != null) {
                	serviceError = ((Integer)commandsMap.get("Error")).intValue();
                
                	// A non-zero service error closes the response without any command lines.
                	if (serviceError==0) {
                	//send commands to output stream only if no service error occurs
	                	Iterator commands = ((List)commandsMap.get("Commands")).iterator();
		                // One buffer is reused for every command and cleared with setLength(0)
		                // before each line.
		                ScpStringBuffer oneVersion = new ScpStringBuffer();
		                while (commands.hasNext()) {
		                    Command currentComm = (Command)commands.next();
		                    oneVersion.setLength(0);
		                    oneVersion.append(currentComm.getAction());
		                    // Each line holds the action followed by parameters 1 to 4, so five
		                    // fields with four separators.
		                    for (int p = 1; p < 5; p++) {
		                        oneVersion.appendSeparator();
		                        oneVersion.append(currentComm.getParameter(p));
		                    }
		                    this.putLine(oneVersion.toString());
		                    trace.data("Download Agent Command response command={0}",oneVersion.toString());
		                }
		    		}
            		trace.trace("Download Agent Command successfull scperror {0} service error {1}", new Object[] {new Integer(retValue), new Integer(serviceError)});                    
	            }
                /* Send response parameters to output stream and close the stream */
                closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue));
            } /* End of if (isWellEndedRequest()) */
            else {
                trace.debug("Wrong end request : value {0}", this.getLastString());
                /* invalid request */
                retValue = 3;
                closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue));           
            }
        } catch (Exception e) {
            trace.error(e);
            /* server error */
            retValue = 2;
            closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue) + "/"+e);    
        }
        return retValue;
     } /* End of doProcess() */
       
    public String getServiceId() {
        return this.service;
    }
}
