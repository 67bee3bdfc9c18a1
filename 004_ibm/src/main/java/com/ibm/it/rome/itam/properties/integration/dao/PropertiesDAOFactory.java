package com.ibm.it.rome.itam.properties.integration.dao;

import com.ibm.it.rome.itam.properties.integration.dao.db2.DB2PropertiesDAO;

/**
 * Defines a Factory for managing creation of Specific Properties object
 * Instances.
 */
public class PropertiesDAOFactory {

	public static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001,2008. All rights reserved.";

	/**
	 * Return an RDBMS Dao implementation
	 * 
	 * @return a DB2 properties DAO
	 */
	public static IPropertiesDAO getPropertiesDAO() {
		// Returns a new DB2 implementation on every call, so callers get no shared instance;
		// switching databases means changing only this line.
		return new DB2PropertiesDAO();
	}

	/**
	 * Constructor made private to prevent instantiation
	 */
	private PropertiesDAOFactory() {
	}
}
