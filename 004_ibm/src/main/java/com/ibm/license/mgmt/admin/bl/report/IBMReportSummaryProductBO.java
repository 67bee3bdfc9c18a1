/*
 * Loads the products of an audit report with their peak daily usage and savings, reading each
 * result row into one object whose fields are then only read through the getters.
 */
package com.ibm.license.mgmt.admin.bl.report;

import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * A product of an audit report: the peak, over the days of the report's period, of the
 * customer's daily use of the product summed over the servers (adm.pvu_usage), in processor
 * cores and PVUs at full and sub capacity, and the savings of the default bundling rule.
 */
public class IBMReportSummaryProductBO {

    private long productId;
    private String productName;
    private String productVersion;
    private int cpuCoreFullCapacity;
    private int cpuCoreSubCapacity;
    private int pvuFullCapacity;
    private int pvuSubCapacity;
    private int defaultRuleSavingFull;
    private int defaultRuleSavingSub;

    public long getProductId() { return productId; }

    public String getProductName() { return productName; }

    public String getProductVersion() { return productVersion; }

    public int getCpuCoreFullCapacity() { return cpuCoreFullCapacity; }

    public int getCpuCoreSubCapacity() { return cpuCoreSubCapacity; }

    public int getPvuFullCapacity() { return pvuFullCapacity; }

    public int getPvuSubCapacity() { return pvuSubCapacity; }

    public int getDefaultRuleSavingFull() { return defaultRuleSavingFull; }

    public int getDefaultRuleSavingSub() { return defaultRuleSavingSub; }

    public static List<IBMReportSummaryProductBO> findAll(long reportId) throws SlmException {
        // The inner query sums each measure per product and per day over the usage rows of the
        // report's customer whose date falls inside the report's period, both ends included. The
        // outer query then takes each column's maximum over the days on its own, so two peaks can
        // come from different days. For example, if a product has PVU rows 100 and 50 on one day
        // and 200 on another, pvuFullCapacity is 200. Products with no usage in the period return
        // no row, and rows are ordered by product name.
        return BOSupport.query("SELECT p.id, p.name, p.version, MAX(d.cf), MAX(d.cs), MAX(d.pf), MAX(d.ps), MAX(d.df), MAX(d.ds) FROM (SELECT u.product_id, "
            + "u.date_usage, SUM(u.cores_full) cf, SUM(u.cores_sub) cs, SUM(u.pvu_full) pf, SUM(u.pvu_sub) ps, SUM(u.default_saving_full) df, "
            + "SUM(u.default_saving_sub) ds FROM adm.pvu_usage u JOIN adm.ibm_report r ON r.customer_id = u.customer_id "
            + "AND u.date_usage >= r.start_date AND u.date_usage <= r.end_date WHERE r.id = ? GROUP BY u.product_id, u.date_usage) d "
            + "JOIN adm.swproduct p ON p.id = d.product_id GROUP BY p.id, p.name, p.version ORDER BY p.name", new Object[] { Long.valueOf(reportId) },
            new BOSupport.RowReader<IBMReportSummaryProductBO>() {
                public IBMReportSummaryProductBO read(ResultSet rs) throws SQLException {
                    IBMReportSummaryProductBO bo = new IBMReportSummaryProductBO();
                    bo.productId = rs.getLong(1);
                    bo.productName = rs.getString(2);
                    bo.productVersion = rs.getString(3);
                    // getInt gives 0 where the maximum is SQL NULL, which happens when every daily
                    // sum for that column is NULL.
                    bo.cpuCoreFullCapacity = rs.getInt(4);
                    bo.cpuCoreSubCapacity = rs.getInt(5);
                    bo.pvuFullCapacity = rs.getInt(6);
                    bo.pvuSubCapacity = rs.getInt(7);
                    bo.defaultRuleSavingFull = rs.getInt(8);
                    bo.defaultRuleSavingSub = rs.getInt(9);
                    return bo;
                }
            });
    }
}
