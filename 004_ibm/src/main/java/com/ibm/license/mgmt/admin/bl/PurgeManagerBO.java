package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Deletes a customer's data older than a date, table by table, and tells how many rows each
 * table lost. Data that no signed audit report covers yet (after the end of the last signed
 * report) is deleted only when the purge is forced.
 */
public class PurgeManagerBO {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(PurgeManagerBO.class);

    /**
     * Binds the second parameter, so every condition passed to purge must hold the date
     * placeholder first and the customer placeholder second.
     */
    private static final String AGENTS = " IN (SELECT id FROM adm.agent WHERE customer_id = ?)";

    /** The raw scan data: measures and component usage of the customer's agents. */
    public static Map<String, Integer> purgeRawData(Date date, long customerId) throws SlmException {
        // LinkedHashMap keeps the tables in the order they were purged.
        Map<String, Integer> deleted = new LinkedHashMap<String, Integer>();
        purge(deleted, "adm.measure_raw", "date_scan < ? AND agent_id" + AGENTS, date, customerId);
        purge(deleted, "adm.usage_comp", "end_time < ? AND agent_id" + AGENTS, date, customerId);
        return deleted;
    }

    /** The closed product inventory history of the customer's agents. */
    public static Map<String, Integer> purgeHistoricalData(Date date, long customerId) throws SlmException {
        Map<String, Integer> deleted = new LinkedHashMap<String, Integer>();
        purge(deleted, "adm.prod_hinv", "end_time < ? AND agent_id" + AGENTS, date, customerId);
        return deleted;
    }

    /** The customer's aggregated inventory and use of products; the date is kept as AGGREGATION_PURGE_DATE. */
    public static Map<String, Integer> purgeAggregatedData(Date date, long customerId, boolean force) throws SlmException {
        // Runs before any delete, so a refused purge removes nothing.
        checkCovered(date, customerId, force, "CODIF8126E");
        Map<String, Integer> deleted = new LinkedHashMap<String, Integer>();
        purge(deleted, "adm.inv_h_prod", "date_usage < ? AND customer_id = ?", date, customerId);
        purge(deleted, "adm.usage_h_prod", "date_usage < ? AND customer_id = ?", date, customerId);
        purge(deleted, "adm.pvu_usage", "date_usage < ? AND customer_id = ?", date, customerId);
        // Stored only after all three deletes returned; an exception in one of them leaves the
        // recorded date unchanged.
        new ControlHandlerBO().setDayValue(Long.valueOf(customerId), "AGGREGATION_PURGE_DATE", date);
        return deleted;
    }

    /** The systems discovered for the customer that were last seen before the date. */
    public static Map<String, Integer> purgeDiscoveredSystems(Date date, long customerId, boolean force) throws SlmException {
        checkCovered(date, customerId, force, "CODIF8057E");
        Map<String, Integer> deleted = new LinkedHashMap<String, Integer>();
        purge(deleted, "adm.discovered_system", "scan_time < ? AND customer_id = ?", date, customerId);
        return deleted;
    }

    private static void checkCovered(Date date, long customerId, boolean force, String errorCode) throws SlmException {
        IBMReportBO last = IBMReportBO.getLastSignedReport(customerId);
        // Without force, the purge is refused when no report is signed or the date lies after its
        // period end. A date equal to the period end passes, since after is strict.
        if (!force && (last == null || date.after(last.getPeriodEnd()))) {
            trace.jlog("checkCovered", "the purge date is not covered by a signed report");
            throw new SlmException(errorCode);
        }
    }

    /**
     * Deletes the rows strictly before the date. The table and condition are joined into the
     * statement text, and only the constants of this class are passed.
     */
    private static void purge(Map<String, Integer> deleted, String table, String condition, Date date, long customerId) throws SlmException {
        deleted.put(table, Integer.valueOf(BOSupport.update("DELETE FROM " + table + " WHERE " + condition,
            new Object[] { new Timestamp(date.getTime()), Long.valueOf(customerId) })));
    }
}
