package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.Timestamp;
import java.util.Date;

/**
 * The locks of a customer's time periods while a report of the period is signed
 * (adm.time_period_lock): the data of a locked period must not change.
 */
public class TimePeriodLockBO {

    /** Whether a lock of the customer overlaps the period; a null start means from the beginning. */
    public static boolean isTimePeriodLocked(long customerId, Date start, Date end) throws SlmException {
        // Two periods overlap when each starts no later than the other ends. A null start becomes
        // time 0, so every lock ending on or after the epoch is found. The end must not be null.
        return BOSupport.queryValue("SELECT 1 FROM adm.time_period_lock WHERE customer_id = ? AND start_time <= ? AND end_time >= ?",
            new Object[] { Long.valueOf(customerId), new Timestamp(end.getTime()), new Timestamp(start == null ? 0 : start.getTime()) }) != null;
    }

    /** Locks the period of the report; CODIF8106E when a lock already covers part of it. */
    public static void lockTimePeriodForReport(IBMReportBO report) throws SlmException {
        // One covering lock is enough to refuse, even if the report's own period is only partly
        // locked.
        if (isTimePeriodLocked(report.getCustomerId(), report.getPeriodBegin(), report.getPeriodEnd())) {
            throw new SlmException("CODIF8106E");
        }
        BOSupport.update("INSERT INTO adm.time_period_lock (report_id, customer_id, start_time, end_time) VALUES (?, ?, ?, ?)",
            new Object[] { Long.valueOf(report.getReportId()), Long.valueOf(report.getCustomerId()), new Timestamp(report.getPeriodBegin().getTime()),
                new Timestamp(report.getPeriodEnd().getTime()) });
    }

    public static void unlockTimePeriodForReport(IBMReportBO report) throws SlmException {
        // Removes every lock row of the report. Nothing happens when it holds none.
        BOSupport.update("DELETE FROM adm.time_period_lock WHERE report_id = ?", new Object[] { Long.valueOf(report.getReportId()) });
    }
}
