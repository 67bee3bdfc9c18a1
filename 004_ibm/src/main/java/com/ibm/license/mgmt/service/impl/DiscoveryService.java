package com.ibm.license.mgmt.service.impl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.IDiscoveryService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.DiscoveredHostBean;
import com.ibm.license.mgmt.service.beans.DiscoveryDetailsBean;
import com.ibm.license.mgmt.service.beans.DiscoveryScanBean;
import com.ibm.license.mgmt.service.beans.InfrastructureCoverageSummaryBean;
import com.ibm.license.mgmt.service.beans.SystemDiscoveredBean;
import com.ibm.license.mgmt.service.filters.DiscoveredHostFilters;
import com.ibm.license.mgmt.service.filters.SystemDiscoveredFilter;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.GetDiscoveryBasicDetailsAction;
import com.ibm.tlcm.actions.GetInfrastructureCoverageSummaryAction;
import com.ibm.tlcm.actions.report.DiscoveryDetailsAction;
import com.ibm.tlcm.actions.report.DiscoveryDetailsCountAction;
import com.ibm.tlcm.actions.report.ExcludeSystemsAction;
import com.ibm.tlcm.actions.report.GetNumberOfDiscoveredSystemsAction;
import com.ibm.tlcm.actions.report.GetNumberOfExcludedDiscoveredSystemsAction;
import com.ibm.tlcm.actions.report.GetNumberOfSystemsWithoutAgentsAction;
import com.ibm.tlcm.actions.report.GetSystemsMissingAgentsAction;
import com.ibm.tlcm.actions.report.GetSystemsMissingAgentsCountAction;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Implements calls related to service for managing discoveries
 * 
 */
public class DiscoveryService implements IDiscoveryService {

	/**
	 * The service holds no instance state beyond this constant and the shared static trace feeder,
	 * so one instance can serve any number of callers.
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Holds reference to the trace
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DiscoveryService.class);

	/**
	 * Constructor
	 */
	public DiscoveryService() {
	}

	public DiscoveryScanBean addDiscoverySchedule(String name, Date startDate,
			int interval, int daysOfWeekPattern, long customerId)
			throws ServiceException {
		trace.entry("addDiscoverySchedule");

		trace.exit("addDiscoverySchedule");

		return null;
	}

	@Override
	public DiscoveryScanBean addDiscoverySchedule(String name, int startMonth,
			Date startDate, int startHour, int startMin, long customerId)
			throws ServiceException {
		trace.entry("addDiscoverySchedule");

		// TODO: To add/update the code to process parameters
		// To add/update the code to call back-end function

		trace.exit("addDiscoverySchedule");
		return null;
	}
	
	/**
	 * Delete discoveries
	 * 
	 * @param discoveryIds
	 *            array of discoveries identifiers to be deleted
	 * @param customerId 
	 * 			  the customer id
	 * @throws ServiceException
	 *             for all errors
	 */
	public void deleteDiscovery(long[] discoveryIds, long customerId) throws ServiceException {
		trace.entry("deleteDiscovery");
		// TODO: To add/update with the business logic
		trace.exit("deleteDiscovery");
	}

	/**
	 * Return custom discovery details
	 * 
	 * @param discoveryId
	 *            discovery identifiers
	 * @param customerId
	 *            the customer's identifier.
	 * 
	 * @return array of discovery's details
	 * @throws ServiceException
	 *             for all errors
	 */
	public DiscoveredHostBean[] getDiscoveryDetails(long customerId,
			long discoveryId) throws ServiceException {
		trace.entry("getDiscoveryDetails");
		// TODO: To add/update with the business logic
		// To add/update the code to call back-end function to get the
		// DiscoveredHostBean
		DiscoveredHostBean[] arr = new DiscoveredHostBean[0];
		trace.exit("getDiscoveryDetails");
		return arr;
	}

	/**
	 * Return discovery details
	 * 
	 * @param discoveryId
	 *            discovery identifiers
	 * @param customerId
	 *            the customer's identifier
	 * @param filters
	 *            discovery filters
	 * @return array of discovery's details
	 * @throws ServiceException
	 *             for all errors
	 */
	public DiscoveredHostBean[] getDiscoveryDetails(long customerId,
			long discoveryId, DiscoveredHostFilters filters)
			throws ServiceException {
		trace.entry("getDiscoveryDetails");
		// TODO: To add/update with the business logic
		// To add/update the code to call back-end function to get the
		// DiscoveredHostBean
		DiscoveredHostBean[] arr = new DiscoveredHostBean[0];
		trace.exit("getDiscoveryDetails");
		return arr;
	}
	
	public void startDiscovery(long selectedDiscoveryId) throws ServiceException{
		// TODO: to add and call back-end code	
	}

	@Override
	public DiscoveryScanBean updateDiscoverySchedule(long scheduleId,
			String name, Date startDate, int interval, int daysOfWeekPattern,
			long customerId) throws ServiceException {
		trace.entry("updateDiscoverySchedule");

		// TODO: To add/update the code to process parameters

		// To add/update the code to call back-end function

		trace.exit("updateDiscoverySchedule");

		return null;
	}
	
	@Override
	public DiscoveryScanBean[] getAlreadyScheduledDiscoveries(long customerId)
			throws ServiceException {

		trace.entry("getAlreadyScheduledDiscoveries");

		// TODO: to add and call back-end code

		DiscoveryScanBean[] dsbArr = new DiscoveryScanBean[0];

		trace.exit("getAlreadyScheduledDiscoveries");
		return dsbArr;
	}

	/**
	 * Return number of discovered systems
	 * 
	 * @param customerId
	 *            the customer's identifier
	 * 
	 * @return number of discovered systems
	 * @throws ServiceException
	 *             for all errors
	 */
	@Override
	public int getNumberOfDiscoveredSystems(long customerId)
			throws ServiceException {
		trace.entry("getNumberOfDiscoveredSystems");

		int num = 0;

		// The customer id goes in through the constructor here. Most other actions in this class
		// take it through setCustomerId instead.
		GetNumberOfDiscoveredSystemsAction action = new GetNumberOfDiscoveredSystemsAction(
				customerId);
		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("getNumberOfDiscoveredSystems", slmExc);
			// Every SlmException from the action layer goes out as a ServiceException built by
			// ServiceUtility, after it is written to the trace. Callers of this service therefore
			// only ever see ServiceException.
			throw ServiceUtility.convertSlmException(slmExc);
		}
		// This is read only after execute has returned normally. A failed action never reaches
		// this point, so the preset 0 is never returned in place of a failure.
		num = action.getNumberOfDiscoveredSystems();

		trace.exit("getNumberOfDiscoveredSystems");
		return num;
	}

	@Override
	public int getNumberOfExcludedDiscoveredSystems(long customerId)
			throws ServiceException {
		trace.entry("getNumberOfExcludedDiscoveredSystems");

		int num = 0;

		GetNumberOfExcludedDiscoveredSystemsAction action = new GetNumberOfExcludedDiscoveredSystemsAction(
				customerId);
		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("getNumberOfExcludedDiscoveredSystems", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}
		num = action.getNumberOfExcludedDiscoveredSystems();

		trace.exit("getNumberOfExcludedDiscoveredSystems");
		return num;
	}

	@Override
	public int getNumberOfSystemsWithoutAgents(long customerId)
			throws ServiceException {
		trace.entry("getNumberOfSystemsWithoutAgents");

		int num = 0;

		GetNumberOfSystemsWithoutAgentsAction action = new GetNumberOfSystemsWithoutAgentsAction(
				customerId);
		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("getNumberOfSystemsWithoutAgents", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}
		num = action.getNumberOfSystemsWithoutAgents();

		trace.exit("getNumberOfSystemsWithoutAgents");
		return num;
	}

	/**
	 * Return Discovery Information
	 * 
	 * 
	 * @param customerId
	 *            the customer's identifier
	 * @param discoveryId
	 *            discovery identifiers
	 * 
	 * @return bean with discovery information
	 * @throws ServiceException
	 *             for all errors
	 */
	@Override
	public DiscoveryDetailsBean getDiscoveryInformation(long customerId,
			long discoveryId) throws ServiceException {
		trace.entry("getDiscoveryInformation");
		DiscoveryDetailsBean bean = null;

		// TODO: To add/update code to retrieve discovery information
		// To add/update code to invoke action to retrieve discovery information

		trace.exit("getDiscoveryInformation");
		return bean;
	}

	/**
	 * Exclude systems from the discovery
	 * 
	 * @param addresses
	 *            addresses of systems to be excluded
	 * @param comments
	 *            user comments
	 * @param customerId
	 *            the customer's identifier
	 * @throws ServiceException
	 *             for all errors
	 */
	@Override
	public void excludeSystems(String[] addresses, String comments,
			long customerId) throws ServiceException {
		trace.entry("excludeSystems");

		// One action class serves both directions. The exclude flag decides which way it runs, and
		// includeSystems below sets it to false.
		ExcludeSystemsAction action = new ExcludeSystemsAction();
		// Arrays.asList returns a fixed-size view backed by the caller's array. A null addresses
		// array throws NullPointerException here, before the action is ever built.
		List<String> addr = Arrays.asList(addresses);
		action.setExclude(true);
		action.setAddresses(addr);
		// Only the exclude direction records the user's comments; includeSystems passes none.
		action.setComments(comments);
		action.setCustomerId(customerId);

		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("excludeSystems", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}

		trace.exit("excludeSystems");
	}

	/**
	 * Return previously excluded from the discovery systems to the pool of
	 * discovered systems
	 * 
	 * @param addresses
	 *            array of excluded systems
	 * @param customerId
	 *            the customer's identifier
	 * @throws ServiceException
	 *             for all errors
	 */
	@Override
	public void includeSystems(String[] addresses, long customerId)
			throws ServiceException {
		trace.entry("includeSystems");

		ExcludeSystemsAction action = new ExcludeSystemsAction();
		// The same fixed-size, array-backed view as in excludeSystems. A null addresses array
		// throws NullPointerException here.
		List<String> addr = Arrays.asList(addresses);
		// Setting false turns the shared action into a re-include of systems that were excluded
		// earlier.
		action.setExclude(false);
		action.setAddresses(addr);
		action.setCustomerId(customerId);

		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("includeSystems", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}

		trace.exit("includeSystems");
	}

	@Override
	public SystemDiscoveredBean[] getSystemsMissingAgents(long customerId)
			throws ServiceException {
		trace.entry("getSystemsMissingAgents");

		SystemDiscoveredBean[] beans = null;

		GetSystemsMissingAgentsAction action = new GetSystemsMissingAgentsAction();
		action.setCustomerId(customerId);

		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("getSystemsMissingAgents", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}

		List<DiscoveredHostBean> hosts = action.getMissingAgentsHosts();
		// The result array is sized to the host list, and the array is filled in the same order as
		// the list. An empty list gives an empty array, not null.
		beans = new SystemDiscoveredBean[hosts.size()];
		for (int i=0;i<hosts.size();i++) {
			SystemDiscoveredBean bean;
			// A conversion failure aborts the whole call with a ServiceException. No partially
			// filled array is ever returned.
			try {
				bean = convertHostBeanToSystemDiscoveredBean(hosts.get(i));
			} catch (SlmException slmExc) {
				trace.jerror("getSystemsMissingAgents", slmExc);
				throw ServiceUtility.convertSlmException(slmExc);
			}
			beans[i] = bean;
		}

		trace.exit("getSystemsMissingAgents");
		return beans;
	}

	@Override
	public SystemDiscoveredBean[] getSystemsMissingAgents(long customerId,
			SystemDiscoveredFilter filter) throws ServiceException {
		trace.entry("getSystemsMissingAgents");

		// The caller's SystemDiscoveredFilter is wrapped into the DiscoveredHostFilters type that
		// the action layer expects.
		DiscoveredHostFilters filters = new DiscoveredHostFilters(filter);

		SystemDiscoveredBean[] beans = null;

		GetSystemsMissingAgentsAction action = new GetSystemsMissingAgentsAction();
		action.setCustomerId(customerId);
		action.setFilters(filters);

		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("getSystemsMissingAgents", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}

		List<DiscoveredHostBean> hosts = action.getMissingAgentsHosts();
		// The array is sized and filled the same way as in the unfiltered overload, so it keeps
		// list order and is empty rather than null when no hosts match.
		beans = new SystemDiscoveredBean[hosts.size()];
		for (int i=0;i<hosts.size();i++) {
			SystemDiscoveredBean bean;
			try {
				bean = convertHostBeanToSystemDiscoveredBean(hosts.get(i));
			} catch (SlmException slmExc) {
				trace.jerror("getSystemsMissingAgents", slmExc);
				throw ServiceUtility.convertSlmException(slmExc);
			}
			beans[i] = bean;
		}
		
		trace.exit("getSystemsMissingAgents");
		return beans;
	}

	/**
	 * This copies comment, IP address, host name, operating system and agent exclusion status.
	 * Nothing else on the host bean carries over.
	 */
	private SystemDiscoveredBean convertHostBeanToSystemDiscoveredBean(DiscoveredHostBean arg) throws SlmException {
		trace.entry("convertHostBeanToSystemDiscoveredBean");
		SystemDiscoveredBean bean = new SystemDiscoveredBean();
		bean.setComment(arg.getComment());
		bean.setIpAddress(arg.getIpAddress());
		bean.setHostName(arg.getHostName());
		bean.setOperatingSystem(arg.getOperatingSystem());
		bean.setExclusionStatus(arg.getAgentExclusionStatus());
		trace.exit("convertHostBeanToSystemDiscoveredBean");
		return bean;
	}

	@Override
	public InfrastructureCoverageSummaryBean getInfrastructureCoverarageSummary(
			long customerId) throws ServiceException {
		trace.entry("getInfrastructureCoverageSummary");

		GetInfrastructureCoverageSummaryAction action = new GetInfrastructureCoverageSummaryAction();
		
		try{
			// The setter sits inside the try block along with execute, but only SlmException is
			// caught and converted.
			action.setCustomerId(customerId);
			action.execute();
		}catch(SlmException slmExc){
			trace.jerror("getInfrastructureCoverageSummary",slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}
		
		trace.exit("getInfrastructureCoverageSummary");

		// The summary bean is read after the exit trace has been written, so any failure in the
		// getter is not bracketed by the trace.
		return action.getSummaryBean();
	}
	
	@Override
	public int getDiscoveryDetails_count(long customerId, long disoverId, DiscoveredHostFilters filters) throws ServiceException 
	{
			trace.entry("getDiscoveryDetails_count");
	 		int numberDiscoveredHostBeanObjects=0;
			//TODO: check if this action has count action
			
			trace.exit("getDiscoveryDetails_count");
			return numberDiscoveredHostBeanObjects ;
	}
	
	@Override
	public int getSystemsMissingAgents_count(long customerId, SystemDiscoveredFilter filter) throws ServiceException {
		trace.entry("getSystemsMissingAgents_count");

		int count = 0;

		// This uses the same filter wrapping as the filtered getSystemsMissingAgents, so a count
		// and its list agree when given the same filter.
		DiscoveredHostFilters filters = new DiscoveredHostFilters(filter);
		GetSystemsMissingAgentsCountAction action = new GetSystemsMissingAgentsCountAction();
		action.setCustomerId(customerId);
		action.setFilters(filters);

		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("getSystemsMissingAgents_count", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}

		count = action.getNumber();

		trace.exit("getSystemsMissingAgents_count");
		return count;
	}
	
	@Override
	public DiscoveredHostBean[] getDiscoveryDetails(long customerId) throws ServiceException {
		trace.entry("getDiscoveryDetails");

		DiscoveredHostBean[] beans = null;

		DiscoveryDetailsAction action = new DiscoveryDetailsAction();
		action.setCustomerId(customerId);
		// Passing null filters is what separates this overload from the filtered one below. Apart
		// from that, the two run the same steps.
		action.setFilters(null);

		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("getDiscoveryDetails", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}

		List<DiscoveredHostBean> beansList = action.getFoundHosts();
		// The zero-length array only supplies the element type. toArray allocates a new array of
		// the list's size, so the result is never the empty placeholder unless the list is empty.
		beans = new DiscoveredHostBean[0];
		beans = beansList.toArray(beans);
		
		trace.exit("getDiscoveryDetails");
		return beans;
	}

	@Override
	public DiscoveredHostBean[] getDiscoveryDetails(long customerId, DiscoveredHostFilters filters) throws ServiceException {
		trace.entry("getDiscoveryDetails");

		DiscoveredHostBean[] beans = null;

		DiscoveryDetailsAction action = new DiscoveryDetailsAction();
		action.setCustomerId(customerId);
		action.setFilters(filters);

		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("getDiscoveryDetails", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}

		List<DiscoveredHostBean> beansList = action.getFoundHosts();
		beans = new DiscoveredHostBean[0];
		beans = beansList.toArray(beans);

		trace.exit("getDiscoveryDetails");
		return beans;
	}

	@Override
	public int getDiscoveryDetails_count(long customerId, DiscoveredHostFilters filters) throws ServiceException {
		trace.entry("getDiscoveryDetails_count");

		int count = 0;

		DiscoveryDetailsCountAction action = new DiscoveryDetailsCountAction();
		action.setCustomerId(customerId);
		// These are the same filters the filtered getDiscoveryDetails takes, so the count matches
		// that overload's result size when both get the same filters.
		action.setFilters(filters);

		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("getDiscoveryDetails_count", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}
		
		count = action.getNumber();
		
		trace.exit("getDiscoveryDetails_count");
		return count;
	}

	@Override
	public DiscoveryDetailsBean getDiscoveryInformation(long customerId)
			throws ServiceException {
		trace.entry("getDiscoveryInformation");

		DiscoveryDetailsBean bean = null;

		// This overload has no discovery id. It asks the basic-details action for the customer's
		// discovery information as a whole.
		GetDiscoveryBasicDetailsAction action = new GetDiscoveryBasicDetailsAction();
		action.setCustomerId(customerId);

		try {
			action.execute();
		} catch (SlmException slmExc) {
			trace.jerror("getDiscoveryInformation", slmExc);
			throw ServiceUtility.convertSlmException(slmExc);
		}

		// Returned as the action supplies it. The method does not replace a null result with
		// anything.
		bean = action.getDetails();

		trace.exit("getDiscoveryInformation");
		return bean;
	}
}
