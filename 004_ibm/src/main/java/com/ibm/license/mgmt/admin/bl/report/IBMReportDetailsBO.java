/*
 * Builds the drill-down of one product over a date range from usage and inventory tables. Server
 * rows come from SERVERS, grouped per node and processor with peak values; instance rows come from
 * INSTANCES for one node. The count methods use the same FROM and WHERE text, so a count matches
 * its list under the same filters. An optional FiltersContainer adds conditions with their
 * parameters, an order and an in-memory window. getAuditReportProductDetails puts these together:
 * product totals, then each server with its unfiltered instances, then the PIDs from
 * ProductDetailsBO.
 */
package com.ibm.license.mgmt.admin.bl.report;

import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.admin.bl.ProductDetailsBO;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsProductBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.beans.ProductDetailsBean;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The details of a product in an audit report's period: the servers (node) that used it, with
 * their processor (processor, adm.processor_type; PVUs per core from the current adm.vut row) and
 * the peak of their daily use (pvu, adm.pvu_usage), and the instances of the product on the
 * agents (agent) of a server during the period (pi, adm.prod_inv).
 */
public class IBMReportDetailsBO {

    /**
     * Three placeholders: product, then begin and end, both inclusive on date_usage. The text ends
     * inside WHERE so that callers can append filter conditions and GROUP BY.
     */
    private static final String SERVERS = " FROM adm.pvu_usage pvu LEFT OUTER JOIN adm.node node ON node.id = pvu.node_id "
        + "LEFT OUTER JOIN adm.processor_type processor ON processor.id = pvu.processor_id "
        + "WHERE pvu.product_id = ? AND pvu.date_usage >= ? AND pvu.date_usage <= ?";

    /**
     * Four placeholders: product, node, then end, then begin. An instance counts when it starts by
     * the period's end and has no end or ends on or after the period's begin, that is, when it
     * overlaps the period. For example, with a period of Jan 1 to Jan 31, an instance running from
     * Dec 15 to Jan 5 is included. The excluded_target columns are null when the agent has no
     * exclusion for the product.
     */
    private static final String INSTANCES = " FROM adm.prod_inv pi JOIN adm.agent agent ON agent.id = pi.agent_id "
        + "JOIN adm.component component ON component.id = pi.component_id LEFT OUTER JOIN adm.division division ON division.id = agent.division_id "
        + "LEFT OUTER JOIN adm.excluded_target et ON et.target_type = 1 AND et.target_id = agent.id AND et.product_id = pi.product_id "
        + "AND et.customer_id = agent.customer_id WHERE pi.product_id = ? AND agent.node_id = ? AND pi.start_time <= ? "
        + "AND (pi.end_time IS NULL OR pi.end_time >= ?)";

    public static AuditReportDetailsServerBean[] getServersForProduct(long productId, Date begin, Date end, FiltersContainer filters)
        throws SlmException {
        // The list is mutable so that filters can append their own parameters after the three of
        // SERVERS.
        List<Object> parameters = parameters(productId, begin, end);
        // The subquery takes the PVUs per core from the vut rows of the processor that have no
        // end_date; MAX keeps it to a single value. Within each group, MAX of each usage column is
        // the server's peak day in the range.
        StringBuffer sql = new StringBuffer("SELECT pvu.node_id, node.tag, pvu.processor_id, processor.type_disp_value, processor.model_disp_value, "
            + "processor.vendor_disp_value, processor.brand_disp_value, (SELECT MAX(v.value_units) FROM adm.vut v WHERE v.processor_type_id = "
            + "pvu.processor_id AND v.end_date IS NULL), MAX(pvu.cores_full), MAX(pvu.cores_sub), MAX(pvu.pvu_full), MAX(pvu.pvu_sub)")
            .append(SERVERS);
        // The conditions must be appended before GROUP BY so that they land in the WHERE clause.
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        // Lists every non-aggregated column of the select, as grouping requires.
        sql.append(" GROUP BY pvu.node_id, node.tag, pvu.processor_id, processor.type_disp_value, processor.model_disp_value, "
            + "processor.vendor_disp_value, processor.brand_disp_value");
        if (filters != null) {
            // The order goes after GROUP BY, and "node.tag" is passed to appendOrderBy.
            filters.appendOrderBy(sql, "node.tag");
        }
        List<AuditReportDetailsServerBean> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<AuditReportDetailsServerBean>() {
            public AuditReportDetailsServerBean read(ResultSet rs) throws SQLException {
                AuditReportDetailsServerBean bean = new AuditReportDetailsServerBean();
                bean.setNodeId(rs.getLong(1));
                bean.setServerId(rs.getString(2));
                bean.setProcessorId(rs.getLong(3));
                bean.setProcessorType(rs.getString(4));
                bean.setProcessorModel(rs.getString(5));
                bean.setProcessorVendor(rs.getString(6));
                bean.setProcessorBrand(rs.getString(7));
                // When no vut row without an end_date exists, the subquery is NULL and getLong
                // gives 0.
                bean.setPvuPerCore(rs.getLong(8));
                bean.setCpuCoresFullCapacity(rs.getInt(9));
                bean.setCpuCoresSubCapacity(rs.getInt(10));
                bean.setPvuFullCapacity(rs.getInt(11));
                bean.setPvuSubCapacity(rs.getInt(12));
                return bean;
            }
        });
        // The window is cut in memory after the full query; getServerCountForProduct gives the
        // unwindowed total.
        l = filters == null ? l : filters.window(l);
        return l.toArray(new AuditReportDetailsServerBean[l.size()]);
    }

    public static int getServerCountForProduct(long productId, Date begin, Date end, FiltersContainer filters) throws SlmException {
        return count("SELECT COUNT(DISTINCT pvu.node_id)" + SERVERS, parameters(productId, begin, end), filters);
    }

    public static AuditReportDetailsInstanceBean[] getProductInstancesForNode(long productId, long nodeId, Date begin, Date end, FiltersContainer filters)
        throws SlmException {
        // end comes before begin to match the placeholder order of INSTANCES.
        List<Object> parameters = parameters(productId, nodeId, end, begin);
        StringBuffer sql = new StringBuffer("SELECT agent.id, agent.hostname, agent.ip_address, division.name, component.id, component.name, "
            + "component.version, agent.os_name, agent.os_version, et.reason, et.comment, pi.confirmed, pi.id, pi.start_time, agent.scan_time, agent.division_id, agent.plugin_time")
            .append(INSTANCES);
        // Conditions and order are both appended here, since this query has no GROUP BY between
        // them.
        if (filters != null) {
            filters.appendConditions(sql, parameters);
            filters.appendOrderBy(sql, "agent.hostname");
        }
        List<AuditReportDetailsInstanceBean> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<AuditReportDetailsInstanceBean>() {
            public AuditReportDetailsInstanceBean read(ResultSet rs) throws SQLException {
                AuditReportDetailsInstanceBean bean = new AuditReportDetailsInstanceBean();
                bean.setAgentId(rs.getLong(1));
                bean.setNetworkAddress(rs.getString(2));
                bean.setIpAddress(rs.getString(3));
                bean.setDivision(rs.getString(4));
                bean.setComponentId(rs.getLong(5));
                bean.setComponentName(rs.getString(6));
                bean.setComponentVersion(rs.getString(7));
                bean.setOsName(rs.getString(8));
                bean.setOsVersion(rs.getString(9));
                int reason = rs.getInt(10);
                // wasNull refers to column 10, the exclusion reason: the instance counts as
                // included when no exclusion row matched.
                bean.setIncluded(rs.wasNull());
                // No column is read between the two wasNull calls, so this one still refers to
                // column 10.
                bean.setExclusionReason(rs.wasNull() ? null : ExclusionReason.valueOf(reason));
                bean.setExclusionComment(rs.getString(11));
                // The default rule counts as applied unless confirmed is exactly 1, so a NULL
                // column, which reads as 0, counts as default.
                bean.setDefaultRuleApplied(rs.getInt(12) != 1);
                // Each bean stands for a single prod_inv row, so these arrays have one element.
                bean.setProdInvIds(new long[] { rs.getLong(13) });
                bean.setProdInvLastModifiedTimes(new Timestamp[] { rs.getTimestamp(14) });
                bean.setLastSoftwareScan(rs.getTimestamp(15));
                bean.setDivisionId(rs.getLong(16));
                bean.setLastAgentActivity(rs.getTimestamp(17));
                return bean;
            }
        });
        l = filters == null ? l : filters.window(l);
        return l.toArray(new AuditReportDetailsInstanceBean[l.size()]);
    }

    public static int getProductInstanceCountForNode(long productId, long nodeId, Date begin, Date end, FiltersContainer filters) throws SlmException {
        return count("SELECT COUNT(*)" + INSTANCES, parameters(productId, nodeId, end, begin), filters);
    }

    /** The product in the period: its peak use summed over the servers, its servers with their instances, and its PIDs. */
    public static AuditReportDetailsProductBean getAuditReportProductDetails(long productId, Date begin, Date end) throws SlmException {
        final AuditReportDetailsProductBean bean = new AuditReportDetailsProductBean();
        bean.setProductId(productId);
        // The inner query sums each usage column per day over all servers, and the outer MAX picks
        // the highest daily sum. For example, day 1 with A=100 and B=50 gives 150, and day 2 with
        // A=120 and B=0 gives 120, so the PVU full capacity is 150. Parameters: product, begin and
        // end for SERVERS inside the subquery, then product for p.id. With no usage, the MAXes are
        // NULL and read as 0; with no swproduct row, the reader never runs and the bean keeps only
        // its id.
        BOSupport.query("SELECT p.name, p.version, MAX(d.cf), MAX(d.cs), MAX(d.pf), MAX(d.ps) FROM adm.swproduct p LEFT OUTER JOIN (SELECT "
            + "pvu.product_id, pvu.date_usage, SUM(pvu.cores_full) cf, SUM(pvu.cores_sub) cs, SUM(pvu.pvu_full) pf, SUM(pvu.pvu_sub) ps"
            + SERVERS + " GROUP BY pvu.product_id, pvu.date_usage) d ON d.product_id = p.id WHERE p.id = ? GROUP BY p.name, p.version",
            new Object[] { Long.valueOf(productId), new Timestamp(begin.getTime()), new Timestamp(end.getTime()), Long.valueOf(productId) },
            new BOSupport.RowReader<Object>() {
                public Object read(ResultSet rs) throws SQLException {
                    bean.setName(rs.getString(1));
                    bean.setVersion(rs.getString(2));
                    bean.setCpuCoreFullCapacity(rs.getInt(3));
                    bean.setCpuCoreSubCapacity(rs.getInt(4));
                    bean.setPvuFullCapacity(rs.getInt(5));
                    bean.setPvuSubCapacity(rs.getInt(6));
                    return bean;
                }
            });
        // null filters: every server in the range, with no window.
        AuditReportDetailsServerBean[] servers = getServersForProduct(productId, begin, end, null);
        for (AuditReportDetailsServerBean server : servers) {
            // Runs one instance query per server, each over the same product and range.
            server.setInstances(getProductInstancesForNode(productId, server.getNodeId(), begin, end, null));
        }
        bean.setServers(servers);
        ProductDetailsBO details = new ProductDetailsBO();
        details.load(productId);
        ProductDetailsBean detailsBean = new ProductDetailsBean();
        detailsBean.setPids(details.getPids());
        // The PIDs are also kept as a single comma-separated string.
        bean.setPid(String.join(",", details.getPids()));
        detailsBean.setPassportAdvantageNumbers(details.getPassportAdvantageNumbers());
        detailsBean.setProductDetails(details.getProductDetails());
        bean.setProductDetails(detailsBean);
        return bean;
    }

    /**
     * Any Date, including a Timestamp, is turned into a new Timestamp of the same time; other
     * values are added as they are. The list keeps the order of the arguments.
     */
    private static List<Object> parameters(Object... values) {
        List<Object> parameters = new ArrayList<Object>();
        for (Object value : values) {
            parameters.add(value instanceof Date ? new Timestamp(((Date) value).getTime()) : value);
        }
        return parameters;
    }

    /**
     * Only the filter conditions apply, with no order or window, so the result is the total across
     * all windows.
     */
    private static int count(String select, List<Object> parameters, FiltersContainer filters) throws SlmException {
        StringBuffer sql = new StringBuffer(select);
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        // The count is read through Number, since the value comes back as a generic Object.
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }
}
