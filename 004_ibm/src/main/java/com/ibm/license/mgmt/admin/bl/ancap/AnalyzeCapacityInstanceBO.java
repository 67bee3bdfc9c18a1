/*
 * Lists, for one product of one customer, the product inventory rows on that customer's agents,
 * restricted to a set of agents or to one server, and counts them. Each list and count pair builds
 * the INSTANCES query plus a restriction and a matching parameter list. Lists go through find,
 * which reads rows via AnalyzeCapacityOtherBO.query and flags those newer than the last aggregated
 * day. Counts go through AnalyzeCapacityOtherBO.count with the same SQL and parameters.
 */
package com.ibm.license.mgmt.admin.bl.ancap;

import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * An instance of a product: a row of adm.prod_inv (pi) installed on an agent of the customer
 * since the first day not signed in an audit report, with its component, the agent's division and
 * operating system, its exclusion (adm.excluded_target, target type 1 = agent, as ProductService excludes it), whether it is
 * bundled by the default rule (not confirmed) and whether it was found after the last aggregated
 * day.
 */
public class AnalyzeCapacityInstanceBO {

    /** The current classification of an included instance (IProductService.FAKE_REASON_INCLUDED). */
    private static final int INCLUDED = -2;

    /**
     * The placeholders, in order, are customer id, product id and the since time; a row is kept
     * when it is still open or ends at or after that time. The left join adds an exclusion only
     * from an agent-level entry (target_type 1) for the same product and customer. Without one,
     * reason is NULL and current_classification becomes INCLUDED. The host name is selected a
     * second time as network_address.
     */
    private static final String INSTANCES = "SELECT a.id agent_id, a.node_id, a.hostname, a.hostname network_address, division.name division_name, "
        + "c.id component_id, c.name component_name, c.version component_version, c.name || ' ' || c.version component_name_full, "
        + "a.os_name, a.os_version, a.os_name || ' ' || a.os_version os_name_full, sp.name || ' ' || sp.version product_name_full, "
        + "et.reason, et.comment, COALESCE(et.reason, " + INCLUDED + ") current_classification, pi.confirmed, pi.id prod_inv_id, "
        + "pi.start_time FROM adm.prod_inv pi JOIN adm.agent a ON a.id = pi.agent_id JOIN adm.component c ON c.id = pi.component_id "
        + "JOIN adm.swproduct sp ON sp.id = pi.product_id LEFT OUTER JOIN adm.division division ON division.id = a.division_id "
        + "LEFT OUTER JOIN adm.excluded_target et ON et.target_type = 1 AND et.target_id = a.id AND et.product_id = pi.product_id "
        + "AND et.customer_id = a.customer_id WHERE a.customer_id = ? AND pi.product_id = ? AND (pi.end_time IS NULL OR pi.end_time >= ?)";

    private long agentId;
    private String networkAddress;
    private String division;
    private long componentId;
    private String componentName;
    private String componentVersion;
    private String osName;
    private String osVersion;
    private ExclusionReason exclusionReason;
    private String exclusionComment;
    private boolean defaultRuleApplied;
    private long prodInvId;
    private Timestamp lastModifiedTime;
    private boolean aggregationPending;

    public long getAgentId() { return agentId; }

    public String getNetworkAddress() { return networkAddress; }

    public String getDivision() { return division; }

    public long getComponentId() { return componentId; }

    public String getComponentName() { return componentName; }

    public String getComponentVersion() { return componentVersion; }

    public String getOsName() { return osName; }

    public String getOsVersion() { return osVersion; }

    /**
     * An instance is included exactly when the query found no exclusion reason for it.
     */
    public boolean isIncluded() { return exclusionReason == null; }

    public ExclusionReason getExclusionReason() { return exclusionReason; }

    public String getExclusionComment() { return exclusionComment; }

    public boolean isDefaultRuleApplied() { return defaultRuleApplied; }

    /**
     * Each object stands for one inventory row, so these arrays hold one element, built anew on
     * each call.
     */
    public long[] getProdInvIds() { return new long[] { prodInvId }; }

    public Timestamp[] getLastModifiedTimes() { return new Timestamp[] { lastModifiedTime }; }

    public boolean isAggregationPending() { return aggregationPending; }

    /** The instances of the product on the agents (all agents when agentIds is null). */
    public static AnalyzeCapacityInstanceBO[] getInstances(long customerId, long productId, long[] agentIds, Date since, FiltersContainer filters)
        throws SlmException {
        // A null agentIds adds no restriction; an empty array yields no instances.
        List<Object> parameters = parameters(customerId, productId, since);
        return find(INSTANCES + agents(agentIds, parameters), parameters, customerId, filters);
    }

    public static int getInstances_count(long customerId, long productId, long[] agentIds, Date since, FiltersContainer filters) throws SlmException {
        List<Object> parameters = parameters(customerId, productId, since);
        return AnalyzeCapacityOtherBO.count(INSTANCES + agents(agentIds, parameters), parameters, filters);
    }

    /** The instances of the product on the agents of the server (node). */
    public static AnalyzeCapacityInstanceBO[] getInstances(long customerId, long productId, long nodeId, Date since, FiltersContainer filters)
        throws SlmException {
        // The node id becomes the fourth parameter, matching the placeholder appended after
        // INSTANCES.
        List<Object> parameters = parameters(customerId, productId, since, Long.valueOf(nodeId));
        return find(INSTANCES + " AND a.node_id = ?", parameters, customerId, filters);
    }

    public static int getInstances_count(long customerId, long productId, long nodeId, Date since, FiltersContainer filters) throws SlmException {
        return AnalyzeCapacityOtherBO.count(INSTANCES + " AND a.node_id = ?", parameters(customerId, productId, since, Long.valueOf(nodeId)), filters);
    }

    /** The installed instances of the customer that are bundled by the default rule, not confirmed. */
    public static int countUnconfirmedInstances(long customerId) throws SlmException {
        // Counts the customer's inventory rows whose end_time equals the literal in the query and
        // whose confirmed flag is NULL or anything but 1.
        return ((Number) BOSupport.queryValue("SELECT COUNT(*) FROM adm.prod_inv pi JOIN adm.agent a ON a.id = pi.agent_id WHERE a.customer_id = ? "
            + "AND pi.end_time = '9999-12-31' AND (pi.confirmed IS NULL OR pi.confirmed <> 1)", new Object[] { Long.valueOf(customerId) })).intValue();
    }

    private static AnalyzeCapacityInstanceBO[] find(String table, List<Object> parameters, long customerId, FiltersContainer filters)
        throws SlmException {
        // Read once before the query, so every row is compared with the same aggregated day. Null
        // means no day has been aggregated.
        final Date aggregated = AnalyzeCapacityOtherBO.getDateForWhichAnalyzeCapacityDataIsRetrieved(customerId);
        List<AnalyzeCapacityInstanceBO> l = AnalyzeCapacityOtherBO.query(table, parameters, filters, "hostname",
            new BOSupport.RowReader<AnalyzeCapacityInstanceBO>() {
                public AnalyzeCapacityInstanceBO read(ResultSet rs) throws SQLException {
                    AnalyzeCapacityInstanceBO bo = new AnalyzeCapacityInstanceBO();
                    bo.agentId = rs.getLong("agent_id");
                    bo.networkAddress = rs.getString("network_address");
                    bo.division = rs.getString("division_name");
                    bo.componentId = rs.getLong("component_id");
                    bo.componentName = rs.getString("component_name");
                    bo.componentVersion = rs.getString("component_version");
                    bo.osName = rs.getString("os_name");
                    bo.osVersion = rs.getString("os_version");
                    // wasNull separates a missing exclusion from a stored code, because getInt
                    // reads NULL as 0.
                    int reason = rs.getInt("reason");
                    bo.exclusionReason = rs.wasNull() ? null : ExclusionReason.valueOf(reason);
                    bo.exclusionComment = rs.getString("comment");
                    // A NULL confirmed reads as 0, so only a stored 1 marks the instance as
                    // confirmed.
                    bo.defaultRuleApplied = rs.getInt("confirmed") != 1;
                    bo.prodInvId = rs.getLong("prod_inv_id");
                    bo.lastModifiedTime = rs.getTimestamp("start_time");
                    // The row is pending when nothing has been aggregated yet or it started after
                    // the aggregated day. A row starting at exactly that instant is not pending.
                    bo.aggregationPending = aggregated == null || bo.lastModifiedTime.after(aggregated);
                    return bo;
                }
            });
        return l.toArray(new AnalyzeCapacityInstanceBO[l.size()]);
    }

    private static String agents(long[] agentIds, List<Object> parameters) {
        if (agentIds == null) {
            return "";
        }
        // Starting the list with NULL keeps the SQL valid for an empty array: IN (NULL) matches no
        // row. For ids 7 and 9 the text is AND a.id IN (NULL, ?, ?), with 7 and 9 appended to the
        // parameters in that order.
        StringBuffer sql = new StringBuffer(" AND a.id IN (NULL");
        for (long id : agentIds) {
            sql.append(", ?");
            parameters.add(Long.valueOf(id));
        }
        return sql.append(')').toString();
    }

    private static List<Object> parameters(long customerId, long productId, Date since, Object... more) {
        List<Object> parameters = new ArrayList<Object>(Arrays.asList(new Object[] { Long.valueOf(customerId), Long.valueOf(productId),
            new Timestamp(since == null ? 0 : since.getTime()) }));
        // Extra values, such as the node id, follow the three fixed ones in the order given.
        parameters.addAll(Arrays.asList(more));
        return parameters;
    }
}
