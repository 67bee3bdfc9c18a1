/*
 * Looks up rows of adm.sw_inv_algorithm through query helpers inherited from DbAccess: the id for
 * a name, an enumeration over all ids, or a check that a name exists. Each lookup writes one trace
 * record before delegating, and none keeps state between calls.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Vector;

public class SWAlgorithmHome extends DbAccess {

    protected TraceHandler.TraceFeeder trace = null;

    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2010. All rights reserved.";


    /**
     * Shared by findByName and checkExistence; the name is bound as the query's only parameter.
     */
    private static final String SQL_FIND_BY_NAME =  "SELECT "
                                                        + "id "
                                                  + "FROM "
                                                         + "adm.sw_inv_algorithm "
                                                  + "WHERE "
                                                        + "name = ?";

    private static final String SQL_FIND_ALL = "SELECT "
                                                   + "id "
                                             + "FROM "
                                                    + "adm.sw_inv_algorithm ";

    public SWAlgorithmHome() {
        trace = new TraceHandler.TraceFeeder(this.getClass());
        return;
    }

    public long findByName(String name) 
            throws 
                SlmException
    {
        trace.trace("findByName(name)");
        // The name is passed as the single String parameter and the other arguments as null.
        return sqlFindUnique(
        			SQL_FIND_BY_NAME,
        			null,
        			new String[] {name},
        			null);
    }
    
    public Enumeration findAll() 
            throws 
                SlmException
    {
        trace.trace("findAll()");
        Vector vec = sqlFind(
								SQL_FIND_ALL,
								null,
								null,
								null
							);
        // Enumerates the Vector that sqlFind returns, so each element is whatever that helper
        // built for a selected id.
        return vec.elements();
    }
    
    public boolean checkExistence(String name) 
    throws 
        SlmException
	{
    	trace.trace("checkExistence(name)");
    	return sqlCheck(
						SQL_FIND_BY_NAME,
						null,
						new String[] {name},
						null);
	}
    
}
