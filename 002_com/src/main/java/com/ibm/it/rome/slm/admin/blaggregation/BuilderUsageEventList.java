package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
* Builds filter handlers and loads them with the usage events read from a result set
*/
public class BuilderUsageEventList 
{

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(BuilderUsageEventList.class);

    static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2005. All rights reserved.";
    /**
     * Builds Component filter handler
    * @param rs a result set of usage events
     * @param day day of the events
     * @return a fully loaded List of Events
     * @throws SQLException if a generic DB error occurs
     */
    public ComponentFilterHandler buildUsageEventListComponent(ResultSet rs, DateValue day)
        throws SQLException {

        trace.entry("buildUsageEventListComponent");

        // The component handler is built with false and the license handler with true; that is the
        // only difference in how the two are constructed.
        ComponentFilterHandler filter = new ComponentFilterHandler(day, false);
        int i = 0;

        // cache
        Cache cache = Cache.getInstance();

        Long productReleaseId, agentId = null;
        Timestamp event = null;
        byte eventTakeJob;

        // Columns are resolved by name once, outside the loop, instead of per row.
        int productIdIdx = SqlUtility.findOptColumnIndex(rs, "product_id");
        int agentIdIdx = SqlUtility.findOptColumnIndex(rs, "agent_id");
        int takeDateIdx = SqlUtility.findOptColumnIndex(rs, "event_date");
        int typeIdx = SqlUtility.findOptColumnIndex(rs, "event_type");

        while (rs.next()) {
            // build event

            productReleaseId = new Long(rs.getLong(productIdIdx));
            agentId = new Long(rs.getLong(agentIdIdx));
            // event_type is read as text and parsed; a non-numeric or out-of-range value throws
            // NumberFormatException, which is not a SQLException.
            eventTakeJob = Byte.parseByte(rs.getString(typeIdx));
            event = SqlUtility.getGmtTimestamp(rs, takeDateIdx);

            // insert event in the list
            filter.addEvent(eventTakeJob, event, cache.getRelease(productReleaseId), cache.getAgent(agentId));
            // debug
            i++;
            // Mask 0xFFF logs progress once every 4096 rows, for example at rows 4096 and 8192.
            if ((i & 0x00000FFF) == 0) {
                trace.jtrace("buildUsageEventListComponent", "fetched " + i + "  rows");
                trace.jtrace("buildUsageEventListComponent", "processing time event: " + SqlUtility.formatDate(event));
            }

        }

        //stop insert event and consolidate list
        filter.stopInsertEvent();

        trace.exit("buildUsageEventListComponent");
        return filter;
    }

    /**
     * Builds License filter handler
     * @param rs a result set of usage events
     * @param day day of the events
     * @return a full loaded List of Events
     * @throws SQLException if a generic DB error occurs
     */
    public LicenseFilterHandler buildUsageEventListLicense(ResultSet rs, DateValue day)
        throws SQLException {
        trace.entry("buildUsageEventListLicense");

        LicenseFilterHandler filter = new LicenseFilterHandler(day, true);
        int i = 0;

        // cache
        final Cache cache = Cache.getInstance();

        Long productReleaseId, agentId = null, dLicenseId;
        Timestamp event = null;
        byte eventTakeJob;

        int productIdIdx = SqlUtility.findOptColumnIndex(rs, "product_id");
        int agentIdIdx = SqlUtility.findOptColumnIndex(rs, "agent_id");
        int dLicenseIdIdx = SqlUtility.findOptColumnIndex(rs, "license_id");
        int takeDateIdx = SqlUtility.findOptColumnIndex(rs, "event_date");
        int typeIdx = SqlUtility.findOptColumnIndex(rs, "event_type");

        while (rs.next()) {

            // build event
            productReleaseId = new Long(rs.getLong(productIdIdx));
            agentId = new Long(rs.getLong(agentIdIdx));

            // License events additionally carry the distributed license, resolved through the
            // cache like the other ids.
            dLicenseId = new Long(rs.getLong(dLicenseIdIdx));
            eventTakeJob = Byte.parseByte(rs.getString(typeIdx));
            event = SqlUtility.getGmtTimestamp(rs, takeDateIdx);

            // insert event in the list
            filter.addEvent(eventTakeJob, event, cache.getDistributedLicense(dLicenseId),
                cache.getRelease(productReleaseId), cache.getAgent(agentId));

            // debug
            i++;
            if ((i & 0x00000FFF) == 0) {
                trace.jtrace("buildUsageEventListLicense", "fetched " + i + "  rows");
                trace.jtrace("buildUsageEventListLicense", "processing time event: " + SqlUtility.formatDate(event));
            }

        }

        //stop insert event and consolidate list
        filter.stopInsertEvent();

        trace.exit("buildUsageEventListLicense");
        return filter;
    }
}
