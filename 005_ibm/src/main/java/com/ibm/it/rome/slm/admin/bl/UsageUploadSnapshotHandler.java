/*
 * Reconciles the usage sessions stored in the database for one server with a full snapshot of the
 * sessions that server reports as active at a given time. Callers pass one event per active
 * session to addEvent and then call process. process sorts the buffered events by usage component
 * id and reads this server's open component and license sessions that started before the snapshot
 * time. A diff over sorted arrays decides which open sessions to close at the snapshot time, which
 * snapshot sessions to insert, and which license grants to close and reopen. All closes are
 * committed before any inserts are made.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

public class UsageUploadSnapshotHandler extends UsageUploadOnlineHandler
{
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

    /**
     * Used three ways: as the cutoff for which open rows are read, as the end time given to closed
     * sessions, and as the new start time of regranted license sessions.
     */
    private java.util.Date snapshotTime;

    /**
     * Buffers every event from addEvent; process sorts it in place, so afterwards index i lines up
     * with snapshotComponentSessionsId[i].
     */
    private ArrayList usageRequests = new ArrayList(100);

    /**
     * Holds the usage component ids of the sorted snapshot in ascending order, so
     * Arrays.binarySearch can be used on it; it is filled by getSnapshotSessionsIds.
     */
    long[] snapshotComponentSessionsId = null;
    long[] openComponentSessionsId = null;
    /**
     * openLicenseSessionsId, openLicenseSessionsQuantity and openLicenseSessionsLicenseId are
     * parallel arrays: the same index describes one open license row, ordered by usage component
     * id.
     */
    long[] openLicenseSessionsId = null;
    int[] openLicenseSessionsQuantity = null;
    long[] openLicenseSessionsLicenseId = null;

    /**
     * A session counts as open when its end_time still equals the maximum timestamp; ORDER BY id
     * keeps the fetched ids sorted for the binary searches in process.
     */
    private static final String SQL_OPENED_COMP_SESSIONS =
        "SELECT id FROM adm.usage_comp " +
        "WHERE end_time = " + SqlUtility.printMaxTimestamp() + " " +
        "AND start_time < ? " +
        "ORDER BY id";

    /**
     * Sorted by usage_comp_id so openLicenseSessionsId can be binary-searched and stays aligned
     * with its license id and quantity arrays.
     */
    private static final String SQL_OPENED_LIC_SESSIONS =
        "SELECT usage_comp_id, license_id, quantity FROM adm.usage_lic " +
        "WHERE end_time = " + SqlUtility.printMaxTimestamp() + " " +
        "AND start_time < ? " +
        "ORDER BY usage_comp_id";


    /**
     * Constructor from server oid and snapshot time
     */
    public UsageUploadSnapshotHandler(long serverOid, java.util.Date snapshotTime)
    {
        super(serverOid);
        this.snapshotTime = snapshotTime;
    }


    /**
     * Nothing is set up here; events are only buffered until process runs.
     */
    public void start() throws SlmException
    {
    }


    public void end()
    {
    }


    /**
     * Records one active session from the snapshot without touching the database; the comparison
     * happens later in process.
     */
    public void addEvent(
        long sessionId, long componentOid, long agentOid,
        long divisionOid, String logonName, String groupName,
        java.util.Date startTime, long licenseOid, int quantity,
        long poolHash, int poolCapacity, long lparHash, int lparCapacity,
        long nodeHash, int nodeCapacity
        ) throws SlmException
    {
        SnapshotRequestInfo info = new SnapshotRequestInfo();
        // The combined id built from the server oid and session id is the key used for sorting and
        // for matching against database rows.
        info.usageCompId    = UsageHandler.getUsageCompId(serverOid, sessionId);
        info.componentOid   = componentOid;
        info.agentOid       = agentOid;
        info.divisionOid    = divisionOid;
        info.logonName      = logonName;
        info.groupName      = groupName;
        info.startTime      = startTime;
        info.licenseOid     = licenseOid;
        info.quantity       = quantity;
        info.poolHash       = poolHash;
        info.poolCapacity   = poolCapacity;
        info.lparHash       = lparHash;
        info.lparCapacity   = lparCapacity;
        info.nodeHash       = nodeHash;
        info.nodeCapacity   = nodeCapacity;
        usageRequests.add(info);
    }


    /**
     * Perform the upload.
     */
    public void process() throws SlmException
    {
        trace.entry("process()");
        trace.log("Storing server usage snapshot: " +
                  " serverOid=" + serverOid +
                  ", time=" + SqlUtility.formatDate(snapshotTime) +
                  ", rows=" + usageRequests.size() );

        ArrayList openSessionRequests = new ArrayList();
        ArrayList componentSessionsToClose = new ArrayList();
        ArrayList componentSessionsIdxToCheck = new ArrayList();
        ArrayList licenseRequestsToOpen = new ArrayList();
        ArrayList licenseSessionsIdsToOpen = new ArrayList();
        ArrayList licenseSessionsToClose = new ArrayList();

        // Sorting must happen before getSnapshotSessionsIds, because the id array copies this
        // order and every later binary search needs it sorted.
        Collections.sort(usageRequests);
        getSnapshotSessionsIds();
        sqlBegin();
        try
        {
            // I use READ UNCOMMITTED since it doesn't affect the correctness of my results
            // because I delay the updates until after I have read all the information I
            // need from the upload admin tables.
            SqlUtility.setTransactionIsolation(conn, 1);
            getOpenComponentSessions();
            getOpenLicenseSessions();
            // The default isolation is restored before any update is issued.
            SqlUtility.setDefaultTransactionIsolation(conn);


            // PERFORM THE DIFF
            trace.log("Comparing snapshot sessions against database");
            // Example: snapshot ids [10,20,30] and open ids [20,40] give 20 to check and 40 to
            // close.
            for (int i=0; i<openComponentSessionsId.length; i++)
            {
                long sessionId = openComponentSessionsId[i];
                if (Arrays.binarySearch(snapshotComponentSessionsId, sessionId) >= 0)
                {
                    componentSessionsIdxToCheck.add(new Integer(i));
                    trace.data("componentSessionsIdxToCheck.add: {0}", i);
                }
                else
                {
                    componentSessionsToClose.add(new Long(sessionId));
                    trace.data("componentSessionsIdsToClose.add: {0}", sessionId);
                }
            }

            for (int i=0; i<openLicenseSessionsId.length; i++)
            {
                long sessionId = openLicenseSessionsId[i];
                // License rows are keyed by their component session id, so any license session
                // whose component session is missing from the snapshot is closed as well.
                if (Arrays.binarySearch(snapshotComponentSessionsId, sessionId) < 0)
                {
                    licenseSessionsToClose.add(new Long(sessionId));
                    trace.data("licenseSessionsIdsToClose.add: {0}", sessionId);
                }
            }

            trace.log("Searching for sessions to open");
            for (int i=0; i<snapshotComponentSessionsId.length; i++)
            {
                long sessionId = snapshotComponentSessionsId[i];
                // Index i is valid in usageRequests because the id array was built from the sorted
                // list in the same order; in the example above, 10 and 30 are opened.
                if (Arrays.binarySearch(openComponentSessionsId, sessionId) < 0)
                {
                    openSessionRequests.add(usageRequests.get(i));
                    trace.data("sessionsToOpen.add: " + usageRequests.get(i));
                }
            }

            trace.log("Searching for sessions to regrant");
            for (int i=0; i<componentSessionsIdxToCheck.size(); i++)
            {
                trace.debug("i=" + i);
                int idx = ((Integer) componentSessionsIdxToCheck.get(i)).intValue();
                long sessionId = openComponentSessionsId[idx];
                // Sessions in this list are known to be in the snapshot, so snapIdx is
                // non-negative and selects the matching buffered event.
                int snapIdx = Arrays.binarySearch(snapshotComponentSessionsId, sessionId);
                SnapshotRequestInfo info = ((SnapshotRequestInfo) usageRequests.get(snapIdx));
                int quantity = info.quantity;
                long licenseOid = info.licenseOid;

                int licIdx = Arrays.binarySearch(openLicenseSessionsId, sessionId);
                if (licIdx >= 0)
                {
                    int openQuantity = openLicenseSessionsQuantity[licIdx];
                    long openLicenseId = openLicenseSessionsLicenseId[licIdx];

                    // The snapshot reports no quantity while the database still holds a grant, so
                    // the grant is only closed and nothing is reopened.
                    if (openQuantity != 0 && quantity == 0)
                    {
                        trace.data("licenseSessionsIdsToClose.add: " + sessionId);
                        licenseSessionsToClose.add(new Long(sessionId));
                    }
                    else if (openQuantity != quantity || openLicenseId != licenseOid)
                    {
                        trace.data("licenseSessionsIdsToClose.add: " + sessionId);
                        trace.data("licenseSessionsToOpen.add: " + info);
                        licenseSessionsToClose.add(new Long(sessionId));
                        licenseRequestsToOpen.add(info);
                        // The replacement grant starts at the snapshot time rather than at the
                        // session's original start time.
                        info.startTime = snapshotTime;
                        licenseSessionsIdsToOpen.add(new Long(sessionId));
                    }
                    else
                    {
                        trace.debug("Nothing to do");
                    }
                }
                else if (quantity != 0)
                {
                    trace.data("licenseSessionsToOpen.add: " + info);
                    licenseRequestsToOpen.add(info);
                    licenseSessionsIdsToOpen.add(new Long(sessionId));
                }
            }


            // PERFORM THE UPDATES

            Timestamp dbTimestamp = SqlUtility.getDbTimestamp(snapshotTime);

            // Every closed session gets the snapshot time, converted to a database timestamp, as
            // its end.
            trace.log("Closing " + componentSessionsToClose.size() + " expired sessions");
            for (int i=0; i<componentSessionsToClose.size(); i++)
            {
                closeComponentSessions((Long) componentSessionsToClose.get(i), dbTimestamp);
            }
            trace.log("Closing " + licenseSessionsToClose.size() + " expired license sessions");
            for (int i=0; i<licenseSessionsToClose.size(); i++)
            {
                closeLicenseSessions((Long) licenseSessionsToClose.get(i), dbTimestamp);
            }
            sendBatchUpdate();

            // The closes are committed on their own before the inserts begin.
            sqlCommit();

            trace.log("Inserting " + openSessionRequests.size() + " new sessions");
            for (int i=0; i<openSessionRequests.size(); i++)
            {
                SnapshotRequestInfo info = (SnapshotRequestInfo) openSessionRequests.get(i);
                // Newly seen sessions keep the start time reported in their event.
                addOnlineRegrants(
                    info.usageCompId, info.componentOid, info.agentOid,
                    info.divisionOid, info.logonName, info.groupName,
                    DbUtility.getDbTimestamp(info.startTime),
                    info.licenseOid, info.quantity, info.poolHash, info.poolCapacity, info.lparHash,
                    info.lparCapacity, info.nodeHash, info.nodeCapacity
                    );
            }
            trace.log("Inserting " + licenseRequestsToOpen.size() + " new license sessions");
            for (int i=0; i<licenseRequestsToOpen.size(); i++)
            {
                SnapshotRequestInfo info = (SnapshotRequestInfo) licenseRequestsToOpen.get(i);
                // licenseSessionsIdsToOpen was filled alongside licenseRequestsToOpen, so the same
                // index gives the session id for this request.
                insertLicenseSessions(
                    (Long) licenseSessionsIdsToOpen.get(i), info.licenseOid, info.quantity,
                    info.componentOid, info.poolHash, info.poolCapacity, info.lparHash, info.lparCapacity,
                    info.nodeHash, info.nodeCapacity,
                    DbUtility.getDbTimestamp(info.startTime), DbUtility.MAX_END_TIMESTAMP);
            }

            sendBatchUpdate();

            sqlCommit();
        }
        catch (SQLException e)
        {
            // Any SQL failure is turned by sqlRollback into the exception thrown here; sqlEnd in
            // the finally block then runs on every path.
            throw sqlRollback(e, "UsageUploadSnapshotHandler.process()");
        }
        finally
        {
            sqlEnd();
        }

        trace.exit("process()");
    }


    /**
     * Copies the usage component ids from the already sorted usageRequests into a plain array that
     * can be binary-searched.
     */
    private void getSnapshotSessionsIds()
    {
        snapshotComponentSessionsId = new long[usageRequests.size()];
        for (int i=0; i<snapshotComponentSessionsId.length; i++)
        {
            SnapshotRequestInfo info = (SnapshotRequestInfo) usageRequests.get(i);
            snapshotComponentSessionsId[i] = info.usageCompId;
            trace.data("Usage session: " + info);
        }
    }


    private void getOpenComponentSessions() throws SQLException
    {
        trace.trace("getOpenComponentSessions()");

        // Rows of this server fall between the id for session 0 of this server and one less than
        // the id for session 0 of the next server oid.
        long lowerCompId = UsageHandler.getUsageCompId(serverOid, 0);
        long upperCompId = UsageHandler.getUsageCompId(serverOid +1, 0) -1;
        ArrayList openIds = new ArrayList(100);

        ResultSet rs = null;
        PreparedStatement ps = null;
        try
        {
            ps = conn.prepareStatement(SQL_OPENED_COMP_SESSIONS);
            SqlUtility.setDateTime(ps, 1, snapshotTime);

            rs = ps.executeQuery();
            while (rs.next())
            {
                long id = rs.getLong(1);
                // The query covers every server, so rows outside this server's id range are
                // skipped; the rows that remain keep their sorted order.
                if (id < lowerCompId || id > upperCompId)
                {
                    continue;
                }

                openIds.add(new Long(id));
            }
        }
        finally
        {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(ps);
        }

        trace.log("Fetched " + openIds.size() + " opened sessions");
        if (trace.isTraceable(8))
        {
            trace.data("openComponentSessionsId: " + openIds);
        }
        openComponentSessionsId = DbUtility.sqlGetOidsArray(openIds);
    }


    private void getOpenLicenseSessions() throws SQLException
    {
        trace.trace("getOpenLicenseSessions()");

        long lowerCompId = UsageHandler.getUsageCompId(serverOid, 0);
        long upperCompId = UsageHandler.getUsageCompId(serverOid +1, 0) -1;
        ArrayList openIds = new ArrayList(100);
        ArrayList licenseIds = new ArrayList(100);
        ArrayList quantities = new ArrayList(100);

        ResultSet rs = null;
        PreparedStatement ps = null;
        try
        {
            ps = conn.prepareStatement(SQL_OPENED_LIC_SESSIONS);
            SqlUtility.setDateTime(ps, 1, snapshotTime);

            rs = ps.executeQuery();
            while (rs.next())
            {
                long id = rs.getLong(1);
                // The same id-range filter as in getOpenComponentSessions keeps only this server's
                // license rows.
                if (id < lowerCompId || id > upperCompId)
                {
                    continue;
                }

                openIds.add(new Long(id));
                licenseIds.add(new Long(rs.getLong(2)));
                quantities.add(new Integer(rs.getInt(3)));
            }
        }
        finally
        {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(ps);
        }

        trace.log("Fetched " + openIds.size() + " opened license sessions");
        if (trace.isTraceable(8))
        {
            trace.data("openLicenseSessionsId: " + openIds);
            trace.data("openLicenseSessionsLicenseId: " + licenseIds);
            trace.data("openLicenseSessionsQuantity: " + quantities);
        }
        // The three lists are filled together for each accepted row, so copying them index by
        // index keeps the parallel arrays aligned.
        openLicenseSessionsId = new long[openIds.size()];
        openLicenseSessionsLicenseId = new long[openIds.size()];
        openLicenseSessionsQuantity = new int[openIds.size()];
        for (int i=0; i<openIds.size(); i++)
        {
            openLicenseSessionsId[i] = ((Long) openIds.get(i)).longValue();
            openLicenseSessionsLicenseId[i] = ((Long) licenseIds.get(i)).longValue();
            openLicenseSessionsQuantity[i] = ((Integer) quantities.get(i)).intValue();
        }
    }


    /**
     * This class is used to store and sort request information
     */
    private static class SnapshotRequestInfo implements Comparable
    {
        long usageCompId;
        long componentOid;
        long agentOid;
        long divisionOid;
        String logonName;
        String groupName;
        java.util.Date startTime;
        long licenseOid;
        int quantity;
        long poolHash;
        int poolCapacity;
        long lparHash;
        int lparCapacity;
        long nodeHash;
        int nodeCapacity;


        SnapshotRequestInfo()
        {
        }


        /**
         * Only the identifying and license fields are printed; the logon, group, hash and capacity
         * fields are left out.
         */
        public String toString()
        {
            return "SnapshotRequestInfo( " +
                "usageCompId: " + usageCompId + "; " +
                "componentOid: " + componentOid + "; " +
                "agentOid: " + agentOid + "; " +
                "divisionOid: " + divisionOid + "; " +
                "startTime: " + SqlUtility.formatDate(startTime) + "; " +
                "licenseOid: " + licenseOid + "; " +
                "quantity: " + quantity + " )";
        }


        /**
         * Orders requests by usageCompId ascending and returns 0 for equal ids; comparing directly
         * avoids the overflow that casting a long difference to int could cause.
         */
        public int compareTo(Object o)
        {
            long obj = ((SnapshotRequestInfo) o).usageCompId;

            if (usageCompId > obj)
            {
                return 1;
            }
            else if (usageCompId < obj)
            {
                return -1;
            }
            return 0;
        }
    }
}
