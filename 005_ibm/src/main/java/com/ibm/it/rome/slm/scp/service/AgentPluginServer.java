/*
 * Registers an agent with the server and tells it which node, and from protocol 2.1 which
 * division, it belongs to. doProcess picks the reader by protocol version: doProcess111 below 2.1,
 * doProcess21 otherwise. Each reader takes a fixed sequence of body lines in strict order, builds
 * an Agent, checks the request end, runs AgentPlugin and writes the resulting IDs back. The older
 * format carries the agent ID and online CPU count in the body. The newer one carries a GUID,
 * security level, partition, pool and node capacity data, takes the agent ID from the request
 * header and also returns a division ID.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.service.AgentPlugin;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.system.Version;

/**
 * Agent Plugin service - server implementation
 */

public class AgentPluginServer extends ServiceSkeleton {

    public AgentPluginServer() {
        super("2");
    }

    /**
     * Example: protocol "1.1.1" compares below "2.1" and goes to doProcess111, while "2.1" or
     * "2.2" go to doProcess21.
     */
    public int doProcess() {
        return (Version.compareVersion(scpRequest.getProtocolVersion(), "2.1") < 0) ?
            doProcess111() : doProcess21();
    }

    /**
     * Reads 15 body lines in this order: agent version, agent ID, host, IP, OS name and version,
     * memory, disks, storage, configured and online CPUs, division ID, node ID, plugin time and
     * node tag. Returns 0 after a parse and service run, 3 for a bad request end, and 2 on any
     * exception, including a non-numeric numeric field.
     */
    public int doProcess111() {
        int rc = 0;
        int scpRc = 0;

        trace.entry("doProcess111()");

        try {
            // **** RECEIVE THE PARAMETERS FROM THE CLIENT ****
            String agVersion = getLine();
            long agId = Long.parseLong(getLine());
            String hostname = getLine();
            String ipAddress = getLine();
            String osName = getLine();
            String osVersion = getLine();
            int memory = Integer.parseInt(getLine());
            int disks = Integer.parseInt(getLine());
            int storage = Integer.parseInt(getLine());
            int cpuCount = Integer.parseInt(getLine());
            int cpuOnline = Integer.parseInt(getLine());
            long divId = Long.parseLong(getLine());
            long nodeId = Long.parseLong(getLine());
            String strPluginTime = getLine();
            // The time string is converted by getLocalEventTime, and that result is what the Agent
            // stores; the raw string is kept only for the trace, which labels it not corrected.
            long pluginTime = getLocalEventTime(strPluginTime);
            String nodeTag = getLine();

            trace.data(
                "Agent Plugin request parameters (1/2): agId={0}, agVersion={1}, hostname={2}, ipAddress={3}, osName={4}, osVersion={5}, memoryRead={6}, disks={7}",
                new Object[] {
                    Long.toString(agId),
                    agVersion,
                    hostname,
                    ipAddress,
                    osName,
                    osVersion,
                    Integer.toString(memory),
                    Integer.toString(disks) });

            trace.data(
                "Agent Plugin request parameters (2/2): storage={0}, configProcs={1}, onlineProcs={2}, divisionId={3}, nodeId={4}, pluginTime(not corrected)={5}, nodeTag={6}",
                new Object[] {
                    Integer.toString(storage),
                    Integer.toString(cpuCount),
                    Integer.toString(cpuOnline),
                    Long.toString(divId),
                    Long.toString(nodeId),
                    strPluginTime,
                    nodeTag });

            // **** BUILD THE AGENT ****
            Agent agent = new Agent(agId);
            agent.setVersion(agVersion);
            agent.setHostname(hostname);
            agent.setIPAddress(ipAddress);
            agent.setOsName(osName);
            agent.setOsVersion(osVersion);
            agent.setMemory(memory);
            agent.setDisks(disks);
            agent.setStorage(storage);
            agent.setConfigProcs(cpuCount);
            agent.setOnlineProcs(cpuOnline);
            agent.setDivisionID(divId);
            agent.setNodeID(nodeId);
            agent.setPluginTime(pluginTime);
            agent.setNodeTag(nodeTag);

            // Reads the line after the node tag, which isWellEndedRequest must accept; an extra
            // field sent by the agent would land here and fail the check with code 3.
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

            AgentPlugin svc = new AgentPlugin();
            svc.setAgent(agent);

            boolean ret = svc.execute();
            scpRc = svc.getReturnCode();

            // A node ID of 0 is still written so the reply has a value where the node ID goes; rc
            // stays 0 and the failure travels in scpRc.
            if (!ret) {
                // ERROR -- Manage it.
                trace.debug("Error in businness service execution...");
                putLine(Long.toString(0));
                closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));
                return rc;
            }

            // **** OUTPUT RETURN CODE ****
            nodeId = svc.getNodeID();

            // This node ID was taken from svc.getNodeID() after execute and replaced the value the
            // agent sent.
            putLine(Long.toString(nodeId));
            closeResponseContent(rc, svc.getReturnCode(), SCPerror.getMessage(rc));

            trace.data("Agent Plugged with nodeID={0}", Long.toString(nodeId));
            trace.trace(
                "Agent Plugin successfull - scp return code={0} service return code={1}",
                new Object[] {
                    Integer.toString(rc),
                    Integer.toString(scpRc)});
        } catch (Exception ex) {
            // **** DUMP ON LOG AND RETURN ****
            trace.error(ex);
            trace.log("Exception during Agent Plugin execution...");
            rc = 2;
            closeResponseContent(rc, scpRc, SCPerror.getMessage(rc) + "/" + ex);
            // This return, like the earlier ones, skips trace.exit, so the exit trace is written
            // only after a full success.
            return rc;
        }

        trace.exit("doProcess111()");
        return rc;
    }

    /**
     * Reads 25 body lines, starting with agent version and GUID and ending with the OOCOD flag and
     * platform, with no agent ID among them. On success it writes the node ID and division ID as
     * two lines. Return codes follow the same rules as doProcess111: 0, 3 for a bad end, 2 on
     * exception.
     */
    public int doProcess21() {
        int rc = 0;
        int scpRc = 0;

        trace.entry("doProcess21()");

        try {
            // **** RECEIVE THE PARAMETERS FROM THE CLIENT ****
            String agVersion = getLine();
            String guid = getLine();
            String hostname = getLine();
            String ipAddress = getLine();
            String osName = getLine();
            String osVersion = getLine();
            int memory = Integer.parseInt(getLine());
            int disks = Integer.parseInt(getLine());
            int storage = Integer.parseInt(getLine());
            int cpuCount = Integer.parseInt(getLine());
            long divId = Long.parseLong(getLine());
            long nodeId = Long.parseLong(getLine());
            String strPluginTime = getLine();
            long pluginTime = getLocalEventTime(strPluginTime);
            String nodeTag = getLine();
            int securityLevel = Integer.parseInt(getLine());
            String divisionName = getLine();
            String lparName = getLine();
            int lparCapacity = Integer.parseInt(getLine());
            String poolName = getLine();
            int poolCapacity = Integer.parseInt(getLine());
            String nodeName = getLine();
            // A hash outside the long range or with non-digits throws here and ends in code 2.
            long nodeHash = Long.parseLong(getLine());
            int nodeCapacity = Integer.parseInt(getLine());
            // Boolean.valueOf never throws: it yields true only for "true" in any letter case, so
            // "1" or "yes" give false.
            boolean oocod = Boolean.valueOf(getLine()).booleanValue();
            String platform = getLine();

            trace.data(
                "Agent Plugin request parameters (1/3): agVersion={0}, guid={1}, hostname={2}, ipAddress={3}, osName={4}, osVersion={5}, memoryRead={6}, disks={7}, storage={8}, processors={9}",
                new Object[] {
                    agVersion,
                    guid,
                    hostname,
                    ipAddress,
                    osName,
                    osVersion,
                    Integer.toString(memory),
                    Integer.toString(disks),
                    Integer.toString(storage),
                    Integer.toString(cpuCount)});

            trace.data(
                "Agent Plugin request parameters (2/3): divisionId={0}, nodeId={1}, pluginTime(not corrected)={2}, nodeTag={3}, securityLevel={4}, divisionName={5}",
                new Object[] {
                    Long.toString(divId),
                    Long.toString(nodeId),
                    strPluginTime,
                    nodeTag,
                    Integer.toString(securityLevel),
                    divisionName });

            trace.data(
                "Agent Plugin request parameters (3/3): lparName={0}, lparCapacity={1}, sharedPoolName={2}, sharedPoolCapacity={3}, nodeName={4}, nodeHash={5}, nodeCapacity={6}, OOCODFlag={7}, hardwarePlatform={8}",
                new Object[] {
                    lparName,
                    Integer.toString(lparCapacity),
                    poolName,
                    Integer.toString(poolCapacity),
                    nodeName,
                    Long.toString(nodeHash),
                    Integer.toString(nodeCapacity),
                    new Boolean(oocod),
                    platform });

            // **** BUILD THE AGENT ****
            Agent agent = new Agent(getAgentID());
            // The agent ID was taken from getAgentID because this format has no ID line in the
            // body.
            agent.setComputerSysID(guid);
            agent.setVersion(agVersion);
            agent.setHostname(hostname);
            agent.setIPAddress(ipAddress);
            agent.setOsName(osName);
            agent.setOsVersion(osVersion);
            agent.setMemory(memory);
            agent.setDisks(disks);
            agent.setStorage(storage);
            agent.setProcessors(cpuCount);
            agent.setDivisionID(divId);
            agent.setNodeID(nodeId);
            agent.setPluginTime(pluginTime);
            agent.setNodeTag(nodeTag);
            agent.setSecurityLevel(securityLevel);
            agent.setLparName(lparName);
            agent.setLparCapacity(lparCapacity);
            agent.setPoolName(poolName);
            agent.setPoolCapacity(poolCapacity);
            agent.setNodeName(nodeName);
            agent.setNodeHash(nodeHash);
            agent.setNodeCapacity(nodeCapacity);
            agent.setOOCOD(oocod);
            agent.setPlatform(platform);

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

            AgentPlugin svc = new AgentPlugin();
            svc.setAgent(agent);
            // The division name goes to the service beside the Agent, which holds only the
            // division ID; divId is then overwritten with svc.getDivisionID(), so the reply
            // carries the service's value, not the request's.
            svc.setDivisionName(divisionName);

            boolean ret = svc.execute();
            scpRc = svc.getReturnCode();

            // Unlike doProcess111, this failure path writes no ID lines, only the closing return
            // codes.
            if (!ret) {
                // ERROR -- Manage it.
                trace.debug("Error in businness service execution...");
                closeResponseContent(rc, scpRc, SCPerror.getMessage(rc));
                return rc;
            }

            // **** OUTPUT RETURN CODE ****
            nodeId = svc.getNodeID();
            divId = svc.getDivisionID();

            // Written as two lines, node ID first, then division ID.
            putLine(Long.toString(nodeId));
            putLine(Long.toString(divId));

            closeResponseContent(rc, svc.getReturnCode(), SCPerror.getMessage(rc));

            trace.data("Agent Plugged with nodeID={0}, divisionID={1}",
                new Object[] {Long.toString(nodeId), Long.toString(divId)});
            trace.trace("Agent Plugin successfull - scp return code={0} service return code={1}",
                new Object[] {Integer.toString(rc), Integer.toString(scpRc)});
        } catch (Exception ex) {
            // **** DUMP ON LOG AND RETURN ****
            trace.error(ex);
            trace.log("Exception during Agent Plugin execution...");
            rc = 2;
            closeResponseContent(rc, scpRc, SCPerror.getMessage(rc) + "/" + ex);
            return rc;
        }

        trace.exit("doProcess21()");
        return rc;
    }
}
