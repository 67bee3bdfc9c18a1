/*
 * Checks the capacity screen by inserting two nodes with one agent each, confirmed inventory of
 * one product, an exclusion of the second agent and today's PVU usage. It then opens the product
 * and one of its servers. Links on the page appear as "(action ...)" text, and the action helper
 * pulls out the action to post next.
 */
package com.ibm.license.mgmt.ui.capacity;

import static com.ibm.it.rome.testing.Db.sql;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.WebServer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

/** The capacity analysis of part 004 through the console: a product's servers and instances, open as the inventory writes them, one excluded. */
class AnalyzeProductCapacityTest {

    private static final String APP = "/console?app=" + AnalyzeProductCapacityApp.class.getName();

    @Test
    void serversAndInstancesOfAProductShowTheOpenInstancesAndTheExcludedOne() throws Exception {
        sql("INSERT INTO adm.node (id, customer_id, tag) VALUES (992461, 1, 'h24-x'), (992462, 1, 'h24-y')");
        sql("INSERT INTO adm.agent (id, customer_id, hostname, active, node_id) VALUES (992471, 1, 'h24x1', 1, 992461), (992472, 1, 'h24y1', 1, 992462)");
        sql("INSERT INTO adm.component (id, name, version, is_ibm) VALUES (992481, 'h24 Server', '1', 1)");
        sql("INSERT INTO adm.swproduct (id, name, version, is_ibm) VALUES (992491, 'h24 Product', '1', 1)");
        sql("INSERT INTO adm.prod_inv (id, agent_id, component_id, product_id, scope_id, start_time, confirmed) VALUES "
                + "(992463, 992471, 992481, 992491, '1', '2026-01-01', 1), (992464, 992472, 992481, 992491, '1', '2026-01-01', 1)");
        // Excludes agent h24y1 for the product with reason 1, which the server details show as
        // "Excluded: Backup".
        sql("INSERT INTO adm.excluded_target (customer_id, target_id, target_type, product_id, reason) VALUES (1, 992472, 1, 992491, 1)");
        // Node h24-x has 4 full and 2 sub-capacity cores with 280 and 140 PVU; node h24-y has half
        // of each.
        sql("INSERT INTO adm.pvu_usage (customer_id, date_usage, node_id, product_id, cores_full, cores_sub, pvu_full, pvu_sub) VALUES "
                + "(1, CURRENT_DATE, 992461, 992491, 4, 2, 280, 140), (1, CURRENT_DATE, 992462, 992491, 2, 1, 140, 70)");
        Server server = WebServer.start(WebServer.admin());
        try {
            Browser browser = Browser.administrator(server);
            String page = browser.send(APP);
            // Opens the product through the first action that starts with its id.
            page = browser.send(APP, "action", action(page, "992491::"));
            assertTrue(page.contains("h24-x (action") && page.contains("<td>4</td><td>2</td><td>280</td><td>140</td><td>1</td><td></td>"), page);
            // Node h24-y's only instance is excluded, so its row carries the exclusion text where
            // h24-x's is empty.
            assertTrue(page.contains("<td>2</td><td>1</td><td>140</td><td>70</td><td>1</td><td>All Instances Exluded</td>"), page);
            page = browser.send(APP, "action", action(page, "h24-y::"));
            assertTrue(page.contains("<td>h24y1</td>") && page.contains("Excluded: Backup"), page);
        } finally {
            server.stop();
            sql("DELETE FROM adm.pvu_usage WHERE product_id = 992491");
            sql("DELETE FROM adm.excluded_target WHERE product_id = 992491");
            sql("DELETE FROM adm.prod_inv WHERE product_id = 992491");
            sql("DELETE FROM adm.swproduct WHERE id = 992491");
            sql("DELETE FROM adm.component WHERE id = 992481");
            sql("DELETE FROM adm.agent WHERE id BETWEEN 992471 AND 992472");
            sql("DELETE FROM adm.node WHERE id BETWEEN 992461 AND 992462");
        }
    }

    /** The row action of the page that starts with the text. */
    private static String action(String page, String start) {
        // Quoting start makes its characters literal, and the group runs up to the first ')'. For
        // example, "(action 992491::x)" with start "992491::" gives "992491::x". Only the first
        // match is used, and no match fails the test.
        Matcher m = Pattern.compile("\\(action (" + Pattern.quote(start) + "[^)]*)\\)").matcher(page);
        assertTrue(m.find(), page);
        return m.group(1);
    }
}
