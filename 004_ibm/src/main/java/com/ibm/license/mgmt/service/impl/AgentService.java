/*
 * Implements the agent service by delegating each call to a dedicated action object: a method
 * creates a new action, passes its arguments through setters, calls execute, and then reads the
 * result back from that same action. Inputs must be set before execute and results read after it,
 * since the result getters are only called once execute has returned. Apart from the static trace
 * feeder, no state is kept between calls, so every call works on its own action instance. Any
 * SlmException from execute is handed to ServiceUtility.convertSlmException and the returned
 * ServiceException is thrown, which skips the matching trace.exit. Many overloads differ only in
 * how they choose the target, which is all nodes, one named division, a list of agent ids, or a
 * list of host names.
 */
package com.ibm.license.mgmt.service.impl;

import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.IAgentService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.AgentSummaryBean;
import com.ibm.license.mgmt.service.beans.AgentsStatusSummaryBean;
import com.ibm.license.mgmt.service.beans.DeleteAgentStatusBean;
import com.ibm.license.mgmt.service.beans.KeyMetaInfoBean;
import com.ibm.license.mgmt.service.beans.KeyValueBean;
import com.ibm.license.mgmt.service.beans.NodeBean;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.service.filters.ServerWithAgentsFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.GetAllNodesAction;
import com.ibm.tlcm.actions.GetCountOfAllNodesAction;
import com.ibm.tlcm.actions.agent.CountAgentsByCustomerAction;
import com.ibm.tlcm.actions.agent.DeleteAgentConfAction;
import com.ibm.tlcm.actions.agent.DeleteAgentsAction;
import com.ibm.tlcm.actions.agent.DeleteInactiveAgentsAction;
import com.ibm.tlcm.actions.agent.DeleteSelectedAgentsAction;
import com.ibm.tlcm.actions.agent.ExportAgentIDAction;
import com.ibm.tlcm.actions.agent.GenerateAgentIDsAction;
import com.ibm.tlcm.actions.agent.GetAgentConfAction;
import com.ibm.tlcm.actions.agent.GetAgentConfMetaInfo;
import com.ibm.tlcm.actions.agent.GetAgentCountAction;
import com.ibm.tlcm.actions.agent.GetAgentSummaryListAction;
import com.ibm.tlcm.actions.agent.GetAgentsCountWithOutDatedCatalogAction;
import com.ibm.tlcm.actions.agent.GetAgentsSummaryStatusAction;
import com.ibm.tlcm.actions.agent.GetDownloadParametersPeriodAction;
import com.ibm.tlcm.actions.agent.GetSkippedAgentsCountAction;
import com.ibm.tlcm.actions.agent.GetSkippedAgentsSummaryListAction;
import com.ibm.tlcm.actions.agent.SetAgentConfAction;
import com.ibm.tlcm.actions.agent.SetAgentConfStateAction;
import com.ibm.tlcm.actions.agent.UpdateDivisionForAgentsAction;

import java.io.File;

/**
 * Stateless facade over the agent actions; because each method builds its own action object,
 * concurrent calls share nothing but the trace feeder.
 */
public class AgentService implements IAgentService {

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /**
     * Shared by every method for entry, exit and error tracing; entry and exit labels are plain
     * strings, so they must be kept in step by hand when a method is renamed.
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentService.class);

	/**
	 * Deletes agents chosen by host name within a customer and returns one status bean per result
	 * the action reports; agentType is passed to the action as its agents status.
	 */
	public DeleteAgentStatusBean[] deleteAgents(int agentType, String[] hostnameList, String customerName) throws ServiceException {
		trace.entry("deleteAgents");
		// Stays null unless execute completes, but on failure the method throws, so a caller never
		// receives this null through the exception path.
		DeleteAgentStatusBean[] retVal = null;

		DeleteAgentsAction deleteAgentsAction = new DeleteAgentsAction();
		deleteAgentsAction.setAgentsStatus(agentType);
		deleteAgentsAction.setHostnameList(hostnameList);
		deleteAgentsAction.setCustomerName(customerName);

		try {
		deleteAgentsAction.execute();
            // Read only after execute, because the action fills its results while it runs.
            retVal = deleteAgentsAction.getDeleteAgentResults();
        } catch (SlmException e) {
            // The converted exception is thrown in place of the original, so trace.exit below runs
            // only on success.
            throw ServiceUtility.convertSlmException(e);
		}

		trace.exit("deleteAgents");
		return retVal;
	}

	/**
	 * Same name as the host-name overload but selects agents by id and customer oid, and returns
	 * nothing, so callers get no per-agent status.
	 */
	public void deleteAgents(long[] agentIds, long customerOid) throws ServiceException {
		trace.entry("deleteAgents");

		DeleteSelectedAgentsAction deleteSelectedAgentsAction = new DeleteSelectedAgentsAction();
		// Customer and id list are both set before execute; the action receives them in this
		// order, but only execute reads them.
		deleteSelectedAgentsAction.setCustomerId(customerOid);
		deleteSelectedAgentsAction.setIdsList(agentIds);
        try {
            deleteSelectedAgentsAction.execute();
        } catch (SlmException e) {
            throw ServiceUtility.convertSlmException(e);
        }

		trace.exit("deleteAgents");
	}

	/**
	 * Returns how many agents the action reports as deleted, for example 3 when three of the given
	 * ids were removed; it is 0 if the action deleted none.
	 */
	public int deleteInactiveAgents(long[] agentsIds, long customerOid) throws ServiceException {
		trace.entry("deleteInactiveAgents");
		int retVal = 0;

		DeleteInactiveAgentsAction deleteAction = new DeleteInactiveAgentsAction();
		// Only the id array is handed to the action here; customerOid is not passed on.
		deleteAction.setAgentIds(agentsIds);
		try {
            deleteAction.execute();
            retVal = deleteAction.getDeletedAgentsCount();
        } catch (SlmException e) {
            throw ServiceUtility.convertSlmException(e);
        }

		trace.exit("deleteInactiveAgents");
		return retVal;
	}

	/**
	 * Returns the action's zipped output as raw bytes; agentsPerCd is passed as the number of
	 * agents per file, so it controls how the export is split inside the archive.
	 */
	public byte[] exportAgentIDs(int agentsPerCd, String customerName) throws ServiceException {
		trace.entry("exportAgentIDs");
		byte[] retVal = null;

		ExportAgentIDAction action = new ExportAgentIDAction();
		action.setNumberOfAgentsPerFile(agentsPerCd);
		action.setCustomerName(customerName);

		try {
            action.execute();
            retVal = action.getZippedOutput();
        } catch (SlmException e) {
            throw ServiceUtility.convertSlmException(e);
        }

		trace.exit("exportAgentIDs");
		return retVal;
	}

	/**
	 * Generates a given number of agent ids, protected by the password, and returns them zipped;
	 * this overload asks for a count, while the next one names specific nodes.
	 */
	public byte[] generateAgentIDs(String password, int numberOfAgentsPerCD, String customerName) throws ServiceException {
		trace.entry("generateAgentIDs");
		byte[] retVal = null;

		GenerateAgentIDsAction generateAgentAction = new GenerateAgentIDsAction();
		generateAgentAction.setPassword(password);
		generateAgentAction.setIdsNumber(numberOfAgentsPerCD);
		generateAgentAction.setCustomerName(customerName);
		// The output directory is joined as base path + "WEB-INF" + separator + "temp" with no
		// separator after the base path, so the base path must already end with one; for example
		// "/srv/app/" yields "/srv/app/WEB-INF/temp".
		generateAgentAction.setOutputDir(SlmRoot.getInstance().getBasePath() + "WEB-INF" + File.separator + "temp");

		try {
            generateAgentAction.execute();
            retVal = generateAgentAction.getZippedOutput();
        } catch (SlmException e) {
            throw ServiceUtility.convertSlmException(e);
        }

		trace.exit("generateAgentIDs");
		return retVal;
	}

	/**
	 * Generates ids for specific nodes, passing both their oids and their names to the action
	 * instead of a count, and returns the zipped output like the count-based overload.
	 */
	public byte[] generateAgentIDs(String password, long[] nodeOids, String[] nodeNames, String customerName) throws ServiceException {
		trace.entry("generateAgentIDs");
		byte[] retVal = null;

		GenerateAgentIDsAction generateAgentAction = new GenerateAgentIDsAction();
		generateAgentAction.setPassword(password);
		generateAgentAction.setIDs(nodeOids);
		generateAgentAction.setHostnames(nodeNames);
		generateAgentAction.setCustomerName(customerName);
		// Uses the same temporary output directory as the count-based overload, so both write into
		// one shared location.
		generateAgentAction.setOutputDir(SlmRoot.getInstance().getBasePath() + "WEB-INF" + File.separator + "temp");

		try {
            generateAgentAction.execute();
            retVal = generateAgentAction.getZippedOutput();
        } catch (SlmException e) {
            throw ServiceUtility.convertSlmException(e);
        }

		trace.exit("generateAgentIDs");
		return retVal;
	}

	/**
	 * Lists every agent summary for a customer; no filters are set, so the action runs with
	 * whatever default it holds.
	 */
	public AgentSummaryBean[] getAgentSummaryList(long customerId)
    throws ServiceException {
		trace.entry("getAgentSummaryList");
		AgentSummaryBean[] retVal = null;
		GetAgentSummaryListAction action = new GetAgentSummaryListAction();
		action.setCustomerId(customerId);
		try {
			action.execute();
            retVal = action.getAgentSummaryList();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("getAgentSummaryList");
		return retVal;
	}

	/**
	 * Same as the unfiltered overload but narrows the list with the given filters before execute.
	 */
	public AgentSummaryBean[] getAgentSummaryList(long customerId, AgentSummaryFilters filters) throws ServiceException {
		trace.entry("getAgentSummaryList");
		AgentSummaryBean[] retVal = null;
		GetAgentSummaryListAction action = new GetAgentSummaryListAction();
		action.setCustomerId(customerId);
		action.setFilters(filters);
		try {
			action.execute();
            retVal = action.getAgentSummaryList();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("getAgentSummaryList");
		return retVal;
	}

	/**
	 * Counts the agents that the filtered list would return, using a separate count action;
	 * passing null filters is how getAllAgents_count asks for all agents.
	 */
	public int getAgentSummaryList_count(long customerId, AgentSummaryFilters filters) throws ServiceException {
		trace.entry("getAgentSummaryList_count");
		int retVal = 0;
		GetAgentCountAction action = new GetAgentCountAction();
		action.setCustomerId(customerId);
		action.setFilters(filters);

		try {
			action.execute();
            retVal = action.getAgentsCount();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }

		trace.exit("getAgentSummaryList_count");
		return retVal;
	}

	/**
	 * Lists the agents skipped in the given audit report; the trace labels read
	 * getAgentsNotIncludedInAuditReport rather than the method name, which matters when searching
	 * the trace.
	 */
	public AgentSummaryBean[] getAgentSkippedInAuditReportList(long reportId) throws ServiceException {
		trace.entry("getAgentsNotIncludedInAuditReport");
		AgentSummaryBean[] retVal = null;
		GetSkippedAgentsSummaryListAction action = new GetSkippedAgentsSummaryListAction();
		action.setReportId(reportId);

		try {
			action.execute();
            retVal = action.getAgentSummaryList();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("getAgentsNotIncludedInAuditReport");
		return retVal;
	}

	/**
	 * Filtered form of the skipped-agents list, sharing its trace label with the unfiltered
	 * overload.
	 */
	public AgentSummaryBean[] getAgentSkippedInAuditReportList(long reportId, AgentSummaryFilters filters) throws ServiceException {
		trace.entry("getAgentsNotIncludedInAuditReport");
		AgentSummaryBean[] retVal = null;
		GetSkippedAgentsSummaryListAction action = new GetSkippedAgentsSummaryListAction();
		action.setReportId(reportId);
		action.setFilters(filters);

		try {
            action.execute();
            retVal = action.getAgentSummaryList();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("getAgentsNotIncludedInAuditReport");
		return retVal;
	}

	/**
	 * Counts skipped agents for a report with the given filters, logged under the
	 * getAgentsNotIncludedInAuditReport_count label.
	 */
	public int getAgentSkippedInAuditReportList_count(long reportId, AgentSummaryFilters filters) throws ServiceException {
		trace.entry("getAgentsNotIncludedInAuditReport_count");
		GetSkippedAgentsCountAction action = new GetSkippedAgentsCountAction();
		action.setReportId(reportId);
		action.setFilters(filters);

		int retVal = 0;
		try {
            action.execute();
            retVal = action.getAgentsCount();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("getAgentsNotIncludedInAuditReport_count");
		return retVal;
	}

	/**
	 * Counts the agents of one customer through the customer count action.
	 */
	public int getCountByCustomer(long customerOid) throws ServiceException
	{
		trace.entry("getCountByCustomer");
		// Held as an Integer, so intValue() at the end throws NullPointerException if the action
		// gives back null after a successful execute.
		Integer NumOfAgents= null;
		CountAgentsByCustomerAction action = new CountAgentsByCustomerAction();
		action.setCustomerId(customerOid);
		try {
			action.execute();
            NumOfAgents = action.getAgentsCount();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("getCountByCustomer");
		// Unboxes the count; only reached when execute succeeded, because a failure has already
		// thrown.
		return NumOfAgents.intValue();
	}

	/**
	 * Removes a configuration key for the whole organization, with setSelectAll choosing every
	 * node as the target; lowerTopologyNodesBehavior tells the action how to treat nodes below the
	 * target.
	 */
	public void delAgentConf(String keyName, String organizationName, int lowerTopologyNodesBehavior) throws ServiceException {
		trace.entry("delAgentConf");
		DeleteAgentConfAction deleteAgentConfAction = new DeleteAgentConfAction();
		deleteAgentConfAction.setDeletedKey(keyName);
		deleteAgentConfAction.setOrganizationName(organizationName);
		deleteAgentConfAction.setLowerTopologyNodesBehavior(lowerTopologyNodesBehavior);
		deleteAgentConfAction.setSelectAll();
		 try {
			 deleteAgentConfAction.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("delAgentConf");
	}

	/**
	 * Removes a configuration key for one division, named by nodeName, instead of selecting all
	 * nodes.
	 */
	public void delAgentConf(String keyName, String nodeName, String organizationName, int lowerTopologyNodesBehavior) throws ServiceException {
		trace.entry("delAgentConf");
		DeleteAgentConfAction deleteAgentConfAction = new DeleteAgentConfAction();
		deleteAgentConfAction.setDeletedKey(keyName);
		deleteAgentConfAction.setOrganizationName(organizationName);
		deleteAgentConfAction.setDivision(nodeName);
		deleteAgentConfAction.setLowerTopologyNodesBehavior(lowerTopologyNodesBehavior);
		try {
			deleteAgentConfAction.execute();
		} catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("delAgentConf");
	}

	/**
	 * Removes a configuration key from the listed agent ids only; no lower-topology behavior is
	 * set in this form.
	 */
	public void delAgentConf(long[] agentIds, String keyName, String organizationName) throws ServiceException {
		trace.entry("delAgentConf");
		DeleteAgentConfAction deleteAgentConfAction = new DeleteAgentConfAction();
		deleteAgentConfAction.setDeletedKey(keyName);
		deleteAgentConfAction.setOrganizationName(organizationName);
		deleteAgentConfAction.setAgentIds(agentIds);
		try {
            deleteAgentConfAction.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("delAgentConf");
	}

	/**
	 * Removes a configuration key from agents chosen by host name, otherwise matching the id-based
	 * overload.
	 */
	public void delAgentConf(String[] agentHostnames, String keyName, String organizationName) throws ServiceException {
		trace.entry("delAgentConf");
		DeleteAgentConfAction deleteAgentConfAction = new DeleteAgentConfAction();
		deleteAgentConfAction.setDeletedKey(keyName);
		deleteAgentConfAction.setOrganizationName(organizationName);
		deleteAgentConfAction.setAgentHostNames(agentHostnames);

		try {
			deleteAgentConfAction.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("delAgentConf");
	}

	/**
	 * Reads configuration values matching keyMask across the whole organization, using
	 * setSelectAll as the scope.
	 */
	public KeyValueBean[] getAgentConf(String keyMask, String organizationName) throws ServiceException {
		trace.entry("getAgentConf");
		KeyValueBean[] retVal = null;
		GetAgentConfAction getAgentConfAction = new GetAgentConfAction();
		getAgentConfAction.setRetrievedKeyname(keyMask);
		getAgentConfAction.setOrganizationName(organizationName);
		getAgentConfAction.setSelectAll();

		try {
            getAgentConfAction.execute();
            retVal = getAgentConfAction.getAgentConfResults();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }

		trace.exit("getAgentConf");
		return retVal;
	}

	/**
	 * Reads configuration values matching keyMask for one division named by nodeName.
	 */
	public KeyValueBean[] getAgentConf(String keyMask, String nodeName, String organizationName) throws ServiceException {
		trace.entry("getAgentConf");
		KeyValueBean[] retVal = null;
		GetAgentConfAction getAgentConfAction = new GetAgentConfAction();
		getAgentConfAction.setRetrievedKeyname(keyMask);
		getAgentConfAction.setOrganizationName(organizationName);
		getAgentConfAction.setDivision(nodeName);

		try {
			getAgentConfAction.execute();
			retVal = getAgentConfAction.getAgentConfResults();
		} catch (SlmException e) {
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getAgentConf");
		return retVal;
	}

	/**
	 * Reads configuration for specific agent ids; customerName is passed to the action as the
	 * organization name, so it must be the same kind of value the other overloads take as
	 * organizationName.
	 */
	public KeyValueBean[] getAgentConf(long[] agentIds, String keyMask, String customerName) throws ServiceException {
		trace.entry("getAgentConf");
		KeyValueBean[] retVal = null;
		GetAgentConfAction getAgentConfAction = new GetAgentConfAction();
		getAgentConfAction.setRetrievedKeyname(keyMask);
		getAgentConfAction.setOrganizationName(customerName);
		getAgentConfAction.setAgentIds(agentIds);
		try {
            getAgentConfAction.execute();
            retVal = getAgentConfAction.getAgentConfResults();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("getAgentConf");
		return retVal;
	}

	/**
	 * Reads configuration for agents chosen by host name and returns the key-value beans the
	 * action collected.
	 */
	public KeyValueBean[] getAgentConf(String[] agentHostnames, String keyMask, String organizationName) throws ServiceException {
		trace.entry("getAgentConf");
		KeyValueBean[] retVal = null;
		GetAgentConfAction getAgentConfAction = new GetAgentConfAction();
		getAgentConfAction.setRetrievedKeyname(keyMask);
		getAgentConfAction.setOrganizationName(organizationName);
		getAgentConfAction.setAgentHostNames(agentHostnames);
		try {
			getAgentConfAction.execute();
            retVal = getAgentConfAction.getAgentConfResults();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("getAgentConf");
		return retVal;
	}

	/**
	 * Returns metadata for configuration keys of a given agent version; configurationSetReference
	 * is passed as the key name and customerName as the organization name.
	 */
	public KeyMetaInfoBean[] getAgentConfMetaInfo(String agentVersion, String configurationSetReference, String customerName)
    	throws ServiceException {
		trace.entry("getAgentConfMetaInfo");
		KeyMetaInfoBean[]  result = null;
		GetAgentConfMetaInfo getAgentConfMetaInfo = new GetAgentConfMetaInfo();
		getAgentConfMetaInfo.setAgentVersion(agentVersion);
		getAgentConfMetaInfo.setOrganizationName(customerName);
		getAgentConfMetaInfo.setKeyName(configurationSetReference);


		try {
			getAgentConfMetaInfo.execute();
			result = getAgentConfMetaInfo.getKeyMetaInfoList();
		} catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("getAgentConfMetaInfo");
		return result;
	}

	/**
	 * Writes one key-value pair for the whole organization through setSelectAll;
	 * lowerTopologyNodesBehavior decides how nodes under the target are affected.
	 */
	public void setAgentConf(KeyValueBean element, String organizationName, int lowerTopologyNodesBehavior) throws ServiceException {
		trace.entry("setAgentConf");
		SetAgentConfAction setAgentConfAction = new SetAgentConfAction();
		setAgentConfAction.setKeyValue(element);
		setAgentConfAction.setOrganizationName(organizationName);
		setAgentConfAction.setSelectAll();
		setAgentConfAction.setLowerTopologyNodesBehavior(lowerTopologyNodesBehavior);

		try {
			setAgentConfAction.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("setAgentConf");
	}

	/**
	 * Writes one key-value pair for the division named by nodeName, with the same lower-topology
	 * control as the organization-wide form.
	 */
	public void setAgentConf(KeyValueBean element, String nodeName, String organizationName, int lowerTopologyNodesBehavior) throws ServiceException {
		trace.entry("setAgentConf");
		SetAgentConfAction setAgentConfAction = new SetAgentConfAction();
		setAgentConfAction.setKeyValue(element);
		setAgentConfAction.setOrganizationName(organizationName);
		setAgentConfAction.setDivision(nodeName);
		setAgentConfAction.setLowerTopologyNodesBehavior(lowerTopologyNodesBehavior);


		try {
            setAgentConfAction.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("setAgentConf");
	}

	/**
	 * Writes one key-value pair for the listed agent ids only, without a lower-topology behavior.
	 */
	public void setAgentConf(long[] agentIds, KeyValueBean element, String organizationName)
    	throws ServiceException {
		trace.entry("setAgentConf");
		SetAgentConfAction setAgentConfAction = new SetAgentConfAction();
		setAgentConfAction.setKeyValue(element);
		setAgentConfAction.setOrganizationName(organizationName);
		setAgentConfAction.setAgentIds(agentIds);

		try {
            setAgentConfAction.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("setAgentConf");
	}

	/**
	 * Writes one key-value pair for agents chosen by host name.
	 */
	public void setAgentConf(String[] agentHostnames, KeyValueBean element, String organizationName) throws ServiceException {
		trace.entry("setAgentConf");
		SetAgentConfAction setAgentConfAction = new SetAgentConfAction();
		setAgentConfAction.setKeyValue(element);
		setAgentConfAction.setOrganizationName(organizationName);
		setAgentConfAction.setAgentHostNames(agentHostnames);

		try {
            setAgentConfAction.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("setAgentConf");
	}

	/**
	 * Turns a configuration key on or off for the whole organization; enabled is passed as the
	 * key's active state.
	 */
	public void setAgentConfState(String keyName, boolean enabled, String organizationName)	throws ServiceException
	{
		trace.entry("setAgentConfState");
		SetAgentConfStateAction action = new SetAgentConfStateAction();

		action.setKeyName(keyName);
		action.setKeyStateActive(enabled);
		action.setOrganizationName(organizationName);
		action.setSelectAll();

		try {
             action.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("setAgentConfState");
	}

	/**
	 * Turns a configuration key on or off within the division named by nodeName.
	 */
	public void setAgentConfState(String keyName, boolean enabled, String nodeName, String organizationName) throws ServiceException {
		trace.entry("setAgentConfState");
		SetAgentConfStateAction action = new SetAgentConfStateAction();

		action.setKeyName(keyName);
		action.setKeyStateActive(enabled);
		action.setOrganizationName(organizationName);
		action.setDivision(nodeName);
		try {
            action.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("setAgentConfState");
	}

	/**
	 * Turns a configuration key on or off for the listed agent ids.
	 */
	public void setAgentConfState(long[] agentIds, String keyName, boolean enabled, String organizationName) throws ServiceException {
		trace.entry("setAgentConfState");
		SetAgentConfStateAction action = new SetAgentConfStateAction();

		action.setKeyName(keyName);
		action.setKeyStateActive(enabled);
		action.setOrganizationName(organizationName);
		action.setAgentIds(agentIds);

		try {
            action.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("setAgentConfState");
	}

	/**
	 * Turns a configuration key on or off for agents chosen by host name.
	 */
	public void setAgentConfState(String[] agentHostnames, String keyName, boolean enabled, String organizationName) throws ServiceException {
		trace.entry("setAgentConfState");
		SetAgentConfStateAction action = new SetAgentConfStateAction();

		action.setKeyName(keyName);
		action.setKeyStateActive(enabled);
		action.setOrganizationName(organizationName);
		action.setAgentHostNames(agentHostnames);

		try {
            action.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("setAgentConfState");
	}

	/**
	 * Sends an action to update the agent reference to a division
	 */
	public void updateDivisonForAgents(long[] agentsOids, long divisionOid) throws ServiceException {
		trace.entry("updateDivisonForAgents");

		UpdateDivisionForAgentsAction action = new UpdateDivisionForAgentsAction();
		// Every id in agentsOids is given to one action together with the single target division,
		// so all of them move in one execute.
		action.setAgentIds(agentsOids);
		action.setDivisionID(divisionOid);
		try {
            action.execute();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }
		trace.exit("updateDivisonForAgents");
	}

	/**
	 * Counts agents with an outdated catalog for a customer; setting filters to null explicitly
	 * makes this the same as calling the filtered overload with null.
	 */
	public int getAgentsWithOutDatedCatalog_count(long customerId) throws ServiceException
	{
		trace.entry("getAgentsWithOutDatedCatalog_count");
		int retVal = 0;
		GetAgentsCountWithOutDatedCatalogAction action = new GetAgentsCountWithOutDatedCatalogAction();
		action.setCustomerId(customerId);
		action.setFilters(null);

		try {
            action.execute();
            retVal = action.getAgentsCount();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }

		trace.exit("getAgentsWithOutDatedCatalog_count");
		return retVal;
	}

	/**
	 * Filtered form of the outdated-catalog count, returning 0 only if the action reports 0.
	 */
	public int getAgentsWithOutDatedCatalog_count(long customerId,AgentSummaryFilters filters) throws ServiceException
	{
		trace.entry("getAgentsWithOutDatedCatalog_count");
		int retVal = 0;
		GetAgentsCountWithOutDatedCatalogAction action = new GetAgentsCountWithOutDatedCatalogAction();
		action.setCustomerId(customerId);
		action.setFilters(filters);

		try {
            action.execute();
            retVal = action.getAgentsCount();
        } catch (SlmException e) {
        	throw ServiceUtility.convertSlmException(e);
        }

		trace.exit("getAgentsWithOutDatedCatalog_count");
		return retVal;
	}

	/**
	 * Delegates to getAgentSummaryList_count with null filters, so its trace shows that method's
	 * entry and exit nested inside this one.
	 */
	public int getAllAgents_count(long customerId) throws ServiceException {
		trace.entry("getAllAgents_count");
		int count = this.getAgentSummaryList_count(customerId, null);

		trace.exit("getAllAgents_count");
		return count;
	}

	/**
	 * Returns the nodes of a customer that match the filters; unlike the earlier methods it also
	 * logs the failure with the customer id before converting it.
	 */
	public NodeBean[] getAllNodes(long customerId, ServerWithAgentsFilters filters) throws ServiceException {
        trace.entry("getAllNodes");
        GetAllNodesAction action = new GetAllNodesAction();
        action.setCustomerOid(customerId);
        action.setFilters(filters);

        try {
            action.execute();
        } catch (SlmException e) {
            trace.jerror("getAllNodes("+customerId+")",e);
            throw ServiceUtility.convertSlmException(e);
        }

        trace.exit("getAllNodes");
        // Read after trace.exit, so the exit trace is written before the nodes are handed back.
        return action.getNodesList();
	}

    /**
     * Counts the nodes the filtered node list would return, logging any failure before it is
     * converted.
     */
    public int getAllNodes_count(long customerId, ServerWithAgentsFilters filters) throws ServiceException {
        trace.entry("getAllNodes_count");
        GetCountOfAllNodesAction action = new GetCountOfAllNodesAction();
        action.setCustomerOid(customerId);
        action.setFilters(filters);

        try {
            action.execute();
        } catch (SlmException e) {
            trace.jerror("getAllNodes_count",e);
            throw ServiceUtility.convertSlmException(e);
        }

        trace.exit("getAllNodes_count");
        // The count is taken from the action after execute; a failure never reaches this line.
        return action.getNodesCount();
    }

    /**
     * Retrieves the download parameters period, in minutes, for the given division
     */
    public int getDownloadParametersPeriod(long divisionID) throws ServiceException{
        trace.entry("getDownloadParamatersPeriod");

        GetDownloadParametersPeriodAction action = new GetDownloadParametersPeriodAction();
        int result = 0;
        try {
            // The division id is set inside the try block, but only execute can raise the
            // SlmException handled below.
            action.setDivisionId(divisionID);
            action.execute();
            // The period comes back already in minutes, so callers need no unit conversion.
            result = action.getDownloadParametersPeriodInMinutes();
        } catch (SlmException e){
            trace.jerror("getDownloadParametersPeriod", e);
            throw ServiceUtility.convertSlmException(e);
        }

        trace.exit("getDownloadParamatersPeriod");
        return result;
    }

    /**
     * Builds one summary bean of agent statuses for a customer, logging failures with the customer
     * id.
     */
    public AgentsStatusSummaryBean getAgentsStatusSummary(long customerId) throws ServiceException {
        trace.entry("getAgentsStatusSummary");

        GetAgentsSummaryStatusAction action = new GetAgentsSummaryStatusAction();
        action.setCustomerId(customerId);

        try {
            action.execute();
        } catch (SlmException e) {
            trace.jerror("getAgentsStatusSummary("+customerId+")",e);
            throw ServiceUtility.convertSlmException(e);
        }

        trace.exit("getAgentsStatusSummary");
        // The bean is read from the action after a successful execute and returned as the action
        // provides it.
        return action.getAgentsStatusSummary();
    }

}
