package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

//----------------------------------------------------------------------- 
/**
 * This is the handler for the online regrants usage upload process.
 */
public class UsageUploadOnlineRegrantsHandler extends UsageUploadOnlineHandler
{
    private static final  String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
    
    /**
     * The server oid passed here is the one used by getUsageCompId for every event this handler
     * processes.
     */
    public UsageUploadOnlineRegrantsHandler(long serverOid) 
    {
        super(serverOid);
    }
    
    //-----------------------------------------------------------------------
    /**
     * Handle the regrants row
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
        // The raw id is converted to the usage component id here, because addOnlineRegrants
        // expects the id that has already been combined with the server oid.
        long usageCompId = UsageHandler.getUsageCompId(serverOid, id);
        // The Date is converted to a database Timestamp before it is handed to the shared regrant
        // logic.
        addOnlineRegrants (usageCompId, componentOid, 
                           componentCatId, productOid, licenseKind, version,
                           DbUtility.getDbTimestamp(time_stamp),
                           hardLimitOid, hardLimitKind, 
                           softLimitOid, softLimitKind,
                           accessionOid, accessionKind, pagOid, pagKind);
    }
}
