package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;
import java.util.Enumeration;

/**
 * Persistence helper for rows of adm.division; each finder returns division oids, and the
 * customer-scoped ones filter on customer_id.
 */
public class DivisionHome extends Home
{
	private final static String COPYRIGHT = "(C) Copyright Sample Software Co. 2001-2003. All rights reserved.";

	// SQL statements
	private final static String SQL_FIND_BY_CUSTOMER =
		"SELECT id FROM adm.division WHERE customer_id = ?";
	private final static String SQL_FIND_BY_NAME_CUSTOMER =
		"SELECT id FROM adm.division WHERE customer_id = ? AND name = ?";
	private final static String SQL_FIND_UPDATED_BY_CUSTOMER =
		"SELECT id FROM adm.division WHERE customer_id = ? AND last_modified > ?";	
	private final static String SQL_FIND_DELETED_BY_CUSTOMER =
		"SELECT id FROM adm.division_h WHERE customer_id = ? AND end_time > ? AND end_action = 'D'";
	/**
	 * A customer counts as modified when a history row of one of its divisions started after the
	 * date, or ended after it with an end time below the maximum timestamp, so rows still open are
	 * skipped by the end_time test.
	 */
	private final static String SQL_FIND_CUSTOMER_MODIFIED =
		"SELECT DISTINCT(customer_id) FROM adm.division_h "+
		"WHERE (start_time > ? OR (end_time > ? AND end_time < "+SqlUtility.printMaxTimestamp()+")) ";


	/************************************************************************
	 * constructor
	 ************************************************************************/

	/*
	 * constructor
	 */
	public DivisionHome()
	{
		super();
		tableName = "adm.division";
	}


	/************************************************************************
	 * creation methods
	 ************************************************************************/

	/*
	 * creates a new Division given a name and the oid of a customer
	 */
	public Division create(String name, long customerOid) throws SlmException
	{
		// Resets the table name on every create, so it holds even if the field was changed after
		// construction.
		tableName = "adm.division";
		Division division = new Division(name, customerOid);
		division.save();
		return division;
	}


	/************************************************************************
	 * find methods
	 ************************************************************************/

	/*
	 * finds all divisions given a customer
	 */
	public Enumeration findByCustomer(long customerOid) throws SlmException
	{
		trace.trace("findByCustomer(customerOid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] {customerOid}, null, null).elements();
	}


	/*
	 * finds a division given a name and a customer
	 */
	public long findByNameCustomer(String name, long customerOid) throws SlmException
	{
		trace.trace("findByNameCustomer(name, customerOid)");
		return sqlFindUnique (
			SQL_FIND_BY_NAME_CUSTOMER,
			new long[] {customerOid},
			new String[] {name},
			null);
	}


	/*
	 * finds all divisions updated since a given date
	 */
	public Enumeration findUpdatedByCustomer(long customerOid, Date lastUpdate)
		throws SlmException
	{
		trace.trace("findUpdatedByCustomer(customerOid, lastUpdate)");
		return sqlFind(SQL_FIND_UPDATED_BY_CUSTOMER,
			                                    new long[] {customerOid}, null, new Date[] {lastUpdate}).elements();
	}


	/*
	 * finds all divisions deleted since a given date
	 */
	public Enumeration findDeletedByCustomer(long customerOid, Date lastUpdate) throws SlmException
	{
		trace.trace("findDeletedByCustomer(customerOid, lastUpdate)");
		return sqlFind(SQL_FIND_DELETED_BY_CUSTOMER,
					   new long[] {customerOid}, null, new Date[] {lastUpdate}).elements();
	}


	/*
	 * finds all the customers modified (their divisions were created, updated or deleted)
	 * since a given date
	 */
	public Enumeration findCustomersModified(Date lastUpdate, long[] customerOids) throws SlmException
	{
		trace.trace("findCustomersModified(lastUpdate, customerOids)");
		// The same date fills both placeholders of the modified-customers query, the start_time
		// one and the end_time one.
		Date[] dates = new Date[] {lastUpdate, lastUpdate};
		String SQL = SQL_FIND_CUSTOMER_MODIFIED;
		// With a null or empty array no exclusion is appended; otherwise the listed customers are
		// left out, which needs the trailing space already at the end of the base statement.
		if (customerOids != null && customerOids.length > 0) {
			SQL += "AND customer_id NOT " + DbUtility.buildInClause(customerOids);
		}
		return sqlFind(SQL, null, null, dates).elements();
	}


	/************************************************************************
	 * external id methods
	 ************************************************************************/

	/*
	 * converts an oid to an external id
	 */
	public String[] translateToExtIds(long[] oids) throws SlmException
	{
		return super.translateToExtIds(oids);
	}


	/*
	 * converts an external id to an oid
	 */
	public long[] translateToIds(String[] extIds, long customerOid) throws SlmException
	{
		// Boxes the customer oid so the shared translation can take it as an object argument.
		return super.translateToIds(extIds, new Long(customerOid));
	}

}
