/*
 * Sends one agent's inventory and configuration to the server's UpdateAgent service as a request
 * with one field per line. The constructor opens the request through start(). setAgent writes the
 * runtime name and then the agent fields. performRequest closes the request and checks only that
 * the reply ends well. All steps share the inherited systemError code: 0 means success, 2 means an
 * exception was caught and 3 means the reply was malformed.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.scp.ScpConfiguration;

/*
  ClientSkeleton implementation for the "UpdateAgent" service. This client is responsible for accessing
  to UpdateAgent service exposed on the SCP server.
*/

public class AgentUpdateClient extends ClientSkeleton
{
	private static final String service="UpdateAgent";
	private static final String serviceVersion="1.0";
	
	public AgentUpdateClient()
	{
		super(service,serviceVersion);
		systemError=start();
	}
	
	
	public String getServiceVersion()
	{
		return serviceVersion; 
	}
		
	//final phase sending the request to the server
	protected boolean performRequest(boolean fileNeeded)
	{	
		try
		{
			trace.trace("Sending Update Agent request");

			systemError=closeRequestContent(fileNeeded);
		
			if(systemError==0)
			{
				trace.trace("Update Agent request performed");
				// Reads the single reply line so isWellEndedResponse can inspect it; this service
				// returns no payload.
				getLine();
				if(!isWellEndedResponse())
				{
					trace.debug("Wrong response error codes: value {0}", getLastString());
					systemError=3;
				}
				else
					trace.trace("Update Agent Request Successfull");
			}
		}
		catch(Exception e)
		{
			systemError=2;
			trace.error(e);
		}
		
		return (systemError==0)?true:false;
	}
	
	public int setAgent(Agent agent)
	{
		try
		{
			//first of all we send the scp prefix configuration
			putLine(ScpConfiguration.getInstance().getRuntimeName());
			// The server reads these fields by position, so adding, dropping or reordering a
			// putLine call changes the request format.
			putLine(Long.toString(agent.getID()));
			putLine(agent.getVersion());
			putLine(agent.getHostname());
			putLine(agent.getIPAddress());
			putLine(agent.getOsName());
			putLine(agent.getOsVersion());
			putLine(Integer.toString(agent.getMemory()));
			putLine(Integer.toString(agent.getDisks()));
			putLine(Integer.toString(agent.getStorage()));
			putLine(Integer.toString(agent.getConfigProcs()));
			putLine(Integer.toString(agent.getOnlineProcs()));
			putLine(Long.toString(agent.getDivisionID()));
			putLine(Long.toString(agent.getNodeID()));
			putLine(agent.getNodeTag());
			// The plugin time is sent through getRemoteEventDate and not as a raw number.
			putLine(getRemoteEventDate(agent.getPluginTime()));
			systemError=0;
		}
		catch(Exception e)
		{
			trace.error(e);
			systemError=2;
		}
		return systemError;
	}
}
