/*
 * Reads and writes adm.delta_report_details, the per-server rows of a product's change in a
 * report, and adds each row's node and processor details when reading. findByReportAndProductIds
 * and its count share the FROM and the parameters built by sql; saveAll inserts one row per object
 * and deleteByReportId removes a report's rows. The change values themselves pass through the
 * inherited read, values, COLUMNS and PLACES.
 */
package com.ibm.license.mgmt.admin.bl.report;

import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The change of a product's use on one server (node) between an audit report and the last
 * signed report, in adm.delta_report_details (d), with the server's processor (processor,
 * adm.processor_type; PVUs per core from the current adm.vut row).
 */
public class DeltaReportDetailsBO extends DeltaValues {

    /**
     * The outer joins keep detail rows whose node or processor type no longer exists, with NULL
     * tags and names; sql fills the report id and product id placeholders in that order.
     */
    private static final String FROM = " FROM adm.delta_report_details d LEFT OUTER JOIN adm.node node ON node.id = d.node_id "
        + "LEFT OUTER JOIN adm.processor_type processor ON processor.id = d.processor_id WHERE d.report_id = ? AND d.product_id = ?";

    private long nodeId;
    private long processorId;
    private String nodeTag;
    private String processorType;
    private String processorModel;
    private String processorVendor;
    private String processorBrand;
    private int pvuPerCore;

    public long getNodeId() { return nodeId; }

    public void setNodeId(long nodeId) { this.nodeId = nodeId; }

    public void setProcessorId(long processorId) { this.processorId = processorId; }

    public String getNodeTag() { return nodeTag; }

    public String getProcessorType() { return processorType; }

    public String getProcessorModel() { return processorModel; }

    public String getProcessorVendor() { return processorVendor; }

    public String getProcessorBrand() { return processorBrand; }

    public int getPvuPerCore() { return pvuPerCore; }

    public static List<DeltaReportDetailsBO> findByReportAndProductIds(long reportId, long productId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        // The reader takes node_id at column 11, so report_id, product_id and COLUMNS must fill
        // columns 1 to 10; a change to COLUMNS shifts every index below. The last column is the
        // highest value_units among the processor's open adm.vut rows.
        StringBuffer sql = sql("SELECT d.report_id, d.product_id, " + COLUMNS + ", d.node_id, d.processor_id, node.tag, processor.type_disp_value, "
            + "processor.model_disp_value, processor.vendor_disp_value, processor.brand_disp_value, (SELECT MAX(v.value_units) FROM adm.vut v "
            + "WHERE v.processor_type_id = d.processor_id AND v.end_date IS NULL)", reportId, productId, filters, parameters);
        if (filters != null) {
            filters.appendOrderBy(sql, "node.tag");
        }
        List<DeltaReportDetailsBO> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<DeltaReportDetailsBO>() {
            public DeltaReportDetailsBO read(ResultSet rs) throws SQLException {
                DeltaReportDetailsBO bo = new DeltaReportDetailsBO();
                // The inherited change values are read first, then the node and processor columns
                // by index.
                bo.read(rs);
                bo.nodeId = rs.getLong(11);
                bo.processorId = rs.getLong(12);
                bo.nodeTag = rs.getString(13);
                bo.processorType = rs.getString(14);
                bo.processorModel = rs.getString(15);
                bo.processorVendor = rs.getString(16);
                bo.processorBrand = rs.getString(17);
                // getInt gives 0 when the processor has no open adm.vut row and the subquery is
                // NULL.
                bo.pvuPerCore = rs.getInt(18);
                return bo;
            }
        });
        return filters == null ? l : filters.window(l);
    }

    public static int findByReportAndProductIds_count(long reportId, long productId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer sql = sql("SELECT COUNT(*)", reportId, productId, filters, parameters);
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }

    public static void deleteByReportId(long reportId) throws SlmException {
        // Removes the rows of every product of the report, not only those of one product.
        BOSupport.update("DELETE FROM adm.delta_report_details WHERE report_id = ?", new Object[] { Long.valueOf(reportId) });
    }

    public static void saveAll(List<DeltaReportDetailsBO> bos) throws SlmException {
        for (DeltaReportDetailsBO bo : bos) {
            // One INSERT per object, none for an empty list; the node and processor ids are passed
            // to values so they fill the last two placeholders, in the order node_id,
            // processor_id.
            BOSupport.update("INSERT INTO adm.delta_report_details (report_id, product_id, " + COLUMNS + ", node_id, processor_id) VALUES (?, ?"
                + PLACES + ", ?, ?)", bo.values(Long.valueOf(bo.nodeId), Long.valueOf(bo.processorId)));
        }
    }

    private static StringBuffer sql(String select, long reportId, long productId, FiltersContainer filters, List<Object> parameters) {
        StringBuffer sql = new StringBuffer(select).append(FROM);
        parameters.add(Long.valueOf(reportId));
        parameters.add(Long.valueOf(productId));
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        return sql;
    }
}
