package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

 //-----------------------------------------------------------------------
 //-----------------------------------------------------------------------
 /**
  * This is the handler for the online release session upload process.
  */
public class UsageUploadOnlineReleasesHandler extends UsageUploadHandler
{
    private static final  String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
    /**
     * UsageUploadOnlineReleasesHandler class constructor
     *
     * @param serverOid   - an ICN server oid
     */
    public UsageUploadOnlineReleasesHandler(long serverOid) 
    {
        // This handler extends UsageUploadHandler directly, because a release carries only an id
        // and a time.
        super(serverOid);
    }

    //-----------------------------------------------------------------------
    /**
     * Insert a single event into DB
     * 
     * @param id         - survived session id,  must be >= 1
     * @param time_stamp - event (release) timestamp 
     *
     * @throws SlmException in case of errors
     */
    //-----------------------------------------------------------------------
    public void addEvent (long id, 
                          Date time_stamp) 
                    throws SlmException
    {
        trace.debug("addEvent()");
        long usageCompId = UsageHandler.getUsageCompId(serverOid, id);
        Timestamp endTime = DbUtility.getDbTimestamp(time_stamp);
        try
        {
            // The component session and then the license session are both closed at the release
            // time, ending the period that was left open at MAX_END_TIMESTAMP.
            closeComponentSessions(usageCompId, endTime);
            closeLicenseSessions(usageCompId, endTime);
        }
        catch(SQLException sqle)
        {
            // Any SQL failure rolls back the work and is rethrown as an SlmException.
            throw sqlRollback(sqle, "addEvent() ");
        }
    }
}
