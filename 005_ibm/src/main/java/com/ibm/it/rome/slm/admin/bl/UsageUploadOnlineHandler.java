package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

//----------------------------------------------------------------------- 
/**
 * This is the base handler for the online usage upload process.
 * Different online subclasses handle each of the following scenarios: 
 * 1) new request is received
 * 2) regrants session is received
 */
public abstract class UsageUploadOnlineHandler extends UsageUploadHandler
{
    private static final  String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
    
    /**
     * UsageUploadOnlineHandler class constructor
     *
     * @param serverOid an ICN server oid
     */
    public UsageUploadOnlineHandler(long serverOid) 
    {
        // The server oid passed here is the one used by getUsageCompId in each subclass.
        super(serverOid);
    }
    
    //-----------------------------------------------------------------------
    /**
     * Insert into DB a single event
     * 
     * @param id               - survived session id,  must be >= 1
     * @param componentOid     - component external identification
     * @param componentCatId   - component catalog id
     * @param productOid       - product external identification
     * @param licenseKind      - license kind oid
     * @param version          - version
     * @param time_stamp       - event timestamp 
     * @param hardLimitOid     - hard limit external identification, can be 0
     * @param hardLimitKind    - hard limit kind, can be 0
     * @param softLimitOid     - soft limit external identification, can be 0
     * @param softLimitKind    - soft limit kind, can be 0
     * @param accessionOid     - accession external identification, can be 0
     * @param accessionKind    - accessionL kind, can be 0
     * @param pagOid           - pag external identification, can be 0
     * @param pagKind          - pag kind, can be 0
     *
     * @throws SlmException in case of errors
     */
    //-----------------------------------------------------------------------------
    public abstract void addEvent (long id, 
                                   long componentOid,
                                   long componentCatId,
                                   long productOid,
                                   String licenseKind,
                                   String version,
                                   Date   time_stamp,
                                   long hardLimitOid,
                                   int  hardLimitKind,
                                   long softLimitOid,
                                   int  softLimitKind,
                                   long accessionOid,
                                   int  accessionKind,
                                   long pagOid,
                                   int  pagKind) 
                             throws SlmException;

    //-----------------------------------------------------------------------
    /**
     * Handle the addEvent() for requests and regrants
     * 
     * @param id               - usage component session id
     * @param componentOid     - component external identification
     * @param componentCatId   - component catalog id
     * @param productOid       - product external identification
     * @param licenseKind      - license kind oid
     * @param version          - version
     * @param time_stamp       - event timestamp 
     * @param hardLimitOid     - hard limit external identification, can be 0
     * @param hardLimitKind    - hard limit kind, can be 0
     * @param softLimitOid     - soft limit external identification, can be 0
     * @param softLimitKind    - soft limit kind, can be 0
     * @param accessionOid     - accession external identification, can be 0
     * @param accessionKind    - accessionL kind, can be 0
     * @param pagOid           - pag external identification, can be 0
     * @param pagKind          - pag kind, can be 0
     *
     * @throws SlmException in case of errors
     */
    //-----------------------------------------------------------------------
    protected void addOnlineRegrants (long id, 
                                      long componentOid,
                                      long componentCatId,
                                      long productOid,
                                      String licenseKind,
                                      String version, 
                                      Timestamp time_stamp,
                                      long hardLimitOid,
                                      int hardLimitKind,
                                      long softLimitOid,
                                      int softLimitKind,
                                      long accessionOid,
                                      int accessionKind,
                                      long pagOid,
                                      int pagKind) 
                                throws SlmException
    {
        // Online sessions stay open until a release arrives, so every row opened here ends at
        // DbUtility.MAX_END_TIMESTAMP.
        trace.debug("addOnlineRegrants()");
        ResultSet rs = null;
        Timestamp endTime = null;
        //
        // If we can find the session in adm.usage_comp,
        // we have already received the associated request
        //
        try
        {
            // The statement is prepared lazily on first use and then reused for every later event
            // on this connection.
            if (stmtQueryCompSessions == null)
                stmtQueryCompSessions = conn.prepareStatement("SELECT id, end_time FROM adm.usage_comp WHERE id = ?");
            // Unlike the offline handlers, this method receives an id that has already been
            // combined with the server oid.
            SqlUtility.setLong(stmtQueryCompSessions, 1, id);
            rs = stmtQueryCompSessions.executeQuery();
            boolean usageFound = false;
            if (rs.next())
            {
                usageFound = true;
                // end_time is read only when a row exists; endTime stays null otherwise, and it is
                // used only in the usageFound branches.
                endTime = rs.getTimestamp(2);
            }
            if (hardLimitOid != 0L)
            {
                if (usageFound == false)
                {
                    // If the regrant arrives before its request, the component and license
                    // sessions are created here, left open with the event time as their start.
                    insertComponentSessions(id, componentOid, componentCatId, productOid, 
                            licenseKind, version, time_stamp, DbUtility.MAX_END_TIMESTAMP);
                    insertLicenseSessions(id, hardLimitOid, hardLimitKind,
                                          componentOid,
                                          softLimitOid, softLimitKind,
                                          accessionOid, accessionKind,
                                          pagOid, pagKind,
                                          time_stamp, DbUtility.MAX_END_TIMESTAMP);
                }
                else
                {
                    // An end_time equal to MAX_END_TIMESTAMP means the session is still open, so
                    // the old license is ended at the event time and a new one starts at that same
                    // instant.
                    if ( endTime.compareTo(DbUtility.MAX_END_TIMESTAMP) == 0 )
                    {
                        closeLicenseSessions(id, time_stamp);
                        insertLicenseSessions(id, hardLimitOid, hardLimitKind,
                                              componentOid,
                                              softLimitOid, softLimitKind,
                                              accessionOid, accessionKind,
                                              pagOid, pagKind,
                                              time_stamp, DbUtility.MAX_END_TIMESTAMP);
                    }
                    else 
                    {
                        // If a release has already closed the session, the component session is
                        // reopened by setting its end back to MAX_END_TIMESTAMP.
                        trace.log("The session is closed for some strange reason - usageCompId:" + id);
                        closeComponentSessions(id, DbUtility.MAX_END_TIMESTAMP);
                        // The new license period starts at the previous close time instead of the
                        // event time, so it continues from where the closed session stopped.
                        insertLicenseSessions(id, hardLimitOid, hardLimitKind,
                                              componentOid,
                                              softLimitOid, softLimitKind,
                                              accessionOid, accessionKind,
                                              pagOid, pagKind,
                                              endTime, DbUtility.MAX_END_TIMESTAMP);
                    }
                }
            }
            else
            {
                if (usageFound == false)
                {
                    insertComponentSessions(id, componentOid, componentCatId, productOid, 
                                            licenseKind, version, time_stamp, DbUtility.MAX_END_TIMESTAMP);
                }
                else
                {
                    if ( endTime.compareTo(DbUtility.MAX_END_TIMESTAMP) == 0 )
                    {
                        // An unlicensed regrant on an open session only ends the license rows; the
                        // component session stays open.
                        closeLicenseSessions(id, time_stamp);
                    }
                    else 
                    {
                        // Here the component session is reopened, but no license row is written.
                        closeComponentSessions(id, DbUtility.MAX_END_TIMESTAMP);
                        trace.log("The session is closed for some strange reason");
                    }
                }
            }
        }
        catch(SQLException sqle)
        {
            trace.log("setOnlineRegrants(): Unable to insert");
            // The SQL failure rolls back the work and is rethrown as an SlmException.
            throw sqlRollback(sqle, "setOnlineRegrants() ");
        }
        finally
        {
            // The result set is closed on both the success and the failure path; the prepared
            // statement stays open so it can be reused.
            SqlUtility.closeResultSet(rs);
        }
    }
}
