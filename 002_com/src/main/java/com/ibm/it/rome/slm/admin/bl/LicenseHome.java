/*
 * Reads license data from adm.license and its history tables for the admin layer. Most finders
 * pass a fixed SQL string and positional long parameters to the inherited sqlFind, which returns a
 * Vector, and hand back its Enumeration; findBySerialProcuredLicense uses sqlFindOptUnique
 * instead. retrieveMaxUsageAge reads a retention period in days from control settings. It returns
 * that period only when a qualifying license with an IBM product overlaps the retention window,
 * and 0 otherwise. findCapacityTypeByComponentCustomer merges the configured default capacity type
 * into the query result. findServersModified builds its SQL at run time, binding six copies of the
 * same date and optionally excluding customers.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

public class LicenseHome extends Home {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    public LicenseHome() {
        // Sets the inherited tableName to this class's table.
        tableName = "adm.license";
    }

    /**
     * Licenses are tied to a customer only through their procured license (plicense_id), and are
     * ordered by the procured license ref_code and then by license id.
     */
    private static final String SQL_FIND_BY_CUSTOMER = "SELECT " + "adm.license.id " + "FROM "
            + "adm.license, adm.plicense "
            + "WHERE adm.license.plicense_id = adm.plicense.id  AND adm.plicense.customer_id = ? "
            + "ORDER BY adm.plicense.ref_code, adm.license.id";

    private static final String SQL_FIND_BY_PLICENSE = "SELECT id "
            + "FROM adm.license " + "WHERE plicense_id = ? "
            + "ORDER BY id";

    private static final String SQL_FIND_SERIAL_BY_PLICENSE = "SELECT serial_id "
            + "FROM adm.license " + "WHERE plicense_id = ? "
            + "ORDER BY serial_id";

    private static final String SQL_FIND_BY_SERIAL_PLICENSE = "SELECT id "
            + "FROM adm.license "
            + "WHERE serial_id = ?   AND plicense_id = ?";

    /**
     * Reads the history tables, so deleted licenses are included; DISTINCT collapses the repeated
     * ids that several history rows of one license would produce.
     */
    private static final String SQL_FIND_BY_CUSTOMER_INCLUDING_DELETED = "SELECT DISTINCT(adm.license_h.id) "
            + "FROM adm.license_h, adm.plicense_h "
            + "WHERE adm.license_h.plicense_id = adm.plicense_h.id AND customer_id = ? ";

    public Enumeration findByCustomer(long customer) throws SlmException {
        trace.jtrace("findByCustomer", "(" + customer + ")");
        // The long array binds the single placeholder, here the customer id.
        return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] { customer }, null, null).elements();
    }

    public Enumeration findByCustomerIncludingDeleted(long customer) throws SlmException {
        trace.jtrace("findByCustomerIncludingDeleted", "(" + customer + ")");
        return sqlFind(SQL_FIND_BY_CUSTOMER_INCLUDING_DELETED, new long[] { customer }, null, null).elements();
    }

    public Enumeration findByProcuredLicense(long id) throws SlmException {
        trace.jtrace("findByProcuredLicense", "(" + id + ")");
        return sqlFind(SQL_FIND_BY_PLICENSE, new long[] { id }, null, null).elements();
    }

    public Enumeration findSerialByProcuredLicense(long id) throws SlmException {
        trace.jtrace("findSerialByProcuredLicense", "(" + id + ")");
        return sqlFind(SQL_FIND_SERIAL_BY_PLICENSE, new long[] { id }, null, null).elements();
    }

    public Long findBySerialProcuredLicense(long serial, long id) throws SlmException {
        trace.jtrace("findBySerialProcuredLicense", "(" + serial + ", " + id + ")");
        // Serial and procured license id are bound in that order, matching the two placeholders.
        return sqlFindOptUnique(SQL_FIND_BY_SERIAL_PLICENSE, new long[] { serial, id }, null, null);
    }

    /**
     * Returns the configured retention in days when at least one matching row exists in the
     * window, otherwise 0. With a configured value of 30, the window runs from 30 days before now
     * up to now; the two timestamp bounds are moved to midnight, while the day-based clause uses
     * the unmoved max and now. A non-numeric setting makes Integer.parseInt throw
     * NumberFormatException, which is not caught here.
     */
    public int retrieveMaxUsageAge() throws SlmException, SQLException {
        trace.entry("retrieveMaxUsageAge");

        Statement statement = null;
        int maxUsageAgeToRead = 0;

        try {
            // Obtain from control
            trace.jtrace("retrieveMaxUsageAge", "retrieving LIC_USAGE_RETENTION_TIME");
            maxUsageAgeToRead = Integer.parseInt(new ControlHandler().getValue("LIC_USAGE_RETENTION_TIME"));

            // Check range of interest in UTC
            TimeZone utc = TimeZone.getTimeZone("UTC");
            GregorianCalendar calNow = new GregorianCalendar(utc);
            GregorianCalendar calMax = new GregorianCalendar(utc);
            // The value is negated so that the calendar moves back in time; a setting of 0 makes
            // max equal to now.
            calMax.add(Calendar.DAY_OF_MONTH, -maxUsageAgeToRead);
            Date now = calNow.getTime();
            Date max = calMax.getTime();

            // Adjust boundaries to midnight
            Date checkEnd = SqlUtility.beginOfDay(now);
            Date checkStart = SqlUtility.ceilToMidnigth(max);

            trace.jtrace("retrieveMaxUsageAge", "checking if detailed infornation about product usage is needed");
            sqlBegin();

            // The query requires a license type in the IPLA set and a product with is_ibm true.
            // Both the relation and the procured-license history intervals must overlap the
            // window, the license dates must overlap max..now, and the relation must start and end
            // on different days. FETCH FIRST ROW ONLY is used because only existence matters.
            String sql = "SELECT ph.id " + "FROM adm.plic_prod_hrel phrel, adm.plicense_h ph, adm.swproduct swprod "
                    + "WHERE phrel.product_id = swprod.id and phrel.plicense_id = ph.id " + "and ph.license_type "
                    + DbUtility.buildInClause(LicenseType.IPLA_LICENSE_TYPES_ID) + " and " + "swprod.is_ibm = "
                    + DbUtility.booleanToShort(true) + " and "
                    + DbUtility.buildGmtExtendedBetweenClause("phrel", "start_time", "end_time", checkStart, checkEnd,
                            false, false) + " and "
                    + DbUtility.buildGmtExtendedBetweenClause("ph", "start_time", "end_time", checkStart, checkEnd,
                            false, false) + " and "
                    + DbUtility.buildDayExtendedBetweenClause("ph", "start_date", "expiration_date", max, now) + " and "
                    + "date (phrel.start_time) <> date (phrel.end_time) " + "FETCH FIRST ROW ONLY";

            statement = conn.createStatement();
            trace.jtrace("retrieveMaxUsageAge", sql);
            // rs is the inherited field, not a local; the finally block closes it.
            rs = statement.executeQuery(sql);

            if (!rs.next()) {
                trace.jtrace("retrieveMaxUsageAge", "no valid IPLA licenses found between "
                        + SqlUtility.printGmtDate(checkStart) + " and " + SqlUtility.printGmtDate(checkEnd));
                // Without a match, the configured value is discarded and 0 is returned.
                maxUsageAgeToRead = 0;
            } else {
                trace.jtrace("retrieveMaxUsageAge", "valid IPLA licenses found between "
                        + SqlUtility.printGmtDate(checkStart) + " and " + SqlUtility.printGmtDate(checkEnd));
            }
            sqlCommit();

        } catch (SQLException ex) {
            trace.jerror("retrieveMaxUsageAge - SQLException caught", ex);
            // Rolls back and rethrows the original SQLException unchanged, so callers see the
            // driver's error.
            sqlRollback();
            throw ex;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(statement);
            sqlEnd();
            trace.exit("retrieveMaxUsageAge");
        }

        return maxUsageAgeToRead;
    }

    /**
     * Find the first valid time after the specified value, looked up in the license history table.
     *
     * @throws SlmException
     */

    public Date getFirstValidTime(long customerID, Date refTime) throws SlmException {
        // Delegates to the Home implementation, naming the license history table as the one to
        // search.
        return super.getFirstValidTime(customerID, refTime, "adm.license_h");
    }

    private static final String SQL_FIND_BY_COMPONENT_CUSTOMER = "SELECT id FROM adm.license "
            + "WHERE component_id = ? AND customer_id = ? ORDER BY id";

    private static final String SQL_FIND_CAPACITY_TYPE_BY_COMPONENT_CUSTOMER = "SELECT DISTINCT capacity_type "
            + "FROM adm.license WHERE component_id = ? AND customer_id = ?";

    public Enumeration findByComponentCustomer(long component, long customer) throws SlmException {
        trace.jtrace("findByComponentCustomer", "(" + component + ", " + customer + ")");
        return sqlFind(SQL_FIND_BY_COMPONENT_CUSTOMER, new long[] { component, customer }, null, null).elements();
    }

    /**
     * The distinct capacity types of the component's licenses for the customer; the configured
     * default capacity type is always among them (last when no license has it).
     */
    public int[] findCapacityTypeByComponentCustomer(long component, long customer) throws SlmException {
        trace.jtrace("findCapacityTypeByComponentCustomer", "(" + component + ", " + customer + ")");
        Vector types = sqlFind(SQL_FIND_CAPACITY_TYPE_BY_COMPONENT_CUSTOMER, new long[] { component, customer }, null, null);
        // new Long(String) throws NumberFormatException if the defaultCapacityType property is
        // missing or not numeric.
        Long defaultType = new Long(SlmSystem.getInstance().getProperty("defaultCapacityType"));
        // The contains check relies on the Vector holding Long values, since Long.equals never
        // matches an Integer. For example, a query result of [2, 5] with a default of 1 becomes
        // [2, 5, 1]; with a default of 5 it stays [2, 5].
        if (!types.contains(defaultType)) types.add(defaultType);
        int[] capacityTypes = new int[types.size()];
        for (int i = 0; i < capacityTypes.length; i++) capacityTypes[i] = ((Long) types.get(i)).intValue();
        return capacityTypes;
    }

    /**
     * Servers whose distributed licences changed after lastUpdate, less those of the given
     * customers (for the servers' wake up).
     */
    public Enumeration findServersModified(Date lastUpdate, long[] uploadedCustomers) throws SlmException {
        trace.trace("findServersModified(lastUpdate, customerOids)");
        // A server qualifies when one of its distributed licenses matches any of four cases. Case
        // one: an open license row (end_time at the maximum sentinel) started after lastUpdate.
        // Case two: a closed license row's interval spans lastUpdate. Case three: the distribution
        // row was modified after lastUpdate. Case four: a closed procured-license history row
        // spans lastUpdate.
        String sql =
            "SELECT DISTINCT(ld.server_id) FROM adm.license_distribution ld, " +
            "adm.license_h lh, adm.plicense_h plh " +
            "WHERE ( " +
                "(ld.license_id = lh.id) AND " +
                "(lh.plicense_id = plh.id) AND " +
                "( " +
                "(lh.start_time > ? AND lh.end_time = " + SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) + ") OR " +
                "(lh.start_time < ? AND lh.end_time > ? AND lh.end_time < " + SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) + ") OR " +
                "(ld.last_modified > ?) OR " +
                "(plh.start_time < ? AND plh.end_time > ? AND plh.end_time < " + SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) + ")" +
                ") " +
            ") ";
        // A null or empty customer array leaves every customer in the result; otherwise their
        // licenses are excluded through a NOT IN clause.
        if (uploadedCustomers != null && uploadedCustomers.length > 0)
            sql = sql + "AND lh.customer_id NOT " + DbUtility.buildInClause(uploadedCustomers);
        // The six placeholders all take lastUpdate, in the order they appear in the SQL.
        return sqlFind(sql, null, null, new Date[] {lastUpdate, lastUpdate, lastUpdate, lastUpdate, lastUpdate, lastUpdate}).elements();
    }
}
