package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Generic exception thrown within a report workflow.
 * 
 * 
 */

public class ReportException extends SlmException {

	/**
     * Copyright.
     */
    static final String COPYRIGHT= Copyright.COPYRIGHT_2007;
    
    
	/**
	 * Class version identifier.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructor.
	 * 
	 * @param messageID
	 * @param textParams
	 */
	public ReportException(String messageID, Object[] textParams) {
		// doGet later reads these back with getErrorCode and getTextParameters to build the
		// message page.
		super(messageID, textParams);
	}

}
