/*
 * Saves the DB_CREATION control value and moves it 40 days back, then sets customer 1's last
 * report generation to 11 days ago. It runs ReportGenerationTask through
 * NotificationTaskTest.Main. It expects one report from 10 days ago to yesterday whose content
 * carries that start date, and the latest generation date moved to yesterday. The finally block
 * deletes the report and control rows and writes DB_CREATION back.
 */
package com.ibm.license.mgmt.scheduler.tasks;

import static com.ibm.it.rome.testing.Db.count;
import static com.ibm.it.rome.testing.Db.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Db;
import com.ibm.it.rome.testing.Jvm;
import java.sql.Connection;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;

/** The daily task generates the audit report that is due, from the day after the last one to yesterday, with its content. */
class ReportGenerationTaskTest {

    /**
     * Shared tail of the count and of the delete: customer 1's report from 10 days ago to
     * yesterday, the day after the LATEST_REPORT_GENERATION set below.
     */
    private static final String REPORT = "FROM adm.ibm_report WHERE customer_id = 1 AND start_date::date = CURRENT_DATE - 10 AND end_date::date = CURRENT_DATE - 1";

    @Test
    void theDueReportIsGeneratedWithItsContent() throws Exception {
        String created;
        // Reads the current DB_CREATION before anything changes, so the finally block can write it
        // back.
        try (Connection db = Db.db(); ResultSet rs = db.createStatement().executeQuery("SELECT value FROM adm.control WHERE name = 'DB_CREATION'")) {
            rs.next();
            created = rs.getString(1);
        }
        try {
            // Puts the database's creation 40 days back, earlier than the report period that
            // starts 10 days ago.
            sql("UPDATE adm.control SET value = to_char(CURRENT_DATE - 40, 'YYYY-MM-DD') WHERE name = 'DB_CREATION'");
            sql("DELETE FROM adm.customer_control WHERE customer_id = 1 AND name IN ('REPORT_START_DATE', 'LATEST_REPORT_GENERATION')");
            // A last generation on day −11 makes day −10 the next report's start, and
            // REPORT_START_DATE is set to today.
            sql("INSERT INTO adm.customer_control (customer_id, name, value) VALUES (1, 'LATEST_REPORT_GENERATION', to_char(CURRENT_DATE - 11, 'YYYY-MM-DD')), "
                    + "(1, 'REPORT_START_DATE', to_char(CURRENT_DATE, 'YYYY-MM-DD'))");
            Jvm run = AdminServer.run(NotificationTaskTest.Main.class, ReportGenerationTask.class.getName());
            assertEquals(0, run.exit, run.toString());
            // The report's XML must carry the start date in its report-period-start element, and
            // exactly one such row must exist.
            assertEquals(1, count("SELECT count(*) " + REPORT + " AND status = 2 AND report LIKE '%<report-period-start>' || to_char(CURRENT_DATE - 10, 'YYYY-MM-DD') || '</report-period-start>%'"),
                    run.toString());
            // The task must have moved LATEST_REPORT_GENERATION to yesterday, the end of the
            // report it generated.
            assertEquals(1, count("SELECT count(*) FROM adm.customer_control WHERE customer_id = 1 AND name = 'LATEST_REPORT_GENERATION' "
                    + "AND value = to_char(CURRENT_DATE - 1, 'YYYY-MM-DD')"));
        } finally {
            sql("DELETE " + REPORT);
            sql("DELETE FROM adm.customer_control WHERE customer_id = 1 AND name IN ('REPORT_START_DATE', 'LATEST_REPORT_GENERATION')");
            sql("UPDATE adm.control SET value = '" + created + "' WHERE name = 'DB_CREATION'");
        }
    }
}
