package com.ibm.license.mgmt.ui.report;

import static com.ibm.it.rome.testing.Db.sql;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.WebServer;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

/** Each report that ReportDataProviderFactory registers is answered with its page, given the ids it reads. */
class WebReportServletTest {

    /**
     * Each entry is a report name followed by the ids it reads. Every id points at the 990801 rows
     * inserted below, and the other values are free text.
     */
    private static final String[] REPORTS = { "AgentsReport", "AuditReportSummary&rptid=990801", "AuditReportDetails&rptid=990801",
        "AuditReportDeltaSummary&rptid=990801", "OfferingDetailsReport&prodid=1&prdnam=P", "SoftwareOnAgentReport&agntid=990801&netwrk=h&servid=990801",
        "SoftwareCatalogVersionsReport&agentsWithOldCatalog=0", "SharedFileSystemsReport", "ScanGroupsReport",
        "SoftwareScansDetailsReport&divid=990801&divname=D990801&failagnt=0&rcntscn=0", "SharedFileSystemDetailsReport&shrdfsid=990801",
        "SystemsWithoutAgentsReport", "OfferingCapacityReport", "ProcessorsReport", "OfferingCapacityServersReport&offname=O&prodid=1",
        "OfferingCapacityInstancesReport&offname=O&proctp=t&prodid=1&pvcr=1&servid=990801&svrnam=s", "NetworkScanDetailsReport" };

    @Test
    void eachRegisteredReportIsAnswered() throws Exception {
        Server server = WebServer.start(WebServer.admin());
        try {
            sql("INSERT INTO adm.ibm_report (id, customer_id, start_date, end_date, generation_time, status, regeneration) "
                    + "VALUES (990801, 1, CURRENT_DATE - 30, CURRENT_DATE - 20, LOCALTIMESTAMP, 2, 0)");
            // The division that the scan reports read by divid.
            sql("INSERT INTO adm.division (id, customer_id, name, creation_time) VALUES (990801, 1, 'D990801', LOCALTIMESTAMP)");
            // The division's inv_start_date setting gets the key id looked up by name; nothing is
            // inserted if no such key exists.
            sql("INSERT INTO lic.conf_key_value (timestamp, value, state, id, conf_key_id, group_id) SELECT LOCALTIMESTAMP, "
                    + "CAST(LOCALTIMESTAMP AS VARCHAR), 0, 990801, id, 990801 FROM lic.conf_key WHERE name = 'inv_start_date'");
            // The agent lies in the division and owns the shared file system below.
            sql("INSERT INTO adm.agent (id, active, hostname, customer_id, division_id) VALUES (990801, 1, 'h990801', 1, 990801)");
            sql("INSERT INTO adm.shared_fs (id, customer_id, host_name, exported_directory, agent_id) VALUES (990801, 1, 'nfs990801', '/export', 990801)");
            HttpClient client = HttpClient.newHttpClient();
            for (String report : REPORTS) {
                String page = client.send(HttpRequest.newBuilder(URI.create(WebServer.base(server) + "/slmadmin/WebReportServlet?rpt=" + report)).build(),
                        HttpResponse.BodyHandlers.ofString()).body();
                // The heading is the report name, the part before the first '&'.
                assertTrue(page.contains("<h1>" + report.split("&")[0] + "</h1>"), report + "\n" + page);
            }
        } finally {
            // The server stops first, then rows go child first: the file system before its agent,
            // and the agent and its setting before the division.
            server.stop();
            sql("DELETE FROM adm.shared_fs WHERE id = 990801");
            sql("DELETE FROM adm.agent WHERE id = 990801");
            sql("DELETE FROM lic.conf_key_value WHERE id = 990801");
            sql("DELETE FROM adm.division WHERE id = 990801");
            sql("DELETE FROM adm.ibm_report WHERE id = 990801");
        }
    }
}
