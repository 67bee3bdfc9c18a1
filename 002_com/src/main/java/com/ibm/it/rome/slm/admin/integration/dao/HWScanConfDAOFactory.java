/*
 * Gives callers an IHWScanConfDAO without naming the DB2 class, returning a new DB2HWScanConfDAO
 * on every call.
 */
package com.ibm.it.rome.slm.admin.integration.dao;

import com.ibm.it.rome.slm.admin.integration.dao.db2.DB2HWScanConfDAO;

public class HWScanConfDAOFactory
{
	public final static String COPYRIGHT = "(C) Copyright Example Company 2006";

	/**
	 * Get the DB2 implementation of IHWScanConfDAO.
	 */
	public static IHWScanConfDAO getHWScanConfDAO()
	{
		return new DB2HWScanConfDAO();
	}
}
