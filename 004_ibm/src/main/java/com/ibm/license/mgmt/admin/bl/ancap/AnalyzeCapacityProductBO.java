/*
 * Lists the products a customer used on its last aggregated day, each row summing that day's
 * adm.pvu_usage rows of the product over all servers, and counts the customer's products by the
 * state of their open instances. getProducts and getProducts_count run the same PRODUCTS query
 * through AnalyzeCapacityOtherBO.query and count, so the count matches the rows before the filter
 * window. The two product counters run OPEN_INSTANCES with a condition appended instead. Every
 * query starts with the customer id parameters built by parameters, ahead of any filter values.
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
 * A product in the infrastructure: its use on the last aggregated day summed over the servers
 * (adm.pvu_usage), in processor cores and PVUs at full and sub capacity, the savings of the
 * default bundling rule, and whether its instances (the open rows of adm.prod_inv) are bundled by
 * the default rule (not confirmed) or found after the aggregation.
 */
public class AnalyzeCapacityProductBO {

    /**
     * Counts the open instances (end_time '9999-12-31') of the outer row's product among the
     * customer's agents; it ends in "AND ", so each use must append one more condition.
     */
    private static final String INSTANCES = "SELECT COUNT(*) FROM adm.prod_inv pi JOIN adm.agent a ON a.id = pi.agent_id "
        + "WHERE pi.product_id = p.product_id AND a.customer_id = p.customer_id AND pi.end_time = '9999-12-31' AND ";

    /**
     * The inner query groups the last day's rows by product, so each product appears once; the two
     * correlated counts are then taken per product, one for instances not confirmed (a NULL
     * confirmed counts as unconfirmed) and one for instances that started after the aggregated
     * day.
     */
    private static final String PRODUCTS = "SELECT p.*, (" + INSTANCES + "(pi.confirmed IS NULL OR pi.confirmed <> 1)) unconfirmed_count, ("
        + INSTANCES + "pi.start_time > p.date_usage) pending_count FROM (SELECT u.customer_id, u.date_usage, sp.id product_id, "
        + "sp.name product_name, sp.version product_version, sp.name || ' ' || sp.version product_name_full, SUM(u.cores_full) cpu_core_full_capacity, "
        + "SUM(u.cores_sub) cpu_core_sub_capacity, SUM(u.pvu_full) pvu_full_capacity, SUM(u.pvu_sub) pvu_sub_capacity, "
        + "SUM(u.default_saving_full) default_saving_full, SUM(u.default_saving_sub) default_saving_sub FROM adm.pvu_usage u "
        + "JOIN adm.swproduct sp ON sp.id = u.product_id WHERE " + AnalyzeCapacityOtherBO.LAST_DAY
        + " GROUP BY u.customer_id, u.date_usage, sp.id, sp.name, sp.version) p";

    /**
     * Counts distinct products, so a product with many open instances counts once; countProducts
     * appends its condition after the trailing "AND ".
     */
    private static final String OPEN_INSTANCES = "SELECT COUNT(DISTINCT pi.product_id) FROM adm.prod_inv pi JOIN adm.agent a ON a.id = pi.agent_id "
        + "WHERE a.customer_id = ? AND pi.end_time = '9999-12-31' AND ";

    private long productId;
    private String productName;
    private String productVersion;
    private int cpuCoreFullCapacity;
    private int cpuCoreSubCapacity;
    private int pvuFullCapacity;
    private int pvuSubCapacity;
    private int defaultRuleSavingFull;
    private int defaultRuleSavingSub;
    private boolean instancesAssignedByDefaultBundling;
    private boolean aggregationPending;

    public long getProductId() { return productId; }

    public String getProductName() { return productName; }

    public String getProductVersion() { return productVersion; }

    public int getCpuCoreFullCapacity() { return cpuCoreFullCapacity; }

    public int getCpuCoreSubCapacity() { return cpuCoreSubCapacity; }

    public int getPvuFullCapacity() { return pvuFullCapacity; }

    public int getPvuSubCapacity() { return pvuSubCapacity; }

    public int getDefaultRuleSavingFull() { return defaultRuleSavingFull; }

    public int getDefaultRuleSavingSub() { return defaultRuleSavingSub; }

    public boolean hasInstancesAssignedByDefaultBundling() { return instancesAssignedByDefaultBundling; }

    public boolean isAggregationPending() { return aggregationPending; }

    public static AnalyzeCapacityProductBO[] getProducts(long customerId, FiltersContainer filters) throws SlmException {
        // Without filters the rows are ordered by product_name_full, the name and version joined
        // by a space; with filters the filters choose the order and the window.
        List<AnalyzeCapacityProductBO> l = AnalyzeCapacityOtherBO.query(PRODUCTS, parameters(customerId), filters, "product_name_full",
            new BOSupport.RowReader<AnalyzeCapacityProductBO>() {
                public AnalyzeCapacityProductBO read(ResultSet rs) throws SQLException {
                    AnalyzeCapacityProductBO bo = new AnalyzeCapacityProductBO();
                    bo.productId = rs.getLong("product_id");
                    bo.productName = rs.getString("product_name");
                    bo.productVersion = rs.getString("product_version");
                    bo.cpuCoreFullCapacity = rs.getInt("cpu_core_full_capacity");
                    bo.cpuCoreSubCapacity = rs.getInt("cpu_core_sub_capacity");
                    bo.pvuFullCapacity = rs.getInt("pvu_full_capacity");
                    bo.pvuSubCapacity = rs.getInt("pvu_sub_capacity");
                    bo.defaultRuleSavingFull = rs.getInt("default_saving_full");
                    bo.defaultRuleSavingSub = rs.getInt("default_saving_sub");
                    // Any count above zero sets the flag: unconfirmed_count 2 gives true, 0 gives
                    // false.
                    bo.instancesAssignedByDefaultBundling = rs.getInt("unconfirmed_count") > 0;
                    bo.aggregationPending = rs.getInt("pending_count") > 0;
                    return bo;
                }
            });
        return l.toArray(new AnalyzeCapacityProductBO[l.size()]);
    }

    public static int getProducts_count(long customerId, FiltersContainer filters) throws SlmException {
        return AnalyzeCapacityOtherBO.count(PRODUCTS, parameters(customerId), filters);
    }

    /** The products whose installed instances are all bundled as the administrator confirmed. */
    public static int countAllConfirmedProducts(long customerId) throws SlmException {
        // The NOT EXISTS checks every open instance of the same product for the same customer, so
        // a single unconfirmed one excludes the product: three instances, one with confirmed NULL,
        // are not counted.
        return countProducts(customerId, "NOT EXISTS (SELECT 1 FROM adm.prod_inv u JOIN adm.agent b ON b.id = u.agent_id WHERE u.product_id = pi.product_id "
            + "AND b.customer_id = a.customer_id AND u.end_time = '9999-12-31' AND (u.confirmed IS NULL OR u.confirmed <> 1))");
    }

    /** The products with installed instances bundled by the default rule, not confirmed. */
    public static int countAllUnconfirmedProducts(long customerId) throws SlmException {
        return countProducts(customerId, "(pi.confirmed IS NULL OR pi.confirmed <> 1)");
    }

    private static int countProducts(long customerId, String condition) throws SlmException {
        // The only parameter is the customer id, for the a.customer_id placeholder of
        // OPEN_INSTANCES.
        return ((Number) BOSupport.queryValue(OPEN_INSTANCES + condition, new Object[] { Long.valueOf(customerId) })).intValue();
    }

    private static List<Object> parameters(long customerId) {
        // Two copies of the customer id fill the two placeholders of LAST_DAY; the list is a
        // mutable ArrayList because appendConditions adds the filter values to it, which the
        // fixed-size list of Arrays.asList would not allow.
        return new ArrayList<Object>(Arrays.asList(new Object[] { Long.valueOf(customerId), Long.valueOf(customerId) }));
    }
}
