/*
 * Static factory that builds a new DB2-backed hardware-scan DAO on each call, typed as the
 * interface.
 */
package com.ibm.it.rome.slm.admin.integration.dao;

import com.ibm.it.rome.slm.admin.integration.dao.db2.DB2HWScanDAO;

public class HWScanDAOFactory {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    public static IHWScanDAO getHWScanDAO() {
        return new DB2HWScanDAO();
    }
}
