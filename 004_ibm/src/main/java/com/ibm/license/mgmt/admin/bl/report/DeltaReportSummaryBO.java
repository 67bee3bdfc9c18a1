/*
 * Reads, deletes and inserts the per-product delta rows of a report, and adds the product's name
 * and version when reading. Every read goes through find. find lets the inherited DeltaValues.read
 * fill the first ten columns, then takes the name and version from columns 11 and 12, so SELECT
 * must keep that column order. load works on an instance whose report and product ids were set
 * beforehand. deleteAll and saveAll run one statement per element, in list order.
 */
package com.ibm.license.mgmt.admin.bl.report;

import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * The change of a product's use between an audit report (new) and the last signed report (old),
 * in adm.delta_report_summary; the sub-capacity values are null where the product has none.
 */
public class DeltaReportSummaryBO extends DeltaValues {

    /**
     * Columns come out as two ids, the eight of COLUMNS, then name and version: twelve in all. The
     * LEFT OUTER JOIN keeps a delta row whose product has no adm.swproduct row, and its name and
     * version then read as null.
     */
    private static final String SELECT = "SELECT d.report_id, d.product_id, " + COLUMNS + ", p.name, p.version FROM adm.delta_report_summary d "
        + "LEFT OUTER JOIN adm.swproduct p ON p.id = d.product_id WHERE d.report_id = ?";

    private String productName;
    private String productVersion;

    public String getProductName() { return productName; }

    public String getProductVersion() { return productVersion; }

    /** Reads the delta of the report and product set on this object; CODDB2002E when there is none. */
    public void load() throws SlmException {
        // The parameters follow the placeholders: report_id from SELECT first, then the appended
        // product_id.
        List<DeltaReportSummaryBO> l = find(SELECT + " AND d.product_id = ?", new Object[] { Long.valueOf(reportId), Long.valueOf(productId) });
        if (l.isEmpty()) {
            throw new SlmException("CODDB2002E");
        }
        DeltaReportSummaryBO bo = l.get(0);
        // copy takes only the eight usage values, so the ids set on this object before the call
        // stay as they were.
        copy(bo);
        productName = bo.productName;
        productVersion = bo.productVersion;
    }

    public static List<DeltaReportSummaryBO> findByReportId(long reportId) throws SlmException {
        // The ORDER BY is appended after the report condition of SELECT.
        return find(SELECT + " ORDER BY p.name", new Object[] { Long.valueOf(reportId) });
    }

    /**
     * Each row is deleted by its report and product id alone; an empty list issues no statement.
     */
    public static void deleteAll(List<DeltaReportSummaryBO> bos) throws SlmException {
        for (DeltaReportSummaryBO bo : bos) {
            BOSupport.update("DELETE FROM adm.delta_report_summary WHERE report_id = ? AND product_id = ?",
                new Object[] { Long.valueOf(bo.reportId), Long.valueOf(bo.productId) });
        }
    }

    public static void saveAll(List<DeltaReportSummaryBO> bos) throws SlmException {
        for (DeltaReportSummaryBO bo : bos) {
            // values() gives ten parameters, report_id and product_id followed by the COLUMNS
            // order, matching "?, ?" plus the eight marks of PLACES; a null sub capacity is passed
            // as null.
            BOSupport.update("INSERT INTO adm.delta_report_summary (report_id, product_id, " + COLUMNS + ") VALUES (?, ?" + PLACES + ")", bo.values());
        }
    }

    private static List<DeltaReportSummaryBO> find(String sql, Object[] parameters) throws SlmException {
        return BOSupport.query(sql, parameters, new BOSupport.RowReader<DeltaReportSummaryBO>() {
            public DeltaReportSummaryBO read(ResultSet rs) throws SQLException {
                DeltaReportSummaryBO bo = new DeltaReportSummaryBO();
                // Fills the ids and the eight values from columns 1 to 10, as laid out by SELECT.
                bo.read(rs);
                bo.productName = rs.getString(11);
                bo.productVersion = rs.getString(12);
                return bo;
            }
        });
    }
}
