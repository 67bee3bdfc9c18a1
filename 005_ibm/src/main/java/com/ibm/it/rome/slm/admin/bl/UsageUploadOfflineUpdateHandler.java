package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * This is the handler for the offline update usage upload process.
 */
public class UsageUploadOfflineUpdateHandler extends UsageUploadOfflineHandler
{
    private static final  String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
  
    /**
     * UsageUploadOfflineUpdateHandler class constructor
     *
     * @param serverOid an ICN server oid
     */
    public UsageUploadOfflineUpdateHandler(long serverOid) 
    {
        // The server oid passed here is the one used by getUsageCompId for every event this
        // handler processes.
        super(serverOid);
    }
    
    //-----------------------------------------------------------------------
    /**
     * Insert a single event into DB 
     * 
     * @param id               - survived session id, must be >= 1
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
        // The received id is combined with serverOid so that ids from different servers do not
        // collide in usage_comp.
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
            if (rs.next())
            {
                usageFound = true;
            }
            // A zero hard limit oid marks an unlicensed event, so only the component row is
            // touched.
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
                    trace.debug("Updating component session end_time and license rows.");
                    //
                    // Update the existing session and license rows
                    //
                    closeComponentSessions(usageCompId, endTs);
                    // Unlike the regrants handler, the license rows are closed at the event end
                    // time and no new license session is opened, because an update extends the
                    // existing grant instead of replacing it.
                    closeLicRegrantsSessions(usageCompId, endTs);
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
                    trace.debug("Updating component session end_time.");
                    //
                    // Update the existing session record                
                    //
                    closeComponentSessions(usageCompId, endTs);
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
