package com.ibm.it.rome.slm.access;

import javax.security.auth.login.LoginException;

/**
 * <p>
 * Exception thrown when more than one user is found
 * </p>
 * 
 */
public class MoreThanOneUserFoundLoginException
		extends
		LoginException
{
	/**
	 * Creates the exception without a detail message.
	 */
	public MoreThanOneUserFoundLoginException()
	{

	}

	public MoreThanOneUserFoundLoginException(String message)
	{
		super(message);
	}
}
