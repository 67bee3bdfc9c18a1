package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

//----------------------------------------------------------------------- 
/**
 * This is the base handler for the offline usage upload process.
 * Different offline subclasses handle each of the following scenarios: 
 * 1) new session is received
 * 2) regrants session is received
 * 3) update of other rows types
 */
public abstract class UsageUploadOfflineHandler extends UsageUploadHandler
{
    private static final  String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
  
    /**
     * Every offline handler shares the single AgentSynchronizationMap instance, so agent entries
     * recorded by one handler are visible to the others.
     */
    protected AgentSynchronizationMap agentSynchMap = AgentSynchronizationMap.getInstance();
    
    /**
     * UsageUploadOfflineHandler class constructor
     *
     * @param serverOid an ICN server oid
     */
    public UsageUploadOfflineHandler(long serverOid) 
    {
        // The server oid is stored by the base handler and later combined with each incoming id to
        // build the usage component id.
        super(serverOid);
    }
    
    //-----------------------------------------------------------------------
    /**
     * Insert into DB related data to a single event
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
    public abstract void addEvent (long id, 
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
                             throws SlmException;
}
