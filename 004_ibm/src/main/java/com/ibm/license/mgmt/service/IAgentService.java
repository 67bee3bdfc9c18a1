/*
 * Declares the agent operations of the service layer: deleting agents, producing agent ids as
 * bytes, listing and counting agents and nodes, reading and changing agent configuration keys, and
 * moving agents to a division. Every list that takes a filters object has a _count method with the
 * same parameter types, and every method reports failure with ServiceException. Depending on the
 * method, the customer is named by oid, by id or by name, so a caller must pass the form each
 * signature asks for.
 */
package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.AgentSummaryBean;
import com.ibm.license.mgmt.service.beans.AgentsStatusSummaryBean;
import com.ibm.license.mgmt.service.beans.DeleteAgentStatusBean;
import com.ibm.license.mgmt.service.beans.KeyMetaInfoBean;
import com.ibm.license.mgmt.service.beans.KeyValueBean;
import com.ibm.license.mgmt.service.beans.NodeBean;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.service.filters.ServerWithAgentsFilters;

/**
 * The business service of AgentService; see its implementation in the impl package.
 */
public interface IAgentService {

    /**
     * Deletes by agent type and hostnames within a named customer and answers with a
     * DeleteAgentStatusBean array, whereas the overload by agent ids takes the customer oid and
     * returns nothing.
     */
    DeleteAgentStatusBean[] deleteAgents(int agentType, String[] hostnameList, String customerName) throws ServiceException;

    void deleteAgents(long[] agentIds, long customerOid) throws ServiceException;

    /**
     * Takes the same arguments as deleteAgents by ids, but answers with an int.
     */
    int deleteInactiveAgents(long[] agentsIds, long customerOid) throws ServiceException;

    byte[] exportAgentIDs(int agentsPerCd, String customerName) throws ServiceException;

    /**
     * Both generateAgentIDs overloads take a password and a customer name and return bytes. The
     * first is driven by a count of agents per CD, the second by node oids and node names.
     */
    byte[] generateAgentIDs(String password, int numberOfAgentsPerCD, String customerName) throws ServiceException;

    byte[] generateAgentIDs(String password, long[] nodeOids, String[] nodeNames, String customerName) throws ServiceException;

    AgentSummaryBean[] getAgentSummaryList(long customerId) throws ServiceException;

    AgentSummaryBean[] getAgentSummaryList(long customerId, AgentSummaryFilters filters) throws ServiceException;

    int getAgentSummaryList_count(long customerId, AgentSummaryFilters filters) throws ServiceException;

    AgentSummaryBean[] getAgentSkippedInAuditReportList(long reportId) throws ServiceException;

    AgentSummaryBean[] getAgentSkippedInAuditReportList(long reportId, AgentSummaryFilters filters) throws ServiceException;

    int getAgentSkippedInAuditReportList_count(long reportId, AgentSummaryFilters filters) throws ServiceException;

    int getCountByCustomer(long customerOid) throws ServiceException;

    /**
     * Each configuration operation comes in four overloads that name its scope: the organization,
     * a node, agents by id, or agents by hostname. Only delAgentConf and setAgentConf take
     * lowerTopologyNodesBehavior, and only in their organization and node forms.
     */
    void delAgentConf(String keyName, String organizationName, int lowerTopologyNodesBehavior) throws ServiceException;

    void delAgentConf(String keyName, String nodeName, String organizationName, int lowerTopologyNodesBehavior) throws ServiceException;

    void delAgentConf(long[] agentIds, String keyName, String organizationName) throws ServiceException;

    void delAgentConf(String[] agentHostnames, String keyName, String organizationName) throws ServiceException;

    /**
     * Reads take a keyMask where the changes take a single key. The agent id form names the
     * customer customerName, the others organizationName.
     */
    KeyValueBean[] getAgentConf(String keyMask, String organizationName) throws ServiceException;

    KeyValueBean[] getAgentConf(String keyMask, String nodeName, String organizationName) throws ServiceException;

    KeyValueBean[] getAgentConf(long[] agentIds, String keyMask, String customerName) throws ServiceException;

    KeyValueBean[] getAgentConf(String[] agentHostnames, String keyMask, String organizationName) throws ServiceException;

    /**
     * Takes an agent version and a configuration set reference, and returns key metadata rather
     * than key values.
     */
    KeyMetaInfoBean[] getAgentConfMetaInfo(String agentVersion, String configurationSetReference, String customerName) throws ServiceException;

    void setAgentConf(KeyValueBean element, String organizationName, int lowerTopologyNodesBehavior) throws ServiceException;

    void setAgentConf(KeyValueBean element, String nodeName, String organizationName, int lowerTopologyNodesBehavior) throws ServiceException;

    void setAgentConf(long[] agentIds, KeyValueBean element, String organizationName) throws ServiceException;

    void setAgentConf(String[] agentHostnames, KeyValueBean element, String organizationName) throws ServiceException;

    /**
     * Switches a key through a boolean and, unlike setAgentConf, takes the key by name rather than
     * as a KeyValueBean.
     */
    void setAgentConfState(String keyName, boolean enabled, String organizationName) throws ServiceException;

    void setAgentConfState(String keyName, boolean enabled, String nodeName, String organizationName) throws ServiceException;

    void setAgentConfState(long[] agentIds, String keyName, boolean enabled, String organizationName) throws ServiceException;

    void setAgentConfState(String[] agentHostnames, String keyName, boolean enabled, String organizationName) throws ServiceException;

    /**
     * Moves agents by oid to one division oid; the parameter types differ, so swapped arguments do
     * not compile.
     */
    void updateDivisonForAgents(long[] agentsOids, long divisionOid) throws ServiceException;

    /**
     * This one-argument _count has no list partner. The filtered count takes AgentSummaryFilters,
     * the same type the summary lists take.
     */
    int getAgentsWithOutDatedCatalog_count(long customerId) throws ServiceException;

    int getAgentsWithOutDatedCatalog_count(long customerId,AgentSummaryFilters filters) throws ServiceException;

    int getAllAgents_count(long customerId) throws ServiceException;

    NodeBean[] getAllNodes(long customerId, ServerWithAgentsFilters filters) throws ServiceException;

    int getAllNodes_count(long customerId, ServerWithAgentsFilters filters) throws ServiceException;

    /**
     * Takes a division id rather than a customer id and answers with an int.
     */
    int getDownloadParametersPeriod(long divisionID) throws ServiceException;

    AgentsStatusSummaryBean getAgentsStatusSummary(long customerId) throws ServiceException;
}
