package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;

/**
* The EntitlementHome class represents a set of Entitlement instances:
* it finds the oids of entitlements matching a search criteria. 
*
*/
public class EntitlementHome extends Home
{
  static final String COPYRIGHT =
    "(C) Copyright Sample Vendor 2010. All rights reserved.";

  private static final String SQL_FIND_BY_CUSTOMER =
    "SELECT id FROM adm.entitlement WHERE customer_id = ?";
  private static final String SQL_FIND_BY_PRODUCT_CUSTOMER =
    "SELECT id FROM adm.entitlement"
     + " WHERE product_id = ? AND customer_id = ?";
  private static final String SQL_FIND_BY_PRODUCT =
    "SELECT id FROM adm.entitlement WHERE product_id = ?";
  private static final String SQL_FIND_UPDATED_BY_CUSTOMER =
     "SELECT id FROM adm.entitlement "
     +  " WHERE customer_id = ? AND last_modified > ?";
  private static final String SQL_CHECK_EXISTENCE =
    "SELECT id FROM adm.entitlement WHERE product_id = ? AND customer_id = ?";


  public EntitlementHome()
  {
    tableName = "adm.entitlement";
  }

  /* =================== io-related methods ==================== */

  /**
  * Creates a new Entitlement object, and then persists it into the database.
  * @param productOid The Product oid
  * @param customerOid The Customer oid
  * @return The new Entitlement object.
  * @throws SlmException if something goes wrong.
  */
  public Entitlement create(long productOid, long customerOid) throws SlmException
  {
    // save() persists the new entitlement with the class defaults for active, inventory and Model
    // Intelligence status.
    Entitlement entitlement = null;
    entitlement = new Entitlement(productOid, customerOid);
    entitlement.save();
    return entitlement;
  }

  /**
  * Finds the entitlements assigned to the specified CUSTOMER.
  * @param customerOid The customer oid
  * @return The entitlements.
  * @throws SlmException If something goes wrong.
  */

  public Enumeration findByCustomer(long customerOid) throws SlmException
  {
    trace.jtrace("findByCustomer", "customerOid", customerOid);
    return sqlFind(
        SQL_FIND_BY_CUSTOMER,
        new long[]{customerOid},
        null, null
      ).elements();
  }

  /**
  * Finds the customer entitlements assigned to the specified PRODUCT.
  * @param productOid    The product oid.
  * @return The entitlements objects.
  * @throws SlmException If something goes wrong.
  */
  public Enumeration findByProduct(long productOid) throws SlmException
  {
    trace.jtrace("findByProduct", "productOid", productOid);
    return sqlFind(
        SQL_FIND_BY_PRODUCT,
        new long[]{productOid},
        null, null
      ).elements();
  }

  /**
  * Finds the entitlement for the specified product and customer.
  * @param productOid    The product Oid.
  * @param customerOid   The customer Oid.
  * @return The oid of the entitlement for the specified product.
  * @throws SlmException If something goes wrong.
  */
  public long findByProductCustomer(
    long productOid, long customerOid) throws SlmException
  {
    trace.jtrace("findByProductCustomer", "productOid, customerOid",
      productOid + ", " + customerOid);
    return sqlFindUnique(
        SQL_FIND_BY_PRODUCT_CUSTOMER,
        new long[]{ productOid, customerOid },
        null, null
      );
  }

  /**
  * Finds the entitlement for the specified CUSTOMER updated since a specified DATE.
  * @param customerOid the customer Oid
  * @param date  the date to use for the search.
  * @return An enumeration of entitlement OIDs.
  * @throws SlmException if something goes wrong.
  */
  public Enumeration findUpdatedByCustomer(long customerOid, Date date) throws SlmException
  {
    trace.jtrace("findUpdatedByCustomer", "(customerOid, lastUpdate)", customerOid + ", "
   + date);
    // Only rows whose last_modified is strictly later than the given date are returned.
    return sqlFind(
        SQL_FIND_UPDATED_BY_CUSTOMER,
        new long[]{customerOid},
        null, new Date[]{date}
      ).elements();
  }

  /**
  * Checks whether there is an entitlement for the specified product and customer.
  * @param productOid the product OID.
  * @param customerOid the customer OID.
  * @return True if the entitlement exists, False otherwise.
  * @throws SlmException If something goes wrong.
  */
  public boolean checkExistence(long productOid, long customerOid) throws SlmException
  {
    trace.jtrace("checkExistence", "productOid, customerOid",
      productOid + ", " + customerOid);
    return sqlCheck(
        SQL_CHECK_EXISTENCE,
        new long[]{productOid, customerOid},
        null, null
      );
  }


  /**
  * Finds the entitlement for the specified PRODUCTS and CUSTOMER.
  * @param productOids an array of candidate product OIDs.
  * @param customerOid the customer OID.
  * @return An Entitlement Action Data Object containing data on:
  * <ul>
  *    <li>the active status <code>Boolean</code> (in case of multiple entitlements, <code>null</code> is returned in case two active values are found)
  * </ul>
  * @throws SlmException if something goes wrong.
  * @see com.ibm.it.rome.slm.admin.bl.EntitlementActionData
  */
  public EntitlementActionData findByProductsCustomer(long[] productOids, long customerOid)
                                                        throws SlmException
  {
    // All products are assumed to share the tree level of the first one; an empty array fails
    // here.
    trace.jtrace("findByProductsCustomer", "customerOid, productOids", customerOid + ", " + productOids);
    EntitlementActionData eData = null;

    // we assume the products have same level
    Component c = new Component();
    c.load(productOids[0]);
    int treeLevel = c.getTreeLevel();

    sqlBegin();

    try {
        // set the transaction isolation level of this connection to READ UNCOMMITTED
        SqlUtility.setTransactionIsolation(conn, 1);

		eData = retrieveEntitlements(productOids,customerOid, treeLevel);

		// No entitlement row at all means every product uses the default, so a disabled instance
		// is returned.
		if(eData == null) {
            eData = new EntitlementActionData();
		}
		else {
			// some of the products have no entitlement: merge with the default value
			if(checkDefaultEntitlementRequired(productOids,customerOid, treeLevel)) {
				eData.mergeWithDefault();
			}
		}
        sqlCommit();
	} catch(SQLException e) {
		sqlRollback(e, "EntitlementHome.findByProductsCustomer");
		throw SqlUtility.sqlToSlmException(e);
	}
	finally {
        // set the transaction isolation back to default
        SqlUtility.setDefaultTransactionIsolation(conn);
        sqlEnd();
	}
    return eData;
    }


    /**
     * Returns null when no row matches. Otherwise the flag is the shared active value, or null
     * when rows disagree. Tree level 1 matches through the hierarchy product_id, level 2 through
     * version_id, and any other level matches the entitlement product_id directly.
     */
    private EntitlementActionData retrieveEntitlements(long[] productOids, long customerOid, int treeLevel) throws SQLException
    {
		trace.trace("retrieveEntitlements()");
		StringBuffer sqlStmt = null;
        if(treeLevel == 1)
		{
			sqlStmt = new StringBuffer("SELECT DISTINCT e.active ");
			sqlStmt.append(" FROM adm.entitlement e, swcat.swprod_hier c WHERE e.product_id = c.release_id ")
                   .append("AND e.customer_id= ").append(customerOid).append(" AND ")
                   .append("c.product_id ");
		}
		else if(treeLevel == 2)
		{
			sqlStmt = new StringBuffer("SELECT DISTINCT e.active ");
            sqlStmt.append("FROM adm.entitlement e, swcat.swprod_hier c WHERE e.product_id = c.release_id ")
                   .append("AND e.customer_id= ").append(customerOid).append(" AND ")
                   .append("c.version_id ");
		}
		else
		{
            sqlStmt = new StringBuffer("SELECT DISTINCT e.active ");
            sqlStmt.append("FROM adm.entitlement e ")
                   .append("WHERE e.customer_id= ").append(customerOid)
                   .append(" AND ")
                   .append("e.product_id ");
		}

		EntitlementActionData eData = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();

			int i=0;
			// Oids are sent in chunks of 1000 per IN list; 2500 oids run as 0-999, 1000-1999 and
			// 2000-2499.
			for(i=0; i < productOids.length; i+=1000) {
				trace.debug("Looping i=" + i);
				// DISTINCT on active yields at most two rows per chunk, but values are compared
				// across all chunks.
				rs = stmt.executeQuery(sqlStmt.toString() + buildInClauseRange(productOids, i, 1000));
				while(rs.next())
				{
					if(eData == null) {
						// if first entitlement - just get data
		            	eData = new EntitlementActionData( new Boolean(DbUtility.shortToBoolean(rs.getShort("active"))));
					}
					else {
						// otherwise set to null attribute for which values differ
	        			if(eData.getProductMonitorEnabled() != null && eData.getProductMonitorEnabled().booleanValue() != DbUtility.shortToBoolean(rs.getShort("active"))) {
							eData.setProductMonitorEnabled(null);
						}
					}
				}
				SqlUtility.closeResultSet(rs);
			}
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}
		return eData;
	}


	/**
	 * True when at least one product at the given level has a release with no entitlement for this
	 * customer.
	 */
	private boolean checkDefaultEntitlementRequired(long[] productOids, long customerOid, int treeLevel) throws SQLException
	{
		trace.trace("checkDefaultEntitlementRequired()");
		StringBuffer sqlStmt = null;
        if(treeLevel == 1)
		{
            sqlStmt = new StringBuffer("SELECT release_id FROM swcat.swprod_hier prod WHERE prod.release_id NOT IN ")
                   .append("(SELECT product_id FROM adm.entitlement WHERE customer_id= ")
                   .append(customerOid)
                   .append(") AND prod.")
                   .append("product_id");
		}
		else if(treeLevel == 2)
		{
            sqlStmt = new StringBuffer("SELECT release_id FROM swcat.swprod_hier prod WHERE prod.release_id NOT IN ")
                   .append("(SELECT product_id FROM adm.entitlement WHERE customer_id= ")
                   .append(customerOid)
                   .append(") AND prod.")
                   .append("version_id");
		}
		else
		{
            sqlStmt = new StringBuffer("SELECT release_id FROM swcat.swprod_hier prod WHERE prod.release_id NOT IN ")
                   .append("(SELECT product_id FROM adm.entitlement WHERE customer_id= ")
                   .append(customerOid)
                   .append(") AND prod.")
                   .append("release_id");
		}

		Statement stmt = null;
		ResultSet rs = null;
		boolean retVal = false;
		try {
			stmt = conn.createStatement();

			int i=0;
			// The loop stops at the first chunk that returns any row, since one match is enough.
			for( ; i < productOids.length && !retVal; i+=1000)
			{
				trace.debug("Looping i=" + i);
				rs = stmt.executeQuery(sqlStmt.toString() + buildInClauseRange(productOids, i, 1000));
				retVal = rs.next(); // only need 1 true
				SqlUtility.closeResultSet(rs);
			}
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}
		return retVal;
	}


    /**
     * Builds " IN (a,b,...)" from at most range items starting at lowerIndex. With 5 oids,
     * lowerIndex 0 and range 1000 it gives " IN (o0,o1,o2,o3,o4)". The loop stops one short so the
     * last item is written without a trailing comma.
     */
    private final static String buildInClauseRange(long[] oids, int lowerIndex, int range)
    {
        // An empty array still yields a well-formed IN list.
        if(oids.length == 0) {
            return "IN (-1)";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(" IN (");
        
        int i = lowerIndex;
        for(; i < lowerIndex + range-1 && i < oids.length-1; i++) {
            sb.append(oids[i]).append(",");
        }
        
        sb.append(oids[i]).append(")");
        return sb.toString();
    }

  /**
  * Finds the entitlement for the specified component and customer.
  * @param componentOid  The component Oid.
  * @param customerOid   The customer Oid.
  * @return The oid of the entitlement for the specified component.
  * @throws SlmException If something goes wrong.
  */
  public long findByComponentCustomer(long componentOid, long customerOid) throws SlmException
  {
    trace.jtrace("findByComponentCustomer", "componentOid, customerOid",
      componentOid + ", " + customerOid);
    return sqlFindUnique(
        "SELECT id FROM adm.entitlement WHERE component_id = ? AND customer_id = ?",
        new long[]{ componentOid, customerOid },
        null, null
      );
  }

  /**
   * Customers whose entitlements changed after lastUpdate, less the given ones (for the servers'
   * wake up).
   */
  public Enumeration findCustomersModified(Date lastUpdate, long[] customerOids) throws SlmException {
		trace.trace("findCustomersModified(lastUpdate, customerOids)");
		String sql = "SELECT DISTINCT(customer_id) FROM adm.entitlement WHERE last_modified > ? ";
		if (customerOids != null && customerOids.length > 0)
			sql += "AND customer_id NOT " + com.ibm.it.rome.slm.admin.db.DbUtility.buildInClause(customerOids);
		return sqlFind(sql, null, null, new Date[] {lastUpdate}).elements();
  }
}
