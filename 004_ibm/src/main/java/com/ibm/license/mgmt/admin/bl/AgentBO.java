package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An agent (a scanned computer), in adm.agent. Its active column is 1 for an active agent, 0 for
 * an inactive one; plugin_time is the time of its last contact.
 */
public class AgentBO {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentBO.class);

    /** Agent ids go up to 2^62 - 1. */
    private static final long MAX_AGENT_ID = 4611686018427387903L;

    /**
     * The column order here is the index order that find reads: id is 1 and security_level is 16.
     * Change both together.
     */
    private static final String SELECT =
        "SELECT id, hostname, os_name, os_version, ip_address, version, customer_id, division_id, node_id, server_id, "
        + "active, plugin_time, scan_time, hwscan_time, inv_synced, security_level FROM adm.agent WHERE ";

    private long oid;
    private String hostname;
    private String osName;
    private String osVersion;
    private String ipAddress;
    private String version;
    private long customerOid;
    private long divisionOid;
    private long nodeOid;
    private long serverOid;
    private int active;
    private long pluginTime;
    private Date scanTime;
    private Date hwScanTime;
    private boolean inventorySynced;
    private short securityLevel;

    public long getOid() { return oid; }

    public String getHostname() { return hostname; }

    public String getOsName() { return osName; }

    public String getOsVersion() { return osVersion; }

    public String getIpAddress() { return ipAddress; }

    public String getVersion() { return version; }

    public long getCustomerOid() { return customerOid; }

    public long getDivisionOid() { return divisionOid; }

    public long getNodeOid() { return nodeOid; }

    public long getServerOid() { return serverOid; }

    /**
     * Only the value 1 is active; any other value is inactive.
     */
    public boolean isActive() { return active == 1; }

    public int getActive() { return active; }

    public long getPluginTime() { return pluginTime; }

    public Date getScanTime() { return scanTime; }

    public Date getHwScanTime() { return hwScanTime; }

    public boolean isInventorySynced() { return inventorySynced; }

    public short getSecurityLevel() { return securityLevel; }

    /** The agent of the id; CODDB2002E when there is none. */
    public static AgentBO findByID(long agentId) throws SlmException {
        // Only the first row is used.
        List<AgentBO> l = find(SELECT + "id = ?", new Object[] { Long.valueOf(agentId) });
        if (l.isEmpty()) {
            throw new SlmException("CODDB2002E");
        }
        return l.get(0);
    }

    /** The agent of the id, whatever its state; CODDB2002E when there is none. */
    public static AgentBO findByIDIncludingDeleted(long agentId) throws SlmException {
        // Runs findByID exactly; its query has no condition on the active column.
        return findByID(agentId);
    }

    public static boolean checkExistence(long agentId) throws SlmException {
        // True when a row with the id exists, whatever its active value.
        return BOSupport.queryValue("SELECT id FROM adm.agent WHERE id = ?", new Object[] { Long.valueOf(agentId) }) != null;
    }

    public static List<AgentBO> findByCustomer(long customerId) throws SlmException {
        return find(SELECT + "customer_id = ? ORDER BY hostname", new Object[] { Long.valueOf(customerId) });
    }

    public static List<AgentBO> findByDivision(long divisionId) throws SlmException {
        return find(SELECT + "division_id = ? ORDER BY hostname", new Object[] { Long.valueOf(divisionId) });
    }

    /** The agents of the host name, in any customer. */
    public static List<AgentBO> findByHostName(String hostName) throws SlmException {
        return find(SELECT + "hostname = ? ORDER BY id", new Object[] { hostName });
    }

    public static int countByHostName(String hostName) throws SlmException {
        return count("SELECT COUNT(id) FROM adm.agent WHERE hostname = ?", hostName);
    }

    public static int countByCustomer(long customerId) throws SlmException {
        return count("SELECT COUNT(id) FROM adm.agent WHERE customer_id = ?", Long.valueOf(customerId));
    }

    /** The count read at the given isolation level, which the connection's own level covers here. */
    public static int countByCustomer(long customerId, int isolationLevel) throws SlmException {
        // The isolation level is not used.
        return countByCustomer(customerId);
    }

    public static int countByDivision(long divisionId) throws SlmException {
        return count("SELECT COUNT(id) FROM adm.agent WHERE division_id = ?", Long.valueOf(divisionId));
    }

    /** The number of active agents of the division whose last scan is older than the time (or missing). */
    public static int countByDivisionScanTime(long divisionId, Timestamp scanTime) throws SlmException {
        // A NULL scan_time counts as older than any time. COUNT always returns one row, so the
        // value is never null.
        return ((Number) BOSupport.queryValue(
            "SELECT COUNT(id) FROM adm.agent WHERE division_id = ? AND active = 1 AND (scan_time IS NULL OR scan_time < ?)",
            new Object[] { Long.valueOf(divisionId), scanTime })).intValue();
    }

    /** The time of the latest scan of the division's agents, or null when none has scanned. */
    public static Date getMaxScanTimeByDivision(long divisionId) throws SlmException {
        Object max = BOSupport.queryValue("SELECT MAX(scan_time) FROM adm.agent WHERE division_id = ?", new Object[] { Long.valueOf(divisionId) });
        // Copied into a plain Date so callers never hold the Timestamp.
        return max == null ? null : new Date(((Date) max).getTime());
    }

    /** Moves the agents to the division (of the same customer). */
    public static void updateDivisionForAgents(long[] agentIds, long divisionId) throws SlmException {
        trace.entry("updateDivisionForAgents");
        // A single time for all rows, so every moved agent gets the same last_modified.
        Timestamp now = new Timestamp(System.currentTimeMillis());
        for (int i = 0; i < agentIds.length; i++) {
            // The update count is ignored, so an id without a row is skipped without notice.
            BOSupport.update("UPDATE adm.agent SET division_id = ?, last_modified = ? WHERE id = ?",
                new Object[] { Long.valueOf(divisionId), now, Long.valueOf(agentIds[i]) });
        }
        trace.exit("updateDivisionForAgents");
    }

    /** Marks inactive the active agents whose last contact is before the time (ms); returns their number. */
    public static int markInactiveAllLastAliveBeforeDate(long time) throws SlmException {
        // A NULL plugin_time never matches, so agents that never made contact stay active.
        return BOSupport.update("UPDATE adm.agent SET active = 0 WHERE active = 1 AND plugin_time < ?", new Object[] { new Timestamp(time) });
    }

    /** Deletes the inactive agents whose last contact is before the time (ms); returns their number. */
    public static int deleteInactiveAgents(long time) throws SlmException {
        Object[] parameters = new Object[] { new Timestamp(time) };
        // The configuration values go first, while their agents still match the subquery. The same
        // parameters select the same agents in both statements.
        BOSupport.update("DELETE FROM lic.conf_key_value WHERE resource_id IN (SELECT id FROM adm.agent WHERE active = 0 AND plugin_time < ?)", parameters);
        return BOSupport.update("DELETE FROM adm.agent WHERE active = 0 AND plugin_time < ?", parameters);
    }

    /** Deletes the agents of the ids, with their configuration values. */
    public static void deleteByOids(List<Long> agentIds) throws SlmException {
        for (Long id : agentIds) {
            // Each id is looked up first, so an unknown id throws CODDB2002E after the agents
            // before it are already deleted.
            findByID(id.longValue()).delete();
        }
    }

    /** Deletes the agent, with its configuration values. */
    public void delete() throws SlmException {
        trace.entry("delete");
        Object[] id = new Object[] { Long.valueOf(oid) };
        // The configuration values are deleted before the agent row.
        BOSupport.update("DELETE FROM lic.conf_key_value WHERE resource_id = ?", id);
        BOSupport.update("DELETE FROM adm.agent WHERE id = ?", id);
        trace.exit("delete");
    }

    /**
     * Agent ids not in use, from the control value FIRST_AGENT_ID_NOT_ASSIGNED on, which then
     * moves past the last id given.
     */
    public static List<Long> findFreeIds(int number) throws SlmException {
        ControlHandlerBO control = new ControlHandlerBO();
        // The stored value is trimmed and must be a decimal long; otherwise NumberFormatException.
        long next = Long.parseLong(control.getValue("FIRST_AGENT_ID_NOT_ASSIGNED").trim());
        // The used ids are in ascending order from next, so one forward pass can skip them.
        List<Long> used = BOSupport.query("SELECT id FROM adm.agent WHERE id >= ? ORDER BY id", new Object[] { Long.valueOf(next) },
            new BOSupport.RowReader<Long>() {
                public Long read(ResultSet rs) throws SQLException {
                    return Long.valueOf(rs.getLong(1));
                }
            });
        List<Long> free = new ArrayList<Long>();
        int u = 0;
        // For example, next 10, used ids 10 and 12 and number 3 give 11, 13 and 14, and the
        // control value becomes 15.
        for (long id = next; free.size() < number; id++) {
            // Beyond 2^62 - 1 no ids remain. The exception leaves the control value unchanged.
            if (id > MAX_AGENT_ID) {
                throw new SlmException("CODIF1200E");
            }
            // u never moves back, because the candidate ids only grow.
            while (u < used.size() && used.get(u).longValue() < id) {
                u++;
            }
            if (u < used.size() && used.get(u).longValue() == id) {
                continue;
            }
            free.add(Long.valueOf(id));
        }
        // A number of 0 or less returns an empty list and leaves the control value unchanged.
        if (!free.isEmpty()) {
            BOSupport.update("UPDATE adm.control SET value = ? WHERE name = 'FIRST_AGENT_ID_NOT_ASSIGNED'",
                new Object[] { Long.toString(free.get(free.size() - 1).longValue() + 1) });
        }
        return free;
    }

    private static int count(String sql, Object parameter) throws SlmException {
        // Only for queries that always return one numeric row, as COUNT does. No row would throw
        // NullPointerException.
        return ((Number) BOSupport.queryValue(sql, new Object[] { parameter })).intValue();
    }

    private static List<AgentBO> find(String sql, Object[] parameters) throws SlmException {
        return BOSupport.query(sql, parameters, new BOSupport.RowReader<AgentBO>() {
            public AgentBO read(ResultSet rs) throws SQLException {
                AgentBO bo = new AgentBO();
                bo.oid = rs.getLong(1);
                bo.hostname = rs.getString(2);
                bo.osName = rs.getString(3);
                bo.osVersion = rs.getString(4);
                bo.ipAddress = rs.getString(5);
                bo.version = rs.getString(6);
                bo.customerOid = rs.getLong(7);
                bo.divisionOid = rs.getLong(8);
                bo.nodeOid = rs.getLong(9);
                bo.serverOid = rs.getLong(10);
                bo.active = rs.getInt(11);
                Timestamp plugin = rs.getTimestamp(12);
                // A NULL plugin_time reads as 0 ms.
                bo.pluginTime = plugin == null ? 0 : plugin.getTime();
                bo.scanTime = rs.getTimestamp(13);
                bo.hwScanTime = rs.getTimestamp(14);
                // Only 1 is synced; any other value, including NULL read as 0, is not.
                bo.inventorySynced = rs.getInt(15) == 1;
                // NULL reads as 0.
                bo.securityLevel = rs.getShort(16);
                return bo;
            }
        });
    }
}
