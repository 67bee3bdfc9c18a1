/*
 * Creates or reactivates rows in adm.entitlement for every release a customer is licensed for. It
 * works in two passes, first over the usage license types and then over the install license types.
 * activateLicensedReleases loads all customer ids once and runs activateReleases for each pass.
 * For each customer, activateReleases left-joins the licensed releases with any existing
 * entitlement and reads the release/entitlement pairs that still need activation. It then batches
 * an insert for each missing entitlement and an update for each existing one, and commits per
 * customer. The usage pass sets both active and inv_status; the install pass sets only inv_status,
 * and its new rows start inactive.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class LicenseHandler extends Handler {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2010. All rights reserved.";

    /**
     * Selector values for activateReleases; any value other than LIC_USAGE_ACTIVATE takes the
     * install branch.
     */
    private final short LIC_USAGE_ACTIVATE = 1;
    private final short LIC_INSTALL_ACTIVATE = 2;

    /**
     * New usage entitlements start with both active and inv_status true; the flag literals are
     * concatenated into the SQL once, when the class loads.
     */
    private static final String SQL_INSERT_ENTITLEMENT_USE = "INSERT INTO adm.entitlement ("
            + "id, product_id, customer_id, active, inv_status) " + "VALUES (?, ?, ?, "
            + DbUtility.booleanToShort(true) + ", " + DbUtility.booleanToShort(true) + ")";

    /**
     * New install entitlements get inv_status true but active false, so the install pass never
     * marks an entitlement active.
     */
    private static final String SQL_INSERT_ENTITLEMENT_INSTALL = "INSERT INTO adm.entitlement ("
            + "id, product_id, customer_id, active, inv_status) " + "VALUES (?, ?, ?, "
            + DbUtility.booleanToShort(false) + ", " + DbUtility.booleanToShort(true) + ")";

    /**
     * The usage update sets both flags on an existing entitlement, identified only by its id.
     */
    private static final String SQL_UPDATE_ENTITLEMENT_USE = "UPDATE adm.entitlement SET active = "
            + DbUtility.booleanToShort(true) + ", " + "inv_status = " + DbUtility.booleanToShort(true) + " "
            + "WHERE id = ?";

    /**
     * The install update touches inv_status alone and leaves the active flag as it was.
     */
    private static final String SQL_UPDATE_ENTITLEMENT_INSTALL = "UPDATE adm.entitlement SET inv_status = "
            + DbUtility.booleanToShort(true) + " " + "WHERE id = ?";

    /**
     * Activate entitlements for the releases licensed to every customer, first for usage
     * and then for install.
     */
    public void activateLicensedReleases() throws SlmException {
        trace.entry("activateLicensedReleases()");

        CustomerHome customerHome = new CustomerHome();
        Enumeration customerIds = customerHome.findAll();

        // The enumeration is copied into an array because it is walked twice, once per pass; each
        // element must be a Long or toArray fails. Each pass commits its own rows, so a release
        // activated by the usage pass already has inv_status 1 and is not selected again by the
        // install pass.
        Long[] customerIdsArray = (Long[]) Collections.list(customerIds).toArray(new Long[0]);

        // Activate usage released
        activateReleases(customerIdsArray, LIC_USAGE_ACTIVATE);
        // Activate install released
        activateReleases(customerIdsArray, LIC_INSTALL_ACTIVATE);

        trace.exit("activateLicensedReleases()");
    }

    /**
     * Activate use or install releases.
     */
    private void activateReleases(Long[] customerIdsArray, short releaseType) throws SlmException {

        PreparedStatement insertStatement = null;
        PreparedStatement updateStatement = null;
        Statement usageStatement = null;
        ResultSet usageLicenseSet = null;

        // Check at which release this method has to work: use or install
        String whereClause;
        String updateStatementString;
        short[] licenseTypes;
        String insertStatementString; /* SQL to insert licensed entitlements */

        // The where clause picks releases whose entitlement needs work; with the left join, a
        // release with no entitlement has e.active and e.inv_status NULL and so matches both
        // clauses.
        if (releaseType == LIC_USAGE_ACTIVATE) {
            // SQL where clause to obtain usage entitlements
            whereClause = "e.active=0 OR e.active IS NULL OR e.inv_status = 0";
            updateStatementString = SQL_UPDATE_ENTITLEMENT_USE;
            licenseTypes = LicenseType.USAGE_LICENSE_TYPES_ID;
            insertStatementString = SQL_INSERT_ENTITLEMENT_USE;
        } else {
            // SQL where clause to obtain install entitlements
            whereClause = "e.inv_status IS NULL OR e.inv_status = 0";
            updateStatementString = SQL_UPDATE_ENTITLEMENT_INSTALL;
            licenseTypes = LicenseType.INSTALL_LICENSE_TYPES_ID;
            insertStatementString = SQL_INSERT_ENTITLEMENT_INSTALL;
        }

        try {
            // sqlBegin must run before conn is used; the finally block pairs it with sqlEnd
            // whatever happens.
            sqlBegin();
            insertStatement = conn.prepareStatement(insertStatementString);
            updateStatement = conn.prepareStatement(updateStatementString);
            usageStatement = conn.createStatement();

            // Each customer is handled as its own unit: a failure rolls back only that customer's
            // uncommitted work, and earlier customers stay committed.
            for (short index = 0; index < customerIdsArray.length; index++) {
                // Obtain all the releases licensed for the customer
                SqlUtility.SqlQuery query = DbUtility.getCmpLicClauseQuery(licenseTypes, customerIdsArray[index],
                        3);
                // The licensed-release subquery is aliased sq and left-joined on release and
                // customer, with the customer id inlined as a literal. A release with no
                // entitlement row yields e.id NULL.
                String tables = "(" + query + ") AS sq " +
                                 "LEFT JOIN adm.entitlement e " +
                                 "ON (sq.release_id=e.product_id AND e.customer_id="
                                 + customerIdsArray[index].longValue() + ")";

                // Execute SQL query
                query = new SqlUtility.SqlQuery("DISTINCT sq.release_id, e.id", tables, whereClause);
                trace.debug("Executing query: {0}", query);
                usageLicenseSet = usageStatement.executeQuery(query.toString());

                // Build a vector of licensed usage releasesIds/entitlementId
                List releasesId = new ArrayList();
                List entitlementId = new ArrayList();
                // JDBC getLong returns 0 for SQL NULL, so a missing entitlement is recorded as 0.
                // The two lists stay index-aligned, one entry per result row.
                while (usageLicenseSet.next()) {
                    releasesId.add(new Long(usageLicenseSet.getLong(1)));
                    entitlementId.add(new Long(usageLicenseSet.getLong(2)));
                }

                // Close query result
                SqlUtility.closeResultSet(usageLicenseSet);

                // Commits the read before any batched write is added.
                sqlCommit();

                // Create or update entitlements
                for (int j = 0; j < releasesId.size(); j++) {
                    long usageProdId = ((Long) releasesId.get(j)).longValue();
                    long entitlementIdValue = ((Long) entitlementId.get(j)).longValue();
                    // An id of 0 means no entitlement row exists: a new one is inserted with an id
                    // from OidGenerator keyed by the table name. Otherwise the existing row is
                    // updated.
                    if (entitlementIdValue == 0) {
                        trace.data("Creating entitlement for product {0}", usageProdId);
                        insertStatement.setLong(1, OidGenerator.getInstance().getNextId("adm.entitlement"));
                        insertStatement.setLong(2, usageProdId);
                        insertStatement.setLong(3, customerIdsArray[index].longValue());
                        SqlUtility.addBatchUpdate(insertStatement);
                    } else {
                        trace.data("Updating entitlement for product {0}", usageProdId);
                        updateStatement.setLong(1, entitlementIdValue);
                        SqlUtility.addBatchUpdate(updateStatement);
                    }
                }

                // Send insert and update to db
                SqlUtility.sendBatchUpdate(insertStatement);
                SqlUtility.sendBatchUpdate(updateStatement);
                // Both batches are sent, then committed together, so a customer's inserts and
                // updates become visible at the same time.
                sqlCommit();
            }

        } catch (SQLException sqlEx) {
            // Any SQLException rolls back the current customer's uncommitted work, and the result
            // of sqlRollback is thrown, labelled with the public method's name.
            throw sqlRollback(sqlEx, "activateLicensedReleases()");
        } finally {
            // Closing the result set again here covers an exception raised before the close inside
            // the loop.
            SqlUtility.closeResultSet(usageLicenseSet);
            SqlUtility.closeStatement(usageStatement);
            SqlUtility.closeStatement(insertStatement);
            SqlUtility.closeStatement(updateStatement);
            sqlEnd();
        }
    }
}
