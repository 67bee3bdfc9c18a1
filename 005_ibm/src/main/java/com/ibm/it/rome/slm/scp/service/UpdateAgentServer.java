/*
 * Serves the UpdateAgent SCP request by reading agent hardware and OS details, storing them
 * through UpdateAgentInformation and reporting the result to the client. doProcess dispatches on
 * protocol version: below 2.1 one agent is read as positional lines, from 2.1 on fetchAgentInfo
 * parses an "agents" table of 25-token rows. Both paths check the request end before calling the
 * service and close the response with an SCP code and a service code. The 2.1 path also returns a
 * "codes" table and a "nodeIds" table built from the service results.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateAgentInformation;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * SCP Service UpdateAgent server side.
 */
public class UpdateAgentServer extends ServiceSkeleton {

   /**
    * Matches the 25 fields read per row in fetchAgentInfo, from agent ID through hardware
    * platform.
    */
   private static final int NUMBER_OF_TOKENS = 25;

   
   /**
    * Constructs the <code>UpdateAgentServer</code>.
    */
   public UpdateAgentServer() {
      super("UpdateAgent");
   }

   /**
    * Performs the required operations to update agent info
    * and sends the result to the client.
    * <br><br><b>See also: </b>UpdateAgentInformation.
    *
    * @return The SCP return code
    */
   public int doProcess() {
	   // A negative comparison against "2.1", for example for "1.2", selects the older
	   // single-agent line format.
	   if (Version.compareVersion(scpRequest.getProtocolVersion(),"2.1")<0)
	   {
		   return doProcess111();
	   } 
	   else {
		   return doProcess21();
	   }
		   
   }
   
	private int doProcess21() {
		trace.entry("doProcess12()");

		int rc = 0;
		int returnCode = 0;
		String errString = null;

		try {
			List agents = new LinkedList(); 

			// On any nonzero fetch code the response is closed right away and the service is not
			// run.
			rc = fetchAgentInfo(agents);
			if (rc != 0) {
				closeResponseContent(rc, returnCode, SCPerror.getMessage(rc));
				return rc;
			}

			// The line after the agents table must be the request end marker, otherwise code 3 is
			// returned.
			getLine();
			if (!isWellEndedRequest()) {
				rc = 3;
				trace.log("Wrong end request : value=" + getLastString());
				closeResponseContent(rc, returnCode, SCPerror.getMessage(rc));
				return rc;
			}

			UpdateAgentInformation uai = new UpdateAgentInformation(
					getRuntimeID(), getRuntimePassword());
			uai.setAgents(agents);

			boolean ok = uai.execute();
			returnCode = uai.getReturnCode();

			trace.trace("Update Agent Information executed with scp return code={0} service return code={1}", new Object[] {Integer.toString( rc ),Integer.toString( returnCode )});

			if (ok) {
				int[] returnCodes = uai.getReturnCodes();
				// A mismatch between code count and agent count is only traced, and all returned
				// codes are still sent.
				if (returnCodes.length != agents.size()) {
				    trace.log("Wrong number of return codes:"
				                + returnCodes.length + " instead of "
				                + agents.size());
				}
				openTable("codes");
				for (int i = 0; i < returnCodes.length; i++) {
				    putLine(returnCodes[i]);
				}
				closeTable("codes");

				// The node IDs from the service follow the codes as a second table, one value per
				// line.
				long[] nodeIds = uai.getNodeIds();
				openTable("nodeIds");
				for (int i = 0; i < nodeIds.length; i++) {
				    putLine(nodeIds[i]);
				}
				closeTable("nodeIds");

			} else {
				//send empty table for return codes
				sendEmptyTable("codes");
				// When execute fails both tables are still sent empty, so the client always
				// receives the same two table names.
				sendEmptyTable("nodeIds");
			}

			trace.trace("Update Agent executed with scp return code={0} service return code={1}",
									new Object[] {Integer.toString(rc), Integer.toString( returnCode )  });

			closeResponseContent(rc, returnCode, SCPerror.getMessage(rc));

			trace.exit("doProcess12()");
			return rc;

		} catch (Exception e) {
			trace.error(e);
			rc = 2;
			errString = SCPerror.getMessage(rc) + "/" + e;
			closeResponseContent(rc, returnCode, errString);
			return rc;
		}
	}


	private int fetchAgentInfo(List agents) {

		int rc = 0;
		String startTableName = "agents";
		int fetched = 0;

		try {
			//
			//FETCH AGENTS INFORMATIONS
			trace.trace("Starting to fetch Agents Info");
			// Parsing starts only when getLine returns null and the "agents" start table follows;
			// otherwise code 3 is set.
			if (getLine() == null && isStartTable(startTableName)) {
				ScpIterator iter = null;
				AgentInfo agent;
				while ((iter = getComplexLine()) != null
						&& rc == 0) {
					int size = iter.size();

					// Tokens are consumed strictly in order, so a row with the right count but
					// fields in another order is stored wrongly or fails parsing with code 2.
					if (size == NUMBER_OF_TOKENS) {
					    trace.data("Fetched agent info={0}", iter);
					    fetched++;
					    agent = new AgentInfo();
					    agent.setAgentId(Long.parseLong(iter.next()));
					    agent.setComputerSysId(iter.next());
					    agent.setVersion(iter.next());
					    agent.setHostname(iter.next());
					    agent.setIpAddress(iter.next());
					    agent.setOsName(iter.next());
					    agent.setOsVersion(iter.next());
					    agent.setMemory(Integer.parseInt(iter.next()));
					    agent.setDisks(Integer.parseInt(iter.next()));
					    agent.setStorage(Integer.parseInt(iter.next()));
					    agent.setProcessors(Integer.parseInt(iter.next()));				    
					    agent.setDivisionId(Long.parseLong(iter.next()));
					    // The node ID is read through the iterator's own nextLong rather than
					    // Long.parseLong on a string.
					    agent.setNodeId(iter.nextLong());
						agent.setNodeTag(iter.next());
	                    // In this format the plugin time goes through getLocalEventDate, unlike
	                    // the older format, which reads raw milliseconds.
	                    Date date = getLocalEventDate(iter.next());
	                    agent.setPluginTime(date);
					    agent.setSecurityLevel(Integer.parseInt(iter.next()));
					    agent.setLparName(iter.next());
					    agent.setLparCapacity(Integer.parseInt(iter.next()));
					    agent.setSharedpoolName(iter.next());
					    agent.setSharedpoolCapacity(Integer.parseInt(iter.next()));
					    agent.setNodeName(iter.next());
					    agent.setNodeCapacity(Integer.parseInt(iter.next()));
					    agent.setNodeHash(Long.parseLong(iter.next()));
					    // Boolean.valueOf yields true only for "true" in any letter case; any
					    // other text gives false.
					    agent.setOocod(Boolean.valueOf(iter.next()));
					    agent.setHardwarePlatform(iter.next());
					    agents.add(agent);
					} else {
						trace
								.log("Wrong Data fetching AgentInfo: wrong number of tokens="
										+ size);
						rc = 3;
					}
				}

				//check end table
				if (iter == null && !isEndTable(startTableName)) {
					trace.log("Wrong Data fetching AgentInfo: no end table");
					rc = 3;
				}
			} else {
				trace.log("Wrong Data fetching AgentInfo: no start table");
				rc = 3;
			}
			trace.data("Number of agent infos fetched={0}", fetched);
		} catch (Exception e) {
			trace.error(e);
			rc = 2;
		}
		trace.trace("End of the fetch of Agent Info");
		return rc;
	}
	private int doProcess111()
   {
      trace.entry("doProcess111()");

      int rc = 0;
      int returnCode = 0;
      String errString = null;

      try
      {
         getRuntimeID();
         // The runtime name is read to keep the line positions in step and is used only in the
         // trace.
         String runtimeName = getLine();
         AgentInfo info = new AgentInfo();
         long id = Long.parseLong(getLine());
         info.setAgentId(id);
         info.setVersion(getLine());
         info.setHostname(getLine());
         info.setIpAddress(getLine());
         info.setOsName(getLine());
         info.setOsVersion(getLine());
         info.setMemory(Integer.parseInt(getLine()));
         info.setDisks(Integer.parseInt(getLine()));
         info.setStorage(Integer.parseInt(getLine()));
         // The older format carries configured and online processor counts on two lines, where the
         // 2.1 row has a single processor count.
         info.setConfigProcs(Integer.parseInt(getLine()));
         info.setOnlineProcs(Integer.parseInt(getLine()));
         info.setDivisionId(Long.parseLong(getLine()));
         info.setNodeId(new Long(getLine()));
         info.setNodeTag(getLine());
         // The plugin time arrives as milliseconds since the epoch, for example "0" gives the
         // epoch start, and is not passed through getLocalEventDate.
         Date agentPluginTime = new Date(Long.parseLong(getLine()));
         info.setPluginTime(agentPluginTime);
         trace.data("Update Agent request parameters: RuntimeName={0} AgentPluginTime={1} Agent={2}", new Object[] { runtimeName, agentPluginTime, info });

         getLine();
         if (!isWellEndedRequest())
         {
            rc = 3;
            trace.log("Wrong end request : value=" + getLastString());
            closeResponseContent( rc, returnCode, SCPerror.getMessage(rc) );
            return rc;
         }

         UpdateAgentInformation uai = new UpdateAgentInformation(getRuntimeID(), getRuntimePassword());
         List agents = new LinkedList();
         agents.add(info);
         uai.setAgents(agents);
         boolean ok = uai.execute();
         returnCode = uai.getReturnCode();
         if (ok) {
         	int[] rc2Ary = uai.getReturnCodes();
			// On success the single agent's code replaces the overall service code sent back to
			// the client.
			returnCode = 	rc2Ary[0];
         }
         trace.trace("Update Agent Information executed with scp return code={0} service return code={1}", new Object[] { Integer.toString( rc ), Integer.toString(returnCode) });
         closeResponseContent( rc, returnCode, SCPerror.getMessage(rc) );

         trace.exit("doProcess111()");
         return rc;

      } catch (Exception e)
      {
         trace.error(e);
         rc = 2;
         errString = SCPerror.getMessage(rc) + "/" + e;
         closeResponseContent( rc, returnCode, errString );
         return rc;
      }
   }
}
