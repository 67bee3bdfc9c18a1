package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

//----------------------------------------------------------------------- 
/**
 * This is the handler for the online request usage upload process.
 */
public class UsageUploadOnlineRequestsHandler extends UsageUploadOnlineHandler
{
    private static final  String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
    
    /**
     * The server oid passed here is the one used by getUsageCompId for every event this handler
     * processes.
     */
    public UsageUploadOnlineRequestsHandler(long serverOid) 
    {
        super(serverOid);
    }
    
    //-----------------------------------------------------------------------
    /**
     * Insert a single event into DB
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
    //-----------------------------------------------------------------------
    public void addEvent (long id, 
                          long componentOid,
                          long componentCatId,
                          long productOid,
                          String licenseKind,
                          String version, 
                          Date time_stamp,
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
        //
        // Insert the rows into DB
        //
        long usageCompId = UsageHandler.getUsageCompId(serverOid, id);
        // A request opens the session with MAX_END_TIMESTAMP as its end; a later release or
        // regrant closes it, and a regrant that arrives first creates the row in its place.
        insertSession(usageCompId, componentOid, componentCatId, productOid, licenseKind, version,
                      DbUtility.getDbTimestamp(time_stamp), DbUtility.MAX_END_TIMESTAMP, 
                      hardLimitOid, hardLimitKind, 
                      softLimitOid, softLimitKind,
                      accessionOid, accessionKind,
                      pagOid, pagKind);
    }
}
