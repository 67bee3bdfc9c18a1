package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A shared (network) file system of a customer, in adm.shared_fs: the host that exports it, the
 * exported directory, the agent designated to scan it (none when agent_id is null) and the file
 * system it lies in (parent_id). A file system is overscanned when it has an agent and so has
 * the file system it lies in, which scans it too.
 */
public class SharedFileSystemBO {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SharedFileSystemBO.class);

    private static final String FROM = " FROM adm.shared_fs f WHERE ";

    /**
     * The seventh column is 1 when the parent file system has an agent, else 0. SELECT ends with
     * "WHERE " so callers append one condition.
     */
    private static final String SELECT = "SELECT f.id, f.customer_id, f.host_name, f.exported_directory, f.agent_id, f.parent_id, "
        + "(SELECT COUNT(*) FROM adm.shared_fs p WHERE p.id = f.parent_id AND p.agent_id IS NOT NULL)" + FROM;

    private long oid;
    private long customerId;
    private String hostName;
    private String exportedDirectory;
    private Long agentId;
    private Long parentId;
    private boolean overScanned;

    public long getOid() { return oid; }

    public long getCustomerId() { return customerId; }

    public void setCustomerId(long customerId) { this.customerId = customerId; }

    public String getHostName() { return hostName; }

    public String getExportedDirectory() { return exportedDirectory; }

    public Long getAgentId() { return agentId; }

    public void setAgentId(Long agentId) { this.agentId = agentId; }

    public Long getParentId() { return parentId; }

    public boolean isOverScanned() { return overScanned; }

    /** Reads the file system of the id; CODDB2002E when there is none. */
    public void load(long fileSystemId) throws SlmException {
        // Only the first row is used.
        List<SharedFileSystemBO> l = find(SELECT + "f.id = ?", new Object[] { Long.valueOf(fileSystemId) });
        if (l.isEmpty()) {
            throw new SlmException("CODDB2002E");
        }
        SharedFileSystemBO bo = l.get(0);
        // Every field is replaced, so an instance can be loaded again.
        oid = bo.oid;
        customerId = bo.customerId;
        hostName = bo.hostName;
        exportedDirectory = bo.exportedDirectory;
        agentId = bo.agentId;
        parentId = bo.parentId;
        overScanned = bo.overScanned;
    }

    /** The file systems that the agent is designated to scan. */
    public static List<SharedFileSystemBO> findByAgentID(long agentId) throws SlmException {
        return find(SELECT + "f.agent_id = ?", new Object[] { Long.valueOf(agentId) });
    }

    /** The file systems of the customer, filtered, sorted and windowed as the panel asks. */
    public static List<SharedFileSystemBO> getAllForPanel(long customerId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        // The customer parameter comes first, then the filters' values.
        StringBuffer sql = panelSql(SELECT, customerId, filters, parameters);
        // Without filters the whole list is returned, sorted by host and directory. With filters,
        // their order applies, the same columns are the default, and the page is cut in memory.
        if (filters == null) {
            sql.append(" ORDER BY f.host_name, f.exported_directory");
            return find(sql.toString(), parameters.toArray());
        }
        filters.appendOrderBy(sql, "f.host_name, f.exported_directory");
        return filters.window(find(sql.toString(), parameters.toArray()));
    }

    public static int getAllForPanel_count(long customerId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        // Uses the same conditions as the list without the parent subquery, so the count matches
        // the list before windowing.
        StringBuffer sql = panelSql("SELECT COUNT(*)" + FROM, customerId, filters, parameters);
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }

    /** The number of file systems of the customer that no agent is designated to scan. */
    public static int countUnderscannedFilesystems(long customerId) throws SlmException {
        return ((Number) BOSupport.queryValue("SELECT COUNT(*) FROM adm.shared_fs WHERE customer_id = ? AND agent_id IS NULL",
            new Object[] { Long.valueOf(customerId) })).intValue();
    }

    /**
     * Stores the designated agent and the customer of the file system; the ids are those of the
     * file systems designated in the same request.
     */
    public void updateExceptNotAllowed(long[] fileSystemIds) throws SlmException {
        trace.entry("updateExceptNotAllowed");
        // Writes to the row of oid, which only load sets. A null agentId is stored as NULL and
        // clears the designation.
        BOSupport.update("UPDATE adm.shared_fs SET agent_id = ?, customer_id = ? WHERE id = ?",
            new Object[] { agentId, Long.valueOf(customerId), Long.valueOf(oid) });
        trace.exit("updateExceptNotAllowed");
    }

    private static StringBuffer panelSql(String select, long customerId, FiltersContainer filters, List<Object> parameters) {
        // Appended right after "WHERE ", so the customer condition always comes first.
        StringBuffer sql = new StringBuffer(select).append("f.customer_id = ?");
        parameters.add(Long.valueOf(customerId));
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        return sql;
    }

    private static List<SharedFileSystemBO> find(String sql, Object[] parameters) throws SlmException {
        return BOSupport.query(sql, parameters, new BOSupport.RowReader<SharedFileSystemBO>() {
            public SharedFileSystemBO read(ResultSet rs) throws SQLException {
                SharedFileSystemBO bo = new SharedFileSystemBO();
                bo.oid = rs.getLong(1);
                bo.customerId = rs.getLong(2);
                bo.hostName = rs.getString(3);
                bo.exportedDirectory = rs.getString(4);
                // getLong gives 0 for NULL; wasNull keeps a missing agent or parent null rather
                // than 0.
                long agent = rs.getLong(5);
                bo.agentId = rs.wasNull() ? null : Long.valueOf(agent);
                long parent = rs.getLong(6);
                bo.parentId = rs.wasNull() ? null : Long.valueOf(parent);
                // Overscanned only when both this file system and its parent have an agent.
                bo.overScanned = bo.agentId != null && rs.getInt(7) > 0;
                return bo;
            }
        });
    }
}
