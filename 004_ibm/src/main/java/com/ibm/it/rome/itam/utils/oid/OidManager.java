/*
 * A singleton that asks the OidGenerator for the next id of a named table, and reports a SQL
 * failure as an OidManagerException.
 */
package com.ibm.it.rome.itam.utils.oid;

import com.ibm.it.rome.itam.utils.exceptions.OidManagerException;
import com.ibm.it.rome.slm.admin.bl.OidGenerator;

import java.sql.SQLException;

/**
 * Gives new object ids of a table, from the id blocks of the OidGenerator.
 */
public class OidManager {


    private static final OidManager instance = new OidManager();

    private OidManager() {
    }

    public static OidManager getInstance() {
        return instance;
    }

    public long getNextOid(String tableName) throws OidManagerException {
        try {
            return OidGenerator.getInstance().getNextId(tableName);
        } catch (SQLException e) {
            // The parameters are the driver message and the vendor error code, the same ones
            // DB2DAOException uses for this code.
            throw new OidManagerException("CODDB3014E", new Object[] { e.getMessage(), Integer.valueOf(e.getErrorCode()) });
        }
    }
}
