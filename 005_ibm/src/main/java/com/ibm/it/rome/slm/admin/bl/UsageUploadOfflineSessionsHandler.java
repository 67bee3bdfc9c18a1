package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * This is the handler for the offline sessions usage upload process.
 */
public class UsageUploadOfflineSessionsHandler extends UsageUploadOfflineHandler
{
    private static final  String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
  
    /**
     * UsageUploadOfflineSessionsHandler class constructor
     *
     * @param serverOid an ICN server oid
     */
    public UsageUploadOfflineSessionsHandler(long serverOid) 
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
        // The received id is combined with serverOid so that ids from different servers do not
        // collide in usage_comp.
        long usageCompId = UsageHandler.getUsageCompId(serverOid, id);
        // A new session is inserted without checking for an existing row; both start and end come
        // from the event, so the session is written already closed.
        insertSession(usageCompId, componentOid, componentCatId, productOid, licKind, version,
                      DbUtility.getDbTimestamp(startDate), DbUtility.getDbTimestamp(endDate), hardLimitOid, hardLimitKind, softLimitOid, 
                      softLimitKind, accessionOid, accessionKind, pagOid, pagKind);
        //
        // Put the agentOid and startDate into the synchronization table
        //
        agentSynchMap.put(new Long(agentOid), startDate);
    }
}
