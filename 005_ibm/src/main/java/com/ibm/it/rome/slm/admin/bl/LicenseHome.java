package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Head end business object linked to License database table
 *
 */
 
public class LicenseHome extends Home 
{

	private final static String COPYRIGHT =
		"(C) Copyright Example Corporation 2001-2004. All rights reserved.";

	private static final String SQL_FIND_BY_CUSTOMER = "SELECT id FROM adm.license " +
													   "WHERE customer_id = ? " +
													   "ORDER BY ref_code";

	private static final String SQL_FIND_BY_PLICENSE = "SELECT id FROM adm.license " +
													   "WHERE plicense_id = ? " +
													   "ORDER BY ref_code";

 	// Finds the 1.x licenses of a customer on a single release component.
	private static final String SQL_FIND_1x_COMPONENT_CUSTOMER =
		"SELECT lic.id FROM adm.license lic, adm.plicense pl, adm.plic_comp_rel pc " +
		"WHERE lic.plicense_id = pl.id AND pl.id = pc.plicense_id AND " +
		"pc.component_id = ? AND pl.customer_id = ? AND pl.tree_level = 3" +
		" AND  1 = (SELECT COUNT(*) FROM adm.plic_comp_rel WHERE plicense_id = pl.id )";

	/**
	 * Constructor
	 */
	public LicenseHome() 
	{
		tableName = "adm.license";
	}

	/**
	 * Create a new license object for the given customer
	 *
	 * @param  customerOid       Customer oid
	 * @param  quantity          Quantity of license
	 * @return                   The object created
	 * @exception  SlmException  Exception
	 */
	public License create(long customerOid, int quantity) throws SlmException 
	{
		License newObj = new License(customerOid, quantity);
		newObj.save();
		return newObj;
	}

	/**
	 * Find the licenses of the given customer
	 *
	 * @param  customerOid       The custoemr oid
	 * @return                   Enumeration of Long ids
	 * @exception  SlmException  Exception
	 */
	public Enumeration findByCustomer(long customerOid) throws SlmException 
	{
		trace.trace("findByCustomer(customerOid)");
		// Ids come back sorted by ref_code.
		return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] { customerOid }, null, null).elements();
	}

	/**
	 * Find the licenses of the given procured license
	 *
	 * @param  procuredLicenseOid  Procured license oid
	 * @return                     Enumeration of Long ids
	 * @exception  SlmException    Exception
	 */
	public Enumeration findByProcuredLicense(long procuredLicenseOid) throws SlmException 
	{
		trace.trace("findByProcuredLicense(procuredLicenseOid)");
		return sqlFind(SQL_FIND_BY_PLICENSE, new long[] { procuredLicenseOid }, null, null).elements();
	}

	/**
	 * Find the V1.x licenses for a customer on a particular component
 	 *
	 * @param componentOid       Function Oid
	 * @param customerOid        Customer oid
	 * @exception  SlmException  Exception
	 * @return   Enumeration of Long ids
	 */
 	public Enumeration find1xByComponentCustomer(long componentOid,long customerOid)
   		   throws SlmException
    {
		trace.trace(
			  "find1xByComponentCustomer(" + componentOid + ", " + customerOid + ")"
			  );
		return sqlFind(SQL_FIND_1x_COMPONENT_CUSTOMER, new long[]{componentOid, customerOid}, null, null).
			   elements();
 	}

	/**
	  * Return the Oids of License whitch have been modified from lastUpdate
	  *
 	* @param serverOid The Oid of the server we want to check the update.
	* @param lastUpdate The time from when we want to find updated distributions
	*	@exception	SlmException	Exception
	 *
 	* @return An Enumeration of Oid Longs
	  */
	public Enumeration findServerUpdated(long serverOid, Date lastUpdate) throws SlmException
	{
		trace.entry("findServerUpdated(serverOid, lastUpdate)");
		Vector licenses = new Vector();

		// The LEFT JOINs keep licenses that have no end users, so the first OR branch still works
		// for them.
		String sql =
			"SELECT DISTINCT(adm.license_h.id) FROM adm.license_h "+
			"LEFT JOIN adm.lic_user_hrel ON adm.license_h.id = adm.lic_user_hrel.license_id "+
			"LEFT JOIN adm.enduser ON adm.lic_user_hrel.enduser_id = adm.enduser.id WHERE ";

	    // Only licenses with a live, non-deleted distribution row for this server are returned.
	    sql += "(adm.license_h.id IN ("
		    +" SELECT license_id FROM adm.license_distribution WHERE"
		    +" server_id = ? AND quantity <> "+ LicenseHandler.DELETED_MARKER
		    +" )) AND ";

	    // An end_time equal to MAX_END_TIMESTAMP marks the open, current history row. The three
	    // branches catch a newly opened license, a changed current end user, and a user link that
	    // closed after lastUpdate.
	    sql+= "( (adm.license_h.start_time > ? AND adm.license_h.end_time = " +
		     SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) +
		     ") OR " +
		     "(adm.lic_user_hrel.end_time = " +
		     SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) + " AND " +
		     "adm.enduser.last_modified > ?) OR " +
		     "(adm.lic_user_hrel.start_time < ? AND " +
		     "adm.lic_user_hrel.end_time < " +
		     SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) + " AND " +
		     "adm.lic_user_hrel.end_time > ?) )";

	    // lastUpdate is bound four times, once for each date placeholder, in order.
	    licenses = sqlFind(sql, new long[]{serverOid}, null, new Date[]{lastUpdate, lastUpdate, lastUpdate, lastUpdate});
		trace.exit("findServerUpdated(serverOid, lastUpdate)");
		return licenses.elements();
	}

	/**
	 * Returns an Enumeration of Oids Longs of servers to whom the modified
	 * license is allocated 
	 * 
	   * @param lastUpdate The time from when we want to find updated distributions
	   * @param uploadedCustomers Array of customer Oids to not include 
	   *		  in the search
	    * @exception  SlmException  Exception
	    * @return   Enumeration of Long ids (servers)
	 */
	public Enumeration findServersModified(Date lastUpdate, long[] uploadedCustomers) 
		throws SlmException
	{
		trace.trace("findServersModified(lastUpdate, customerOids)");

		String sql =
			"SELECT DISTINCT(ld.server_id) FROM adm.license_distribution ld, "+
			"adm.license_h lh, adm.plicense_h plh "+
			"WHERE ( "+
				"(ld.license_id = lh.id) AND "+
				"(lh.plicense_id = plh.id) AND "+
				"( "+
				"(lh.start_time > ? AND lh.end_time = "+
				SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) +
				") OR "+
				"(lh.start_time < ? AND " +
				"lh.end_time > ? AND " +
				"lh.end_time < "+
				SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) +
				") OR "+
				"(ld.last_modified > ?) OR " +
				"(plh.start_time < ? AND "+
				"plh.end_time > ? AND "+
				"plh.end_time < "+
				SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) +
				")"+
				") "+
			") ";

	    // A null or empty array adds no filter, so every customer is included.
	    if (uploadedCustomers!=null  && uploadedCustomers.length>0)
	    {
			sql = sql + "AND "+
		    	"lh.customer_id NOT "+
			    DbUtility.buildInClause(uploadedCustomers);
		}

		// No long parameters are bound; the six placeholders all take lastUpdate.
		return sqlFind(
			sql,
			null,
			null,
			new Date[]{lastUpdate,lastUpdate,lastUpdate,lastUpdate,lastUpdate,lastUpdate}
		).elements();
  	}

  /**
   * Returns the first valid time of the license from the given date,
   * looked up in the license history table.
   *
   * @param licenseOid
   * @param validFrom
   * @return first valid time
   * @throws SlmException
   */
  public Date getFirstValidTime(long licenseOid, Date validFrom) throws SlmException
  {
  	 return super.getFirstValidTime(licenseOid, validFrom, "adm.license_h");
  }
}
