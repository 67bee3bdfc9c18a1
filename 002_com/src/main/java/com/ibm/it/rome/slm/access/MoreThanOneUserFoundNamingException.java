package com.ibm.it.rome.slm.access;

import javax.naming.NamingException;

/**
 * <p>
 * Exception thrown when more than one user is found
 * </p>
 * 
 */
class MoreThanOneUserFoundNamingException
		extends
		NamingException
{

	/**
	 * Package-private; the detail message is passed unchanged to NamingException.
	 */
	public MoreThanOneUserFoundNamingException(String message)
	{
		super(message);
	}

	public MoreThanOneUserFoundNamingException()
	{

	}
}
