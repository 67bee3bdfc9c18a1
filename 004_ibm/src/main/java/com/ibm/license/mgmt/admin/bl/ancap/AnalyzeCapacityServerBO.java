/*
 * Lists, for one product of a customer, the servers (nodes) that used it on the last aggregated
 * day, with summed cores and PVUs, PVUs per core, and counts of the product's open instances on
 * each node. getServers and getServers_count run the same SERVERS query through
 * AnalyzeCapacityOtherBO, so the count matches the rows before the filter window. The parameter
 * list must follow the placeholder order of SERVERS: the product id first, then the customer id
 * twice for LAST_DAY, then any filter values.
 */
package com.ibm.license.mgmt.admin.bl.ancap;

import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A server (node) with instances of a product: its processor (adm.processor_type, PVUs per core
 * from the current adm.vut row), its use of the product on the last aggregated day
 * (adm.pvu_usage), and the instances of the product on its agents (the open rows of
 * adm.prod_inv): how many, whether some are bundled by the default rule or found after the
 * aggregation, and whether all are excluded (adm.excluded_target).
 */
public class AnalyzeCapacityServerBO {

    /**
     * Counts the open instances of the row's product on agents of the row's node and customer; it
     * has no trailing AND, so it serves as is for the total and each other use adds " AND ..." to
     * narrow it.
     */
    private static final String INSTANCES = "SELECT COUNT(*) FROM adm.prod_inv pi JOIN adm.agent a ON a.id = pi.agent_id "
        + "WHERE pi.product_id = s.product_id AND a.node_id = s.node_id AND a.customer_id = s.customer_id AND pi.end_time = '9999-12-31'";

    /**
     * The inner query gives one row per node and processor, so a node whose usage rows carry two
     * processor ids yields two rows; the outer joins keep usage rows whose node or processor type
     * is missing, with NULL tags and names. pvu_per_core takes the highest value_units among the
     * open adm.vut rows (end_date NULL) of the processor, NULL when there are none. excluded_count
     * counts instances whose agent has an adm.excluded_target row of target type 1 for the same
     * product and customer.
     */
    private static final String SERVERS = "SELECT s.*, (" + INSTANCES + ") instance_count, (" + INSTANCES
        + " AND (pi.confirmed IS NULL OR pi.confirmed <> 1)) unconfirmed_count, (" + INSTANCES + " AND pi.start_time > s.date_usage) pending_count, ("
        + INSTANCES + " AND EXISTS (SELECT 1 FROM adm.excluded_target et WHERE et.target_type = 1 AND et.target_id = a.id "
        + "AND et.product_id = pi.product_id AND et.customer_id = a.customer_id)) excluded_count FROM (SELECT u.customer_id, u.date_usage, "
        + "u.product_id, u.node_id, node.tag node_tag, pt.brand_disp_value processor_brand, pt.model_disp_value processor_model, "
        + "pt.type_disp_value processor_type, pt.vendor_disp_value processor_vendor, pt.vendor_disp_value || ' ' || pt.brand_disp_value || ' ' "
        + "|| pt.type_disp_value processor, (SELECT MAX(v.value_units) FROM adm.vut v WHERE v.processor_type_id = u.processor_id AND v.end_date IS NULL) "
        + "pvu_per_core, SUM(u.cores_full) cpu_core_full_capacity, SUM(u.cores_sub) cpu_core_sub_capacity, SUM(u.pvu_full) pvu_full_capacity, "
        + "SUM(u.pvu_sub) pvu_sub_capacity FROM adm.pvu_usage u LEFT OUTER JOIN adm.node node ON node.id = u.node_id "
        + "LEFT OUTER JOIN adm.processor_type pt ON pt.id = u.processor_id WHERE u.product_id = ? AND " + AnalyzeCapacityOtherBO.LAST_DAY
        + " GROUP BY u.customer_id, u.date_usage, u.product_id, u.node_id, node.tag, u.processor_id, pt.brand_disp_value, pt.model_disp_value, "
        + "pt.type_disp_value, pt.vendor_disp_value) s";

    private long nodeId;
    private String serverId;
    private String processorBrand;
    private String processorModel;
    private String processorType;
    private String processorVendor;
    private int cpuCoresFullCapacity;
    private int cpuCoresSubCapacity;
    private int pvuFullCapacity;
    private int pvuSubCapacity;
    private long pvuPerCore;
    private int numberOfInstances;
    private boolean instancesAssignedByDefaultBundling;
    private boolean aggregationPending;
    private boolean allInstancesExcluded;

    public long getNodeId() { return nodeId; }

    public String getServerId() { return serverId; }

    public String getProcessorBrand() { return processorBrand; }

    public String getProcessorModel() { return processorModel; }

    public String getProcessorType() { return processorType; }

    public String getProcessorVendor() { return processorVendor; }

    public int getCpuCoresFullCapacity() { return cpuCoresFullCapacity; }

    public int getCpuCoresSubCapacity() { return cpuCoresSubCapacity; }

    public int getPvuFullCapacity() { return pvuFullCapacity; }

    public int getPvuSubCapacity() { return pvuSubCapacity; }

    public long getPvuPerCore() { return pvuPerCore; }

    public int getNumberOfInstances() { return numberOfInstances; }

    public boolean hasInstancesAssignedByDefaultBundling() { return instancesAssignedByDefaultBundling; }

    public boolean isAggregationPending() { return aggregationPending; }

    public boolean allInstancesExcluded() { return allInstancesExcluded; }

    public static AnalyzeCapacityServerBO[] getServers(long customerId, long productId, FiltersContainer filters) throws SlmException {
        // Without filters the rows are ordered by node_tag; with filters the filters choose the
        // order and the window.
        List<AnalyzeCapacityServerBO> l = AnalyzeCapacityOtherBO.query(SERVERS, parameters(customerId, productId), filters, "node_tag",
            new BOSupport.RowReader<AnalyzeCapacityServerBO>() {
                public AnalyzeCapacityServerBO read(ResultSet rs) throws SQLException {
                    AnalyzeCapacityServerBO bo = new AnalyzeCapacityServerBO();
                    bo.nodeId = rs.getLong("node_id");
                    bo.serverId = rs.getString("node_tag");
                    bo.processorBrand = rs.getString("processor_brand");
                    bo.processorModel = rs.getString("processor_model");
                    bo.processorType = rs.getString("processor_type");
                    bo.processorVendor = rs.getString("processor_vendor");
                    // getLong returns 0 for a NULL pvu_per_core, so a processor with no open
                    // adm.vut row reads as 0 PVUs per core.
                    bo.pvuPerCore = rs.getLong("pvu_per_core");
                    bo.cpuCoresFullCapacity = rs.getInt("cpu_core_full_capacity");
                    bo.cpuCoresSubCapacity = rs.getInt("cpu_core_sub_capacity");
                    bo.pvuFullCapacity = rs.getInt("pvu_full_capacity");
                    bo.pvuSubCapacity = rs.getInt("pvu_sub_capacity");
                    bo.numberOfInstances = rs.getInt("instance_count");
                    bo.instancesAssignedByDefaultBundling = rs.getInt("unconfirmed_count") > 0;
                    bo.aggregationPending = rs.getInt("pending_count") > 0;
                    // The instance check keeps a node with no open instances from counting as all
                    // excluded (0 equals 0); with 3 instances, 3 excluded gives true and 2
                    // excluded gives false.
                    bo.allInstancesExcluded = bo.numberOfInstances > 0 && rs.getInt("excluded_count") == bo.numberOfInstances;
                    return bo;
                }
            });
        return l.toArray(new AnalyzeCapacityServerBO[l.size()]);
    }

    public static int getServers_count(long customerId, long productId, FiltersContainer filters) throws SlmException {
        // Same query and parameters as getServers, so this is the number of rows before the filter
        // window.
        return AnalyzeCapacityOtherBO.count(SERVERS, parameters(customerId, productId), filters);
    }

    private static List<Object> parameters(long customerId, long productId) {
        // The product id must come first, for u.product_id = ?, then the customer id twice for
        // LAST_DAY; the list is a mutable ArrayList because the filters add their values to it.
        return new ArrayList<Object>(Arrays.asList(new Object[] { Long.valueOf(productId), Long.valueOf(customerId), Long.valueOf(customerId) }));
    }
}
