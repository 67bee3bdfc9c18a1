/*
 * Gives callers a customer's shared file systems, the agents that scan each one, and the
 * designation of scanning agents. List and count calls come in pairs over the same filters types,
 * each run by its own action through ServiceUtility, and lists are copied into new arrays.
 * Undesignation reuses designate with no agents.
 */
package com.ibm.license.mgmt.service.impl;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.ISharedFileSystemService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.AgentScanningSharedFileSystemBean;
import com.ibm.license.mgmt.service.beans.SharedFileSystemBean;
import com.ibm.license.mgmt.service.filters.AgentScanningSharedFileSystemFilters;
import com.ibm.license.mgmt.service.filters.SharedFileSystemFilters;
import com.ibm.tlcm.actions.sharedFileSystem.DesignateAgentAction;
import com.ibm.tlcm.actions.sharedFileSystem.GetAgentsForFSAction;
import com.ibm.tlcm.actions.sharedFileSystem.GetAllSharedFileSystemsAction;
import com.ibm.tlcm.actions.sharedFileSystem.GetNumberOfAgentsforFSAction;
import com.ibm.tlcm.actions.sharedFileSystem.GetNumberOfAllSharedFileSystemsAction;
import com.ibm.tlcm.actions.sharedFileSystem.GetSharedFileSystemByIdAction;

/**
 * Service facade over the shared file system actions, in the pattern of the other services:
 * build the action, set its inputs, execute, read the result; an SlmException becomes a
 * ServiceException.
 */
public class SharedFileSystemService implements ISharedFileSystemService {

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SharedFileSystemService.class);

	/**
	 * The int customer id and the filters go to the listing action; its list is copied into a new
	 * array, which is empty when nothing matches.
	 */
	public SharedFileSystemBean[] getSharedFileSystems(int customerId, SharedFileSystemFilters filters) throws ServiceException {
		trace.entry("getSharedFileSystems");
		GetAllSharedFileSystemsAction action = new GetAllSharedFileSystemsAction();
		action.setCustomerId(customerId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getSharedFileSystems");
		return action.getSharedFileSystemsList().toArray(new SharedFileSystemBean[0]);
	}

	/**
	 * Same inputs as getSharedFileSystems, but a separate action counts the matches and getNumber
	 * returns that count.
	 */
	public int getSharedFileSystems_count(int customerId, SharedFileSystemFilters filters) throws ServiceException {
		trace.entry("getSharedFileSystems_count");
		GetNumberOfAllSharedFileSystemsAction action = new GetNumberOfAllSharedFileSystemsAction();
		action.setCustomerId(customerId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getSharedFileSystems_count");
		return action.getNumber();
	}

	/**
	 * Fetches one file system by its id and returns the bean the action read.
	 */
	public SharedFileSystemBean getSharedFileSystemById(long sharedFileSystemId, int customerId) throws ServiceException {
		trace.entry("getSharedFileSystemById");
		GetSharedFileSystemByIdAction action = new GetSharedFileSystemByIdAction();
		action.setFileSystemId(sharedFileSystemId);
		ServiceUtility.execute(action);
		trace.exit("getSharedFileSystemById");
		return action.getFileSystem();
	}

	/**
	 * Returns, as a new array, the agents the action reports for the file system id under the
	 * given filters.
	 */
	public AgentScanningSharedFileSystemBean[] getScanningAgents(long sharedFileSystemId, int customerId, AgentScanningSharedFileSystemFilters filters) throws ServiceException {
		trace.entry("getScanningAgents");
		GetAgentsForFSAction action = new GetAgentsForFSAction();
		action.setFSId(sharedFileSystemId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getScanningAgents");
		return action.getBeans().toArray(new AgentScanningSharedFileSystemBean[0]);
	}

	/**
	 * Counting counterpart of getScanningAgents over the same id and filters, read through
	 * getNumber.
	 */
	public int getScanningAgents_count(long sharedFileSystemId, int customerId, AgentScanningSharedFileSystemFilters filters) throws ServiceException {
		trace.entry("getScanningAgents_count");
		GetNumberOfAgentsforFSAction action = new GetNumberOfAgentsforFSAction();
		action.setFSId(sharedFileSystemId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getScanningAgents_count");
		return action.getNumber();
	}

	/**
	 * All listed file systems and agents go to one action in a single run; the return value is the
	 * action's count of omitted agents, read after execution.
	 */
	public int designate(long[] sharedFileSystemIds, long[] agentIds, long customerId) throws ServiceException {
		trace.entry("designate");
		DesignateAgentAction action = new DesignateAgentAction();
		action.setFileSystemId(sharedFileSystemIds);
		action.setDesignatedAgentId(agentIds);
		action.setCustomerId(customerId);
		ServiceUtility.execute(action);
		trace.exit("designate");
		return action.getOmittedAgents();
	}

	/**
	 * Runs as a nested designate call, so designate's entry and exit traces appear inside
	 * undesignate's.
	 */
	public void undesignate(long[] sharedFileSystemIds, long customerId) throws ServiceException {
		trace.entry("undesignate");
		// A null agent array makes the action clear the designation of every listed file system.
		designate(sharedFileSystemIds, null, customerId);
		trace.exit("undesignate");
	}
}
