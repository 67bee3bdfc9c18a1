/*
 * Supplies the unlicensed-event data access object; each call builds a new DB2-backed instance, so
 * callers share no state through this factory.
 */
package com.ibm.it.rome.slm.admin.invmanager.integration.dao;

import com.ibm.it.rome.slm.admin.invmanager.integration.dao.db2.DB2UnlicensedEventDAO;

/**
 * IUnlicensedEventDAO factory.<p>
 */
public class UnlicensedEventDAOFactory {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2007. All rights reserved.";	
	/**
	 * @return the requested instance of IUnlicensedEventDAO.
	 */
	static public IUnlicensedEventDAO getUnlicensedEventDAO() {
		return new DB2UnlicensedEventDAO();
	}
	
}
