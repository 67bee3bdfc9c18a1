/*
 * Checks the classification wizard by inserting two agents with unconfirmed inventory of one
 * product. It steps through the panels to exclude one instance with a reason, then counts
 * adm.excluded_target rows. The reason REASON_SELECT must be refused before REASON_BACKUP is
 * accepted. All inserted rows are deleted in a finally block after the server stops.
 */
package com.ibm.license.mgmt.ui.admin.classification;

import static com.ibm.it.rome.testing.Db.count;
import static com.ibm.it.rome.testing.Db.sql;
import static com.ibm.it.rome.testing.Forms.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.WebServer;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

/** The classification wizard of part 004 through the console: excluding instances of a product, panel by panel. */
class ClassifyProductInstancesWizardTest {

    private static final String APP = "/console?app=" + ClassifyProductInstancesApp.class.getName();
    private static final String CLASSIFICATION = "PanelClassifyProductInstancesSelectClassification.";

    @Test
    void excludingInstancesWithAReasonSavesTheirExclusion() throws Exception {
        sql("INSERT INTO adm.agent (id, customer_id, hostname, active) VALUES (992401, 1, 'h23x', 1), (992402, 1, 'h23y', 1)");
        sql("INSERT INTO adm.component (id, name, version) VALUES (992411, 'h23 Server', '1')");
        sql("INSERT INTO adm.swproduct (id, name, version) VALUES (992421, 'h23 Product', '1'), (992422, 'h23 Other', '1')");
        // h23y is linked to both products and h23x only to h23 Product; both hold inventory of h23
        // Product.
        sql("INSERT INTO adm.link (id, customer_id, agent_id, component_id, product_id) VALUES (992431, 1, 992401, 992411, 992421), "
                + "(992432, 1, 992402, 992411, 992421), (992433, 1, 992402, 992411, 992422)");
        sql("INSERT INTO adm.prod_inv (id, agent_id, component_id, product_id, scope_id, start_time, confirmed) VALUES "
                + "(992441, 992401, 992411, 992421, '1', '2026-01-01', 0), (992442, 992402, 992411, 992421, '1', '2026-01-01', 0)");
        Server server = WebServer.start(WebServer.admin());
        try {
            Browser browser = Browser.administrator(server);
            browser.send(APP);
            // Posted without choosing an action; the page it returns already holds the products
            // table.
            String page = browser.send(APP, "action", "NEXT");
            page = browser.send(APP, "ProductsTableSelection", row(page, "ProductsTable", "h23 Product 1"), "action", "NEXT");
            page = browser.send(APP, "TableInstancesSelection", row(page, "TableInstances", "h23y"), "action", "NEXT");
            String exclude = CLASSIFICATION + "RadioButtonExcludeFromPVUCalculation";
            // Choice, button group and reason are posted together; REASON_SELECT must keep the
            // wizard on panel 5 with CODUI4009W.
            page = browser.send(APP, "SelectClassificationSelection", exclude, CLASSIFICATION + "ButtonGroupSelectClassification", exclude,
                    CLASSIFICATION + "ComboBoxReasonSelection", "REASON_SELECT", "action", "NEXT");
            assertTrue(page.contains("panel 5</h1>") && page.contains("CODUI4009W"), page);
            // Only the reason is resent, so the exclusion choice from the previous request must
            // still be held by the wizard for this step to reach panel 6.
            page = browser.send(APP, CLASSIFICATION + "ComboBoxReasonSelection", "REASON_BACKUP", "action", "NEXT");
            assertTrue(page.contains("panel 6</h1>"), page);
            browser.send(APP, "action", "COMPLETE");
            // Only the selected instance, h23y, gets an exclusion row for h23 Product, and h23x
            // gets none.
            assertEquals(1, count("SELECT COUNT(*) FROM adm.excluded_target WHERE customer_id = 1 AND target_id = 992402 AND product_id = 992421"));
            assertEquals(0, count("SELECT COUNT(*) FROM adm.excluded_target WHERE target_id = 992401"));
        } finally {
            server.stop();
            // Exclusions are removed first, then the remaining rows in reverse order of insertion.
            sql("DELETE FROM adm.excluded_target WHERE target_id BETWEEN 992401 AND 992402");
            sql("DELETE FROM adm.prod_inv WHERE agent_id BETWEEN 992401 AND 992402");
            sql("DELETE FROM adm.link WHERE id BETWEEN 992431 AND 992433");
            sql("DELETE FROM adm.swproduct WHERE id BETWEEN 992421 AND 992422");
            sql("DELETE FROM adm.component WHERE id = 992411");
            sql("DELETE FROM adm.agent WHERE id BETWEEN 992401 AND 992402");
        }
    }
}
