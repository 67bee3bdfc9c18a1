package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbAccess;

/**
 *
 *  This class describes a business object.
 *  
 */
public abstract class Handler extends DbAccess
{
	/**
	 *  Information about the copyright.
	 */
	private static final String	COPYRIGHT	= "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
}
