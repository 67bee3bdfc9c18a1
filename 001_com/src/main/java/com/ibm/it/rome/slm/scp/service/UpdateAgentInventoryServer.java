/*
 * Reads an agent's inventory report over an SCP session, after ServiceSkeleton has read the common
 * header, and passes it to UpdateAgentInventory. doProcess reads the runtime hostname, agent id,
 * scan time and file-id list one line each, checks the terminating line, runs the update, and
 * writes one response line with the protocol code (0, 2 or 3) and the operation's own error code.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.UpdateAgentInventory;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.util.Date;
import java.util.StringTokenizer;

/**
 * 
 * Provides updating the file inventory of an agent.
 */
public class UpdateAgentInventoryServer extends ServiceSkeleton
{
	private final String service = "UpdateAgentInventory";
	/**
	 * Shared by all instances: the no-argument constructor uses the factory stored by the most
	 * recent one-argument construction, and gets null if none has run yet.
	 */
	private static SlmContentStreamFactory slmStreamFactory;	
	
	/**
	 * 
	 * Constructs the object.
	 */
	public UpdateAgentInventoryServer()
	{
		super(UpdateAgentInventoryServer.slmStreamFactory);
	}	

	/**
	 * 
	 * Constructs the object.
	 * @param slmSFC SlmContentStreamFactory  Factory for SCP communication streams.
	 */
	public UpdateAgentInventoryServer(SlmContentStreamFactory slmSFC)
	{
		super(slmSFC);
		UpdateAgentInventoryServer.slmStreamFactory = slmSFC;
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
			// Comes from the common header, not from this request's body; on a runtime server it
			// throws IllegalStateException, which the catch below turns into code 2.
			long RuntimeID = getRuntimeID();
			String RuntimeHostname = getLine();
			long agentId = Long.parseLong(getLine());
			String AgentScanTime = getLine();
			// Moves the agent's clock into server time. With a header timestamp of 1,000,500 and a
			// local clock of 1,000,000, the offset is 500, so a scan time of 900,500 becomes
			// 900,000.
			Date correctAgentScanTime = getLocalEventDate(AgentScanTime);
			long[] filesIds;
			String read_input = getLine();

			trace.data("Update Agent Inventory request parameters: RuntimeID {0} RuntimeHostname {1} AgentID {2} AgentScanTime {3} CorrectedAgentScanTime {4}",
					   new Object[] {
							new Long(RuntimeID),
							RuntimeHostname,
							new Long(agentId),
							AgentScanTime,
							correctAgentScanTime});

			// read file ids collection (if exists)
			if (!read_input.equalsIgnoreCase("none"))
			{
				// "12|34|56" gives three tokens and the array {12, 34, 56}. A non-numeric token
				// throws NumberFormatException and ends in code 2.
				StringTokenizer st_file_inventory = new StringTokenizer(read_input, "|");
				int cnt_token = st_file_inventory.countTokens();
				filesIds = new long[cnt_token];

				for (int i = 0; i < cnt_token; i++)
					filesIds[i] = Long.parseLong(st_file_inventory.nextToken());
			}
			else
				filesIds = new long[0];

			// manages end request and closes streams
			getLine();
			if (!isWellEndedRequest())
			{
				trace.debug("Wrong end request : value {0}", getLastString());
				closeResponseContent(3, service_error_code, SCPerror.getMessage(3));
				return 3;
			}

			UpdateAgentInventory updateAgentInventory = new UpdateAgentInventory(RuntimeID, getRuntimePassword());
				
			updateAgentInventory.update(agentId, filesIds, correctAgentScanTime);
			service_error_code = updateAgentInventory.getErrorCode();
			error_code = 0;

			trace.trace("Update Agent Inventory successfull scperror {0} service error {1}", new Object[] {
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
