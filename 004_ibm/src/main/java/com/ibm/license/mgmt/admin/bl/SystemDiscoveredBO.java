/*
 * Stores the systems found by a customer's network discovery scans, one row for each IP address,
 * and lists and counts them. updateScan merges a scan into the table. The list and count methods
 * build their SQL from the shared SELECT and FROM pieces plus an extra condition, and pass
 * optional filters through FiltersContainer. Whether a system has an agent is worked out in the
 * query by the HAS_AGENT test rather than stored. exclude and include toggle the excluded flag and
 * comment of given addresses.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.common.filter.Filter;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A system that a network discovery scan found for a customer, in adm.discovered_system, one row
 * an IP address. The accuracy (0-100) tells how sure the scan is of its operating system; an
 * excluded system is left out of the coverage. A system has an agent when an agent of the
 * customer has its IP address or its host name.
 */
public class SystemDiscoveredBO {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SystemDiscoveredBO.class);

    /** The length of the text columns. */
    private static final int MAX_LENGTH = 254;

    /**
     * Correlated on alias d. It is true when an agent of the same customer has the same IP address
     * exactly, or the same host name ignoring case: an agent named Web01 matches a system found as
     * WEB01.
     */
    private static final String HAS_AGENT = "EXISTS (SELECT a.id FROM adm.agent a WHERE a.customer_id = d.customer_id "
        + "AND (a.ip_address = d.ip_address OR UPPER(a.hostname) = UPPER(d.host_name)))";

    /**
     * The eleventh column turns HAS_AGENT into 1 or 0. find reads the columns by position in this
     * order.
     */
    private static final String SELECT = "SELECT d.ip_address, d.host_name, d.comment, d.mac_address, d.os_name, d.os_version, "
        + "d.excluded, d.scan_time, d.customer_id, d.accuracy, CASE WHEN " + HAS_AGENT + " THEN 1 ELSE 0 END";

    /**
     * Ends with the customer placeholder. Extra conditions must therefore start with AND, and the
     * customer id must be the first parameter.
     */
    private static final String FROM = " FROM adm.discovered_system d WHERE d.customer_id = ?";

    private String ipAddress;
    private String hostName;
    private String comment;
    private String macAddress;
    private String operatingSystem;
    private String operatingSystemVersion;
    private int agentExclusionStatus;
    private Date time;
    private long customerId;
    private int accuracy;
    /**
     * Only find sets this field; objects built with the constructor keep 0.
     */
    private int agentInstallationStatus;

    public SystemDiscoveredBO(String ipAddress, String hostName, String comment, String macAddress, String operatingSystem,
        String operatingSystemVersion, int agentExclusionStatus, Date time, long customerId, int accuracy) {
        this.ipAddress = ipAddress;
        this.hostName = hostName;
        this.comment = comment;
        this.macAddress = macAddress;
        this.operatingSystem = operatingSystem;
        this.operatingSystemVersion = operatingSystemVersion;
        this.agentExclusionStatus = agentExclusionStatus;
        this.time = time;
        this.customerId = customerId;
        this.accuracy = accuracy;
    }

    public String getIPAddress() { return ipAddress; }

    public String getHostName() { return hostName; }

    public String getComment() { return comment; }

    public String getMACAddress() { return macAddress; }

    public String getOperatingSystem() { return operatingSystem; }

    public String getOperatingSystemVersion() { return operatingSystemVersion; }

    /** The operating system with its version, when the scan found one. */
    public String getFullOSName() {
        return operatingSystemVersion == null ? operatingSystem : operatingSystem + " " + operatingSystemVersion;
    }

    /** 1 when the system is excluded, else 0. */
    public int getAgentExclusionStatus() { return agentExclusionStatus; }

    public Date getTime() { return time; }

    public long getCustomerId() { return customerId; }

    public int getAccuracy() { return accuracy; }

    /** 1 when an agent runs on the system, else 0. */
    public int getAgentInstallationStatus() { return agentInstallationStatus; }

    /**
     * Stores the systems of a scan: new addresses are added, known ones get the scan's values and
     * keep their exclusion and comment. Returns whether any value was cut to the column length.
     */
    public static boolean updateScan(List<SystemDiscoveredBO> systems, long customerId) throws SlmException {
        trace.entry("updateScan");
        boolean anyTruncated = false;
        for (SystemDiscoveredBO s : systems) {
            // Copies the key and scan values so they can be cut without changing the caller's
            // objects. The comment is not among them because a scan never writes it.
            String[] texts = { s.ipAddress, s.hostName, s.macAddress, s.operatingSystem, s.operatingSystemVersion };
            for (int i = 0; i < texts.length; i++) {
                // A 300-character host name is stored as its first 254 characters and makes the
                // method return true. Null values pass unchanged.
                if (texts[i] != null && texts[i].length() > MAX_LENGTH) {
                    texts[i] = texts[i].substring(0, MAX_LENGTH);
                    anyTruncated = true;
                }
            }
            // A system without a scan time stores SQL NULL.
            Timestamp time = s.time == null ? null : new Timestamp(s.time.getTime());
            // One value order serves both statements: the six scan values, then the customer id
            // and IP address that the UPDATE uses as its key. The customerId argument, not each
            // object's own customer id, decides the owner.
            Object[] values = { texts[1], texts[2], texts[3], texts[4], time, Integer.valueOf(s.accuracy), Long.valueOf(customerId), texts[0] };
            // When no row of that customer and address was updated, the system is new and is
            // inserted as not excluded and without a comment. Known rows keep their exclusion and
            // comment because the UPDATE leaves those columns alone.
            if (BOSupport.update("UPDATE adm.discovered_system SET host_name = ?, mac_address = ?, os_name = ?, os_version = ?, "
                + "scan_time = ?, accuracy = ? WHERE customer_id = ? AND ip_address = ?", values) == 0) {
                BOSupport.update("INSERT INTO adm.discovered_system (host_name, mac_address, os_name, os_version, scan_time, accuracy, "
                    + "customer_id, ip_address, excluded, comment) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0, NULL)", values);
            }
        }
        trace.exit("updateScan");
        return anyTruncated;
    }

    public static List<SystemDiscoveredBO> findByCustomerID(long customerId, FiltersContainer filters) throws SlmException {
        return findWindow("", customerId, filters);
    }

    public static int findByCustomerID_count(long customerId, FiltersContainer filters) throws SlmException {
        return count("", customerId, filters);
    }

    /** The systems of the customer that have no agent, excluded or not. */
    public static List<SystemDiscoveredBO> findMissingByCustomerID(long customerId, FiltersContainer filters) throws SlmException {
        // Excluded systems stay in this list; getNumberOfSystemsWithoutAgents leaves them out.
        return findWindow(" AND NOT " + HAS_AGENT, customerId, filters);
    }

    public static int findMissingByCustomerID_count(long customerId, FiltersContainer filters) throws SlmException {
        return count(" AND NOT " + HAS_AGENT, customerId, filters);
    }

    /**
     * The accuracy level is applied as a one-filter container, so a level of 80 counts only
     * systems with accuracy of 80 or more.
     */
    public static int getNumberOfDiscoveredSystems(long customerId, int minConfidenceLevel) throws SlmException {
        return count("", customerId, minAccuracy(minConfidenceLevel));
    }

    public static int getNumberOfSystemsWithoutAgents(long customerId, int minConfidenceLevel) throws SlmException {
        // A system is counted only when it is not excluded, has no agent and reaches the accuracy
        // level.
        return count(" AND d.excluded = 0 AND NOT " + HAS_AGENT, customerId, minAccuracy(minConfidenceLevel));
    }

    public static int getNumberOfExcludedDiscoveredSystems(long customerId, int minConfidenceLevel) throws SlmException {
        return count(" AND d.excluded = 1", customerId, minAccuracy(minConfidenceLevel));
    }

    /** The number of the customer's systems that discovery scans found in the interval (after start, up to end). */
    public static int getNumberOfSystemsScannedInInterval(long customerId, Date start, Date end) throws SlmException {
        // start is exclusive and end is inclusive, so a system scanned exactly at start is not
        // counted. Both dates must be non-null because getTime is called on them.
        return ((Number) BOSupport.queryValue("SELECT COUNT(*) FROM adm.discovered_system WHERE customer_id = ? AND scan_time > ? AND scan_time <= ?",
            new Object[] { Long.valueOf(customerId), new Timestamp(start.getTime()), new Timestamp(end.getTime()) })).intValue();
    }

    /** Excludes the systems of the addresses, with the comment. */
    public static void exclude(List<String> addresses, String comment, long customerId) throws SlmException {
        for (String address : addresses) {
            // Runs one update for each address. An address with no row for this customer changes
            // nothing and raises no error, and an empty list does nothing.
            BOSupport.update("UPDATE adm.discovered_system SET excluded = 1, comment = ? WHERE customer_id = ? AND ip_address = ?",
                new Object[] { comment, Long.valueOf(customerId), address });
        }
    }

    /** Takes the systems of the addresses back into the coverage. */
    public static void include(List<String> addresses, long customerId) throws SlmException {
        for (String address : addresses) {
            // The comment is cleared with the flag, so a later exclude sets a new one.
            BOSupport.update("UPDATE adm.discovered_system SET excluded = 0, comment = NULL WHERE customer_id = ? AND ip_address = ?",
                new Object[] { Long.valueOf(customerId), address });
        }
    }

    private static FiltersContainer minAccuracy(int minConfidenceLevel) {
        FiltersContainer filters = new FiltersContainer();
        filters.addFilter(new Filter("d.accuracy", ">=", Integer.valueOf(minConfidenceLevel)));
        return filters;
    }

    /**
     * Without filters, rows are ordered by IP address. With filters, their conditions and values
     * follow the fixed condition, d.ip_address is passed as the default sort, and the window is
     * cut from the whole result in memory.
     */
    private static List<SystemDiscoveredBO> findWindow(String condition, long customerId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        parameters.add(Long.valueOf(customerId));
        StringBuffer sql = new StringBuffer(SELECT).append(FROM).append(condition);
        if (filters == null) {
            return find(sql.append(" ORDER BY d.ip_address").toString(), parameters.toArray());
        }
        filters.appendConditions(sql, parameters);
        filters.appendOrderBy(sql, "d.ip_address");
        return filters.window(find(sql.toString(), parameters.toArray()));
    }

    /**
     * Builds the same WHERE clause as findWindow but without ordering, so the count equals the
     * number of rows listed before windowing.
     */
    private static int count(String condition, long customerId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        parameters.add(Long.valueOf(customerId));
        StringBuffer sql = new StringBuffer("SELECT COUNT(*)").append(FROM).append(condition);
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }

    private static List<SystemDiscoveredBO> find(String sql, Object[] parameters) throws SlmException {
        return BOSupport.query(sql, parameters, new BOSupport.RowReader<SystemDiscoveredBO>() {
            public SystemDiscoveredBO read(ResultSet rs) throws SQLException {
                // Reads by position in SELECT order. A NULL excluded or accuracy reads as 0, and a
                // NULL scan time reads as null.
                SystemDiscoveredBO bo = new SystemDiscoveredBO(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                    rs.getString(5), rs.getString(6), rs.getInt(7), rs.getTimestamp(8), rs.getLong(9), rs.getInt(10));
                bo.agentInstallationStatus = rs.getInt(11);
                return bo;
            }
        });
    }
}
