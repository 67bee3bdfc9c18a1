package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;

//------------------------------------------------------------------------------------
/**
 * The FSS query generates a User <code>Result</code>.
 * <br>
 * The result (see <code>Result</code>) contains a single level of <code>UserData</code> object.
 * <br>
 * This query subclasses the class <code>QueryJDBC</code> which takes care of the
 * roundtrip to the DB.
 *
 */
//------------------------------------------------------------------------------------
public class QueryUser extends QueryJDBC {

    private static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

    // The TraceFeeder for this class
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUser.class);

    // The level type for the users
    private static final Class[] dataLevelTypes = {
        UserData.class, // The level which contains users
    };


    //------------------------------------------------------------------------------------
    /**
     * @see com.ibm.it.rome.slm.report.Query#getDataLevelTypes()
     */
    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }


    //------------------------------------------------------------------------------------

    /**
     * Creates the statement performing the query.
     * This method retrieves the required input parameters from the <code>parameterMap</code>
     * and creates a statement which returns the set of user IDs.
     * @exception IllegalArgumentException if <code>customerId</code> is missing.
     * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
     */
    protected void createQueryStatement() {
        trace.entry("createQueryStatement");

        // The customer id is the only mandatory parameter; the name and employee filters may each
        // be null.
        Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        if (customerId == null) {
            trace.log("missing mandatory parameters in " + this.getClass());
            trace.trace(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
        }
        String logonName = (String) queryParameterMap.get(QueryParameterType.USER_LOGON_NAME);
        String lastname = (String) queryParameterMap.get(QueryParameterType.USER_LAST_NAME);
        String employeeId = (String) queryParameterMap.get(QueryParameterType.USER_EMPLOYEE_NUMBER);


        StringBuffer whereCondition = new StringBuffer();
        DbUtility.appendWhere(whereCondition, "adm.enduser.customer_id=" + customerId);
        // Null user filters are passed on to buildUserClause, which decides how they affect the
        // condition.
        DbUtility.appendWhere(whereCondition, DbUtility.buildUserClause(null, logonName, lastname, employeeId));

        // The result holds only user ids, sorted by logon name so the report order is stable.
        queryStatement = "SELECT adm.enduser.id FROM adm.enduser WHERE "
                + whereCondition + " ORDER BY adm.enduser.logon_name";

        trace.exit("createQueryStatement");
    }
}
