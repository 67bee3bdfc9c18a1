/*
 * Gives callers an IHWScanDAO backed by DB2, creating a fresh DB2HWScanDAO instance on each call
 * with no caching.
 */
package com.ibm.it.rome.slm.admin.integration.dao;

import com.ibm.it.rome.slm.admin.integration.dao.db2.DB2HWScanDAO;

public class HWScanDAOFactory
{
	public final static String COPYRIGHT = "(C) Copyright Example Company 2006";

	/**
	 * Get the DB2 implementation of IHWScanDAO.
	 */
	public static IHWScanDAO getHWScanDAO()
	{
		return new DB2HWScanDAO();
	}
}
