package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * This is the handler for the offline regrants usage upload process.
 */
public class UsageUploadOfflineRegrantsHandler extends UsageUploadOfflineHandler
{
    private static final  String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
  
    /**
     * UsageUploadOfflineRegrantsHandler class constructor
     *
     * @param serverOid an ICN server oid
     */
    public UsageUploadOfflineRegrantsHandler(long serverOid) 
    {
        // The server oid passed here is the one used by getUsageCompId for every event this
        // handler processes.
        super(serverOid);
    }
    
    //-----------------------------------------------------------------------
    /**
     * Insert a single event into DB 
     * 
     * @param id               - survived session id,  must be >= 1
     * @param componentOid     - component external identification
     * @param componentCatId   - component catalog id
     * @param agentOid         - agent external identification
     * @param productOid       - product external identification
     * @param licKind          - license kind
     * @param version          - version
     * @param startDate        - event start timestamp
     * @param endDate          - event end timestamp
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
    public void addEvent (long id, 
                          long componentOid,
                          long componentCatId,
                          long agentOid,
                          long productOid,
                          String licKind,
                          String version,
                          Date startDate,
                          Date endDate,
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
        trace.debug("addEvent()");
        ResultSet rs = null;        
        // The received id is local to the server; it is combined with serverOid so that the same
        // id from two servers maps to different usage_comp rows.
        long usageCompId = UsageHandler.getUsageCompId(serverOid, id);
        Timestamp startTs = DbUtility.getDbTimestamp(startDate);
        Timestamp endTs = DbUtility.getDbTimestamp(endDate);
        //
        // If we can find the session in adm.usage_comp,
        // we have already received the corresponding session
        //
        try
        {
            // The statement is prepared lazily on first use and then reused for every later event
            // on this connection.
            if (stmtQueryCompSessions == null)
                stmtQueryCompSessions = conn.prepareStatement("SELECT id, end_time FROM adm.usage_comp WHERE id = ?");
            SqlUtility.setLong(stmtQueryCompSessions, 1, usageCompId);
            rs = stmtQueryCompSessions.executeQuery();
            boolean usageFound = false;
            // Only the presence of a row matters here; the end_time column selected by the query
            // is not read in this handler.
            if (rs.next())
            {
                usageFound = true;                
            }
            // A zero hard limit oid marks an unlicensed event, so no license session rows are
            // written for it.
            if (hardLimitOid != 0L)
            {
                if (usageFound == false)
                {
                    trace.debug("Licensed session. Usage session NOT found.");
                    trace.debug("Inserting component and license session rows.");
                    //
                    // Add a component and a license session record 
                    // opened and closed with the received timestamps
                    //
                    insertComponentSessions(usageCompId, componentOid, 
                                            componentCatId, productOid, licKind, version, startTs, endTs);
                    // The component row is inserted first so that the license rows written next
                    // refer to a usage_comp id that already exists.
                    insertLicenseSessions(usageCompId,  
                                          hardLimitOid, 
                                          hardLimitKind,
                                          componentOid,
                                          softLimitOid,
                                          softLimitKind,
                                          accessionOid,
                                          accessionKind,
                                          pagOid,
                                          pagKind,
                                          startTs, 
                                          endTs);
                }
                else
                {
                    trace.debug("Licensed session. Usage session found.");
                    trace.debug("Updating component session end_time and regranting license.");
                    //
                    // Close the existing session, regrant the license and create
                    // a new license session
                    //
                    closeComponentSessions(usageCompId, endTs);
                    // On a regrant the previous license session ends at the start of the new
                    // grant, and the new license row opens at that same instant, so the two
                    // periods meet without a gap.
                    closeLicRegrantsSessions(usageCompId, startTs);
                    insertLicenseSessions(usageCompId, 
                                          hardLimitOid, 
                                          hardLimitKind,
                                          componentOid,
                                          softLimitOid,
                                          softLimitKind,
                                          accessionOid,
                                          accessionKind,
                                          pagOid,
                                          pagKind,
                                          startTs, 
                                          endTs);
                }
            }
            else
            {
                if (usageFound == false)
                {
                    trace.debug("Unlicensed session. Usage session NOT found.");
                    trace.debug("Inserting component session row.");
                    //
                    // Add a component session record opened and closed with the received timestamps
                    //
                    insertComponentSessions(usageCompId, componentOid, 
                                            componentCatId, productOid, licKind, version, startTs, endTs);

            
                }
                else
                {
                    trace.debug("Unlicensed session. Usage session found.");
                    trace.debug("Updating component session end_time and close license session.");
                    // The license session is closed even though the event carries no hard limit,
                    // so a session that lost its license stops counting at the event start.
                    closeComponentSessions(usageCompId, endTs);
                    closeLicRegrantsSessions(usageCompId, startTs);
                }
            }
        }
        catch(SQLException sqle)
        {
            // Any SQL failure rolls back the work and is rethrown as an SlmException; in that case
            // the agent is not added to the synchronization map.
            throw sqlRollback(sqle, "setOfflineRegrants() ");
        }
        finally
        {
            // The result set is closed on both the success and the failure path; the prepared
            // statement stays open so it can be reused.
            SqlUtility.closeResultSet(rs);
        }
        //
        // Put the agentOid and startDate into the synchronization table
        //
        agentSynchMap.put(new Long(agentOid), startDate);
    }
}
