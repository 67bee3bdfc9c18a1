package com.ibm.license.mgmt.admin.bl.report;

import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An agent as the agents report shows it: adm.agent (alias agent) with its division (division),
 * its node (node) and the derived properties (agent_props): the status, the last activity
 * (alive_time, the last contact) and the full operating system name (os_full). The status
 * is 5 (pending) while the agent has no node, 4 (unknown) before its first contact, 2 (inactive)
 * when its last contact is older than the maximum alive time, 6 (incomplete) before its first
 * software scan, 3 (out of sync) while its inventory is not synchronized, and 1 (active)
 * otherwise. Its catalog is the one it synchronized last (last_sync_time): up to date (catalog
 * status 1) when that is not older than the catalog update of adm.control, else 2.
 */
public class AgentReportBO {

    /**
     * The first placeholder is the alive-time cutoff inside the agent_props subquery, so every
     * query built on FROM binds it before anything else. The WHEN branches are tried in order, so
     * an agent without a node is pending even if it never made contact. FROM ends with "WHERE ",
     * so a condition must always follow.
     */
    private static final String FROM = " FROM adm.agent agent JOIN (SELECT id, CASE WHEN node_id IS NULL THEN 5 WHEN plugin_time IS NULL THEN 4 "
        + "WHEN plugin_time < ? THEN 2 WHEN scan_time IS NULL THEN 6 WHEN inv_synced = 0 THEN 3 ELSE 1 END AS status, "
        + "plugin_time AS alive_time, os_name || ' ' || os_version AS os_full FROM adm.agent) agent_props ON agent_props.id = agent.id "
        + "LEFT OUTER JOIN adm.division division ON division.id = agent.division_id LEFT OUTER JOIN adm.node node ON node.id = agent.node_id WHERE ";

    private static final String SELECT = "SELECT agent.id, agent_props.status, division.name, agent_props.alive_time, agent.scan_time, agent.hostname, "
        + "agent.ip_address, agent.os_name, agent.os_version, agent.last_sync_time, node.name, agent.node_id" + FROM;

    /**
     * The report id is its only placeholder and takes the key position. A skip period counts when
     * it overlaps the report period at all, with both ends inclusive.
     */
    private static final String SKIPPED = "agent.id IN (SELECT s.agent_id FROM adm.aggregation_skipped_agent s, adm.ibm_report r "
        + "WHERE r.id = ? AND s.start_date <= r.end_date AND s.end_date >= r.start_date)";

    private long oid;
    private int status;
    private String divisionName;
    private Date aliveTime;
    private Date scanTime;
    private String hostname;
    private String ipAddress;
    private String osName;
    private String osVersion;
    private Date catalogTime;
    private String nodeName;
    private long nodeId;
    private int catalogStatus;

    public long getOid() { return oid; }

    public int getStatus() { return status; }

    public String getDivisionName() { return divisionName; }

    public Date getAliveTime() { return aliveTime; }

    public Date getScanTime() { return scanTime; }

    public String getHostname() { return hostname; }

    public String getIpAddress() { return ipAddress; }

    public String getOsName() { return osName; }

    public String getOsVersion() { return osVersion; }

    public Date getCatalogTime() { return catalogTime; }

    public String getNodeName() { return nodeName; }

    public long getNodeId() { return nodeId; }

    public int getCatalogStatus() { return catalogStatus; }

    /** Whether the agent synchronized its catalog at or after the catalog version. */
    public boolean isCatalogUpToDate(Date catalogVersion) {
        // An agent that never synchronized is never up to date, and a sync exactly at the catalog
        // version counts as up to date.
        return catalogTime != null && !catalogTime.before(catalogVersion);
    }

    public static List<AgentReportBO> findByCustomer(long customerId, long maxAgentAliveTime, FiltersContainer filters) throws SlmException {
        return find("agent.customer_id = ?", Long.valueOf(customerId), maxAgentAliveTime, filters);
    }

    public static int countByCustomer(long customerId, long maxAgentAliveTime, FiltersContainer filters) throws SlmException {
        return count("agent.customer_id = ?", Long.valueOf(customerId), maxAgentAliveTime, filters);
    }

    /** The agents of the customer whose catalog is older than the catalog update. */
    public static int countAgentsWithOutDatedCatalog(long customerId, long maxAgentAliveTime, FiltersContainer filters) throws SlmException {
        // The catalog update is bound after the customer id and matches the second placeholder.
        // Agents that never synchronized count as outdated.
        return count("agent.customer_id = ? AND (agent.last_sync_time IS NULL OR agent.last_sync_time < ?)",
            Long.valueOf(customerId), maxAgentAliveTime, filters, catalogUpdate());
    }

    /** The agents that the aggregation skipped in the period of the report. */
    public static List<AgentReportBO> findSkippedInAggregation(long reportId, long maxAgentAliveTime, FiltersContainer filters) throws SlmException {
        return find(SKIPPED, Long.valueOf(reportId), maxAgentAliveTime, filters);
    }

    public static int countSkippedInAggregation(long reportId, long maxAgentAliveTime, FiltersContainer filters) throws SlmException {
        return count(SKIPPED, Long.valueOf(reportId), maxAgentAliveTime, filters);
    }

    /** The day of the last catalog update, or the epoch when the catalog was never updated. */
    private static Timestamp catalogUpdate() throws SlmException {
        Object value = BOSupport.queryValue("SELECT value FROM adm.control WHERE name = ?", new Object[] { "CATALOG_UPDATE" });
        Date day = DB2Utility.parseDay((String) value);
        // When no day parses, the epoch is used, so every agent that synchronized at least once
        // counts as up to date.
        return new Timestamp(day == null ? 0 : day.getTime());
    }

    /**
     * The values go after the parameters already in the list and before those of the filters, so
     * the placeholders must read: alive cutoff, key, extra values, filter conditions.
     */
    private static StringBuffer sql(String select, String condition, List<Object> parameters, FiltersContainer filters, Object[] values) {
        StringBuffer sql = new StringBuffer(select).append(condition);
        for (Object value : values) {
            parameters.add(value);
        }
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        return sql;
    }

    private static int count(String condition, Object key, long maxAgentAliveTime, FiltersContainer filters, Object... more) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        // maxAgentAliveTime is an absolute time in milliseconds, not a duration. Agents last
        // contacted before it are inactive, so 0 makes no agent inactive.
        parameters.add(new Timestamp(maxAgentAliveTime));
        parameters.add(key);
        StringBuffer sql = sql("SELECT COUNT(*)" + FROM, condition, parameters, filters, more);
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }

    private static List<AgentReportBO> find(String condition, Object key, long maxAgentAliveTime, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        parameters.add(new Timestamp(maxAgentAliveTime));
        parameters.add(key);
        StringBuffer sql = sql(SELECT, condition, parameters, filters, new Object[0]);
        // The ordering is appended after the filter conditions so that ORDER BY follows the WHERE
        // clause.
        if (filters != null) {
            filters.appendOrderBy(sql, "agent.hostname");
        }
        // Read once per call, not once per row.
        final Timestamp catalog = catalogUpdate();
        List<AgentReportBO> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<AgentReportBO>() {
            public AgentReportBO read(ResultSet rs) throws SQLException {
                AgentReportBO bo = new AgentReportBO();
                bo.oid = rs.getLong(1);
                bo.status = rs.getInt(2);
                bo.divisionName = rs.getString(3);
                Timestamp alive = rs.getTimestamp(4);
                bo.aliveTime = alive == null ? null : new Date(alive.getTime());
                bo.scanTime = rs.getTimestamp(5);
                bo.hostname = rs.getString(6);
                bo.ipAddress = rs.getString(7);
                bo.osName = rs.getString(8);
                bo.osVersion = rs.getString(9);
                bo.catalogTime = rs.getTimestamp(10);
                bo.nodeName = rs.getString(11);
                // getLong gives 0 for a null node_id, so pending agents have node id 0.
                bo.nodeId = rs.getLong(12);
                bo.catalogStatus = bo.isCatalogUpToDate(catalog) ? 1 : 2;
                return bo;
            }
        });
        // The window is cut in memory, so every matching row is read first.
        return filters == null ? l : filters.window(l);
    }
}
