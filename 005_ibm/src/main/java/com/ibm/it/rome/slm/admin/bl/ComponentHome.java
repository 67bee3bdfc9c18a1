package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Home for adm.component rows; every finder returns component oids, never loaded objects.
 */
public class ComponentHome extends Home
{
    //-----------------------------------------------------------------------------------------
    // Fields definition
    //-----------------------------------------------------------------------------------------
    private static final String COPYRIGHT =
        "(C) Copyright Acme Software 2001-2003. " +
        "All rights reserved.";

    // SQL Statements ----------------------------------------------------------------------------------------------------------------
    private static final String SQL_FIND_BY_NAME_VERSION_OS =
        "SELECT id "+
        "FROM adm.component " +
        "WHERE name = ? " +
        "AND version = ? " +
        "AND os_name = ?";

    /**
     * Ordering by tree_level before name returns parents ahead of their children, so callers can
     * rebuild the hierarchy in one pass.
     */
    private static final String SQL_FIND_UPDATED2 =
        "SELECT id "+
        "FROM adm.component " +
        "WHERE last_modified > ? " +
        "ORDER BY tree_level, name";

    /**
     * Reads adm.entitlement rather than adm.component, so the change date tested is the
     * entitlement row's, not the component's.
     */
    private static final String SQL_FIND_UPDATED_SETTINGS_CUSTOMER =
        "SELECT component_id "+
        "FROM adm.entitlement " +
        "WHERE customer_id = ? " +
		"AND last_modified > ?";
	
    //-----------------------------------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------------------------------
    public ComponentHome()
    {
        super();
        // Inherited helpers such as sqlCount and deleteAll work on this table name, so it must be
        // set before any query runs.
        this.tableName = "adm.component";
    }
    
    //-----------------------------------------------------------------------------------------
    // Public methods
    //-----------------------------------------------------------------------------------------
    /**
     * Finds a component by name, version and operating system.
     * @param name component name
     * @param version component version
     * @param osName operating system abbreviation where the component is supported
     * @return a long representing the oid of the component that corresponds to input parameters
     * @throws SlmException raised in case of failure
     */
    public long findByNameVersionOs(String name, String version, String osName) throws SlmException
    {
        trace.trace("findByNameVersionOs()");
        // The three values bind in the order name, version, os_name, matching the placeholders;
        // reordering the array swaps the criteria.
        return sqlFindUnique(SQL_FIND_BY_NAME_VERSION_OS, null, new String[] { name, version, osName }, null);
    }

    /**
     * Find all components updated after input timestamp; the components will be ordered on tree level and
     * name in order to obtain a selection respecting the reference component hierarchy.
     * @param lastUpdateDate the timestamp indicating the threshold date for the selection. The selection will include
     * all components with last update greater than input date.
     * @return an Enumeration of long representing the oids of requested components.
     * @throws SlmException raised in case of failure
     */
    public Enumeration findUpdated(Date lastUpdateDate) throws SlmException
    {
        trace.trace("findUpdated(lastUpdateDate)");
        // The comparison is strictly greater, so a row modified exactly at lastUpdateDate is not
        // returned.
        return sqlFind(SQL_FIND_UPDATED2, null, null, new Date[] {lastUpdateDate}).elements();
    }

    /**
     * Find all components (related to entitlement table) of the given customer updated after input timestamp.
     * @param customerOid oid of the involved customer
     * @param lastUpdate the timestamp indicating the threshold date for the selection. The selection will include
     * all components with last update greater than input date.
     * @return an Enumeration of long representing the oids of requested components.
     * @throws SlmException raised in case of failure
     */
    public Enumeration findUpdatedBySettingsCustomer(long customerOid, Date lastUpdate) throws SlmException
    {
        trace.trace("findUpdatedBySettingsCustomer(long customerOid, java.util.Date lastUpdate)");
        // The customer oid goes in the long array and the date in the date array; the placeholders
        // take customer_id first, then last_modified.
        return sqlFind(SQL_FIND_UPDATED_SETTINGS_CUSTOMER, new long[] { customerOid }, null, new Date[] { lastUpdate }).elements();
    }

    /**
     * Returns the Enumeration of components related to the specified licenses.
     * @param licenseOids a long[] containing oids of searched licenses
     * @return an Enumeration of long representing oids of class component;
     * if input list is null or empty an empty list will be returned.
     */
    public Enumeration findByLicenses(long[] licenseOids) throws SlmException
    {
        trace.trace("findByLicenses(long[] licenseOids)");
        Vector dbResult = new Vector();
        // The early return avoids building an IN clause with no elements, which would not be valid
        // SQL.
        if (licenseOids == null || licenseOids.length == 0)
        {
            trace.debug("null or empty list, returning 0 elements");
            return dbResult.elements();
        }

        StringBuffer buf = new StringBuffer();
        // Grouping by both end times and keeping only rows equal to their group maximum limits the
        // result to the latest history rows of each license and link; DISTINCT then drops
        // components reached through more than one license.
        buf.append(
            "SELECT DISTINCT(pch.component_id) " +
            "FROM adm.license_h lich, adm.plic_comp_hrel pch " +
            "WHERE lich.plicense_id = pch.plicense_id " +
            "AND lich.id ").append(
            DbUtility.buildInClause(licenseOids)).append(
            "GROUP BY (pch.plicense_id, pch.component_id, pch.end_time, lich.end_time) " +
            "HAVING ( ").append(
            "(pch.end_time = MAX(pch.end_time)) AND ").append(
            "(lich.end_time = MAX(lich.end_time))").append(
            ")");

        return sqlFind(buf.toString(), null, null, null).elements();
    }

    /**
     * Returns true if for all components specified in the input array the <code>is_ibm</code> field
     * gives the same value.
     * @param componentOids the components to check
     * @return true if the <code>is_ibm</code> value for all input components is the same; false otherwise
     * @throws SlmException raised by the persistence layer
     */
    public boolean isIBMSameValue(long[] componentOids) throws SlmException
    {
        trace.trace("isIBMSameValue(long[] componentOids)");
        int count = 0;
        boolean result = false;

        // One or zero components trivially agree, so no query is issued; a null array throws
        // NullPointerException here.
        if (componentOids.length <= 1)
        {
            result = true;
        }
        else
        {
            count = sqlCount("SELECT COUNT(DISTINCT (is_ibm)) FROM adm.component WHERE id " + DbUtility.buildInClause(componentOids), null, null, null);
            // A count of 1 means every listed component has the same is_ibm value; ids absent from
            // the table are ignored by the count.
            result = (count == 1) ? true : false;
        }

        trace.data("isIBMSameValue=" + result);
        return result;
    }

    /**
     * Not allowed in class ComponentHome: this method only throws an UnsupportedOperationException.
     * @throws SlmException never thrown here
     */
    public int deleteAll() throws SlmException
    {
        trace.entry("deleteAll()");
        // Always throws, so component rows cannot be bulk deleted through this home.
        throw new UnsupportedOperationException("deleteAll not allowed in ComponentHome");
    }
}
