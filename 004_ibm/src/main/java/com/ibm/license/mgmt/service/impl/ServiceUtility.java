package com.ibm.license.mgmt.service.impl;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Helpers of the service implementations.
 */
public class ServiceUtility {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private ServiceUtility() {
	}

	/** The service failure of an action failure: same message code and parameters. */
	public static ServiceException convertSlmException(SlmException e) {
		return new ServiceException(e.getErrorCode(), e.getTextParameters());
	}
}
