/*
 * Looks up, counts and creates rows of the adm.division table, passing each query to Home helpers
 * with its ? values split into long, String and Date arrays. Finders that return several ids hand
 * back an Enumeration over the helper's result. findByDivisionId instead runs its own statement
 * between sqlBegin and sqlEnd so it can join in the customer name. Change tracking reads
 * adm.division_deleted for removed divisions and adm.division_h for customers touched after a
 * given time.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;

public class DivisionHome extends Home
{
	static final String COPYRIGHT 	= "(C) Copyright Sample Software Ltd 2010. All rights reserved.";

    private static final String SQL_FIND_BY_CUSTOMER = "SELECT id FROM adm.division WHERE customer_id = ?";
    private static final String SQL_FIND_BY_NAME_CUSTOMER = "SELECT id FROM adm.division WHERE customer_id = ? AND name = ?";
    private static final String SQL_FIND_BY_NAME_DIVISION = "SELECT id FROM adm.division WHERE name = ?";
    private static final String SQL_COUNT_BY_NAME_DIVISION ="SELECT COUNT(id) FROM adm.division WHERE name = ?";
    /**
     * Both change queries use a strict greater-than, so rows stamped exactly at the given Date are
     * not returned.
     */
    private static final String SQL_FIND_UPDATED_BY_CUSTOMER = "SELECT id FROM adm.division WHERE customer_id = ? AND last_modified > ?";
    private static final String SQL_FIND_DELETED_BY_CUSTOMER = "SELECT id FROM adm.division_deleted WHERE customer_id = ? AND deleted_time > ?";

    public DivisionHome()
    {
    	tableName = "adm.division";
    }

    /**
     * Create a new record in the database.
     *
     * @param name
     * @param customerOid
     * @exception SlmException
     */
    public Division create(String name, long customerOid)
        throws SlmException
    {
    	tableName = "adm.division";

		Division division = null;
        division = new Division(name, customerOid);
        // save persists the division before it is returned, and an SlmException from save reaches
        // the caller.
        division.save();

        return division;
    }

    public Enumeration findByCustomer(long customerOid)
        throws SlmException
    {
        trace.trace("findByCustomer(customerOid)");

        return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] {customerOid}, null, null).elements();
    }

    public long findByNameCustomer(String name, long customerOid)
        throws SlmException
    {
        trace.trace("findByNameCustomer(name, customerOid)");

        // The long and String arrays hold the customer id and the name, matching the placeholder
        // order customer_id then name.
        return sqlFindUnique(SQL_FIND_BY_NAME_CUSTOMER, new long[] {customerOid}, new String[] {name}, null);
    }

    /**
     * Looks up the division with this name within the given customer.
     */
    public long findByNameDivision(String name, long customerOid)
        throws SlmException
    {
        // Delegates unchanged, so it gives exactly what findByNameCustomer gives for the same name
        // and customer.
        return findByNameCustomer(name, customerOid);
    }

    public Enumeration findByNameDivision(String name)
        throws SlmException
    {
        trace.trace("findByDivisionName(DivisionName)");

        // There is no customer filter, so the ids of same-named divisions under different
        // customers are all returned.
        return sqlFind(SQL_FIND_BY_NAME_DIVISION, null, new String[] {name}, null).elements();
    }

    public Enumeration findUpdatedByCustomer(long customerOid, Date lastUpdate)
        throws SlmException
    {
        trace.trace("findUpdatedByCustomer(customerOid, lastUpdate)");

        return sqlFind(SQL_FIND_UPDATED_BY_CUSTOMER, new long[] {customerOid}, null, new Date[] {lastUpdate}).elements();
    }

    public Enumeration findDeletedByCustomer(long customerOid, Date lastUpdate)
        throws SlmException
    {
        trace.trace("findDeletedByCustomer(customerOid, lastUpdate)");

        return sqlFind(SQL_FIND_DELETED_BY_CUSTOMER, new long[] {customerOid}, null, new Date[]{lastUpdate}).elements();
    }

    public String[] translateToExtIds(long[] acOids) throws SlmException
    {
        return super.translateToExtIds(acOids);
    }

    public long[] translateToIds(String[] acExtIds, long customerOid) throws SlmException
    {
        return super.translateToIds(acExtIds, new Long(customerOid));
    }

    public boolean checkExistence(String name, long customerId)
		throws SlmException
	{
		trace.trace( "checkExistence(name,customerId)" ) ;
        // Uses the same condition as SQL_FIND_BY_NAME_CUSTOMER, but reports only whether a
        // matching row exists.
        return sqlCheck("SELECT id FROM adm.division WHERE customer_id = ? AND name = ?", new long[] { customerId },new String[] { name }, null);
    }

    public boolean checkExistence(String name)
        throws SlmException
    {
        trace.trace("checkExistence(name)");

        return sqlCheck(SQL_FIND_BY_NAME_DIVISION, null, new String[] {name}, null);
    }

    public int countByDivisionName(String name)
        throws SlmException
    {
        trace.trace("checkExistence(name)");

        // Counts across all customers, so a result above 1 means several divisions carry this
        // name.
        return sqlCount(SQL_COUNT_BY_NAME_DIVISION, null, new String[] {name}, null);
    }


	/**
     * Returns, for the given division id, rows of {division id, division name, customer name}.
     * @param divisionOid
     * @throws SlmException
     */
    private final static String SQL_FIND_BY_DIVISION_ID ="SELECT d.id,d.name,c.name FROM adm.division d,adm.customer c WHERE d.id = ? and d.customer_id=c.id ";

    /**
     * Each row comes back as a String array of id, division name and customer name. The list is
     * empty when no division has this id or when its customer_id matches no customer row.
     */
    public Collection findByDivisionId(long divisionOid)  throws SlmException
    {
        Object [] ret=null;
        ArrayList arrayList=new ArrayList();

        trace.trace("findByDivisionId(divisionOid)");

		sqlBegin();

        try
        {
            stmt = conn.prepareStatement(SQL_FIND_BY_DIVISION_ID);
            stmt.setLong(1, divisionOid);

            // Execute the SQL statement
            ResultSet rs = stmt.executeQuery();

            while ( rs.next() )
            {
                    String oid= rs.getString(1);
                    String name= rs.getString(2);
                    String customerName= rs.getString(3);
                arrayList.add(new String[]{oid,name,customerName});
            }
        // The commit follows the full read. An SQLException is turned by sqlRollback into the
        // thrown exception, and sqlEnd runs either way.
        sqlCommit();
        }
        catch (SQLException e)
        {
			throw sqlRollback(e, "findByDivisionId(divisionOid)");
        }

        finally
        {
			sqlEnd();
        }

        return arrayList;
    }

	/**
	 * Customers whose divisions were created or deleted after lastUpdate, less the given ones
	 * (for the servers' wake up).
	 */
	public Enumeration findCustomersModified(Date lastUpdate, long[] customerOids) throws SlmException {
		trace.trace("findCustomersModified(lastUpdate, customerOids)");
		// A history row counts when it started after lastUpdate, or when it ended after lastUpdate
		// with an end_time below the printMaxTimestamp value. DISTINCT leaves one row per
		// customer.
		String sql = "SELECT DISTINCT(customer_id) FROM adm.division_h "
			+ "WHERE (start_time > ? OR (end_time > ? AND end_time < " + com.ibm.it.rome.slm.system.SqlUtility.printMaxTimestamp() + ")) ";
		// NOT IN is appended only for a non-empty array, so a null or empty array excludes no
		// customer.
		if (customerOids != null && customerOids.length > 0)
			sql += "AND customer_id NOT " + com.ibm.it.rome.slm.admin.db.DbUtility.buildInClause(customerOids);
		// lastUpdate is passed twice because the query has two Date placeholders.
		return sqlFind(sql, null, null, new Date[] {lastUpdate, lastUpdate}).elements();
	}
}
