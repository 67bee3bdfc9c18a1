package com.ibm.license.mgmt.service.impl;

import com.ibm.license.mgmt.scheduler.WorkScheduler;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

/**
 * Helpers of the service implementations.
 */
public class ServiceUtility {

	private ServiceUtility() {
	}

	/** The status of a work as the service gives it: 0 in progress, 1 successful, 2 failed, 3 canceled, -1 unknown. */
	public static int getWorkStatusMapping(WorkScheduler.WorkStatus status) {
		// A null status throws NullPointerException at the switch. Any constant not listed maps to
		// -1.
		switch (status) {
		case IN_PROGRESS:
			return 0;
		case SUCCESSFUL:
			return 1;
		case FAILED:
			return 2;
		case CANCELED:
			return 3;
		default:
			return -1;
		}
	}

	/** The service failure of an action failure: same message code and parameters. */
	public static ServiceException convertSlmException(SlmException e) {
		return new ServiceException(e.getErrorCode(), e.getTextParameters());
	}

	/** Executes the action in a transaction of its own; its failure becomes the service failure. */
	public static void execute(AbstractAction action) throws ServiceException {
		try {
			// The transaction is the action's own only when the thread has none; otherwise the
			// action joins the thread's transaction and leaves commit to its owner.
			action.execute();
		} catch (SlmException e) {
			throw convertSlmException(e);
		}
	}
}
