package com.ibm.it.rome.common.action;

/**
 * All Actions which are allowed to be performed by all the users.
 */
public interface AllowedAction 
{
	
}
