/*
 * Represents configuration failures as an ITAMException, built from a message code, a message code
 * with parameters, or another ITAMException passed straight to the superclass.
 */
package com.ibm.it.rome.itam.configuration.exceptions;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.exceptions.ITAMException;

public class ConfigurationException extends ITAMException {
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private static final long serialVersionUID = -4762383764899561831L;
	
    public ConfigurationException(String messageCode, Object[] messageParms) {
        super(messageCode,messageParms);
    }
    
    public ConfigurationException(ITAMException ex)
    {
        super(ex);
    }
    
    public ConfigurationException(String messageCode) {
        super(messageCode);
    }
}
