package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.ProfileActionData;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Reads the customers for a specified administrator. <p>
 *
 * Both <tt>ADMIN_LOGON_NAME</tt> and <tt>ADMIN_ID</tt> can be specified as
 * query parameters, that contain the administrator logon name and the
 * administrator identifier.
 * <tt>ADMIN_ID</tt> overrides the input to <tt>ADMIN_LOGON_NAME</tt> parameter
 * and will be used to run the query.
 **/
public class QueryCustomer extends QueryJDBC {

    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2004. " +
        "All rights reserved.";

    /** data level types associated with this query type */
    private static final Class[] dataLevelTypes = {
        CustomerData.class
    };

    /** associated trace for the class */
    private static final TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(QueryCustomer.class);

    private String adminLogonName = null;
    private Long adminId = null;
    private boolean isAdministered = false;

    /** Returns the available data types */
    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    /** Extracts from the parameter map the relevant information */
    protected boolean preFetchInputParameters() throws SlmException {
        adminId = (Long)queryParameterMap.get(
            QueryParameterType.ADMIN_ID);
        adminLogonName = (String)queryParameterMap.get(
            QueryParameterType.ADMIN_LOGON_NAME);

        // At least one of the two identifying parameters is mandatory; with neither, the query
        // fails instead of returning an empty result.
        if (adminId == null && adminLogonName == null) {
            trace.log(
                "missing mandatory parameters in " + this.getClass());
            trace.log(this.queryParameterMap.toString());
            throw new IllegalArgumentException(
                "Invalid paramater for " + getClass());
        }

        Boolean administeredFlag =
            (Boolean)queryParameterMap.get(
            QueryParameterType.IS_ADMINISTERED);
        // A missing IS_ADMINISTERED parameter defaults to true, so the query returns the customers
        // the administrator does administer.
        isAdministered = administeredFlag == null || administeredFlag;

        // If we have not received an input adminId, we try to extract it
        // from the specified logon name.
        if (adminId == null) {
            // The identifier lookup runs only when no ADMIN_ID was given, so a supplied ADMIN_ID
            // always wins over the logon name.
            adminId = new AdministratorHome().
                findOptByLogonName(adminLogonName);

                // If the administrator doesn't exist the query has no
                // results. This is not an error.
                if (adminId == null) return false;
        }

        // Administrator 1 is associated to all customers: there are no
        // customers it does not administer
        if (adminId.longValue() == 1 && !isAdministered) return false;

        return true;
    }

    /** Creates the query statement */
    protected void createQueryStatement() {
        // Administrator 1 skips the relation table entirely; with isAdministered false this method
        // is never reached for it, because preFetchInputParameters returns false first.
        if (adminId.longValue() == 1) {
            // Administrator 1 sees all customers
            this.queryStatement =
                "SELECT adm.customer.id " +
                "FROM adm.customer " +
                "ORDER BY adm.customer.name";
            return;
        }

        String customer_id = "adm.admin_cust_rel.customer_id";

        String admin_cust_rel =
            "adm.admin_cust_rel INNER JOIN adm.administrator " +
                "ON adm.admin_cust_rel.administrator_id = " +
                "adm.administrator.id";

        String cust_adm_clause = "adm.administrator.id = " + adminId;

        String cust_adm_query =
            "SELECT " + customer_id + " " +
            "FROM " + admin_cust_rel + " " +
            "WHERE " + cust_adm_clause;

        // The same subquery serves both modes: IN lists the customers related to the
        // administrator, NOT IN lists all the others.
        String customer_sel_op = isAdministered?"IN":"NOT IN";

        queryStatement =
            "SELECT adm.customer.id " +
            "FROM adm.customer " +
            "WHERE adm.customer.id " + customer_sel_op + " " +
                "(" + cust_adm_query + ") " +
            "ORDER BY adm.customer.name";
    }

    /**
     * Extension of fill entity that fills the customer entity with the
     * corresponding profile identifier (if the customer is administered).
     **/
    public void fillEntity(EntityData entityData) throws SlmException{

        boolean administered = isAdministered;
        // Customers that are not administered get no profile identifier, so the entity is left as
        // filled by the base query.
        if (!administered) return;

        CustomerData data   = (CustomerData)entityData;
        long  customerId = data.getId();

        if (adminId.longValue() == 1) {
            // Administrator 1 gets profile 1 for every customer without a database lookup.
            data.setProfileId(new Integer(1));
            return;
        }

        AdministratorHome ah = new AdministratorHome();
        // The lookup passes a single customer, so one query runs for each customer returned.
        ProfileActionData adminId_profileId =
            ah.findByAdministratorCustomers(adminId,
            new long[] { customerId });

            data.setProfileId(
                new Integer(adminId_profileId.getProfileId().intValue()));
    }
}
