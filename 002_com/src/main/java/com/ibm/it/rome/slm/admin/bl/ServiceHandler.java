/*
 * Records service activity in the adm.service and adm.server_service_time tables, and reads and
 * writes each server/service pair's force check time. Every database method uses the inherited
 * conn, stmt and rs fields in the same order: sqlBegin, prepare and run, sqlCommit, then sqlEnd in
 * a finally block. An SQLException goes to sqlRollback, whose result is thrown as an SlmException.
 * Static helpers build and test force codes, which are strings of Y/N flags with one character per
 * download service. Further static helpers turn enumerations and lists into vectors, lists and
 * long arrays, and take list differences and merges.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class ServiceHandler extends Handler {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	/**
	 * Sets the length of every code built by negativeForceCode and positiveForceCode. The three
	 * *_POSITION indices (0..2) must stay below this value.
	 */
	public static final int INCREMENTAL_SERVICES_NUMBER = 3;
	
	public static final char TO_BE_FORCED = 'Y';
	
	public static final char NOT_TO_BE_FORCED = 'N';
	
	public static final int SERVER_PLUGIN =             0;
	public static final int UPDATE_AGENT_INVENTORY =    1;
	public static final int UPDATE_AGENT_INFO =         2;
	public static final int DOWNLOAD_TOPOLOGY =         3;
	public static final int AGENT_INACTIVE_WARNING =    4;
	public static final int DOWNLOAD_PARAMETERS =       5;
	public static final int DOWNLOAD_ENTITLEMENT =      6;
	public static final int UPDATE_USAGE_INFORMATION =  7;
	public static final int UPDATE_UNKNOWN_FILES =      8;
	public static final int DOWNLOAD_CATALOG =          9;
	public static final int VM_UPDATE =                 10;
	public static final int OFFLINE_UPDATE =            11;
	public static final int UPDATE_MEASURE_SERVER =     12;
	public static final int UPDATE_MEASURE_INFORMATION= 13;
	public static final int RETRIEVE_UNSYNCHED_AGENTS= 14;
	public static final int UPDATE_MESSAGE =            20;
	public static final int UPDATE_CATALOG_VERSION =    21;
	public static final int UPDATE_REGISTRY_SCAN =      22;
	public static final int UPDATE_AGENT_STATUS_AND_INFO = 15;
	public static final int UPDATE_COMBO_INFO = 16;

	public static final int DOWNLOAD_CATALOG_TMR =      17;
	
	public static final int AGENT_INFO_TMR =      18;
	public static final int DIVISION_INFO_TMR =      19;
	
	// Positions of the download services in the force code
	public static int DOWNLOAD_CATALOG_POSITION=0;
	/**
	 * These positions are not final, yet serviceForceCode and isToBeForced index force codes with
	 * them. Changing one at runtime moves which character a service reads.
	 */
	public static int DOWNLOAD_ENTITLEMENT_POSITION=1;
	public static int DOWNLOAD_TOPOLOGY_POSITION=2;

	
	/**
	 * The order here is topology, entitlement, catalog, the reverse of the force code positions
	 * (catalog 0, entitlement 1, topology 2). An index into this array is therefore not a force
	 * code position.
	 */
	public static final long[] DOWNLOAD_SERVICES_CODES = new long[] {
			DOWNLOAD_TOPOLOGY, DOWNLOAD_ENTITLEMENT, DOWNLOAD_CATALOG
	};
	
	
	/**
	 * The inserted time comes from the database clock, because printCurrentTimestamp is built into
	 * the SQL text rather than bound. Only service_id, server_id and description are parameters.
	 */
	private static final String SQL_INSERT =
			"INSERT INTO adm.service " +
			"(service_id, server_id, inserted, description) " +
			"VALUES (?, ?, " + SqlUtility.printCurrentTimestamp()  + ", ?)";
	
	private static final String SQL_UPDATE_SERVER_SERVICE_TIME =
			"UPDATE adm.server_service_time " +
			"SET last_service_time = " + SqlUtility.printCurrentTimestamp()  + " " +
			"WHERE server_id = ?";
	
	
	/**
	 * Reads the force time from the newest row whose force_check_time is set. Server and service
	 * are bound twice, once for the outer query and once for the subquery, which gives four
	 * parameters.
	 */
	private static final String SQL_GET_LAST_FORCE_CHECK_TIME =
			"SELECT force_check_time FROM adm.service " +
			"WHERE server_id = ? AND service_id = ?  AND " +
			"inserted = (SELECT MAX(inserted) FROM adm.service " +
			"WHERE server_id = ? AND service_id = ? AND force_check_time IS NOT NULL)";
    
	/**
	 * Targets the newest row for the pair whether or not it already has a force time. If the pair
	 * has no rows, nothing is updated and no error is raised.
	 */
	private static final String SQL_SET_FORCE_CHECK_TIME =
			"UPDATE adm.service SET force_check_time = ? " +
			"WHERE server_id = ? AND service_id = ?  AND " +
			"inserted = (SELECT MAX(inserted) FROM adm.service " +
			"WHERE server_id = ? AND service_id = ? )";

	
	/**
	 * Writes a new record in the SERVICE table.
	 * 
	 * @param serviceCode
	 * @param serverId
	 * @param description
	 * @throws SlmException
	 */
	public void updateService(long serviceCode, long serverId, String description) 
			throws SlmException 	{
		// The insert and commit share one sqlBegin/sqlEnd bracket. On failure, the rollback's
		// exception is thrown, and sqlEnd still runs from the finally block.
		trace.entry("updateService");

		sqlBegin();
		try {
			stmt = conn.prepareStatement(SQL_INSERT);
			stmt.setLong(1, serviceCode);
			stmt.setLong(2, serverId);
			stmt.setString(3, description);
			stmt.execute();
			sqlCommit();
			
		} catch (SQLException e) {
			throw sqlRollback(e, "updateService");
		} finally {
			sqlEnd();
		}

		trace.exit("updateService");
	}

	
	/**
	 * Updates the LAST_SERVICE_TIME on the table SERVER_SERVICE_TIME
	 * for the given server.
	 * 
	 * @param serverId
	 * @throws SlmException
	 */
	public void updateServerServiceTime(long serverId) 
			throws SlmException 	{
		trace.entry("updateServerServiceTime");

		sqlBegin();
		try {
			// If the server has no row in server_service_time, this UPDATE changes nothing and the
			// method still returns normally.
			stmt = conn.prepareStatement(SQL_UPDATE_SERVER_SERVICE_TIME);
			stmt.setLong(1, serverId);
			stmt.execute();
			sqlCommit();
			
		} catch (SQLException e) {
			throw sqlRollback(e, "updateServerServiceTime");
		} finally {
			sqlEnd();
		}

		trace.exit("updateServerServiceTime");
	}

	
	
	/**
	 * Deletes the SERVICE records older than the given number of days.
	 */
	public void deleteOld(int daysOld) throws SlmException {
		trace.entry("deleteOld");
		
		trace.trace("Deleting entries older than " + daysOld + " days");
		
		int toDeleteInt=0;
		String sqlCount="SELECT COUNT(*) FROM adm.service WHERE inserted < ?";
		String sqlDelete="DELETE FROM adm.service WHERE inserted < ?";
		trace.debug("Select "+sqlCount+" delete "+sqlDelete);
		
		sqlBegin();
		try{
			
			// The cutoff is computed from the database's GMT time, not the JVM clock. Both the
			// count and the delete derive it from this same now value, so they use the same
			// cutoff.
			Timestamp now = SqlUtility.getCurrentGmtTimestamp(conn);
			stmt = conn.prepareStatement(sqlCount);
			SqlUtility.setGmtTimestamp(stmt, 1, SqlUtility.addTime(now, -daysOld, 0, 0));
			rs = stmt.executeQuery();
			// COUNT(*) always yields one row, so this call simply positions rs on that row before
			// the read.
			SqlUtility.forceNextResultSet(rs);
			toDeleteInt=SqlUtility.getInt(rs,1);
			
			trace.trace("Found to delete "+toDeleteInt);
				
			// The delete runs only when the count finds rows. The commit below still runs in both
			// cases so that the transaction is closed.
			if (toDeleteInt > 0){
					
				stmt =  conn.prepareStatement(sqlDelete);
				SqlUtility.setGmtTimestamp(stmt, 1, SqlUtility.addTime(now, -daysOld, 0, 0));
				stmt.execute();
			}
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "deleteOld - internal error");
		} finally {
			sqlEnd();
		}

		trace.exit("deleteOld");
	}

	
	/**
	 * Returns the last check force time for the given server/service
	 * 
	 * @param serverId
	 * @param serviceId
	 * @return last check force time or null if was not forced
	 * @throws SlmException
	 */
	public Date getLastForceCheckTime(long serverId, int serviceId) 
			throws SlmException {
		trace.entry("getLastForceCheckTime");
		
		Timestamp lastTime=null;
		
		sqlBegin();
		try {	
			
			stmt = conn.prepareStatement(SQL_GET_LAST_FORCE_CHECK_TIME);
			stmt.setLong(1, serverId);
			stmt.setInt(2, serviceId);
			stmt.setLong(3, serverId);
			stmt.setInt(4, serviceId);
			trace.debug("Select last check force time "+SQL_GET_LAST_FORCE_CHECK_TIME);
			trace.data("server id: "+serverId);
			trace.data("service id: "+serviceId);
			rs = stmt.executeQuery();
			
			// No row means the pair never had a force time set, so lastTime stays null and null is
			// returned.
			if (rs.next()) {
				lastTime = SqlUtility.getGmtTimestamp(rs,1);
				trace.data("Last session was forced at time "+lastTime);
			}

			sqlCommit();
			
		} catch (SQLException e) {
			throw sqlRollback(e, "getLastForceCheckTime");
		} finally {
			sqlEnd();
		}
		
		trace.exit("getLastForceCheckTime");
		// Timestamp extends Date, so this is a widening cast, and a null value passes through
		// unchanged.
		return (Date)lastTime;
	}
	
	
	/**
	 * Sets the force check time for the given server/service
	 * @param serverId
	 * @param serviceId
	 * @param force
	 * @throws SlmException
	 */
	public void setForceCheckTime(long serverId, int serviceId, Date force) 
			throws SlmException {
		trace.entry("setForceCheckTime");
		
		sqlBegin();
		try {	
			
			stmt = conn.prepareStatement(SQL_SET_FORCE_CHECK_TIME);
			// force is dereferenced here, so it must not be null.
			SqlUtility.setGmtTimestamp(stmt, 1, new Timestamp(force.getTime()));
			stmt.setLong(2, serverId);
			stmt.setInt(3, serviceId);
			stmt.setLong(4, serverId);
			stmt.setInt(5, serviceId);
			
			// Writes the newest adm.service row for the pair. The force time is only recorded once
			// updateService has inserted at least one row for it.
			stmt.executeUpdate();
			sqlCommit();
			
		} catch (SQLException e) {
			throw sqlRollback(e, "setForceCheckTime");
		} finally {
			sqlEnd();
		}
		
		trace.exit("setForceCheckTime");
	}
	
	
	/**
	 * Returns a string of N's with proper length.
	 * @return
	 */
	public static final String negativeForceCode() {
		// With INCREMENTAL_SERVICES_NUMBER = 3 this returns "NNN".
		char[] NNN=new char[INCREMENTAL_SERVICES_NUMBER];
		for(int i=0;i<NNN.length;i++)
			NNN[i]=NOT_TO_BE_FORCED;
		return new String(NNN);
	}
	
	/**
	 * Returns a string of Y's with proper length.
	 * @return
	 */
	public static final String positiveForceCode() {
		char[] YYY=new char[INCREMENTAL_SERVICES_NUMBER];
		for(int i=0;i<YYY.length;i++)
			YYY[i]=TO_BE_FORCED;
		return new String(YYY);
	}
	
	
	/**
	 * Returns a copy of oldCode with one flag replaced; oldCode itself is untouched. For example,
	 * ("NNN", DOWNLOAD_TOPOLOGY_POSITION = 2, true) gives "NNY". A position outside oldCode throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String serviceForceCode(String oldCode, 
			int position, boolean service) {
		char[] code=oldCode.toCharArray();
		if (service)
			code[position]=TO_BE_FORCED;
		else
			code[position]=NOT_TO_BE_FORCED;
		return new String(code);
	}
	
	
	/**
	 * Checks if service is to be forced for the given server
	 * @return
	 */
	public static final boolean isToBeForced(Server server, int position) 
			throws SlmException {
		// A server that is not persistent fails with CODDB2101E, and a position at or past the
		// code length fails with CODDB2102E. For example, with the force code "YNN", position 0
		// gives true and position 1 gives false.
		if (!server.isPersistent())
			throw new SlmException("CODDB2101E");
		
		String forceCode=server.getForceService();
		if (position>=forceCode.length())
			throw new SlmException("CODDB2102E");
		if (forceCode.toCharArray()[position]==TO_BE_FORCED)
			return true;
		else
			return false;
	}



	 /**
	  * A null enumeration yields an empty Vector. Otherwise the elements are added in enumeration
	  * order.
	  */
	 static  public Vector enumerationToVector ( Enumeration enumeration ) {
		Vector vector = new Vector();
		if( enumeration != null ) {
			while( enumeration.hasMoreElements() )
			{
				vector.add( enumeration.nextElement() );
		 }
	   }
	   return vector;
	}
	
	
	static public ArrayList enumerationToArrayList ( Enumeration enumeration ) {
		ArrayList arrayList = new ArrayList();
		if( enumeration != null ) {
			while( enumeration.hasMoreElements() ) {
				arrayList.add( enumeration.nextElement() );
			}
		}
		return arrayList;
	}


	/**
	 * Every element must be a Long, because listToLongArray casts each one. Any other type throws
	 * ClassCastException.
	 */
	static public long[] enumerationToLongArray(Enumeration enumeration) {
		return listToLongArray(enumerationToArrayList(enumeration));
	}
	
	
	static public long[] listToLongArray(List list) {
		// A null list yields an empty array rather than null.
		long[] primitiveArray = new long[0];
	    if (list != null) {
	    	primitiveArray = new long[list.size()];
	    	for (int i = 0; i < list.size(); i++)
	    		primitiveArray[i] = ((Long)list.get(i)).longValue();
	    }
	    
	    return primitiveArray;
	}

	
	/**
	 * Keeps the elements of v1 that v2 does not contain, compared with equals. The result keeps
	 * v1's order and duplicates, and each element costs a linear search of v2.
	 */
	static public Vector minus(Vector v1, Vector v2) {
	Vector result = new Vector();
		
	for (int i=0; i<v1.size(); i++) {

		if (!v2.contains(v1.get(i))) {
			result.add(v1.get(i));
	   }
	}
	return result;
}


    static public ArrayList minus(ArrayList l1, ArrayList l2) {
        ArrayList result = new ArrayList();
    
        for (int i=0; i<l1.size(); i++) {
            if (!l2.contains(l1.get(i))) {
                result.add(l1.get(i));
            }
        }
        return result;
    }
    
    
    /**
     * Takes the items of l1 that are absent from l2, followed by all of l2. For example, [1,2,3]
     * merged with [3,4] gives [1,2,3,4]. Duplicates inside l2 are kept.
     */
    static public ArrayList merge(ArrayList l1, ArrayList l2) {
        ArrayList result = new ArrayList();
        result.addAll(minus(l1, l2));
        result.addAll(l2);
        return result;
    }

	
}
