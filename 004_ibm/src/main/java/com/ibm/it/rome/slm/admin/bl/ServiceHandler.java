package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Class description.
 * This class allows to interface the <CODE>SlmService</CODE> database table to check for the occurrence of some
 * server activity events and possibly trigger the opportune service routines calls.
 */
public class ServiceHandler extends Handler {


  /**
   * static final String COPYRIGHT
   * The copyright information.
   */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;


  /**
   * public static final int INCREMENTAL_SERVICES_NUMBER
   * number of incremental services encoded in the enforce services variable
   */
  public static final int INCREMENTAL_SERVICES_NUMBER = 3;

  /**
   * public static final char TO_BE_FORCED
   * flag indicating that a particular service is forced
   */
  public static final char TO_BE_FORCED = 'Y';

  /**
   * public static final char NOT_TO_BE_FORCED
   * flag indicating that this service is not forced
   */
  public static final char NOT_TO_BE_FORCED = 'N';

  /**
   * The SERVER_PLUGIN service identifier.
   */
  public static final int SERVER_PLUGIN = 0;

  /**
   * The UPDATE_AGENT_INVENTORY service identifier.
   */
  public static final int UPDATE_AGENT_INVENTORY = 1;

  /**
   * The UPDATE_AGENT_INFO service identifier.
   */
  public static final int UPDATE_AGENT_INFO = 2;

  /**
   * The DOWNLOAD_TOPOLOGY service identifier.
   */
  public static final int DOWNLOAD_TOPOLOGY = 3;

  /**
   * The AGENT_INACTIVE_WARNING service identifier.
   */
  public static final int AGENT_INACTIVE_WARNING = 4;

  /**
   * The DOWNLOAD_PARAMETERS service identifier.
   */
  public static final int DOWNLOAD_PARAMETERS = 5;

  /**
   * The DOWNLOAD_ENTITLEMENT service identifier.
   */
  public static final int DOWNLOAD_ENTITLEMENT = 6;

  /**
   * The UPDATE_USAGE_INFORMATION service identifier.
   */
  public static final int UPDATE_USAGE_INFORMATION = 7;

  /**
   * The UPDATE_UNKNOWN_FILES service identifier.
   */
  public static final int UPDATE_UNKNOWN_FILES = 8;

  /**
   * The DOWNLOAD_CATALOG service identifier.
   */
  public static final int DOWNLOAD_CATALOG = 9;

  /**
   * The VM_UPDATE service identifier.
   */
  public static final int VM_UPDATE = 10;

  /**
   * The OFFLINE_UPDATE service identifier.
   */
  public static final int OFFLINE_UPDATE = 11;

  /**
   * The UPDATE_MEASURE_SERVER service identifier.
   */
  public static final int UPDATE_MEASURE_SERVER = 12;

  /**
   * The UPDATE_MEASURE_INFORMATION service identifier.
   */
  public static final int UPDATE_MEASURE_INFORMATION = 13;

  /**
   * The RETRIEVE_UNSYNCHED_AGENTS service identifier.
   */
  public static final int RETRIEVE_UNSYNCHED_AGENTS = 14;

  /**
   * The UPDATE_MESSAGE service identifier.
   */
  public static final int UPDATE_MESSAGE = 20;

  /**
   * The UPDATE_AGENT_STATUS_AND_INFO service identifier.
   */
  public static final int UPDATE_AGENT_STATUS_AND_INFO = 15;

  /**
   * The UPDATE_COMBO_INFO service identifier.
   */
  public static final int UPDATE_COMBO_INFO = 16;

  /**
   * The DOWNLOAD_CATALOG_TMR service identifier.
   */
  public static final int DOWNLOAD_CATALOG_TMR = 17;

  /**
   * The AGENT_INFO_TMR service identifier.
   */
  public static final int AGENT_INFO_TMR = 18;

  /**
   * The DIVISION_INFO_TMR service identifier.
   */
  public static final int DIVISION_INFO_TMR = 19;

  /**
   * Indices on the array code for DowloadServices
   */
  public static int DOWNLOAD_CATALOG_POSITION=0;
  /**
   * The three positions index DOWNLOAD_SERVICES_CODES, whose entries run topology, entitlement,
   * catalog; the position values and the array order must be kept in step.
   */
  public static int DOWNLOAD_ENTITLEMENT_POSITION=1;
  public static int DOWNLOAD_TOPOLOGY_POSITION=2;


  /**
   * Array codes for DowloadServices
   */
  public static final long DOWNLOAD_SERVICES_CODES[] = {DOWNLOAD_TOPOLOGY, DOWNLOAD_ENTITLEMENT,DOWNLOAD_CATALOG};


  /**
   * A constant for the insertion SQL statement used for inserting a new record in the <B>service</B> table.
   */
  private static final String SQL_INSERT = "INSERT INTO adm.service "
                                         + "(service_id, server_id, inserted, description) "
                                         + "VALUES (?, ?, "
                                         + SqlUtility.printCurrentTimestamp()
                                         + ", ?)";

  /**
   * A constant for the update SQL statement used for updating the <B>server_service_time</B> table.
   */
  private static final String SQL_UPDATE_SERVER_SERVICE_TIME = "UPDATE adm.server_service_time "
                                                             + "SET last_service_time = "
                                                             + SqlUtility.printCurrentTimestamp() + " "
                                                             + "WHERE server_id = ?";

  /** SQL statement to get the latest service for force check. */
  private static final String SQL_GET_LAST_FORCE_CHECK_TIME = "SELECT force_check_time "
                                                            + "FROM adm.service "
                                                            + "WHERE server_id = ? AND service_id = ?  "
                                                            + "AND inserted = (SELECT MAX(inserted) FROM adm.service "
                                                            + "WHERE server_id = ? AND service_id = ? "
                                                            + "AND force_check_time IS NOT NULL)";

  /** SQL statement to set force check time for last service. */
  private static final String SQL_SET_FORCE_CHECK_TIME = "UPDATE adm.service "
                                                       + "SET force_check_time = ? "
                                                       + "WHERE server_id = ? AND service_id = ?  "
                                                       + "AND inserted = (SELECT MAX(inserted) FROM adm.service "
                                                       + "WHERE server_id = ? AND service_id = ? )";


  /**
   * Method description.
   * Updates a record in the <B>service</B> table with given key and description.
   *
   * @param serviceId
   *          The <B>service_id</B> identifier for the current activity.
   * @param serverId
   *          The <B>server_id</B> identifier for the current server.
   * @param description
   *          The <B>description</B> itentifier for the current activity within the specified service. An
   *          encoding convenction for resolving the purpose is normally used.
   * @exception SlmException
   *          Throws an exception if any problem occurs accessing the <B>service</B> table.
   */
  public void updateService(long serviceId, long serverId, String description) throws SlmException {
    trace.entry("updateService");
    sqlBegin();
    try {
      // The insert timestamps the row with the database clock. getLastForceCheckTime and
      // setForceCheckTime rely on that value to find the latest row for a server and service.
      stmt     = conn.prepareStatement(SQL_INSERT);
      stmt.setLong  (1, serviceId);
      stmt.setLong  (2, serverId);
      stmt.setString(3, description);
      stmt.execute();
      sqlCommit();
    } catch (SQLException sqlException) {
      // Any SQL failure rolls back and is rethrown as an SlmException, so a caller never sees a
      // half-inserted row.
      throw sqlRollback(sqlException, "updateService");
    } finally{
      sqlEnd();
    }
    trace.exit("updateService");
  }


  /**
   * Method description.
   * Updates a record in the <B>server_service_time</B> table with given key and the current time.
   *
   * @param serverId
   *          The <B>server_id</B> identifier for the current server.
   * @exception SlmException
   *          Throws an exception if any problem occurs accessing the <B>server_service_time</B> table.
   */
  public void updateServerServiceTime(long serverId) throws SlmException {
    trace.entry("updateServerServiceTime");
    sqlBegin();
    try {
      // A server with no row in server_service_time is updated zero times and no error is raised.
      stmt = conn.prepareStatement(SQL_UPDATE_SERVER_SERVICE_TIME);
      stmt.setLong(1, serverId);
      stmt.execute();
      sqlCommit();
    } catch (SQLException sqlException) {
      throw sqlRollback(sqlException, "updateServerServiceTime");
    } finally{
      sqlEnd();
    }
    trace.exit("updateServerServiceTime");
  }


  /**
   * Method description. <br>
   * Deletes all service activity records older than a given number of days..
   *
   * @param days
   *          The days older than which all the records will be deleted from the database.
   * @exception SlmException
   *          The generic <code>SlmException</code> is thrown
   */

  public void deleteOld(int days) throws SlmException {

    trace.entry("deleteOld");
    trace.trace("Deleting entries older than "+days+" days");
    int found = 0;
    String sql = "SELECT COUNT(*) FROM adm.service WHERE inserted < ?";
    String cmd = "DELETE FROM adm.service WHERE inserted < ?";
    trace.debug("Select "+sql+" delete "+cmd);
    sqlBegin();
    try{

      // The cutoff comes from the database's GMT clock, not the local one, so it lines up with the
      // inserted values written by the database. For example, days = 30 deletes rows inserted more
      // than 30 days before the database's current time.
      Timestamp currentGmtTimestamp = SqlUtility.getCurrentGmtTimestamp(conn);
      this.stmt = this.conn.prepareStatement(sql);
      // A negative days value moves the cutoff into the future, so every row would qualify.
      SqlUtility.setGmtTimestamp(stmt,1,SqlUtility.addTime(currentGmtTimestamp,-days,0,0));
      this.rs = this.stmt.executeQuery();
      SqlUtility.forceNextResultSet(this.rs);
      found = SqlUtility.getInt(rs,1);
      trace.trace("Found to delete "+found);
      // The delete runs only when the count finds rows. Both statements compute the same cutoff
      // from one timestamp, so the count and the delete cover the same range.
      if (found>0){
        this.stmt = this.conn.prepareStatement(cmd);
        SqlUtility.setGmtTimestamp(stmt,1,SqlUtility.addTime(currentGmtTimestamp,-days,0,0));
        this.stmt.execute();
      }
      this.sqlCommit();
    }catch(SQLException sqlException){
      throw this.sqlRollback(sqlException, "deleteOld - internal error");
    }finally{
      this.sqlEnd();
    }

    trace.exit("deleteOld");
  }


  /** Returns the latest time a service was forced.
   *
   * @param serverId		id of the server
   * @param serviceId   id of the service
   * @return 	date/time of the last forced session, or null if no forced session is found
   * @throws SlmException
   */
  public Date getLastForceCheckTime(long serverId, int serviceId) throws SlmException
  {
  	trace.entry("getLastForceCheckTime");

  	Timestamp timestamp = null;

  	sqlBegin();
	  try
	  {
	  	// The subquery takes the newest row that has a force time set, not simply the newest row.
	  	// Rows inserted later with a null force time are skipped.
	  	stmt = conn.prepareStatement(SQL_GET_LAST_FORCE_CHECK_TIME);
	  	stmt.setLong(1,serverId);
	  	stmt.setInt(2,serviceId);
	  	// Parameters 3 and 4 repeat server and service for the subquery; their order must match
	  	// the SQL text.
	  	stmt.setLong(3,serverId);
	  	stmt.setInt(4,serviceId);
	  	trace.debug("Select last check force time "+SQL_GET_LAST_FORCE_CHECK_TIME);
	  	trace.data("server id: "+serverId);
	  	trace.data("service id: "+serviceId);
	  	rs = stmt.executeQuery();
	  	// No matching row leaves timestamp null, which the caller receives as "never forced".
	  	if (rs.next())
	  	{
	  		// If two rows share the same maximum inserted time, only the first row returned is
	  		// used.
	  		timestamp = SqlUtility.getGmtTimestamp(rs,1);
	  		trace.data("Last session was forced at time "+timestamp);
	  	}
	  	sqlCommit();
	  }
	  catch (SQLException e)
	  {
	  	throw sqlRollback(e,"getLastForceCheckTime");
	  }
	  finally
	  {
	  	sqlEnd();
	  }

	  trace.exit("getLastForceCheckTime");

	  return timestamp;
  }


  /** Sets the force check time for the last session.
   *
   * @param serverId    Id of the server
   * @param serviceId   Id of the service
   * @param date        Date of the force session start
   * @throws SlmException  Internal error
   */
  public void setForceCheckTime(long serverId, int serviceId, Date date) throws SlmException
  {
  	trace.entry("setForceCheckTime");

	  sqlBegin();
	  try
	  {
	  	// This writes to the newest row regardless of whether it already has a force time. If the
	  	// server and service have no row, nothing is updated and no error is raised.
	  	stmt = conn.prepareStatement(SQL_SET_FORCE_CHECK_TIME);
	  	// A null date throws NullPointerException here, before any update runs.
	  	SqlUtility.setGmtTimestamp(stmt,1,new Timestamp(date.getTime()));
	  	stmt.setLong(2,serverId);
	  	stmt.setInt(3,serviceId);
	  	stmt.setLong(4,serverId);
	  	stmt.setInt(5,serviceId);
	  	stmt.executeUpdate();
	  	sqlCommit();
	  }
	  catch (SQLException e)
	  {
	  	throw sqlRollback(e,"setForceCheckTime");
	  }
	  finally
	  {
	  	sqlEnd();
	  }

  	trace.exit("setForceCheckTime");
  }

  /**
   * Method description.
   * Returns a String stating that none of the forcing codes must be patched
   */
  public static final String negativeForceCode(){
	// The code is one flag character per incremental service. For example, three services give
	// "NNN".
	char force_code [] = new char[INCREMENTAL_SERVICES_NUMBER];
	for (int i=0;i<force_code.length;i++)
		  force_code[i]=NOT_TO_BE_FORCED;
	String forceCode = new String(force_code);
	return forceCode;
  }
  /**
   * Method description.
   * Returns a String stating that  all of the forcing codes must be patched
   */

  public static final String positiveForceCode(){
	// For example, three services give "YYY".
	char force_code [] = new char[INCREMENTAL_SERVICES_NUMBER];
	for (int i=0;i<force_code.length;i++)
		  force_code[i]=TO_BE_FORCED;
	String forceCode = new String(force_code);
	return forceCode;
  }

  /**
   * Method description.
   * Inserts into a service code a positive flag for that service if requested and returns the new forced code.
   * Note that all services could be forced individually
   */

  public static final String serviceForceCode(String forceService, int service_id, boolean forced){
      // service_id is used directly as a character index. It must lie between 0 and
      // forceService.length() - 1, or ArrayIndexOutOfBoundsException is thrown; a null
      // forceService throws NullPointerException.
      char force [] = forceService.toCharArray();
      if(forced)
        force[service_id]=TO_BE_FORCED;
      else
        force[service_id]=NOT_TO_BE_FORCED;
      String newForce = new String(force);
      return newForce;
  }

  /**
   * Method description.
   * Given a server object and an index identifying for which services it applies returns if for such service we have to
   * force the agent check or leave that interval
   */
  public static final boolean isToBeForced(Server server, int serviceId) throws SlmException {
    // The server must already be stored, because its force code is read from the stored state.
    if (!server.isPersistent()) throw new SlmException("CODDB2101E");
    String forceService = server.getForceService();
    // An index beyond the code throws SlmException rather than an array error. A negative
    // serviceId still fails on the array access below.
    if (serviceId >= forceService.length()) throw new SlmException("CODDB2102E");
    char forceService_array[] = forceService.toCharArray();
    char force_flag = forceService_array[serviceId];
    // Only 'Y' means forced; any other character, including 'N', counts as not forced.
    if(force_flag=='Y')
      return true;
    return false;
  }

  /**
   * Return the elements of enumeration in a vector.
   * @return the vector with the elements
   */
  public static Vector enumerationToVector(Enumeration e) {
    Vector v = new Vector();
    // A null enumeration yields an empty vector rather than an error.
    if (e != null)
      while(e.hasMoreElements()) {
        v.add(e.nextElement());
      }
    return v;
  }

  /**
   * Return the elements of enumeration in a ArrayList.
   * @return the list with the elements
   */
  public static ArrayList enumerationToArrayList(Enumeration e) {
    ArrayList v = new ArrayList();
    if (e != null)
      while(e.hasMoreElements()) {
        v.add(e.nextElement());
      }
    return v;
  }

  /**
   * Convert an enumeration of longs to a long array
   *
   * @param e
   *          An enum of longs
   * @return an array of longs
   */

  public static long[] enumerationToLongArray(Enumeration e) {
    return  listToLongArray(enumerationToArrayList(e)) ;
  }

  /**
   * Convert an list of longs to a long array
   *
   * @param l
   *          A list of longs
   * @return an array of longs
   */
  public static long[] listToLongArray(List l) {
    // A null list yields an empty array. Every element must be a Long, or ClassCastException is
    // thrown; a null element throws NullPointerException.
    long[] agentIdList = new long [0];
    if (l!=null) {
      agentIdList = new long [l.size()];
      for (int i =0 ; i < l.size(); i++) {
        agentIdList[i] = ((Long) l.get(i)).longValue();
      }
    }
    return agentIdList;
  }

  /**
   * Return the difference of 2 vector in the mathematical sense
   * @return a vector which is equal to v - u
   */
  public static Vector minus(Vector v , Vector u ) {
    Vector ret = new Vector();
    // Membership uses equals, and duplicates in v are all kept when absent from u. The cost is
    // quadratic in the sizes of v and u.
    for (int i = 0; i < v.size(); i++) {
      if (!u.contains(v.get(i)))
        ret.add(v.get(i));
       }
       return ret;
  }


    /**
     * Return the difference of 2 arraylists in the mathematical sense
     * @param v
     * @param u
     * @return A list which is equal to v - u
     */
    public static ArrayList minus(ArrayList v, ArrayList u) {
          ArrayList ret = new ArrayList();
          for (int i = 0; i < v.size(); i++) {
                if (! u.contains(v.get(i)))
                      ret.add(v.get(i));
          }
          return ret;
    }

    /**
     * Merges two lists.
     *
     * @return a list with the items of the first list that are not in the second,
     * followed by all the items of the second list
     */
    public static ArrayList merge (ArrayList oldList, ArrayList newList) {
          // Old items come first, then all new items, so a new item is never duplicated by the
          // old-list part.
          ArrayList ret = new ArrayList();
          //get the agents that are not in the new list but were in the
          //old list
          ArrayList agentToDelete = minus(oldList,newList);
          //fill the agents list with all those to delete from the old list
          ret.addAll(agentToDelete);
          //add all the new agents in the list
          ret.addAll(newList);
          return ret;
    }
}
