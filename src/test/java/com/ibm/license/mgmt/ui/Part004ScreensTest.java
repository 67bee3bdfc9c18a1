/*
 * Drives the part 004 console screens over HTTP against one server shared by the class, and reads
 * the rendered HTML. Tests that need data insert rows with fixed ids through SQL, walk a screen by
 * posting form fields and action names, and delete those rows in a finally block so a failed
 * assertion still restores the database. A table row is picked by counting "<tr>" tags before a
 * known cell, and message ids in the returned page show success or refusal.
 */
package com.ibm.license.mgmt.ui;

import static com.ibm.it.rome.testing.Db.sql;
import static com.ibm.it.rome.testing.Forms.hiddenFields;
import static com.ibm.it.rome.testing.Forms.row;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.Served;
import com.ibm.it.rome.testing.WebServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** Part 004's screens through the console's stand-in, its report servlets, on the database of setup-postgresql.sh. */
class Part004ScreensTest {

    private static final String UI = "com.ibm.license.mgmt.ui.";
    /**
     * Class names relative to UI, each passed as the app parameter of /console; the list holds
     * twenty screens.
     */
    private static final String[] APPS = { "notification.ManageNotificationsApp", "sharedfs.ManageSharedFileSystemsApp",
        "pvu.ManageReportsApp", "pvu.ReportingPeriodApp", "agent.AgentsReportApp", "agent.missing.MissingAgentsApp",
        "admin.bundlemgmt.BundleManagementApp", "admin.classification.ClassifyProductInstancesApp", "processors.ProcessorsApp",
        "start.WelcomeApp", "start.DashboardApp", "aboutpage.InformationApp", "discoveryscans.DiscoveryScansApp", "swcatalog.version.CatalogVersionApp",
        "swscan.SoftwareScansApp", "division.ManageDivisionsApp", "capacity.AnalyzeProductCapacityApp", "software.SoftwareApp",
        "pvutblimport.ImportPvuTableApp", "swcatimport.ImportSoftwareCatalogApp" };
    /**
     * Static, so every test of the class talks to the same server through web.server and
     * web.base().
     */
    @RegisterExtension
    static final Served web = new Served(WebServer.messagePage(WebServer.admin()));

    @Test
    void eachScreenOpensWithoutTheErrorPanel() throws Exception {
        Browser browser = Browser.administrator(web.server);
        // The screens are opened in turn in one signed-in session, and a failing screen is named
        // in the assertion message together with the page.
        for (String app : APPS) {
            String page = browser.send("/console?app=" + UI + app);
            assertTrue(page.startsWith("<html><body><h1>"), app + "\n" + page);
            assertFalse(page.contains("CODUI7003E"), app + "\n" + page);
        }
    }

    @Test
    void aNotificationIsAddedABadAddressRefusedAndTheNotificationRemoved() throws Exception {
        Browser browser = Browser.administrator(web.server);
        String app = "/console?app=" + UI + "notification.ManageNotificationsApp";
        // Opens the screen first so the session holds it before the menu action is posted.
        browser.send(app);
        assertTrue(browser.send(app, "PanelAuditReportNotifications", "true", "action", "PanelAuditReportNotifications.MenuNotifications.ItemAdd")
                .contains("AddNotification"));
        // The address has no at sign, so the add form must come back with the validation message
        // and add no row.
        String refused = browser.send(app, "InputName", "Ann", "InputEmail", "ann-at-example", "GroupNotifications", "OptionAuditReport", "action", "ButtonOK");
        assertTrue(refused.contains("The e-mail address is not valid."), refused);
        // a subscriber without a name, as the add screen accepts one
        String added = browser.send(app, "InputName", "", "InputEmail", "ann.h16@example.com", "GroupNotifications", "OptionAuditReport", "action", "ButtonOK");
        assertTrue(added.contains("<td>ann.h16@example.com</td>"), added);
        // Splits the page text before the address cell on "<tr>" and subtracts 2 to get the
        // selection index. For example, "T<tr>H</tr><tr><td>x</td>" splits into three pieces and
        // gives 1. String.split drops a trailing empty piece, so the count also depends on whether
        // the cell is the first in its row.
        int row = added.substring(0, added.indexOf("<td>ann.h16@example.com</td>")).split("<tr>").length - 2;
        String removed = browser.send(app, "TableAuditReportSubscribersSelection", String.valueOf(row), "action",
                "PanelAuditReportNotifications.MenuNotifications.ItemDelete");
        // The delete must show CODUI0039I, and the address must be gone from the refreshed table.
        assertTrue(removed.contains("CODUI0039I") && !removed.contains("ann.h16@example.com"), removed);
    }

    @Test
    void aSharedFileSystemIsListedAndItsDetailsShowTheAgentsThatMountIt() throws Exception {
        try {
            // Two agents of customer 1; the first also hosts the export, and both mount it at
            // different points below.
            sql("INSERT INTO adm.agent (id, active, hostname, customer_id) VALUES (990301, 1, 'h16-agent-a', 1), (990302, 1, 'h16-agent-b', 1)");
            sql("INSERT INTO adm.shared_fs (id, customer_id, host_name, exported_directory, agent_id) VALUES (990301, 1, 'h16-nfs', '/export/h16', 990301)");
            sql("INSERT INTO adm.shared_fs_mount (agent_id, fs_id, mount_point) VALUES (990301, 990301, '/mnt/a'), (990302, 990301, '/mnt/b')");
            Browser browser = Browser.administrator(web.server);
            String app = "/console?app=" + UI + "sharedfs.ManageSharedFileSystemsApp";
            String list = browser.send(app);
            // The list shows the file system's host and carries the details action keyed by its
            // id, which the next request posts.
            assertTrue(list.contains("<td>h16-nfs</td>") && list.contains("ViewSharedFileSystemDetails::990301"), list);
            String details = browser.send(app, "action", "ViewSharedFileSystemDetails::990301");
            assertTrue(details.contains("<td>h16-agent-a</td>") && details.contains("<td>/mnt/b</td>"), details);
        } finally {
            // Deleted in reverse order of insertion: mounts, then the file system, then the agents
            // it refers to.
            sql("DELETE FROM adm.shared_fs_mount WHERE fs_id = 990301");
            sql("DELETE FROM adm.shared_fs WHERE id = 990301");
            sql("DELETE FROM adm.agent WHERE id IN (990301, 990302)");
        }
    }

    /** The admin screens store a division's scan start in the character form yyyy-mm-dd-hh.mm.ss, which the scan screens read. */
    @Test
    void aDivisionCreatedOnTheAdminScreensIsListedOnTheScanScreens() throws Exception {
        try {
            // Uses the /slmadmin pages and their own navigation instead of the console: customer
            // selection first, then the two division creation steps.
            Browser browser = new Browser(web.base() + "/slmadmin");
            String home = browser.firstScreen();
            // Selects the "Default organization" row of the customer table. The hidden fields of
            // the resulting page are posted back with the next press.
            Map<String, String> customer = hiddenFields(browser.press(hiddenFields(home), "HtmlCustomerSelection", "SelectionTable", row(home, "Default organization")));
            // The first press opens division creation; its hidden fields are then sent, with the
            // name and an empty description, on the last step.
            browser.press(hiddenFields(browser.press(customer, "HtmlDivisionsCreateFirst")), "HtmlDivisionsCreateLast", "divisionName", "h3-scans", "description", "");
            String scans = browser.send("/console?app=" + UI + "swscan.SoftwareScansApp");
            assertTrue(scans.contains("<td>h3-scans") && !scans.contains("CODUI7003E"), scans);
        } finally {
            // Settings are removed before the division, because their subquery finds the group id
            // through the division row.
            sql("DELETE FROM lic.conf_key_value WHERE group_id IN (SELECT id FROM adm.division WHERE name = 'h3-scans')");
            sql("DELETE FROM adm.division WHERE name = 'h3-scans'");
        }
    }

    @Test
    void aSystemWithoutAgentIsExcludedStaysListedAsExcludedAndIsIncludedAgain() throws Exception {
        try {
            // A discovered system with excluded set to 0 and no matching agent row, so it shows on
            // the missing agents screen.
            sql("INSERT INTO adm.discovered_system (customer_id, ip_address, host_name, os_name, excluded, scan_time, accuracy) "
                    + "VALUES (1, '10.27.9.9', 'h27-host', 'Linux', 0, LOCALTIMESTAMP, 100)");
            Browser browser = Browser.administrator(web.server);
            String app = "/console?app=" + UI + "agent.missing.MissingAgentsApp";
            String list = browser.send(app);
            // Same row counting as in the notification test; the index stays valid for the include
            // step because the excluded row stays in the list.
            int row = list.substring(0, list.indexOf("<td>10.27.9.9</td>")).split("<tr>").length - 2;
            browser.send(app, "MissingAgentsTableSelection", String.valueOf(row), "action", "ContextMenuMissingAgents.ItemExclude");
            // The exclude action opens a comment dialog. Its OK posts the comment, which then
            // appears in the row after "Yes".
            String excluded = browser.send(app, "StringComments", "h27 lab", "action", "ButtonOk");
            assertTrue(excluded.contains("<td>10.27.9.9</td><td>Linux</td><td>Yes</td><td>h27 lab</td>"), excluded);
            String included = browser.send(app, "MissingAgentsTableSelection", String.valueOf(row), "action", "ContextMenuMissingAgents.ItemInclude");
            // Include uses the same row index and must turn the column back to "No".
            assertTrue(included.contains("<td>10.27.9.9</td><td>Linux</td><td>No</td>"), included);
        } finally {
            sql("DELETE FROM adm.discovered_system WHERE ip_address = '10.27.9.9'");
        }
    }

    @Test
    void theSoftwareOfAnAgentIsListedByItsNames() throws Exception {
        try {
            sql("INSERT INTO adm.node (id, customer_id, tag) VALUES (992711, 1, 'h27-n')");
            sql("INSERT INTO adm.agent (id, active, hostname, customer_id, node_id) VALUES (992712, 1, 'h27-agent', 1, 992711)");
            sql("INSERT INTO adm.component (id, name, version) VALUES (992713, 'h27 Comp', '2'), (992714, 'h27 Tool', '')");
            sql("INSERT INTO adm.agent_inv (id, agent_id, component_id, customer_id, remote) VALUES (992715, 992712, 992713, 1, 0), (992716, 992712, 992714, 1, 1)");
            Browser browser = Browser.administrator(web.server);
            String app = "/console?app=" + UI + "software.SoftwareApp";
            // The details action carries the agent id, host name and node tag; the same text is
            // used to find the agent's row.
            String action = "PanelAgentsList.ColumnNetworkAddress::992712::h27-agent::h27-n::ActionAgentDetails";
            String list = browser.send(app);
            int row = list.substring(0, list.indexOf(action)).split("<tr>").length - 2;
            String software = browser.send(app, "AgentsListSelection", String.valueOf(row), "action", action);
            // A component with version '2' shows as its name and version joined by a space, while
            // one with an empty version shows its name alone. One inventory row is local and one
            // remote, and both must be listed.
            assertTrue(software.contains("<td>h27 Comp 2</td>") && software.contains("<td>h27 Tool</td>"), software);
        } finally {
            // Inventory goes first, then components and the agent, and the node last, the reverse
            // of insertion.
            sql("DELETE FROM adm.agent_inv WHERE agent_id = 992712");
            sql("DELETE FROM adm.component WHERE id IN (992713, 992714)");
            sql("DELETE FROM adm.agent WHERE id = 992712");
            sql("DELETE FROM adm.node WHERE id = 992711");
        }
    }

    @Test
    void theReportServletAnswersAReportAndAWrongRequestWithTheMessage() throws Exception {
        Browser browser = new Browser(web.base() + "/slmadmin");
        // Uses a browser not made through Browser.administrator; a known report name renders a
        // page headed by that name.
        String report = browser.send("/WebReportServlet?rpt=SharedFileSystemsReport");
        assertTrue(report.contains("<h1>SharedFileSystemsReport</h1>"), report);
        // AuditReportSummary is answered just like an unknown name, with CODUI7005E.
        assertTrue(browser.send("/WebReportServlet?rpt=AuditReportSummary").contains("CODUI7005E"));
        assertTrue(browser.send("/WebReportServlet?rpt=NoSuchReport").contains("CODUI7005E"));
    }

    @Test
    void theAuditReportExportIsRefusedWithoutASessionTwice() throws Exception {
        Browser browser = new Browser(web.base() + "/slmadmin");
        // The same request is sent twice and must be refused both times, so the first refusal
        // leaves nothing that lets the second through.
        assertTrue(browser.send("/ExportAuditReportServlet?rptid=1").contains("CODIF1101E"));
        assertTrue(browser.send("/ExportAuditReportServlet?rptid=1").contains("CODIF1101E"));
    }
}
