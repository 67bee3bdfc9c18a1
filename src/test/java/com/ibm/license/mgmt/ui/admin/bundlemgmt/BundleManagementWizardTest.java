/*
 * Checks the bundle management wizard by inserting agents, components, products, links and
 * unconfirmed product inventory. It then steps through the panels to add two instances to a bundle
 * and counts the confirmed inventory rows that result. The server is started only after the data
 * is in place, and all inserted rows are deleted in a finally block.
 */
package com.ibm.license.mgmt.ui.admin.bundlemgmt;

import static com.ibm.it.rome.testing.Db.count;
import static com.ibm.it.rome.testing.Db.sql;
import static com.ibm.it.rome.testing.Forms.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.WebServer;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

/** The bundle management wizard of part 004 through the console: adding instances to a bundle, panel by panel. */
class BundleManagementWizardTest {

    private static final String APP = "/console?app=" + BundleManagementApp.class.getName();

    @Test
    void addingInstancesToABundleCountsThemInTheBundle() throws Exception {
        sql("INSERT INTO adm.agent (id, customer_id, hostname, active) VALUES (992301, 1, 'h23a', 1), (992302, 1, 'h23b', 1), (992303, 1, 'h23c', 1)");
        sql("INSERT INTO adm.component (id, name, version) VALUES (992311, 'h23 DB', '1'), (992312, 'h23 Web', '1')");
        sql("INSERT INTO adm.swproduct (id, name, version) VALUES (992321, 'h23 Suite', '1'), (992322, 'h23 Bundle', '1')");
        // Agents h23a and h23b link h23 DB to both the suite and the bundle; h23c has inventory
        // but no link.
        sql("INSERT INTO adm.link (id, customer_id, agent_id, component_id, product_id) VALUES (992331, 1, 992301, 992311, 992321), "
                + "(992332, 1, 992301, 992311, 992322), (992333, 1, 992302, 992311, 992321), (992334, 1, 992302, 992311, 992322)");
        // All four inventory rows are unconfirmed and belong to the suite product; h23c holds two
        // of them.
        sql("INSERT INTO adm.prod_inv (id, agent_id, component_id, product_id, scope_id, start_time, confirmed) VALUES "
                + "(992341, 992301, 992311, 992321, '1', '2026-01-01', 0), (992342, 992302, 992311, 992321, '1', '2026-01-01', 0), "
                + "(992343, 992303, 992311, 992321, '1', '2026-01-01', 0), (992344, 992303, 992312, 992321, '1', '2026-01-01', 0)");
        Server server = WebServer.start(WebServer.admin());
        try {
            Browser browser = Browser.administrator(server);
            browser.send(APP);
            String add = "PanelBundleManagementSelectAction.RadioButtonAddInstancesToBundle";
            // The radio choice is sent both as the selection and as the button group value, with
            // NEXT to leave the first panel.
            String page = browser.send(APP, "SelectActionSelection", add, "PanelBundleManagementSelectAction.ButtonGroupActions", add, "action", "NEXT");
            // A NEXT with no product selected must keep the wizard on panel 2 and show CODUI4001W.
            page = browser.send(APP, "action", "NEXT");
            assertTrue(page.contains("panel 2</h1>") && page.contains("CODUI4001W"), page);
            page = browser.send(APP, "ProductsTableSelection", row(page, "ProductsTable", "h23 DB 1"), "action", "NEXT");
            // Repeating the selection parameter selects two instance rows in one request.
            page = browser.send(APP, "InstancesTableSelection", row(page, "InstancesTable", "h23a"), "InstancesTableSelection", row(page, "InstancesTable", "h23b"),
                    "action", "NEXT");
            page = browser.send(APP, "TargetBundlesTableSelection", row(page, "TargetBundlesTable", "h23 Bundle 1"), "action", "NEXT");
            assertTrue(page.contains("panel 5</h1>"), page);
            browser.send(APP, "action", "COMPLETE");
            // Completing must write two confirmed bundle inventory rows, one per selected
            // instance, each with the open end time the query checks.
            assertEquals(2, count("SELECT COUNT(*) FROM adm.prod_inv WHERE product_id = 992322 AND confirmed = 1 AND end_time = '9999-12-31'"));
        } finally {
            server.stop();
            // Deletes run in reverse order of insertion, from inventory back to agents.
            sql("DELETE FROM adm.prod_inv WHERE agent_id BETWEEN 992301 AND 992303");
            sql("DELETE FROM adm.link WHERE id BETWEEN 992331 AND 992334");
            sql("DELETE FROM adm.swproduct WHERE id BETWEEN 992321 AND 992322");
            sql("DELETE FROM adm.component WHERE id BETWEEN 992311 AND 992312");
            sql("DELETE FROM adm.agent WHERE id BETWEEN 992301 AND 992303");
        }
    }
}
