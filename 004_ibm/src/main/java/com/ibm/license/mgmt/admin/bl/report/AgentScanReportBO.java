/*
 * Lists and counts a division's agents with the state of their last scheduled scan, computed in
 * SQL from each agent's scan_time, the scan date and the grace period status. findByDivision and
 * countByDivision build the same statement through sql, so the count matches the rows before the
 * filter window.
 */
package com.ibm.license.mgmt.admin.bl.report;

import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import com.ibm.license.mgmt.service.beans.LocalDate;
import java.util.List;

/**
 * An agent of a division and the state of its last scheduled software scan (agent.status): 1
 * (successful) when it scanned at or after the scan date, 3 (pending) while the grace period of
 * the scan lasts (grace period status 1), else 2 (failed). Aliases: agent (the agent, with
 * os_full and status), agent_node (its node, whose tag is the server id).
 */
public class AgentScanReportBO {

    /**
     * The placeholders come in the order scan date, grace period status, division id, which sql
     * must follow. A NULL scan_time fails the first test, so an agent that never scanned gets 3
     * when the grace period status is 1 and 2 otherwise.
     */
    private static final String FROM = " FROM (SELECT id, hostname, node_id, division_id, os_name || ' ' || os_version AS os_full, "
        + "CASE WHEN scan_time >= ? THEN 1 WHEN ? = 1 THEN 3 ELSE 2 END AS status FROM adm.agent) agent "
        + "LEFT OUTER JOIN adm.node agent_node ON agent_node.id = agent.node_id WHERE agent.division_id = ?";

    private long agentId;
    private String networkAddress;
    private String operatingSystem;
    private String serverId;
    private int scanStatus;

    public long getAgentId() { return agentId; }

    public String getNetworkAddress() { return networkAddress; }

    public String getOperatingSystem() { return operatingSystem; }

    public String getServerId() { return serverId; }

    public int getScanStatus() { return scanStatus; }

    public static List<AgentScanReportBO> findByDivision(long divisionId, LocalDate lastScanDate, short gracePeriodStatus, FiltersContainer filters)
        throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer sql = sql("SELECT agent.id, agent.hostname, agent.os_full, agent_node.tag, agent.status", divisionId, lastScanDate, gracePeriodStatus,
            filters, parameters);
        // Without filters no ORDER BY is added and the whole list is returned.
        if (filters != null) {
            filters.appendOrderBy(sql, "agent.hostname");
        }
        List<AgentScanReportBO> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<AgentScanReportBO>() {
            public AgentScanReportBO read(ResultSet rs) throws SQLException {
                AgentScanReportBO bo = new AgentScanReportBO();
                bo.agentId = rs.getLong(1);
                bo.networkAddress = rs.getString(2);
                bo.operatingSystem = rs.getString(3);
                bo.serverId = rs.getString(4);
                bo.scanStatus = rs.getInt(5);
                return bo;
            }
        });
        return filters == null ? l : filters.window(l);
    }

    public static int countByDivision(long divisionId, LocalDate lastScanDate, short gracePeriodStatus, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer sql = sql("SELECT COUNT(*)", divisionId, lastScanDate, gracePeriodStatus, filters, parameters);
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }

    private static StringBuffer sql(String select, long divisionId, LocalDate lastScanDate, short gracePeriodStatus, FiltersContainer filters,
        List<Object> parameters) {
        StringBuffer sql = new StringBuffer(select).append(FROM);
        // lastScanDate must not be null; its time becomes a Timestamp compared with scan_time, so
        // an agent scanned exactly at that instant gets status 1.
        parameters.add(new Timestamp(lastScanDate.getTime()));
        // The status and the division id follow the scan date and precede any filter values,
        // matching the order of the placeholders in FROM and in the WHERE clause the filters
        // extend.
        parameters.add(Integer.valueOf(gracePeriodStatus));
        parameters.add(Long.valueOf(divisionId));
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        return sql;
    }
}
