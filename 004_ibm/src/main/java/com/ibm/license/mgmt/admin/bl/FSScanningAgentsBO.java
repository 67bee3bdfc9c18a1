/*
 * Lists the agents that mount one shared file system, each with its mount point and whether it is
 * the file system's designated scanner, and counts them. The list and the count both build their
 * SQL through sql, so they share the FROM clause, the id parameter and the filter conditions, and
 * the count matches the list before windowing. The list also adds an order and passes its rows
 * through the filters' window.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * An agent that mounts a shared file system (adm.shared_fs_mount) and so can scan it: its mount
 * point, and its designation (1 when it is the agent designated to scan the file system, else 0).
 */
public class FSScanningAgentsBO {

    /**
     * The derived table scanning puts the mount, file system and agent joins under plain aliases,
     * so the outer WHERE, the filters' conditions and the order by agent_hostname can name them.
     * designation is 1 only for the mount whose agent is the file system's own agent_id.
     */
    private static final String FROM = " FROM (SELECT m.agent_id, CASE WHEN f.agent_id = m.agent_id THEN 1 ELSE 0 END AS designation, "
        + "f.exported_directory, f.id AS filesystem_id, a.hostname AS agent_hostname, m.mount_point FROM adm.shared_fs_mount m "
        + "JOIN adm.shared_fs f ON f.id = m.fs_id JOIN adm.agent a ON a.id = m.agent_id) scanning WHERE filesystem_id = ?";

    private long agentId;
    private int designation;
    private String exportedDirectory;
    private long filesystemId;
    private String hostName;
    private String mountPoint;

    public long getAgentId() { return agentId; }

    public int getDesignation() { return designation; }

    public String getExportedDirectory() { return exportedDirectory; }

    public long getFilesystemId() { return filesystemId; }

    public String getHostName() { return hostName; }

    public String getMountPoint() { return mountPoint; }

    public static List<FSScanningAgentsBO> findAllScanningAgents(long fileSystemId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer sql = sql("SELECT agent_id, designation, exported_directory, filesystem_id, agent_hostname, mount_point", fileSystemId, filters, parameters);
        if (filters != null) {
            filters.appendOrderBy(sql, "agent_hostname");
        }
        // Columns are read by position, in the order of the SELECT passed to sql.
        List<FSScanningAgentsBO> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<FSScanningAgentsBO>() {
            public FSScanningAgentsBO read(ResultSet rs) throws SQLException {
                FSScanningAgentsBO bo = new FSScanningAgentsBO();
                bo.agentId = rs.getLong(1);
                bo.designation = rs.getInt(2);
                bo.exportedDirectory = rs.getString(3);
                bo.filesystemId = rs.getLong(4);
                bo.hostName = rs.getString(5);
                bo.mountPoint = rs.getString(6);
                return bo;
            }
        });
        // Without filters every row is returned; otherwise the list is cut by filters.window after
        // the query.
        return filters == null ? l : filters.window(l);
    }

    public static int countAllScanningAgents(long fileSystemId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer sql = sql("SELECT COUNT(*)", fileSystemId, filters, parameters);
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }

    private static StringBuffer sql(String select, long fileSystemId, FiltersContainer filters, List<Object> parameters) {
        StringBuffer sql = new StringBuffer(select).append(FROM);
        // The file system id is added before appendConditions runs, so it fills the first
        // placeholder and any values the filters add follow it.
        parameters.add(Long.valueOf(fileSystemId));
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        return sql;
    }
}
