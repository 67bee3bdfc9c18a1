/*
 * Finds, for a customer, each agent on a node that has an open inventory row of a product flagged
 * is_ibm, one row per agent, and counts the distinct nodes. Paging is by node: the list is
 * windowed over distinct node ids, so a page holds whole nodes with all their agents. This matches
 * the COUNT(DISTINCT node.id) of the count method. Both methods share sql for the FROM clause, the
 * customer parameter and the filter conditions.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A node (server, adm.node node) of a customer and one of its agents (agent) on which a product
 * of the maker is installed (an open adm.prod_inv row of a product with is_ibm = 1): one row for
 * each such agent.
 */
public class NodeBO {

    /**
     * An inventory row counts as open when its end_time is '9999-12-31'. EXISTS keeps one row per
     * agent however many such products the agent has.
     */
    private static final String FROM = " FROM adm.node node JOIN adm.agent agent ON agent.node_id = node.id WHERE agent.customer_id = ? "
        + "AND EXISTS (SELECT 1 FROM adm.prod_inv pi JOIN adm.swproduct p ON p.id = pi.product_id WHERE pi.agent_id = agent.id "
        + "AND pi.end_time = '9999-12-31' AND p.is_ibm = 1)";

    private long oid;
    private String tag;
    private long agentId;
    private String agentName;

    public long getOid() { return oid; }

    public String getTag() { return tag; }

    public long getAgentId() { return agentId; }

    public String getAgentName() { return agentName; }

    public static List<NodeBO> findAllNodesWithAgentsAndWithPVUProducts(long customerId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer sql = sql("SELECT node.id, node.tag, agent.id, agent.hostname", customerId, filters, parameters);
        if (filters != null) {
            filters.appendOrderBy(sql, "node.tag, agent.hostname");
        }
        List<NodeBO> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<NodeBO>() {
            public NodeBO read(ResultSet rs) throws SQLException {
                NodeBO bo = new NodeBO();
                bo.oid = rs.getLong(1);
                bo.tag = rs.getString(2);
                bo.agentId = rs.getLong(3);
                bo.agentName = rs.getString(4);
                return bo;
            }
        });
        // With no filters there is no window, so every agent row is returned.
        if (filters == null) {
            return l;
        }
        // The window counts nodes, as countAllNodesWithAgentsAndWithPVUProducts does: all the agents of its nodes.
        List<Long> nodes = new ArrayList<Long>();
        // Collects the distinct node ids in the order they first appear. For example, rows
        // (n1,a1), (n1,a2), (n2,a3) give [n1, n2]; if the window keeps only n1, the second loop
        // returns both a1 and a2.
        for (NodeBO bo : l) {
            if (!nodes.contains(Long.valueOf(bo.oid))) {
                nodes.add(Long.valueOf(bo.oid));
            }
        }
        nodes = filters.window(nodes);
        List<NodeBO> window = new ArrayList<NodeBO>();
        for (NodeBO bo : l) {
            if (nodes.contains(Long.valueOf(bo.oid))) {
                window.add(bo);
            }
        }
        return window;
    }

    public static int countAllNodesWithAgentsAndWithPVUProducts(long customerId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer sql = sql("SELECT COUNT(DISTINCT node.id)", customerId, filters, parameters);
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }

    private static StringBuffer sql(String select, long customerId, FiltersContainer filters, List<Object> parameters) {
        StringBuffer sql = new StringBuffer(select).append(FROM);
        // The customer id fills the first placeholder, and any values the filters add come after
        // it.
        parameters.add(Long.valueOf(customerId));
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        return sql;
    }
}
