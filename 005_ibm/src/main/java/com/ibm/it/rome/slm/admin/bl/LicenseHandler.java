package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Handles the distribution of licenses to the servers.
 *
 */
public class LicenseHandler extends Handler
{
	private final static String COPYRIGHT =
		"(C) Copyright Example Corporation 2001-2004. All rights reserved.";

	/**
	 * Filter selectors; none of ALL, NOT_EXPIRED or EXPIRED is referenced in this class.
	 */
	public final static short	ALL         = 0;
	public final static short	NOT_EXPIRED = 1;
	public final static short	EXPIRED     = 2;

	/**
	 * Values stored in the quantity column in place of a real amount. 0 also matches a real even
	 * share of zero, so an allowed server with no share is not told apart from a not-allowed one.
	 */
	public final static int		NOT_ALLOWED_MARKER		= 0;
	public final static int		DELETED_MARKER			=-1;
	public final static int		NOT_DISTRIBUTED_MARKER	=-2;

	/**
	 * Read by getLicenseServerQuantity and setLicenseServerQuantity; at most one row per
	 * license/server pair is assumed, since only the first row is read.
	 */
	private static final String	SQL_LOAD = "SELECT quantity FROM adm.license_distribution " +
										   "WHERE license_id = ? AND server_id = ?";

	private static final String SQL_INSERT =
		"INSERT INTO adm.license_distribution (license_id, server_id, quantity) " +
		"VALUES (?, ?, ?)";

	private static final String SQL_UPDATE =
		"UPDATE adm.license_distribution SET quantity = ? " +
		"WHERE license_id = ? AND server_id = ?";

	private static final String SQL_LAST_UPDATE_TIMESTAMP =
		"SELECT MAX(last_modified)" +
		"FROM adm.license_distribution " +
		"WHERE license_id = ?";

	private static final String SQL_LICENSE_SERVERS_COUNT =
		"SELECT COUNT(server_id)" +
		"FROM adm.license_distribution " +
		"WHERE license_id = ?";

	/**
	 * Rows carrying DELETED_MARKER are left out, but NOT_ALLOWED_MARKER rows with quantity 0 are
	 * still counted.
	 */
	private static final String SQL_COUNT_SERVER_LICENSES =
		"SELECT COUNT(license_id) FROM adm.license_distribution "+
		"WHERE server_id = ? AND quantity <> " + DELETED_MARKER;

	private static final String SQL_FIND_UPDATED =
		"SELECT DISTINCT(license_id) FROM adm.license_distribution " +
		"WHERE adm.license_distribution.server_id = ? AND last_modified > ?";

  private static final String SQL_DELETE_LICENSE_ENTRIES =
	"DELETE FROM adm.license_distribution WHERE license_id = ?";

	/**
	 * Gets the licenseServerQuantity attribute of the LicenseHandler object
	 * REturns: N for LICENSE_AVAILABLE
	 *          -1 for LICENSE_DELETED
	 *          -2 for LICENSE_NOT_DISTRIBUTED
	 *
	 * @param  licenseOid        Parameter
	 * @param  serverOid         Parameter
	 * @return                   The licenseServerQuantity value
	 * @exception  SlmException  Exception
	 */
	public int getLicenseServerQuantity(long licenseOid, long serverOid) throws SlmException
	{
		trace.trace("getLicenseServerQuantity(licenseOid, serverOid)");
		int result=0;
		sqlBegin();
		try
		{
			// Load quantity from the distribution table
			stmt = conn.prepareStatement(SQL_LOAD);
			// Bind order must follow SQL_LOAD: license_id first, then server_id.
			int colnum = 1;
			stmt.setLong(colnum++, licenseOid);
			stmt.setLong(colnum++, serverOid);
			rs = stmt.executeQuery();
			// A missing row means no distribution yet, so NOT_DISTRIBUTED_MARKER (-2) is returned;
			// a stored marker value is returned as it is.
			if (rs.next())
			{
				result = rs.getInt(1);
			}
			else
			{
				// Quantity not distributed by now
				result = NOT_DISTRIBUTED_MARKER;
			}
			rs.close();
			stmt.close();
		}
		catch (SQLException e)
		{
			throw sqlRollbackEnd(e, "getServerLicenseQuantity");
		}
		sqlCommitEnd();
		return result;
	}
	/**
	 * Distribute all the licenses found on the database
	 *
	 */
	public void distributeLicenses() throws SlmException
	{
		trace.entry("distributeLicenses");

		LicenseHome home = new LicenseHome();
		Enumeration licenses = home.findAll();
		while (licenses.hasMoreElements())
		{
			distributeLicense(((Long)licenses.nextElement()).longValue());
		}
		trace.exit("distributeLicenses");
	}

	/**
	  * Return the timestamp with last modification of the license distribution.
	  * Returns null if there are no allowed servers to wich the license 
	  * is distributed or if it is not distributed yet
	  *
	 	* @param licenseOid The Oid of the license we want to check the update.
	  *	@exception	SlmException	Exception	
	  * @return java.util.Date Timestamp with update time
	  */
	public Date getLastUpdateTimestamp(long licenseOid) throws SlmException 
	{
		Date result = null;
		Timestamp timestamp;
		sqlBegin();
		try
		{
			stmt = conn.prepareStatement(SQL_LAST_UPDATE_TIMESTAMP);
			stmt.setLong(1, licenseOid);
			rs = stmt.executeQuery();
			// MAX over no rows still yields one row with a NULL value, so result is null only if
			// DbUtility.getDbDate maps a null timestamp to null.
			if (rs.next())
			{
				timestamp = SqlUtility.getTimestamp(rs, 1);
				result = DbUtility.getDbDate(timestamp);
			}
			rs.close();
			stmt.close();
		}
		catch (SQLException e)
		{
			throw sqlRollbackEnd(e, "getLastUpdateTimestamp");
		}
		sqlCommitEnd();
		return result;
	}

	/**
	  * Returns the number of servers to whom this license is distributed
	  *
 	* @param licenseOid The Oid of the license we want to check.
	  *	@exception	SlmException	Exception	
	  * @return int Number of servers in the distribution table for the license
	  */
	public int getLicenseServersCount(long licenseOid) throws SlmException 
	{
		int result = 0;
		sqlBegin();
		try
		{
			stmt = conn.prepareStatement(SQL_LICENSE_SERVERS_COUNT);
			stmt.setLong(1, licenseOid);
			rs = stmt.executeQuery();
			// COUNT always returns one row; a license with no rows gives 0.
			if (rs.next())
			{
				result = rs.getInt(1);
			}
			stmt.close();
			rs.close();
		}
		catch (SQLException e)
		{
			throw sqlRollbackEnd(e, "getLicenseServersCount");
		}
		sqlCommitEnd();
		return result;
	}

	/**
	 * Counts the licenses distributed to a server
	 *
	 * @param serverOid             Oid of the server whose will be counted
	 * @return int                  Total number of licenses distributed to the server
	 * @throws SlmException         If some error occurs
	 */
	public int countServerLicenses(long serverOid) throws SlmException
	{
		trace.trace("countServerLicenses(serverOid)");
		// The two null arguments leave the int and date parameter slots unused; only the server
		// oid is bound.
		return sqlCount(SQL_COUNT_SERVER_LICENSES, new long[] { serverOid }, null, null);
	}

	/**
	 * Finds the Ids of those licenses distributed to a server and updated from a certain date
	 *
	 * @param serverOid   Oid of the server whose must be updated
	 * @param lastUpdate  Last update we know about
	 * @return Enumeration of Longs.
	 */
	public Enumeration findUpdated(long serverOid, Date lastUpdate) throws SlmException
	{
		trace.trace("findUpdated(serverOid, lastUpdate)");
		return sqlFind(SQL_FIND_UPDATED, new long[]{serverOid}, null, new Date[]{lastUpdate}).elements();
	}

	/**
	 * Finds the Ids of those licenses distributed to the server and deleted from the last update
	 *
	 * @param serverOid
	 * @param lastUpdate
	 * @return		Enumeration of deleted license Oid Longs
	 * @throws SlmException	If some error occours
	 */
	public Enumeration findServerDistributedDeleted(long serverOid, Date lastUpdate) 
	throws SlmException
	{
		trace.trace("findServerDistributedDeleted(serverOid, lastUpdate)");
		// Returns only licenses whose row was stamped with DELETED_MARKER after lastUpdate, so
		// rows removed by deleteLicenseEntries never show up here.
		return sqlFind(SQL_FIND_SERVER_DISTRIBUTED_DELETED, new long[]{serverOid}, null, new Date[]{lastUpdate}).elements();
	}

	private final static String SQL_FIND_SERVER_DISTRIBUTED_DELETED = 
		"SELECT DISTINCT(license_id) FROM adm.license_distribution " + 
		"WHERE server_id = ? AND quantity = " +DELETED_MARKER+
		" AND last_modified > ?";
		

	/**
	 * Deletes all the entries of the given license from the
	 * licence distribution table.
	 *
	 * @param licenseOid   Oid of the license whose entries are deleted
	 */
	public void deleteLicenseEntries(long licenseOid)throws SlmException
	{
		trace.trace("deleteLicenseEntries("+licenseOid+")");
		sqlBegin();
		try
		{
			stmt = conn.prepareStatement(SQL_DELETE_LICENSE_ENTRIES);
			stmt.setLong(1, licenseOid);
			stmt.execute();
			stmt.close();
		}
		catch (SQLException e)
		{
			throw sqlRollbackEnd(e, "deleteLicenseEntries");
		}
		sqlCommitEnd();
	}

	/**
	 * Retrieves if there any of the given licenses that needs to be redistributed
	 * within the given time interval.
	 *
	 * @param licenses   Enumeration of Longs of licenses to be checked
	 * @param time       The startTime to check redistribution
	 * @return boolean   true if at least one of the licenses has been distributed
	 * 					 after time
	 */
	public boolean isToBeRedistributed(Enumeration licenses, Date time) 
	throws SlmException 
	{
		trace.trace( "isToBeRedistributed(licenses, time)");
		int count = 0;
		Vector vec = ServiceHandler.enumerationToVector(licenses);
		Timestamp tst = DbUtility.getDbTimestamp(time);
	    // The timestamp is put into the SQL as text rather than bound, so the query relies on the
	    // database reading Timestamp.toString() format; the IN list comes from every license oid
	    // passed in.
	    String sql =
			"SELECT COUNT(license_id) "+
			"FROM adm.license_distribution "+
			"WHERE last_modified >= '"+ tst.toString()   +
			"' AND "+
			" license_id "+
			DbUtility.buildInClause(vec);
	    sqlBegin();
	    try
		{
			Statement stat = conn.createStatement();
			rs = stat.executeQuery(sql);
			// COUNT always returns exactly one row, so the return value of next() is not checked.
			rs.next();
			count = rs.getInt(1);
			stat.close();
		}
		catch (SQLException e)
		{
			throw sqlRollbackEnd(e, "isToBeRedistributed");
		}
		sqlCommitEnd();
		trace.exit( "isToBeRedistributed");
	  	return count > 0;
	}

	/**
	 * Activate all the licensed releases.
	 *
	 * @throws SlmException
	 */
	public void activateLicensedReleases() throws SlmException
	{
		trace.entry("activateLicensedReleases()");
		CustomerHome home = new CustomerHome();
		Enumeration customerEnum = home.findAll(); //Enumeration of Longs

		// With no customers, no connection work is started at all.
		if (customerEnum.hasMoreElements())
		{
			PreparedStatement createEntitlement = null;
			PreparedStatement updateEntitlement = null;
			Statement selectEntitlement = null;
			ResultSet selectRs = null;
			try
			{
				sqlBegin();
				createEntitlement = conn.prepareStatement(SQL_INSERT_ENTITLEMENT);
				updateEntitlement = conn.prepareStatement(SQL_UPDATE_ENTITLEMENT);
				selectEntitlement = conn.createStatement();
				while (customerEnum.hasMoreElements())
				{
					long customerOid = ((Long)customerEnum.nextElement()).longValue();
					// Lists the customer's licensed releases; the tree level 3 argument matches
					// the release level used in distributeLicense and LicenseHome.
					SqlUtility.SqlQuery subQuery = DbUtility.getCmpLicClauseQuery(
						LicenseType.USE_ARRAY, customerOid, 3
					);
					// The LEFT JOIN gives a null e.id for releases with no entitlement yet;
					// getLong maps that null to 0, which is the test made further down.
					SqlUtility.SqlQuery selectQuery = new SqlUtility.SqlQuery (
						"DISTINCT sq.release_id, e.id",
						"("+ subQuery +") AS sq LEFT JOIN adm.entitlement e"
						+" ON (sq.release_id=e.component_id AND e.customer_id="+customerOid+")",
						"e.active=0 OR e.active IS NULL");
					trace.debug("Executing query: {0}", selectQuery);
					selectRs = selectEntitlement.executeQuery(selectQuery.toString());
					List relidList = new ArrayList();
					List enttidList = new ArrayList();
					while (selectRs.next())
					{
						relidList.add(new Long(selectRs.getLong(1)));
						enttidList.add(new Long(selectRs.getLong(2)));
					}
					SqlUtility.closeResultSet(selectRs);
					// The read is committed before the writes, so each customer's batch runs in a
					// transaction of its own.
					sqlCommit();
					for (int i=0; i<relidList.size(); i++)
					{
						long releaseOid = ((Long)relidList.get(i)).longValue();
						long enttId = ((Long)enttidList.get(i)).longValue();
						if (enttId==0)
						{
							trace.data("Creating entitlement for component {0}", releaseOid);
							createEntitlement.setLong(1,
								OidGenerator.getInstance().getNextId("adm.entitlement"));
							createEntitlement.setLong(2, releaseOid);
							createEntitlement.setLong(3, customerOid);
							SqlUtility.addBatchUpdate(createEntitlement);
						}
						else
						{
							trace.data("Updating entitlement for component {0}", releaseOid);
							updateEntitlement.setLong(1, enttId);
							SqlUtility.addBatchUpdate(updateEntitlement);
						}
					}
					// Both batches are sent for every customer, even when one of them holds
					// nothing.
					SqlUtility.sendBatchUpdate(createEntitlement);
					SqlUtility.sendBatchUpdate(updateEntitlement);
					sqlCommit();
				} // while customers
			}
			catch(SQLException e)
			{
				// Customers already committed stay committed; only the current customer's work is
				// rolled back.
				throw sqlRollback(e, "activateLicensedReleases()");
			}
			finally
			{
				SqlUtility.closeResultSet(selectRs);
				SqlUtility.closeStatement(selectEntitlement);
				SqlUtility.closeStatement(createEntitlement);
				SqlUtility.closeStatement(updateEntitlement);
				sqlEnd();
			}
		}
		trace.exit("activateLicensedReleases()");
  	}

	private final static String SQL_INSERT_ENTITLEMENT =
		"INSERT INTO adm.entitlement (id, component_id, customer_id, active) " +
		"VALUES (?, ?, ?, " + DbUtility.booleanToShort(true) + ")";

	private final static String SQL_UPDATE_ENTITLEMENT =
		"UPDATE adm.entitlement SET active = " + DbUtility.booleanToShort(true) +
		" WHERE id = ?";


	//Helper methods


  /**
   * This helper method distribute the allowed quantities of the procured license to the
   * allowed servers using a simple behavior
   *
   */
  void distributeLicense(long licenseOid) throws SlmException
  {
		trace.log("Distributing license "+licenseOid);
		License theLicense = new License();
		theLicense.load(licenseOid);

		ProcuredLicense theProcuredLicense = theLicense.loadProcuredLicense();

		// Only a license on exactly one component, at tree level 3, whose type isUsageNotIPLA,
		// counts as non-mixed. Any other license goes to the "2x" server lookups.
		boolean forMixed = !(theProcuredLicense.getComponentOids().length==1 &&
					    	 theProcuredLicense.getTreeLevel()==3 &&
							 LicenseType.isUsageNotIPLA(theProcuredLicense.getLicenseType()));

		Enumeration availableOidEnum = null;
		int target = theLicense.getTargetType();
		// When all targets are set, the license is spread over every server of the customer.
		if (theLicense.getAllTargets())
		{
			target = 1;
		}
		Vector bigServers = null;
		Enumeration enume = null;
		ServerHome serverHome = new ServerHome();
	    switch (target)
		{
			case 1:
		    	trace.data(
		    	   "Searching allowed servers for licenses "+licenseOid+" target CUSTOMER"
				);
				if (!forMixed)
				{
	 			 	enume = serverHome.findByCustomer(theLicense.getCustomerOid());
				}
				else
				{
					enume = serverHome.findByCustomerVersion(theLicense.getCustomerOid(), "2.1");
				}
				break;
			case 2:
		    	trace.data(
		    		"Searching allowed servers for licenses "+licenseOid+" target DIVISION"
				);
				AgentHome divHome = new AgentHome();
				long[] divOids = theLicense.getTargets();
				if (!forMixed)
				{
					enume = divHome.findServersByDivisions(divOids);
				}
				else
				{
					enume = divHome.find2xServersByDivisions(divOids);
				}
				break;
			case 3:
		    	trace.data(
		    		"Searching allowed servers for licenses "+licenseOid+" target NODE"
				);
				AgentHome nodeHome = new AgentHome();
				long[] nodeOids = theLicense.getTargets();
				if (!forMixed)
				{
				 	enume = nodeHome.findServersByNodes(nodeOids);
				}
				else
				{
					enume = nodeHome.find2xServersByNodes(nodeOids);
				}
				break;
			case 4:
		    	trace.data(
		    		"Searching allowed servers for licenses "+licenseOid+" target AGENT"
				);
				AgentHome agentHome = new AgentHome();
				long[] agentOids = theLicense.getTargets();
				if (!forMixed)
				{
  				 	enume = agentHome.findServersByAgents(agentOids);
				}
				else
				{
					enume = agentHome.find2xServersByAgents(agentOids);
				}
				break;
			default:
				trace.log("Unrecognizable TARGET!!! Cannot distribute");
				return;
		}
	    availableOidEnum = enume;
	  	Vector availableOidVector = ServiceHandler.enumerationToVector(availableOidEnum);
		bigServers = availableOidVector;
		Vector notAllowedOidVector = null;
		// Tested on the stored target type, not on the effective target. A license with all
		// targets set but a non-customer type still gets the minus step, which comes out empty
		// because bigServers then holds every customer server.
		if (theLicense.getTargetType() != 1)
		{
			// Servers of the customer that are not allowed get the NOT_ALLOWED marker
			Enumeration notAllowedOidEnum = serverHome.findByCustomer(theLicense.getCustomerOid());
			Vector allServersVector = ServiceHandler.enumerationToVector(notAllowedOidEnum);
			notAllowedOidVector = ServiceHandler.minus(allServersVector, bigServers);
		}
		else
		{
			notAllowedOidVector = new Vector();
		}

		int[] quantities = new int[bigServers.size()];

	    int[] bigQuantities = null;
			// Splits in display units and then scales back. For example, quantity 1000 with ratio
			// 100 over 3 servers gives 10/3, so 4,3,3 scaled to 400,300,300; remainders below the
			// ratio are dropped by the integer division.
			bigQuantities = licenseQuantities(theLicense.
							  getQuantity()/CapacityType.getFactorRatioToShow(theLicense.getCapacityType()),
							  bigServers
							  );
			for (int i=0; i<bigQuantities.length; i++)
			{
				bigQuantities[i] = bigQuantities[i] *
								   CapacityType.getFactorRatioToShow(theLicense.getCapacityType());
			}

		long serverOid = 0;
		for (int i=0; i<bigServers.size(); i++)
		{
			serverOid = ((Long)bigServers.elementAt(i)).longValue();
		  	// Writes only where the share changed. setLicenseServerQuantity checks again and never
		  	// overwrites a DELETED_MARKER row.
		  	if (bigQuantities[i]!=getLicenseServerQuantity(licenseOid, serverOid))
		  	{
		  		trace.trace("License quantity for license "+licenseOid+" and server "+serverOid+" updated");
				setLicenseServerQuantity(licenseOid, serverOid, bigQuantities[i]);
		    }
		}
		for(int i=0; i<notAllowedOidVector.size(); i++)
		{
			serverOid = ((Long)notAllowedOidVector.elementAt(i)).longValue();
			// A server with no row reads as -2, so it gets an explicit NOT_ALLOWED row.
			if (getLicenseServerQuantity(licenseOid, serverOid)!=NOT_ALLOWED_MARKER)
			{
				trace.trace("License "+licenseOid+" not allowed to server "+serverOid+". Distribution table updated");
				setLicenseServerQuantity(licenseOid, serverOid, NOT_ALLOWED_MARKER);
			}
		}
	}


	private void setLicenseServerQuantity(long licenseOid, long serverOid, int quantity)
   	throws SlmException
  {
	  	trace.trace("setLicenseServerQuantity");
	  	// The three data lines are only written at trace level 8 or above.
	  	int top = 8;
	    if (trace.isTraceable(top))
	    {
		    trace.data("licenseOid="+licenseOid);
			trace.data("serverOid="+serverOid);
			trace.data("quantity="+quantity);
  		}
		PreparedStatement updateStat = null;
		PreparedStatement writeStat = null;
		ResultSet rs = null;
		sqlBegin();
		try
		{
			updateStat = conn.prepareStatement(SQL_LOAD);
		    updateStat.setLong(1, licenseOid);
		    updateStat.setLong(2, serverOid);
		    rs = updateStat.executeQuery();
		    if (rs.next())
		    {
			    //The given license/server pair already exists
			    //Check before if old quantity is different form new Quantity.
			    int oldQuantity = rs.getInt(1);
			    trace.data("oldQuantity = {0}", new Integer(oldQuantity));
			    // A license deleted while distribution runs keeps its marker; otherwise it would
			    // come back to life.
			    if (oldQuantity == LicenseHandler.DELETED_MARKER)
			    {
			    	trace.debug("License has been deleted during the distribution process. Skip it");
			    }
			    else if (oldQuantity == quantity)
			    {
			    	trace.debug("License has not changed quantity. Skip it");
			    }
			    else
			    {
			    	trace.debug("Updating license");
	        		writeStat = conn.prepareStatement(SQL_UPDATE);
			    	int j = 1;
			  		writeStat.setInt(j++, quantity);
			  		writeStat.setLong(j++, licenseOid);
			  		writeStat.setLong(j++, serverOid);
				    writeStat.executeUpdate();
				}
			}
			else
			{
			    trace.debug("Inserting license");
       			writeStat = conn.prepareStatement(SQL_INSERT);
			   	int j = 1;
			  	writeStat.setLong(j++, licenseOid);
			  	writeStat.setLong(j++, serverOid);
				writeStat.setInt(j++, quantity);
			    writeStat.executeUpdate();
  			}
  			// Runs on every path, skipped writes included, so the transaction opened by sqlBegin
  			// is always closed.
  			sqlCommit();
		}
		catch(SQLException sqle)
  		{
  			throw sqlRollback(sqle, "setServerLicenseQuantity");
		}
	  	finally
	  	{
		  	SqlUtility.closeResultSet(rs);
		  	SqlUtility.closeStatement(updateStat);
		  	SqlUtility.closeStatement(writeStat);
		  	sqlEnd();
		}
  }

	/**
	 *
	 * Splits the quantity evenly among the servers; the remainder
	 * goes one unit each to the first servers.
	 *
	 **/
	private int[] licenseQuantities(int quantity, Vector servers)
	{
		int[] quantities  = new int[servers.size()];

		int serversNr = servers.size();
		if (serversNr>0)
		{
			int quota = quantity/serversNr;
			int rest = 0;
			// Example: 10 over 3 gives quota 3 and rest 1, so 4,3,3. A negative quantity leaves
			// rest at 0, so all get the truncated quota.
			if (quantity%serversNr>0)
			{
				rest = quantity%serversNr;
			}
			for (int i=0; i<quantities.length; i++)
			{
				if (i<rest)
				{
					quantities[i] = quota+1;
				}
				else
				{
					quantities[i] = quota;
				}
			}
 		    return quantities;
		}
		else
		{
 		    // With no servers an empty array is returned, so the division by zero above is never
 		    // reached.
 		    return quantities;
		}
 	}
}
