/*
 * Static factory that builds a new DB2-backed hardware-scan configuration DAO on each call, so
 * callers depend only on the interface.
 */
package com.ibm.it.rome.slm.admin.integration.dao;

import com.ibm.it.rome.slm.admin.integration.dao.db2.DB2HWScanConfDAO;

public class HWScanConfDAOFactory {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    public static IHWScanConfDAO getHWScanConfDAO() {
        return new DB2HWScanConfDAO();
    }
}
