/*
 * Reads an agent's descriptive record over an SCP session and passes it to UpdateAgentInformation.
 * After the common header, doProcess reads the runtime hostname and then fifteen fields in a fixed
 * order into an AgentInfo. It checks the terminating line, runs the update, and writes one
 * response line with the protocol code and the operation's error code.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateAgentInformation;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.util.Date;

/**
 * 
 * Provides updating agent information.
 */
public class UpdateAgentServer extends ServiceSkeleton
{
	private final String service = "UpdateAgent";
	/**
	 * Shared by all instances: the no-argument constructor uses the factory stored by the latest
	 * one-argument construction, or null if none has run.
	 */
	private static SlmContentStreamFactory slmStreamFactory;
	
	/**
	 * 
	 * Constructs the object.
	 */
	public UpdateAgentServer()
	{
		super(UpdateAgentServer.slmStreamFactory);
	}

	/**
	 * 
	 * Constructs the object.
	 * @param slmSFC SlmContentStreamFactory  Factory for SCP communication streams.
	 */
	public UpdateAgentServer(SlmContentStreamFactory slmSFC)
	{
		super(slmSFC);
		UpdateAgentServer.slmStreamFactory = slmSFC;
	}

	/**
	 * @see <code>com.ibm.it.rome.slm.scp.service.ServiceSkeleton#doProcess(SubjectIdentity)</code>
	 */
	public int doProcess(SubjectIdentity subject)
	{
		int error_code = 0;
		int service_error_code = 0;
		try
		{
			// Taken from the common header; on a runtime server it throws IllegalStateException,
			// which the catch below reports as code 2.
			long RuntimeID = getRuntimeID();
			String RuntimeHostname = getLine();

			AgentInfo in_agent = new AgentInfo();
			// The field order is fixed and each getLine consumes the next line. Adding or moving a
			// field shifts every later one, which usually shows up as a NumberFormatException
			// reported as code 2.
			in_agent.agentId = Long.parseLong(getLine());
			in_agent.version = getLine();
			in_agent.hostname = getLine();
			in_agent.ipAddress = getLine();
			in_agent.osName = getLine();
			in_agent.osVersion = getLine();
			in_agent.memory = Integer.parseInt(getLine());
			in_agent.disks = Integer.parseInt(getLine());
			in_agent.storage = Integer.parseInt(getLine());
			in_agent.configProcs = Integer.parseInt(getLine());
			in_agent.onlineProcs = Integer.parseInt(getLine());
			in_agent.divisionId = Long.parseLong(getLine());
			in_agent.nodeId = new Long(getLine());
			in_agent.nodeTag = getLine();
			// Taken as raw milliseconds, with no clock-offset correction such as getLocalEventDate
			// applies.
			in_agent.pluginTime = new Date(Long.parseLong(getLine()));

			trace.data("Update Agent request parameters: RuntimeID {0} RuntimeHostname {1} AgentPluginTime {2} Agent {3}", new Object[] {
				new Long(RuntimeID),
				RuntimeHostname,
				in_agent.pluginTime,
				in_agent});

			// manages end request and closes streams
			getLine();
			// A bad terminating line returns 3 before the update runs, so nothing from this
			// request is stored.
			if (!isWellEndedRequest())
			{
				trace.debug("Wrong end request : value {0}", getLastString());
				
				closeResponseContent(3, service_error_code, SCPerror.getMessage(3));
				return 3;
			}

			UpdateAgentInformation updateAgentOperation = new UpdateAgentInformation(RuntimeID, getRuntimePassword());

			updateAgentOperation.update(in_agent);
			service_error_code = updateAgentOperation.getErrorCode();
			error_code = 0;

			trace.trace("Update Agent successfull scperror {0} service error {1}", new Object[] {
				new Integer(error_code),
				new Integer(service_error_code)});
			closeResponseContent(error_code, service_error_code, SCPerror.getMessage(error_code));

		} catch (Exception e)
		{
			trace.error(e);
			error_code = 2;
			closeResponseContent(error_code, service_error_code, SCPerror.getMessage(error_code) + "/" + e);
		}
		return error_code;
	}
	
	public String getServiceId()
	{
		return service;
	}	
}
