/*
 * Drives the customer and division creation forms of the admin web application through a Browser.
 * Each outcome is checked in the returned page and directly in the PostgreSQL database. Customer
 * names carry the current time in milliseconds so repeated runs do not clash, and each test
 * deletes what it created in a finally block. The count helper runs every SQL statement, deletions
 * included, as a query that returns one number.
 */
package com.ibm.it.rome.slm.admin.action;

import static com.ibm.it.rome.testing.Forms.hiddenFields;
import static com.ibm.it.rome.testing.Forms.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.Served;
import com.ibm.it.rome.testing.WebServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Customers created from the administration screens (the server as mvn jetty:run serves it, on the database of
 * setup-postgresql.sh through the DB2 driver stand-in): two in a row, and a second of one name and a form without a name refused; a division of one.
 */
class OrganizationCreateTest {

    private static final String URL = "jdbc:postgresql://localhost:5432/" + System.getProperty("db", "tlma");
    /**
     * The extension is static, so it is in place before each test instance reads its base address.
     */
    @RegisterExtension
    static final Served web = new Served(WebServer.admin());
    private final String base = web.base() + "/slmadmin";
    private final Browser browser = new Browser(base);

    @Test
    void twoCustomersAreCreatedAndANamelessOneIsRefused() throws Exception {
        String[] names = { "Test customer A" + System.currentTimeMillis(), "Test customer B" + System.currentTimeMillis() };
        try {
            for (String name : names) {
                String status = create(name);
                assertTrue(status.contains("CODWI9972I: The customer " + name + " was created."), status);
                // For each customer there must be exactly one level-1 group row, already started,
                // whose group_id matches the new customer's id.
                assertEquals(1, count("SELECT count(*) FROM adm.customer c, lic.group g WHERE c.name = ? AND g.group_id = c.id"
                        + " AND g.level = 1 AND g.start_time <= LOCALTIMESTAMP", name), status);
            }
            // A second customer with the first name is refused with warning CODWI8974W.
            String duplicate = create(names[0]);
            assertTrue(duplicate.contains("CODWI8974W"), duplicate);
            String refused = create(" ");
            assertTrue(refused.contains("Name (not valid)"), refused);
            // The blank name is refused and leaves no customer whose trimmed name is empty.
            assertEquals(0, count("SELECT count(*) FROM adm.customer WHERE trim(name) = ?", ""));
        } finally {
            for (String name : names) {
                // Rows found through the customer's id are deleted before the customer itself.
                // Each subquery looks the id up by name, so it would find nothing once the
                // customer row is gone.
                for (String delete : new String[] { "lic.conf_key_value WHERE group_id = 1000000000000000000 +", "lic.group_group_rel WHERE child_id = 1000000000000000000 +",
                        "lic.group WHERE group_id =" })
                    count("WITH d AS (DELETE FROM " + delete + " (SELECT id FROM adm.customer WHERE name = ?) RETURNING 1) SELECT count(*) FROM d", name);
                // The DELETE sits in a WITH clause with RETURNING so that count, which only runs
                // queries, can execute it and return the number of deleted rows.
                count("WITH d AS (DELETE FROM adm.customer WHERE name = ? RETURNING 1) SELECT count(*) FROM d", name);
            }
        }
    }

    @Test
    void aDivisionOfACustomerIsCreated() throws Exception {
        String customer = "Test customer C" + System.currentTimeMillis();
        try {
            create(customer);
            String customers = browser.firstScreen();
            Map<String, String> home = hiddenFields(browser.press(hiddenFields(customers), "HtmlCustomerSelection", "SelectionTable",
                    row(customers, customer)));
            Map<String, String> form = hiddenFields(browser.press(home, "HtmlDivisionsCreateFirst"));
            String status = browser.press(form, "HtmlDivisionsCreateLast", "divisionName", "Sales", "description", "the sales division");
            assertTrue(status.contains("CODWI9946I: The division Sales was created."), status);
            assertEquals(1, count("SELECT count(*) FROM adm.division d, adm.customer c WHERE d.customer_id = c.id AND d.name = 'Sales' AND c.name = ?",
                    customer), status);
        } finally {
            // Divisions are deleted before their customer, whose id the subquery finds by name.
            count("WITH d AS (DELETE FROM adm.division WHERE customer_id = (SELECT id FROM adm.customer WHERE name = ?) RETURNING 1) SELECT count(*) FROM d",
                    customer);
            count("WITH d AS (DELETE FROM adm.customer WHERE name = ? RETURNING 1) SELECT count(*) FROM d", customer);
        }
    }

    /** The customer form of the first screen, filled in with the name and finished. */
    private String create(String name) throws Exception {
        // The first screen's hidden fields carry the form state. Adding the HtmlCustomersCreate
        // entry posts them as a press of that button.
        Map<String, String> home = hiddenFields(browser.firstScreen());
        home.put("HtmlCustomersCreate", "Create");
        Map<String, String> form = hiddenFields(browser.post(base + "/FrontEnd", home).body());
        form.put("Name", name);
        form.put("AccountId", "acct");
        form.put("HtmlCustomerCreateSecond", "Finish");
        return browser.post(base + "/FrontEnd", form).body();
    }

    private static long count(String query, String param) throws Exception {
        // Each call opens its own connection and closes it with the statement, so no connection is
        // shared between calls.
        try (Connection db = DriverManager.getConnection(URL, "tlmsrv", "tlmsrv"); PreparedStatement ps = db.prepareStatement(query)) {
            ps.setString(1, param);
            try (ResultSet rs = ps.executeQuery()) {
                // count(*) always yields exactly one row, so the result of next is not checked and
                // the first column is returned.
                rs.next();
                return rs.getLong(1);
            }
        }
    }
}
