package com.ibm.it.rome.slm.access;

import javax.security.auth.login.LoginException;

/**
 * <p>
 * Exception thrown when the inserted user id is not found
 * </p>
 * 
 */
public class UserNotExistantLoginException
		extends
		LoginException
{
	/**
	 * Creates the exception without a detail message.
	 */
	public UserNotExistantLoginException()
	{
	}

	public UserNotExistantLoginException(String message)
	{
		super(message);
	}
}
