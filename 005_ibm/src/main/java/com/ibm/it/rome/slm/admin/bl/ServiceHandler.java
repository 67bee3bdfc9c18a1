/*
 * Records and prunes service calls per server in adm.service, reads and writes force_check_time on
 * a server's newest row for a service, and supplies static helpers. Each database method runs its
 * own transaction on the inherited conn, stmt and rs: sqlBegin, the statement, then sqlCommitEnd,
 * or sqlRollbackEnd on SQLException. The force code is a three-character string of Y and N, one
 * character per download service at the *_POSITION indices; ServerHome builds its forced-service
 * LIKE pattern and its force-all update from these constants. The remaining helpers copy
 * Enumerations into Vector, ArrayList or long[] and subtract or merge lists by equals.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class ServiceHandler extends Handler
{
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
	public static final int INCREMENTAL_SERVICES_NUMBER	= 3;
	/**
	 * Characters stored in a server's force code: Y marks a download service to be forced, N not.
	 */
	public static final char TO_BE_FORCED = 'Y';
	public static final char NOT_TO_BE_FORCED = 'N';
	
	// Services
    public static final int SERVER_PLUGIN           = 0;
    public static final int UPDATE_AGENT_INVENTORY  = 1;
    public static final int UPDATE_AGENT_INFO       = 2;
    /**
     * DOWNLOAD_TOPOLOGY, DOWNLOAD_ENTITLEMENT and DOWNLOAD_CATALOG are the codes in
     * DOWNLOAD_SERVICES_CODES, the only ones ServerHome.findUpdatedByServiceForced accepts.
     */
    public static final int DOWNLOAD_TOPOLOGY       = 3;
    public static final int AGENT_INACTIVE_WARNING  = 4;
    public static final int DOWNLOAD_PARAMETERS     = 5;
    public static final int DOWNLOAD_ENTITLEMENT    = 6;
    public static final int UPDATE_USAGE_INFORMATION = 7;
    public static final int UPDATE_UNKNOWN_FILES    = 8;
    public static final int DOWNLOAD_CATALOG        = 9;

	/**
	 * Indices into the force code string, so their values have to stay below its length of 3 for
	 * isToBeForced and serviceForceCode.
	 */
	public static int DOWNLOAD_CATALOG_POSITION = 0;
	public static int DOWNLOAD_ENTITLEMENT_POSITION = 1;
	public static int DOWNLOAD_TOPOLOGY_POSITION = 2;
	
	/**
	 * Membership list for download codes; its length, 3, also sets the length of the LIKE pattern
	 * in ServerHome, while its order (topology, entitlement, catalog) is independent of the
	 * *_POSITION indices.
	 */
	public final static long[] DOWNLOAD_SERVICES_CODES = new long [] {ServiceHandler.DOWNLOAD_TOPOLOGY,
													 				  ServiceHandler.DOWNLOAD_ENTITLEMENT,
													 				  ServiceHandler.DOWNLOAD_CATALOG};

    //--------------- SQL statements static fields and definitions ---------
	
	private static final String SQL_INSERT = "INSERT INTO adm.service (service_id, server_id, inserted, description) VALUES (?, ?, "+SqlUtility.printCurrentTimestamp()+", ?)";
	/**
	 * Reads force_check_time from the newest row for the server and service among rows where it is
	 * set; server and service are bound twice, once for the outer query and once for the subquery.
	 */
	private static final String SQL_GET_LAST_FORCE_CHECK_TIME = "SELECT force_check_time FROM adm.service WHERE server_id = ? AND service_id = ? " +
																" AND inserted = (SELECT MAX(inserted) FROM adm.service WHERE server_id = ? AND service_id = ? AND force_check_time IS NOT NULL)"; 
	/**
	 * Unlike the read query, the subquery ignores force_check_time, so the update targets the
	 * newest row for that server and service whether or not it already has a value.
	 */
	private static final String SQL_SET_FORCE_CHECK_TIME = "UPDATE adm.service SET force_check_time = ? WHERE server_id = ? AND service_id = ? " +
															" AND inserted = (SELECT MAX(inserted) FROM adm.service WHERE server_id = ? AND service_id = ? )";

	public ServiceHandler()
	{
	}
	
	public void updateService(long serviceId, long serverId, String description) throws SlmException
	{
		trace.entry("updateService");
		sqlBegin();
		try
		{
			// The inserted column takes the database's current timestamp printed into SQL_INSERT,
			// so only service, server and description are bound.
			stmt = conn.prepareStatement(SQL_INSERT);
			stmt.setLong(1, serviceId);
			stmt.setLong(2, serverId);
			stmt.setString(3, description);
			stmt.execute();
		}
		catch(SQLException e)
		{
			throw sqlRollbackEnd(e, "updateService");
		}
		sqlCommitEnd();
		trace.exit("updateService");
	}
	
	public void deleteOld(int days) throws SlmException
	{
		trace.entry("deleteOld");
		trace.trace("Deleting entries older than "+days+" days");
		
		int found = 0;
		String selectSql="SELECT COUNT(*) FROM adm.service WHERE inserted < ?";
		String deleteSql="DELETE FROM adm.service WHERE inserted < ?";
		trace.debug("Select "+selectSql+" delete "+deleteSql);
		
		sqlBegin();
		try
		{
			// The cutoff comes from the database clock via conn and is moved back by days in
			// addTime's first field. Example: days 30 selects rows inserted more than 30 days
			// before that time.
			Timestamp currentTime = SqlUtility.getCurrentTimestamp(conn);
			stmt = conn.prepareStatement(selectSql);
			stmt.setTimestamp(1, SqlUtility.addTime(currentTime, -days, 0, 0));
			rs = stmt.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			found = SqlUtility.getInt(rs, 1);
			trace.trace("Found to delete "+found);
			if(found>0)
			{
				stmt = conn.prepareStatement(deleteSql);
			}
			stmt.setTimestamp(1, SqlUtility.addTime(currentTime, -days, 0, 0));
			stmt.execute();
		}
		catch(SQLException e)
		{
			// SQLState 02000 is the standard no-data state; it is treated as nothing to delete, so
			// the transaction is rolled back and the method returns normally instead of throwing.
			if( "02000".equals(e.getSQLState()) ){
				sqlRollbackEnd(e, "deleteOld - no found whene deleting");
				return;
			}
			throw sqlRollbackEnd(e, "deleteOld - internal error");
		}
		sqlCommitEnd();
		trace.exit("deleteOld");
	}
	
	public java.util.Date getLastForceCheckTime(long serverId, int serviceId ) throws SlmException
	{
		trace.entry("getLastForceCheckTime");
		// Stays null when no row for the server and service has force_check_time set.
		Date forceCheck = null; 
		sqlBegin();
		try
		{
			stmt = conn.prepareStatement(SQL_GET_LAST_FORCE_CHECK_TIME);
			stmt.setLong(1, serverId );
			stmt.setInt(2, serviceId);
			stmt.setLong(3, serverId );
			stmt.setInt(4, serviceId );
			
			trace.debug("Select last check force time "+SQL_GET_LAST_FORCE_CHECK_TIME );
			trace.data("server id: "+serverId );
			trace.data("service id: "+serviceId );
			rs = stmt.executeQuery();
			// Only the first row is read, so rows tied on the newest inserted value are not told
			// apart.
			if( rs.next() ){
				forceCheck = DbUtility.getDbDate(SqlUtility.getTimestamp(rs, 1));
				trace.data("Last session was forced at time "+forceCheck);
			}
		}
		catch(SQLException e)
		{
			throw sqlRollbackEnd(e, "getLastForceCheckTime");
		}
		sqlCommitEnd();
		trace.exit("getLastForceCheckTime");
		return forceCheck;
	}
	
	public void setForceCheckTime(long serverId, int serviceId, java.util.Date time) throws SlmException
	{
		trace.entry("setForceCheckTime");
		
		sqlBegin();
		try
		{
			stmt = conn.prepareStatement(SQL_SET_FORCE_CHECK_TIME);
			// Bind order is the new time, then server and service for the outer WHERE, then the
			// same pair again for the subquery.
			stmt.setTimestamp(1, DbUtility.getDbTimestamp(time));
			stmt.setLong(2, serverId );
			stmt.setInt(3, serviceId );
			stmt.setLong(4, serverId );
			stmt.setInt(5, serviceId );
			// The affected row count is not checked, so a server and service with no rows leave
			// nothing updated and raise no error.
			stmt.executeUpdate();
		}
		catch(SQLException e)
		{
			throw sqlRollbackEnd(e, "setForceCheckTime");
		}
		sqlCommitEnd();
		trace.exit("setForceCheckTime");
	}
	
	public static final String negativeForceCode()
	{
		// Fixed length 3, one N per download service, so the result is always NNN.
		char[] code = new char[3];
		for(int i=0; i<code.length; i++)
		{
			code[i] = ServiceHandler.NOT_TO_BE_FORCED;
		}
		return new String(code);
	}
	
	public static final String positiveForceCode()
	{
		// Returns YYY; ServerHome.forceAllServers writes it to every server.
		char[] code = new char[3];
		for(int i=0; i<code.length; i++)
		{
			code[i] = ServiceHandler.TO_BE_FORCED;
		}
		return new String(code);
	}
	
	public static final String serviceForceCode(String forceCode, int serviceName, boolean service)
	{
		// Works on a copy of the characters, so the given string is unchanged; serviceName is used
		// as an index. Example: ("NNN", DOWNLOAD_ENTITLEMENT_POSITION, true) returns NYN.
		char[] newForceCode = forceCode.toCharArray(); 
		if(service)
		{
			newForceCode[serviceName] = ServiceHandler.TO_BE_FORCED;
		}
		else
		{
			newForceCode[serviceName] = ServiceHandler.NOT_TO_BE_FORCED;
		}
		return new String(newForceCode);
	}
	
	public static final boolean isToBeForced(Server server, int service) throws SlmException
	{
		// Checks run in order: a server that isn't persistent gives CODDB2101E, an index at or
		// beyond the code length gives CODDB2102E, then the character is compared with Y. Example:
		// force code NYN and service 1 give true, while passing DOWNLOAD_CATALOG (9) instead of
		// its position throws CODDB2102E.
		if(!server.isPersistent())
			throw new SlmException("CODDB2101E");
		String forceCode = server.getForceService();
		if(service>=forceCode.length())
			throw new SlmException("CODDB2102E");
		char[] code = forceCode.toCharArray();
		if(code[service] == ServiceHandler.TO_BE_FORCED)
			return true;
		return false;
	}

	public static Vector enumerationToVector(Enumeration en)
	{
		// A null Enumeration yields an empty Vector; otherwise the Enumeration is consumed and has
		// no more elements afterwards.
		Vector vector = new Vector();
		if(en!=null)
		{
			while(en.hasMoreElements())
				vector.add(en.nextElement());
			return vector;
		}
		else
			return vector;
	}

	public static ArrayList enumerationToArrayList(Enumeration en)
	{
		// Same rules as enumerationToVector, producing an ArrayList.
		ArrayList vector = new ArrayList();
		if(en!=null)
		{
			while(en.hasMoreElements())
				vector.add(en.nextElement());
			return vector;
		}
		else
			return vector;
	}

	public static long[] enumerationToLongArray(Enumeration en)
	{
		// Elements have to be Long; any other type fails with ClassCastException in
		// listToLongArray.
		return listToLongArray(ServiceHandler.enumerationToArrayList(en));
	}
	
	public static long[] listToLongArray(List vector)
	{
		// A null list gives an empty array; a null element fails when longValue is called on it.
		long[] longArray = new long[0];
		if(vector!=null)
		{
			longArray = new long[vector.size()];
			for(int i=0; i<vector.size(); i++)
			{
				longArray[i] = ((Long)vector.get(i)).longValue();
			}
			return longArray;
		}
		else
			return longArray;
	}
	
	public static Vector minus(Vector minuend, Vector subtrahend)
	{
		// Keeps minuend order and its duplicates, dropping each element the subtrahend contains by
		// equals; every check scans the whole subtrahend.
		Vector result = new Vector();
		for(int i=0; i<minuend.size(); i++)
		{
			if(!subtrahend.contains(minuend.get(i)))
				result.add(minuend.get(i));
		}
		return result;
	}
	public static ArrayList minus(ArrayList minuend, ArrayList subtrahend)
	{
		ArrayList result = new ArrayList();
		for(int i=0; i<minuend.size(); i++)
		{
			if(!subtrahend.contains(minuend.get(i)))
				result.add(minuend.get(i));
		}
		return result;
	}
	public static ArrayList merge(ArrayList vector1, ArrayList vector2)
	{
		// merge vector1 and vector2 but vector2 takes precedence over vector1
		ArrayList result = new ArrayList();
		// Example: [1, 2, 3] merged with [3, 4] gives [1, 2] from minus, then [1, 2, 3, 4]; shared
		// elements take vector2's place at the end.
		result.addAll(ServiceHandler.minus(vector1,vector2));
		result.addAll(vector2);
		return result;
	}
}
