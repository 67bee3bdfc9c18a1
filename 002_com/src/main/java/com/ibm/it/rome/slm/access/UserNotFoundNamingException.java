package com.ibm.it.rome.slm.access;

import javax.naming.NamingException;

/**
 * <p>
 * Exception thrown when the inserted user id is not found
 * </p>
 * 
 */
public class UserNotFoundNamingException
		extends
		NamingException
{
	/**
	 * Passes the detail message unchanged to NamingException.
	 */
	public UserNotFoundNamingException(String message)
	{
		super(message);
	}

	public UserNotFoundNamingException()
	{
	}
}
