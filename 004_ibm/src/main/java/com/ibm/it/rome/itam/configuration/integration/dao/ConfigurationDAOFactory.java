/*
 * Hands out the configuration data-access object; each call creates a new DB2-backed instance, so
 * callers depend only on IConfigurationDAO.
 */
package com.ibm.it.rome.itam.configuration.integration.dao;

import com.ibm.it.rome.itam.configuration.integration.dao.db2.DB2ConfigurationDAO;
import com.ibm.it.rome.itam.copyright.Copyright;

public class ConfigurationDAOFactory {
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	public static IConfigurationDAO getConfigurationDAO() {
	   return new DB2ConfigurationDAO();
	}
}
