package com.ibm.license.mgmt.service.impl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.IDivisionService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.DivisionSummaryBean;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.division.AddDivisionAction;
import com.ibm.tlcm.actions.division.DeleteDivisionAction;
import com.ibm.tlcm.actions.division.GetDivisionSummaryListAction;
import com.ibm.tlcm.actions.division.RenameDivisionAction;
import com.ibm.tlcm.actions.division.SetDefaultDivisionAction;

/**
 * Class implements Division Service which encapsulates set of calls to be used
 * by Division GUI
 * 
 * 
 */
public class DivisionService implements IDivisionService {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * trace feeder
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DivisionService.class);

	/**
	 * Constructor
	 */
	public DivisionService() {

	}

	/**
	 * Retrieve list of divisions
	 * 
	 * @param customerId
	 *            the customer ID
	 * @return list of divisions
	 * @throws ServiceException
	 */
	@Override
	public DivisionSummaryBean[] getDivisionSummaryList(long customerId)
			throws ServiceException {
		trace.entry("getDivisionSummaryList");

		GetDivisionSummaryListAction action = new GetDivisionSummaryListAction();
		action.setCustomerId(customerId);

		DivisionSummaryBean [] divisions = null;
		try {
			action.execute();
			// The list is read inside the try block, so it is assigned only after execute
			// succeeds. Any SlmException leaves this method as a ServiceException.
			divisions = action.getDivisionList();
		}
		catch (SlmException e) {
			// This class logs failures through trace.error, not through the jerror(method,
			// exception) form that the other services use.
			trace.error(e);
			throw ServiceUtility.convertSlmException(e);
		}

		trace.exit("getDivisionSummaryList");
		return divisions;
	}

	/**
	 * Adds division to the list of organizations.
	 * 
	 * @param customerId
	 *            - the customer ID
	 * @param divisionName
	 *            - Name of the division being added
	 * @throws ServiceException
	 */
	@Override
	public void addDivision(long customerId, String divisionName)
			throws ServiceException {
		trace.entry("addDivision");

		AddDivisionAction action = new AddDivisionAction();
		action.setCustomerId(customerId);
		action.setDivisionName(divisionName);

		try {
			action.execute();
		}
		catch (SlmException e) {
			trace.error(e);
			throw ServiceUtility.convertSlmException(e);
		}

		trace.exit("addDivision");
	}

	@Override
	public void addDivision(long customerId, String divisionName,
			LocalDate localDate, int scanFrequency, int startTime)
			throws ServiceException {
		trace.entry("addDivision");

		AddDivisionAction action = new AddDivisionAction();
		action.setCustomerId(customerId);
		action.setDivisionName(divisionName);
		// The schedule is set before execute, so the division and its software scan schedule are
		// sent in a single action run. The date, frequency and start time are passed through
		// unchecked.
		action.setSoftwareScanSchedule(localDate, scanFrequency, startTime);

		try {
			action.execute();
		}
		catch (SlmException e) {
			trace.error(e);
			throw ServiceUtility.convertSlmException(e);
		}

		trace.exit("addDivision");
	}

	/**
	 * Deletes Division from the list of organizations
	 * 
	 * @param customerId
	 *            the customer ID
	 * @param divisionId
	 *            the division being deleted
	 * @throws ServiceException
	 */
	@Override
	public void deleteDivision(long customerId, long divisionId)
			throws ServiceException {
		trace.entry("deleteDivision");
		
		DeleteDivisionAction action = new DeleteDivisionAction();
		action.setCustomerId(customerId);
		action.setDivisionId(divisionId);
		
		try {
			action.execute();
		}
		catch (SlmException e) {
			trace.error(e);
			throw ServiceUtility.convertSlmException(e);
		}

		trace.exit("deleteDivision");
	}

	/**
	 * Renames Division from the list of organizations
	 * 
	 * @param divisionId
	 *            the Id of the division being renamed
	 * @param newDivisionName
	 *            New name for the division
	 * @throws ServiceException
	 */
	@Override
	public void renameDivision(long divisionId, String newDivisionName)
			throws ServiceException {
		trace.entry("renameDivision");

		RenameDivisionAction action = new RenameDivisionAction();
		// Renaming takes no customer id. The division id alone identifies the target.
		action.setDivisionId(divisionId);
		action.setDivisionName(newDivisionName);
		
		try {
			action.execute();
		}
		catch (SlmException e) {
			trace.error(e);
			throw ServiceUtility.convertSlmException(e);
		}


		trace.exit("renameDivision");
	}

	/**
	 * Sets default Division from the list of organizations
	 * 
	 * @param customerId
	 *            the customer Id
	 * @param divisionId
	 *            the Id of the division to become the default
	 * @throws ServiceException
	 */
	@Override
	public void setDefaultDivision(long customerId, long divisionId)
			throws ServiceException {
		trace.entry("setDefaultDivision");

		SetDefaultDivisionAction action = new SetDefaultDivisionAction();
		// Only the division id and customer id are supplied. Any other division losing default
		// status is left to the action.
		action.setDivisionId(divisionId);
		action.setCustomerId(customerId);
		
		try {
			action.execute();
		}
		catch (SlmException e) {
			trace.error(e);
			throw ServiceUtility.convertSlmException(e);
		}

		
		trace.exit("setDefaultDivision");
	}

}
