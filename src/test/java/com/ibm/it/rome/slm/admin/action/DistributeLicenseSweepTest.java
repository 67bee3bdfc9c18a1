/*
 * Seeds one procured licence row and starts the admin web application on an embedded Jetty server.
 * A Browser then presses three different buttons on the licence's row of the Distribute Licenses
 * list. Each press must reach the expected page title and show no error code.
 */
package com.ibm.it.rome.slm.admin.action;

import static com.ibm.it.rome.testing.Db.sql;
import static com.ibm.it.rome.testing.Forms.hiddenFields;
import static com.ibm.it.rome.testing.Forms.row;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.regex.Pattern;
import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.WebServer;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Distribute Licenses screen: a procured licence of its list opens for distribution, change and its products. */
class DistributeLicenseSweepTest {

    /**
     * Matches message codes that end in E, such as CODDB3013E. A warning code like CODWI8974W does
     * not match.
     */
    private static final Pattern ERROR = Pattern.compile("COD[A-Z]{2}[0-9]{4}E");
    private static Server server;
    private static String base;
    /**
     * JUnit creates each test instance after the static start method has run, so base is already
     * set here.
     */
    private final Browser browser = new Browser(base);

    @BeforeAll
    static void start() throws Exception {
        // Clears any rows with the fixed id left by an interrupted run, so the insert below does
        // not collide with them.
        cleanUp();
        sql("INSERT INTO adm.plicense (id, software_name, customer_id, license_type, quantity, start_date, expiration_date, delivery_date, "
                + "ref_code, tree_level, purchase_type, threshold, verified, protected_mask, ext_id, modified_by) VALUES (992101, 'lic992101', 1, "
                + "1, 10, '2020-01-01', '2099-12-31', '2020-01-01', 'R992101', 2, 0, 80, 0, 0, '', 'tlmroot')");
        server = WebServer.start(WebServer.admin());
        base = WebServer.base(server) + "/slmadmin";
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        cleanUp();
    }

    private static void cleanUp() throws Exception {
        // Child rows that refer to the procured licence through plicense_id are deleted first,
        // then the licence and its history row.
        for (String t : new String[] { "adm.license", "adm.license_h" })
            sql("DELETE FROM " + t + " WHERE plicense_id = 992101");
        sql("DELETE FROM adm.plicense WHERE id = 992101");
        sql("DELETE FROM adm.plicense_h WHERE id = 992101");
    }

    @Test
    void aProcuredLicenceOfTheListIsDistributedChangedAndItsProductsShown() throws Exception {
        // Holds pairs of button name and expected page title: entries 0 and 1, 2 and 3, 4 and 5.
        String[] next = { "DL_53", "ad_d_l_dst_lst", "DL_30", "ad_d_l_prc_ch", "DL_40", "ad_d_l_prd_v" };
        for (int i = 0; i < next.length; i += 2) {
            // Each pass starts again from the first screen, selects the organization and sets the
            // list filter from 1970 to 2099. That way no press depends on the page where the
            // previous one ended.
            String customers = browser.firstScreen();
            Map<String, String> home = hiddenFields(browser.press(hiddenFields(customers), "HtmlCustomerSelection", "SelectionTable",
                    row(customers, "Default organization")));
            String list = browser.press(hiddenFields(browser.press(home, "HtmlDistributeLicensesFirst")), "DL_02", "licenseType", "0",
                    "startMonth", "1", "startDay", "1", "startYear", "1970", "stopMonth", "12", "stopDay", "31", "stopYear", "2099");
            String page = browser.press(hiddenFields(list), next[i], "SelectionTable", row(list, "lic992101"));
            assertFalse(ERROR.matcher(page).find(), page);
            assertTrue(page.contains("<title>" + next[i + 1] + "</title>"), page);
        }
    }
}
