package com.ibm.license.mgmt.ui.pvu;

import static com.ibm.it.rome.testing.Db.count;
import static com.ibm.it.rome.testing.Db.restoring;
import static com.ibm.it.rome.testing.Db.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.Served;
import com.ibm.it.rome.testing.WebServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** The audit reports and their reporting period through the console's stand-in, as a signed-in administrator. */
class AuditReportScreensTest {

    private static final String CONSOLE = "/console?app=com.ibm.license.mgmt.ui.pvu.";
    @RegisterExtension
    static final Served web = new Served(WebServer.messagePage(WebServer.admin()));

    @Test
    void aReportIsListedItsSigningStopsAtTheMissingKeyAndItsExportIsRefusedAsNotSigned() throws Exception {
        try {
            // The report period runs from 30 to 20 days back, so it lies wholly in the past.
            sql("INSERT INTO adm.ibm_report (id, customer_id, start_date, end_date, generation_time, status, regeneration) "
                    + "VALUES (990601, 1, CURRENT_DATE - 30, CURRENT_DATE - 20, LOCALTIMESTAMP, 2, 0)");
            Browser browser = Browser.administrator(web.server);
            String app = CONSOLE + "ManageReportsApp";
            String list = browser.send(app);
            assertTrue(list.contains("(action 990601Action_View_Summary_Report)"), list);
            // Row index of the report: split pieces before the action text, less the piece ahead
            // of the first <tr> and the row's own.
            int row = list.substring(0, list.indexOf("990601Action_View_Summary_Report")).split("<tr>").length - 2;
            assertTrue(browser.send(app, "TableSelection", String.valueOf(row), "action", "990601Action_View_Summary_Report").contains("ButtonSignReport {enabled=true}"));
            assertTrue(browser.send(app, "action", "ButtonSignReport").contains("ReportId: 990601"));
            String status = browser.send(app, "InputComments", "First audit", "action", "ButtonSign");
            // Signing finishes out of step with the request, so the status is polled up to 60
            // times every 500 ms, about 30 seconds, until Close is offered. The message is checked
            // even if Close never appears.
            for (int i = 0; i < 60 && !status.contains("captionText=Close"); i++) {
                Thread.sleep(500);
                status = browser.send(app, "action", "ButtonRefresh");
            }
            assertTrue(status.contains("CODIF8117E"), status);
            // A failed signing must leave the report without a signature date.
            assertEquals(0, count("SELECT count(*) FROM adm.ibm_report WHERE id = 990601 AND signature_date IS NOT NULL"));
            // Close goes two levels up, as the status panel's displayAncestorTask(2) says: to the report's summary
            assertTrue(browser.send(app, "action", "ButtonRefresh").contains("<h1>com.ibm.license.mgmt.ui.pvu.AuditReportSummary "));
            // An unsigned report's export must be refused with its error page.
            String export = browser.send("/ExportAuditReportServlet?rptid=990601&startDate=0&endDate=0");
            assertTrue(export.contains("CODIF0667E"), export);
        } finally {
            sql("DELETE FROM adm.ibm_report WHERE id = 990601");
        }
    }

    @Test
    void aProductOfAReportOpensItsServersAndTheInstancesOnThem() throws Exception {
        try {
            // The usage row, 25 days back, falls inside the report's period of 30 to 20 days back.
            // The instance began 40 days back, before the period.
            sql("INSERT INTO adm.node (id, customer_id, tag) VALUES (992701, 1, 'h27-node')");
            sql("INSERT INTO adm.agent (id, customer_id, hostname, ip_address, active, node_id, plugin_time) VALUES (992702, 1, 'h27a', '10.27.0.1', 1, 992701, '2026-12-01 10:00')");
            sql("INSERT INTO adm.component (id, name, version, is_ibm) VALUES (992703, 'h27 Server', '1', 1)");
            sql("INSERT INTO adm.swproduct (id, name, version, is_ibm) VALUES (992704, 'h27 Product', '1', 1)");
            sql("INSERT INTO adm.prod_inv (id, agent_id, component_id, product_id, scope_id, start_time, confirmed) VALUES (992705, 992702, 992703, 992704, '1', CURRENT_DATE - 40, 1)");
            sql("INSERT INTO adm.pvu_usage (customer_id, date_usage, node_id, product_id, cores_full, cores_sub, pvu_full, pvu_sub) VALUES (1, CURRENT_DATE - 25, 992701, 992704, 4, 2, 280, 140)");
            sql("INSERT INTO adm.ibm_report (id, customer_id, start_date, end_date, generation_time, status, regeneration) "
                    + "VALUES (992706, 1, CURRENT_DATE - 30, CURRENT_DATE - 20, LOCALTIMESTAMP, 2, 0)");
            Browser browser = Browser.administrator(web.server);
            String app = CONSOLE + "ManageReportsApp";
            String list = browser.send(app);
            String summary = browser.send(app, "TableSelection", String.valueOf(row(list, "992706Action_View_Summary_Report")), "action", "992706Action_View_Summary_Report");
            // The product action carries the product id, the report id, name and version, then the
            // column action.
            String product = "992704::992706::h27 Product 1::ColumnProductNameActionViewAuditReportDetails";
            String servers = browser.send(app, "TableSelection", String.valueOf(row(summary, product)), "action", product);
            String server = "h27-node::0::ColumnServerID::OpenInstancesOfTheComponentPanel";
            assertTrue(servers.contains("h27-node (action " + server + ")"), servers);
            // The node is the only server row, so row 0 is selected.
            String instances = browser.send(app, "TableSelection", "0", "action", server);
            // The agent's plugin time must appear in the page's own format.
            assertTrue(instances.contains("<td>h27a</td>") && instances.contains("Dec 01 10:00:00"), instances);
        } finally {
            // Rows are deleted in the reverse order of their inserts, the report first and the
            // node last.
            sql("DELETE FROM adm.ibm_report WHERE id = 992706");
            sql("DELETE FROM adm.pvu_usage WHERE product_id = 992704");
            sql("DELETE FROM adm.prod_inv WHERE id = 992705");
            sql("DELETE FROM adm.swproduct WHERE id = 992704");
            sql("DELETE FROM adm.component WHERE id = 992703");
            sql("DELETE FROM adm.agent WHERE id = 992702");
            sql("DELETE FROM adm.node WHERE id = 992701");
        }
    }

    /** The index of the table row that holds the text. */
    private static int row(String page, String text) {
        // If the text is absent, indexOf returns -1 and substring throws, so the calling test
        // fails.
        return page.substring(0, page.indexOf(text)).split("<tr>").length - 2;
    }

    @Test
    void theReportingPeriodOpensWithTheSchemaValuesIsSavedAndAGracePeriodNotAfterTheDelayRefused() throws Exception {
        String rows = "customer_id = 1 AND name IN ('REPORT_PERIOD', 'REPORT_START_DATE', 'REPORT_FINALIZATION_DELAY', 'REPORT_FINALIZATION_GRACE_PERIOD')";
        // Statements that put back the current values of the four settings are built before the
        // test changes them. The finally block runs them right after its delete.
        String restore = restoring("SELECT 'INSERT INTO adm.customer_control VALUES (1, ' || quote_literal(name) || ', ' || quote_literal(value) || ');' "
                + "FROM adm.customer_control WHERE " + rows);
        try {
            Browser browser = Browser.administrator(web.server);
            String app = CONSOLE + "ReportingPeriodApp";
            String opened = browser.send(app);
            // The screen must open without a database error and show the finalization delay held
            // in the schema.
            assertTrue(!opened.contains("CODDB2002E") && opened.contains("AuditReportFinalizationTime\" value=\"7.0\""), opened);
            String shown = browser.send(app, "action", "ButtonAdvancedConfigurationOptionsToggle");
            assertTrue(shown.matches("(?s).*<select name=\"AuditReportCalendarUnit\">.*\" selected>.*"), shown);
            // A grace period of 5 against a delay of 7 must be refused.
            String refused = browser.send(app, "AuditReportCalendarUnit", "COMBOBOX_CALENDAR_UNIT_WEEKS", "AuditReportFrequency", "2",
                    "AuditReportFinalizationTime", "7", "AuditReportGracePeriod", "5", "action", "ButtonOk");
            assertTrue(refused.contains("CODIF8009E"), refused);
            // A grace period of 14 passes and is stored. Weeks with a frequency of 2 are saved as
            // the single REPORT_PERIOD value '2_WEEKS'.
            String saved = browser.send(app, "AuditReportCalendarUnit", "COMBOBOX_CALENDAR_UNIT_WEEKS", "AuditReportFrequency", "2",
                    "AuditReportFinalizationTime", "7", "AuditReportGracePeriod", "14", "action", "ButtonOk");
            assertTrue(saved.contains("CODUI0012I") && saved.contains("AuditReportGracePeriod\" value=\"14.0\""), saved);
            assertEquals(1, count("SELECT count(*) FROM adm.customer_control WHERE customer_id = 1 AND name = 'REPORT_PERIOD' AND value = '2_WEEKS'"));
        } finally {
            // The delete and the restoring inserts go in one string, so the original rows come
            // back even when none of the four existed before.
            sql("DELETE FROM adm.customer_control WHERE " + rows + ";" + restore);
        }
    }
}
