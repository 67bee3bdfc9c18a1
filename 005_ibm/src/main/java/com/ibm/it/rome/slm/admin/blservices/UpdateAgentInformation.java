package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

/**
 * This service updates information
 * sent by an agent to the server.
 * The most important data is the node.
 * It can have the following forms:
 * <ul>
 * <li> node with node OID valid
 * <li> node with node OID = 0 and a node name (agent 2.1)
 * <li> node with node OID = 0 and no node name (agent 1.1.1, the node TAG is used)
 * </ul>
 */
public class UpdateAgentInformation extends AgentService {
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003.  All rights reserved.";
    /** Db objects */
    private AgentHome agentChecker = new AgentHome();

    private NodeHome nodeChecker = new NodeHome();
    /** The list of node ids */
    private long[] nodeIds = null;

    /* The index of the agent being processed */
    private int position;

    /** No meaningful node id */
    public static final long NO_MEANINGFUL_NODE_ID = 0L;

    /**
     * Instantiates UpdateAgentInformation
     * @param id       service id.
     * @param name        service name.
     */
    public UpdateAgentInformation(long id, String name) {
        super(id, name, 2, "update agent information");
    }

    /**
     * Execute the UpdateAgentInformation BL service.
     *
     * @return The result
     */
    public boolean execute() {
        trace.entry("execute");

        if (getReturnCode() != 0)
            return false;

        // An initialize result of 0 ends the run while still reporting true; the per-agent return
        // codes carry the outcome instead.
        if (initialize() == 0)
            return true;

        // Each agent gets its own slot in nodeIds, and position must track the loop because the
        // save and check helpers write their return codes and node ids at that index.
        for (position = 0; position < agents.size(); position++) {
            trace.debug("Processing agent:" + position);
            // A failed or rejected agent leaves NO_MEANINGFUL_NODE_ID (0) in its slot, so callers
            // can tell which agents produced no node.
            nodeIds[position] = updateAgent((AgentInfo) agents.get(position));
        }

        trace.exit("execute");
        return true;
    }

    /**
     * Returns the node ids.
     * @return The node ids.
     */
    public long[] getNodeIds() {
        return nodeIds;
    }

    /**
     * Initialize node id array and call
     * super initialize.
     * @return 0 If some error occours 1 otherwise
     */
    protected int initialize() {
        // The array is sized before super.initialize runs, so getNodeIds returns a non-null array
        // even when initialization fails.
        if (agents != null)
            nodeIds = new long[agents.size()];
        else
            nodeIds = new long[0];
        return super.initialize();
    }

    /**
     * Updates a single agent
     */
    private long updateAgent(AgentInfo info) {
        trace.trace("Entering updateAgent");
        trace.data(info.toString());
        try {
            /* An empty node name is handled as a missing one */
            if (info.getNodeName() != null
                && info.getNodeName().equals("")) {
                info.setNodeName(null);
            }

            // When a check fails, the return code for this position has already been set by
            // globalChecks.
            if (!globalChecks(info))
                return NO_MEANINGFUL_NODE_ID;

            if (info.getNodeName() == null) {
                /* this is an agent with version 1.1.1 */
                trace.debug("This is a TLM 1.1.1 agent");

                /* Dispatch on the agent existence: update ... else insert */
                if (agentChecker.checkExistence(info.getAgentId())) {
                    updateAgent11(info);
                } else {
                    insertAgent11(info);
                }
            } else {
                trace.debug("This is a TLM 2.1 agent");
                /* Dispatch on the agent existence: update ... else insert */
                if (agentChecker.checkExistence(info.getAgentId())) {
                    updateAgent21(info);
                } else {
                    insertAgent21(info);
                }
            }

        } catch (SlmException e) {
            trace.log("Some problems occurred during agent update or insertion");
            this.setReturnCode(position, -999);
            return NO_MEANINGFUL_NODE_ID;
        }
        trace.trace("Exiting updateAgent");
        // Any early return inside the insert or update helpers still reaches this line, so the
        // value returned here may be whatever node id had been set on info when the helper
        // stopped.
        return info.getNodeId();
    }

    /**
     * Insert an agent 2.1
     * @param info    The agent info to use for the insert
     * @throws SlmException If some error occours
     */
    private void insertAgent21(AgentInfo info) throws SlmException {
        trace.trace("Agent 2.1 insert");

        // The value stays 0 unless a new node is created; 0 is the shared "failed" marker for
        // saveNode and saveAgent.
        long nodeOid = NO_MEANINGFUL_NODE_ID;

        /* Iter strategy :
         * - try with nodeName and customerOid to find a node
         * - try with nodeTag and customerOid to find a node
         * - if no node found then create a new one ...
         * - add the node Oid in the agent info object
         * - try to add the agent info to the agent table using the agentOid
         */
        if (nodeChecker.checkExistenceByNameCustomer(info.getNodeName(), customerId)) {
            long nodeId = nodeChecker.findByNameCustomer(info.getNodeName(), customerId);
            trace.data("Node found : name=" + info.getNodeName() + ", nodeId: " + nodeId);
            // The node id must be on info before saveAgent runs, because saveAgent copies it into
            // the agent row and into nodeIds.
            info.setNodeId(new Long(nodeId));
            Node n = new Node();
            n.load(nodeId);
            if (saveNode(info, n) == NO_MEANINGFUL_NODE_ID)
                return;
            if (saveAgent(info, null) == NO_MEANINGFUL_NODE_ID)
                return;
        } else if (nodeChecker.checkExistenceByTagNameCustomer(info.getNodeTag(), customerId)) {
            long nodeId = nodeChecker.findByTagNameCustomer(info.getNodeTag(), customerId);
            trace.data("Node found : tag=" + info.getNodeTag() + ", nodeId: " + nodeId);
            info.setNodeId(new Long(nodeId));
            Node n = new Node();
            n.load(nodeId);
            if (saveNode(info, n) == NO_MEANINGFUL_NODE_ID)
                return;
            if (saveAgent(info, null) == NO_MEANINGFUL_NODE_ID)
                return;
        } else {
            trace.data("Node not found");

            nodeOid = saveNode(info, null);
            if (nodeOid == NO_MEANINGFUL_NODE_ID)
                return;

            // The id of the new node is only known after saveNode, so it is set here rather than
            // before the save.
            info.setNodeId(new Long(nodeOid));

            if (saveAgent(info, null) == NO_MEANINGFUL_NODE_ID)
                return;
        }
    }

    /**
     * Updates an agent 2.1
     * @param info    The agent info to use for the update
     * @throws SlmException If some error occours
     */
    private void updateAgent21(AgentInfo info) throws SlmException {
        trace.trace("Agent 2.1 update");

        /* Resolve the node oid when the agent info contains a zero node oid */
        if (info.getNodeId() == null || info.getNodeId().longValue() == NO_MEANINGFUL_NODE_ID) {

            trace.log("Agent 2.1 update with NodeID=0: probably the agent was redeployed");
            trace.log("The agent plugin information are: " + info.toString());

            try {
                info.setNodeId(
                    new Long(nodeChecker.findByNameCustomer(info.getNodeName(), customerId)));
            } catch (SlmException e) {
                trace.log("WARNING: node name change detected !");

                Agent ag = new Agent();
                ag.load(info.getAgentId());
                info.setNodeId(new Long(ag.getNodeOid()));
            }
        }

        Node node = new Node();
        node.load(info.getNodeId().longValue());
        // If the reported name differs but a node with that name already exists, the agent is
        // moved to that node; otherwise the loaded node is renamed in place by saveNode.
        if (!info.getNodeName().equals(node.getName())) {
            /* agent with different node name:
             * if a node with the new name already exists, use that node
             */
            trace.log("WARNING: node name change detected !");
            trace.log("The agent plugin information are: " + info.toString());

            if (nodeChecker.checkExistenceByNameCustomer(info.getNodeName(), customerId)) {
                trace.log("WARNING: the new node name already exists !");
                /* get existing node Oid and use it */
                long nodeId = nodeChecker.findByNameCustomer(info.getNodeName(), customerId);
                trace.data("Node found : name=" + info.getNodeName() + ", nodeId: " + nodeId);
                info.setNodeId(new Long(nodeId));
                node.load(nodeId);
            }
        }
        // saveNode returns 0 only when the node customer check fails; in that case the agent row
        // is left untouched.
        if (saveNode(info, node) == NO_MEANINGFUL_NODE_ID)
            return;

        Agent agent = new Agent();
        agent.load(info.getAgentId());
        if (saveAgent(info, agent) == NO_MEANINGFUL_NODE_ID)
            return;
    }

    /**
     * Inserts an agent 1.1
     * @param info The agent info to use for the insert
     * @throws SlmException If some error occours
     */
    private void insertAgent11(AgentInfo info) throws SlmException {
        trace.trace("Agent 1.1.1 insert");
        long nodeOid = NO_MEANINGFUL_NODE_ID;

        /* Iter strategy :
         * - try with nodeTag and customerOid to find a node
         * - if no node found then create a new one
         * - add the node Oid in the agent info object
         * - try to add the agent info to the agent table using the agentOid
         */
        if (nodeChecker.checkExistenceByTagCustomer(info.getNodeTag(), customerId)) {
            long nodeId = nodeChecker.findByTagCustomer(info.getNodeTag(), customerId);
            trace.data("Node found : tag=" + info.getNodeTag() + ", nodeId: " + nodeId);
            info.setNodeId(new Long(nodeId));
            // An existing node found by tag is not re-saved here; only the agent row is written.
            if (saveAgent(info, null) == NO_MEANINGFUL_NODE_ID)
                return;
        } else {
            trace.data("Node not found");

            nodeOid = saveNode(info, null);
            if (nodeOid == NO_MEANINGFUL_NODE_ID)
                return;

            info.setNodeId(new Long(nodeOid));

            if (saveAgent(info, null) == NO_MEANINGFUL_NODE_ID)
                return;
        }
    }

    /**
     * Updates an agent 1.1
     * @param info The agent info to use for the update
     * @throws SlmException If some error occours
     */
    private void updateAgent11(AgentInfo info) throws SlmException {
        trace.trace("Agent 1.1 update");

        /* Resolve the node oid when the agent info contains a zero node oid */
        if (info.getNodeId() == null || info.getNodeId().longValue() == NO_MEANINGFUL_NODE_ID) {

            trace.log("Agent 1.1.1 update with NodeID=0");
            trace.log("The agent plugin information are: " + info.toString());

            try {
                info.setNodeId(
                    new Long(nodeChecker.findByTagCustomer(info.getNodeTag(), customerId)));
            } catch (SlmException e) {
                trace.log("Node tag change detected");

                Agent ag = new Agent();
                ag.load(info.getAgentId());
                info.setNodeId(new Long(ag.getNodeOid()));
            }
        }

        Node node = new Node();
        node.load(info.getNodeId().longValue());
        // A node that carries a name belongs to a 2.1 agent and is left as stored; a node without
        // a name is refreshed.
        if (node.getName() == null || node.getName().equals("")) {
            if (saveNode(info, node) == NO_MEANINGFUL_NODE_ID)
                return;
        }

        Agent agent = new Agent();
        agent.load(info.getAgentId());
        if (saveAgent(info, agent) == NO_MEANINGFUL_NODE_ID)
            return;
    }

    /**
     * Saves the agent.
     * In particular:
     * <ul>
     * <li> it checks agent and server customers </li>
     * <li> if the agent is new it saves an agent object </li>
     * <li> before updating an agent, it compares the stored
     * plugin time with the agent one</li>
     * <li> it updates an existing agent or inserts a new one</li>
     * </ul>
     *
     * @param info         The agent info to save
     * @param agent        the agent in database, if null a new one
     *                     will be created
     * @return The agent oid
     * @throws SlmException If some error occours
     */
    private long saveAgent(AgentInfo info, Agent agent) throws SlmException {
        trace.trace("saveAgent");

        /* Check data to save */
        if (agent != null) {
            // On an existing agent, stale plugin data or a customer mismatch sets the return code
            // and stops the save.
            if (!agentChecks(info, agent))
                return NO_MEANINGFUL_NODE_ID;

            /* if all datas are consistent then skip saving the agent */
            if (DbUtility.optEqualsTo(agent.getHostname(), info.getHostname()) &&
                DbUtility.optEqualsTo(agent.getOsName(), info.getOsName()) &&
                DbUtility.optEqualsTo(agent.getOsVersion(), info.getOsVersion()) &&
                DbUtility.optEqualsTo(agent.getVersion(), info.getVersion()) &&
                DbUtility.optEqualsTo(agent.getIpAddress(), info.getIpAddress()) &&
                (agent.getMemory() == info.getMemory()) &&
                (agent.getDisks() == info.getDisks()) &&
                (agent.getStorage() == info.getStorage()) &&
                (agent.getSecurityLevel() == info.getSecurityLevel()) &&
                (agent.getServerOid() == serverId) &&
                (agent.getNodeOid() == info.getNodeId().longValue()) &&
                (agent.getDivisionOid() == info.getDivisionId()) &&
                (agent.getActive() == 1) &&
                (agent.getProcessors() == info.getProcessors()) &&
                DbUtility.optEqualsTo(agent.getLparName(), info.getLparName()) &&
                (agent.getLparCapacity() == info.getLparCapacity()) &&
                DbUtility.optEqualsTo(agent.getSharedpoolName(), info.getSharedpoolName()) &&
                (agent.getSharedpoolCapacity() == info.getSharedpoolCapacity())) {
                trace.log("Agent properties are unchanged - skipping agent update");
                /* Notice that I have to return the agent Oid, because
                   the caller considers the NO_MEANINGFUL_NODE_ID as an error */
                nodeIds[position] = info.getNodeId();
                return info.getAgentId();
            }

        } else
            agent = new Agent();

        agent.setHostname(info.getHostname());
        agent.setOsName(info.getOsName());
        agent.setOsVersion(info.getOsVersion());
        agent.setVersion(info.getVersion());
        agent.setIpAddress(info.getIpAddress());
        agent.setMemory(info.getMemory());
        agent.setDisks(info.getDisks());
        agent.setStorage(info.getStorage());
        // A security level of -1 means no value was reported, so the stored value is kept.
        if (info.getSecurityLevel() != -1)
            agent.setSecurityLevel(info.getSecurityLevel());
        agent.setServerOid(serverId);
        agent.setPluginTime(info.getPluginTime());
        agent.setNodeOid(info.getNodeId());
        agent.setDivisionOid(info.getDivisionId());
        agent.setActive(1);
        agent.setProcessors(info.getProcessors());
        agent.setLparName(info.getLparName());
        agent.setLparCapacity(info.getLparCapacity());
        agent.setSharedpoolName(info.getSharedpoolName());
        agent.setSharedpoolCapacity(info.getSharedpoolCapacity());

        // A new agent is inserted under the agent id it reported rather than under a generated
        // oid.
        if (agent.isPersistent())
            agent.save();
        else
            agent.insertByOid(info.getAgentId());

        trace.debug("Agent (" + info.getAgentId() + ") successfully saved");
        nodeIds[position] = info.getNodeId();

        return info.getAgentId();
    }

    /**
     * Perform node checks.
     * In particular:
     * <ul>
     * <li> it checks node and  server customers </li>
     * <li> before updating a node, it compares the stored
     * plugin time with the agent one</li>
     * <li> it updates an existing node or inserts a new one</li>
     * </ul>
     * @param info The agent info to use for the insert
     * @param node the node in db or null if we have to insert a node
     * @return  the node oid
     * @throws SlmException If some error occours
     */
    private long saveNode(AgentInfo info, Node node) throws SlmException {
        trace.trace("saveNode");

        /* A zero node hash is stored as null */
        Long nodeHash = (info.getNodeHash() == 0L) ? null : new Long(info.getNodeHash());

        if (node != null) {
            if (!nodeChecks(node))
                return NO_MEANINGFUL_NODE_ID;

            // Equal times also count as obsolete, so resending the same plugin data never
            // overwrites the node; the caller still gets the node oid, so the agent save goes
            // ahead.
            if (node.getPluginTime().compareTo(info.getPluginTime()) >= 0) {
                trace.log(
                    "Obsolete info - stored node information are newer - nodeId="
                        + node.getOid());
                return node.getOid();
            }

            /* A missing node hash keeps the stored node information when it has a hash */
            if (node.getHash() != null && nodeHash == null) {
                trace.log(
                    "Incorrect node hash info. Mantain old information - nodeId="
                        + node.getOid());
                return node.getOid();
            }

            /* if all datas are consistent then skip saving the node */
            if (DbUtility.optEqualsTo(node.getName(), info.getNodeName())
                && DbUtility.optEqualsTo(node.getHash(), nodeHash)
                && DbUtility.optEqualsTo(node.getTag(), info.getNodeTag())
                && DbUtility.optEqualsTo(node.getPlatform(), info.getHardwarePlatform())
                && node.getCapacity() == info.getNodeCapacity()
                && node.getOocod() == info.getOocod()) {
                trace.log(
                    "Node properties are unchanged - skipping node update - nodeId="
                        + node.getOid());
                return node.getOid();
            }

        } else {
            node = new Node();
            // The customer is set only on a new node; existing nodes keep theirs, which nodeChecks
            // has already verified.
            node.setCustomerOid(customerId);
        }

        node.setName(info.getNodeName());
        node.setTag(info.getNodeTag());
        node.setPlatform(info.getHardwarePlatform());
        node.setCapacity(info.getNodeCapacity());
        node.setOocod(info.getOocod());
        node.setPluginTime(info.getPluginTime());
        node.setHash(nodeHash);

        /* Update the node */
        node.save();

        trace.debug("Node (" + node.getOid() + ") successfully saved");

        return node.getOid();
    }

    /**
     * Checks some entity like OS customerIds etc.
     * @param info The agent info
     * @return <i>true</i> if the checks are successfully.
     *           The return code is update otherwise.
     */
    private boolean globalChecks(AgentInfo info) throws SlmException {

        /* New Agents must have node name set */
        if (info.getNodeName() == null && Version.compareVersion(info.getVersion(), "2.1") >= 0) {
            trace.log("New Agents must have node name set");
            setReturnCode(position, -503);
            return false;
        }

        if (!AgentInfo.supportedOss.contains(info.getOsName())) {
            trace.log("Wrong OS : " + info.getOsName());
            setReturnCode(position, -503);
            return false;
        }

        Division division = new Division();
        // Return codes: -2 means an unknown division, -3 an unknown node, and -503 a customer, OS
        // or version mismatch.
        if (!new DivisionHome().checkExistence(info.getDivisionId())) {
            trace.log("Unknown division");
            setReturnCode(position, -2);
            return false;
        } else {
            division.load(info.getDivisionId());

            if (division.getCustomerOid() != customerId) {
                setReturnCode(position, -503);
                trace.log("Division customer is not consistent with server one");
                return false;
            }
        }

        // A node id of 0 is allowed here because the insert and update paths resolve it later.
        if (info.getNodeId().longValue() != NO_MEANINGFUL_NODE_ID
            && !nodeChecker.checkExistence(info.getNodeId())) {
            trace.log("Unknown node");
            setReturnCode(position, -3);
            return false;
        }

        return true;
    }

    /**
     * Agent checks
     * @param info The update agent message used to retrieve the agent id
     * @param agent The agent base object
     * @return <i>true</i> if the checks are successfully.
     *           The return code is update otherwise.
     */
    private boolean agentChecks(AgentInfo info, Agent agent) throws SlmException {
        // Equal plugin times are rejected as obsolete (-502), so the same message is never applied
        // twice.
        if (agent.getPluginTime().compareTo(info.getPluginTime()) >= 0) {
            trace.log(
                "Obsolete info - stored agent information are newer - agentId="
                    + info.getAgentId());
            trace.data("Existing time=" + agent.getPluginTime());
            trace.data("Plugin time=" + info.getPluginTime());
            setReturnCode(position, -502);
            return false;
        }
        if (this.customerId != agent.getCustomerOid()) {
            trace.log(
                "Server customer is not consistent with agent one - agentId="
                    + info.getAgentId());
            setReturnCode(position, -503);
            return false;
        }

        return true;
    }

    /**
     * Node checks
     * @param node The node base object
     * @return <i>true</i> if the checks are successfully.
     *           The return code is update otherwise.
     */
    private boolean nodeChecks(Node node) throws SlmException {
        if (node.getCustomerOid() != customerId) {
            trace.log(
                "Node customer is not consistent with server one - nodeId="
                    + node.getOid());
            setReturnCode(position, -503);
            return false;
        }
        return true;
    }

}
