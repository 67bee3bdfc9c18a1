/*
 * Drives the administration web app end to end. An embedded Jetty server runs it, a Browser per
 * test posts the forms as the screens wrote them, and each test checks the message codes on the
 * answer pages and the rows left in the database. start makes sure the example customer exists and
 * clears leftovers with cleanUp. It then seeds divisions, their settings, nodes, a server, two
 * agents, a vendor, platforms and a two-product catalog, and only then starts the server; stop
 * shuts the server and runs cleanUp again. Most tests reach their screen through customerScreen
 * and carry the state on with hiddenFields or formOf, which scrape fields out of the HTML.
 */
package com.ibm.it.rome.slm.admin.servlets;

import static com.ibm.it.rome.testing.Db.count;
import static com.ibm.it.rome.testing.Db.sql;
import static com.ibm.it.rome.testing.Forms.formAction;
import static com.ibm.it.rome.testing.Forms.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.WebServer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.it.rome.slm.admin.report.export.BatchReportRequestServer;

/**
 * The administration screens' jobs after the screen opens, on the database of
 * src/main/sql/setup-postgresql.sh, with the server embedded as AdminSignInTest starts it: each job
 * posts its forms as the screens write them, on rows it adds (ids 9915xx) and removes.
 */
class AdminScreensJobsTest {

    private static final Pattern ERROR = Pattern.compile("COD[A-Z]{2}[0-9]{4}E");
    /**
     * start inserts this customer only when it is missing, and cleanUp never deletes it, so it
     * stays across runs.
     */
    private static final long CUSTOMER_ID = 900001;
    private static Server server;
    private static String base;
    private Browser browser = new Browser(base + "/slmadmin");

    @BeforeAll
    static void start() throws Exception {
        WebAppContext app = WebServer.admin();
        // The SELECT with WHERE NOT EXISTS adds the row only when no customer has that id, so a
        // second run or a database that already holds it does not fail on the key.
        sql("INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) SELECT " + CUSTOMER_ID
                + ", 'Example customer', 0, 0, 0 WHERE NOT EXISTS (SELECT 1 FROM adm.customer WHERE id = " + CUSTOMER_ID + ")");
        // Clears rows that an earlier run left, for example one that stopped before stop, so the
        // fixed ids below can be inserted again.
        cleanUp();
        // Two divisions, two agents and a small catalog: a simple product and a complex one, each product-version-release.
        sql("INSERT INTO adm.division (id, name, customer_id, description, unlicensed_feature) VALUES (991501, 'div991501', "
                + CUSTOMER_ID + ", '', 0), (991502, 'div991502', " + CUSTOMER_ID + ", '', 0)");
        // The cross join with the values 1 and 2 writes one inv_start_date setting per division,
        // with id and group_id 991501 and 991502, the division ids; if no conf_key is named
        // inv_start_date, no row is written.
        sql("INSERT INTO lic.conf_key_value (timestamp, value, state, id, conf_key_id, group_id) SELECT LOCALTIMESTAMP, "
                + "LOCALTIMESTAMP::text, 0, 991500 + d, id, 991500 + d FROM lic.conf_key, (VALUES (1), (2)) AS n(d) WHERE name = 'inv_start_date'");
        sql("INSERT INTO adm.node (id, customer_id, name, tag, hash, plugin_time) VALUES (991501, " + CUSTOMER_ID
                + ", 'node991501', 'N991501', 'h991501', LOCALTIMESTAMP), (991502, " + CUSTOMER_ID + ", 'node991502', 'N991502', 'h991502', LOCALTIMESTAMP)");
        sql("INSERT INTO adm.server (id, name, address, port_number, ssl_port_number, customer_id) VALUES (991501, 'srv991501', "
                + "'srv991501.example.com', 9988, 9989, " + CUSTOMER_ID + ")");
        // Agent i gets node 99150i, division 99150i and the one server 991501, so host991501 sits
        // in div991501 and host991502 in div991502, as the list and report tests below expect.
        for (int i = 1; i <= 2; i++)
            sql("INSERT INTO adm.agent (id, hostname, ip_address, version, os_name, os_version, plugin_time, active, scan_time, inv_synced, "
                    + "node_id, server_id, division_id, security_level, customer_id, force_plug_in) VALUES (99150" + i + ", 'host99150" + i
                    + "', '10.9.15." + i + "', '2.2', 'Linux', '5', LOCALTIMESTAMP, 1, LOCALTIMESTAMP, 1, 99150" + i + ", 991501, 99150" + i
                    + ", 0, " + CUSTOMER_ID + ", 0)");
        sql("INSERT INTO adm.vendor (id, name) VALUES (991501, 'Vendor991501')");
        // The product filters look the catalog's Unix platform up.
        sql("INSERT INTO adm.platform (id, name) SELECT 991502, 'Unix' WHERE NOT EXISTS (SELECT 1 FROM adm.platform WHERE name = 'Unix')");
        sql("INSERT INTO adm.platform (id, name) VALUES (991501, 'Platform991501')");
        // Each product has one row per tree level: 1 with no version, 2 for the version and 3 for
        // the release; type is 1 for the simple product and 2 for the complex one.
        sql("INSERT INTO adm.swproduct (id, name, version, vendor_id, tree_level, type, active, deleted, status, is_ibm) VALUES "
                + "(991511, 'Simple991501', NULL, 991501, 1, 1, 1, 0, 1, 0), (991512, 'Simple991501', '1.0', 991501, 2, 1, 1, 0, 1, 0), "
                + "(991513, 'Simple991501', '1.0.1', 991501, 3, 1, 1, 0, 1, 0), (991521, 'Complex991501', NULL, 991501, 1, 2, 1, 0, 1, 0), "
                + "(991522, 'Complex991501', '2.0', 991501, 2, 2, 1, 0, 1, 0), (991523, 'Complex991501', '2.0.0', 991501, 3, 2, 1, 0, 1, 0)");
        // Ties each product row to its version row and its release row.
        sql("INSERT INTO adm.swprod_hier (product_id, version_id, release_id, active) VALUES (991511, 991512, 991513, 1), (991521, 991522, 991523, 1)");
        // Links every catalog row in the id range to Platform991501.
        sql("INSERT INTO swcat.swprod_plat_rel (product_id, platform_id) SELECT id, 991501 FROM adm.swproduct WHERE id BETWEEN 991500 AND 991599");
        // The server starts only after the rows are in place.
        server = WebServer.start(app);
        base = WebServer.base(server);
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        cleanUp();
    }

    private static void cleanUp() throws Exception {
        // Deletes by the 9915xx id range; the Unix platform goes only when start inserted it, with
        // id 991502, and a Unix row that was already there stays.
        for (String t : new String[] { "adm.agent", "adm.node", "adm.server", "adm.division", "adm.vendor", "adm.platform" })
            sql("DELETE FROM " + t + " WHERE id BETWEEN 991500 AND 991599");
        // Servers made through the screens get ids the test does not choose, so they are found by
        // their srv9915 names.
        sql("DELETE FROM adm.server WHERE name LIKE 'srv9915%'");
        sql("DELETE FROM lic.conf_key_value WHERE id BETWEEN 991500 AND 991599");
        sql("DELETE FROM adm.swproduct WHERE id BETWEEN 991500 AND 991599");
        sql("DELETE FROM adm.swprod_hier WHERE product_id BETWEEN 991500 AND 991599");
        sql("DELETE FROM swcat.swprod_plat_rel WHERE product_id BETWEEN 991500 AND 991599");
        sql("DELETE FROM adm.prod_hinv WHERE id BETWEEN 991500 AND 991599");
        sql("DELETE FROM adm.unlicensed_event_situations WHERE agent_id BETWEEN 991500 AND 991599");
        sql("DELETE FROM adm.plic_prod_rel WHERE product_id BETWEEN 991500 AND 991599");
        for (String t : new String[] { "adm.lic_target_rel", "adm.lic_target_hrel" })
            sql("DELETE FROM " + t + " WHERE target_id BETWEEN 991500 AND 991599");
        // These rows are found through the licence names in adm.plicense, so they go before the
        // adm.plicense rows that the subquery reads.
        for (String t : new String[] { "adm.license", "adm.license_h" })
            sql("DELETE FROM " + t + " WHERE plicense_id IN (SELECT id FROM adm.plicense WHERE software_name LIKE 'lic9915%')");
        sql("DELETE FROM adm.plicense WHERE software_name LIKE 'lic9915%'");
        sql("DELETE FROM adm.plicense_h WHERE software_name LIKE 'lic9915%'");
        sql("DELETE FROM adm.usage_h_prod WHERE product_id BETWEEN 991500 AND 991599");
        for (String t : new String[] { "adm.usage_h_plic", "adm.inv_h_plic", "adm.usage_h_plic_prod" })
            sql("DELETE FROM " + t + " WHERE plicense_id BETWEEN 991500 AND 991599");
        // The end user, the administrators and their customer links are found by the names the
        // tests gave on the screens; the links go first because their subquery reads
        // adm.administrator.
        sql("DELETE FROM adm.enduser WHERE logon_name = 'u991501'");
        sql("DELETE FROM adm.admin_cust_rel WHERE administrator_id IN (SELECT id FROM adm.administrator WHERE logon_name LIKE 'adm9915%')");
        sql("DELETE FROM adm.administrator WHERE logon_name LIKE 'adm9915%'");
        sql("DELETE FROM adm.cust_opt_field WHERE customer_id = " + CUSTOMER_ID);
        sql("DELETE FROM adm.batch_report WHERE customer_id = " + CUSTOMER_ID);
        // Only the customer made by aCustomerIsDeletedWithItsHistory is deleted here; if its
        // screen delete worked, it is already gone.
        sql("DELETE FROM adm.customer WHERE id = 991501");
    }

    /**
     * Deleting a customer on the screens must also remove its deleted-agents history: the test
     * adds customer 991501 with one adm.agent_deleted row, then expects CODWI9971I and no row in
     * either table.
     */
    @Test
    void aCustomerIsDeletedWithItsHistory() throws Exception {
        sql("INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (991501, 'Customer991501', 0, 0, 0)");
        sql("INSERT INTO adm.agent_deleted (customer_id, deleted_time, id) VALUES (991501, LOCALTIMESTAMP, 991599)");
        String list = browser.press(customerScreen(), "HtmlManageOrganizationFirst");
        // hiddenFields(list) carries the list screen's state, and the SelectionTable value is the
        // one row() finds for Customer991501.
        String status = browser.press(hiddenFields(list), "HtmlCustomersDelete", "SelectionTable", row(list, "Customer991501"));
        assertTrue(status.contains("CODWI9971I"), status);
        // The two counts are added, so the sum is 0 only when both tables are clear.
        assertEquals(0, count("SELECT count(*) FROM adm.customer WHERE id = 991501") + count("SELECT count(*) FROM adm.agent_deleted WHERE customer_id = 991501"));
    }

    @Test
    void aCustomersRolesAreMappedToLdapGroupsAndRemoved() throws Exception {
        // Mappings left by an earlier failed run are removed first, so the count at the end finds
        // only this run's.
        sql("DELETE FROM adm.cust_profile_to_ldapgroup WHERE group_name LIKE 'grp9915%'");
        String list = browser.press(customerScreen(), "HtmlManageOrganizationFirst");
        String roles = browser.press(hiddenFields(list), "HtmlCustomerDefineRolesFirst", "SelectionTable", row(list, "Example customer"));
        assertFalse(ERROR.matcher(roles).find(), roles);
        // formOf posts the form as it stands, and userRoles 0 and 1 map the two groups to
        // different roles.
        roles = browser.press(formOf(roles), "HtmlCustomerDefineRolesAdd", "userRoles", "0", "ldapGroup", "grp991501");
        roles = browser.press(formOf(roles), "HtmlCustomerDefineRolesAdd", "userRoles", "1", "ldapGroup", "grp991502");
        assertTrue(roles.contains("<td>grp991501</td>") && roles.contains("<td>grp991502</td>"), roles);
        // Removing grp991502 must leave grp991501, which the count of one below checks in the
        // database.
        String removed = browser.press(formOf(roles), "HtmlCustomerDefineRolesRemove", "SelectionTable", row(roles, "grp991502"));
        assertTrue(removed.contains("CODWI9974I") && !removed.contains("<td>grp991502</td>"), removed);
        assertEquals(1, count("SELECT count(*) FROM adm.cust_profile_to_ldapgroup WHERE customer_id = " + CUSTOMER_ID + " AND group_name LIKE 'grp9915%'"));
        // Removes the remaining mapping, since cleanUp does not cover this table.
        sql("DELETE FROM adm.cust_profile_to_ldapgroup WHERE group_name LIKE 'grp9915%'");
    }

    @Test
    void runtimeServersAreListedChangedAndDeleted() throws Exception {
        // Creates two servers through the screens; each create must answer CODWI9958I.
        for (String name : new String[] { "srv991511", "srv991512" })
            assertTrue(createServer(name).contains("CODWI9958I"));
        String list = browser.press(customerScreen(), "HtmlServersFirst");
        assertFalse(ERROR.matcher(list).find(), list);
        assertTrue(list.contains("<td>srv991511</td>") && list.contains("<td>srv991512</td>"), list);
        // HtmlServersSecond opens the change form of srv991512, which is then renamed srv991503
        // and moved.
        String form = browser.press(hiddenFields(list), "HtmlServersSecond", "SelectionTable", row(list, "srv991512"));
        String changed = browser.press(formOf(form), "HtmlServersChange", "serverName", "srv991503", "serverLocation", "Milan");
        assertTrue(changed.contains("CODWI9955I"), changed);
        // Each step opens the list again after a new sign-in, so each form posted comes from the
        // current state.
        list = browser.press(customerScreen(), "HtmlServersFirst");
        form = browser.press(hiddenFields(list), "HtmlServersSecond", "SelectionTable", row(list, "srv991503"));
        // A port that is not a number is refused with a field message instead of a code.
        String refused = browser.press(formOf(form), "HtmlServersChange", "serverPort", "port");
        assertTrue(refused.contains("Server port (not valid)"), refused);
        list = browser.press(customerScreen(), "HtmlServersFirst");
        String deleted = browser.press(hiddenFields(list), "HtmlServersDelete", "SelectionTable", row(list, "srv991503"));
        assertTrue(deleted.contains("CODWI9956I"), deleted);
        // Neither the old name nor the new one may remain; srv991511 is left to cleanUp, which
        // finds it by name.
        assertEquals(0, count("SELECT count(*) FROM adm.server WHERE name IN ('srv991512', 'srv991503')"));
    }

    @Test
    void aProcuredLicenceIsChangedWithItsCostAndKeepsItsHistory() throws Exception {
        Map<String, String> create = formOf(browser.press(hiddenFields(browser.press(customerScreen(), "HtmlLicensesFirst")), "HtmlProcureLicensesCreate"));
        // The licence is made for 25 units at a cost of 100, with its start and stop given as
        // separate day, month and year fields.
        String created = browser.press(create, "HtmlProcureLicensesCreateLast", "licenseName", "lic991501", "totalQuantity", "25", "totalCost", "100",
                "currencyList", "62", "startDay", "15", "startMonth", "3", "startYear", "2026", "stopDay", "15", "stopMonth", "3", "stopYear", "2027");
        assertTrue(created.contains("CODWI9912I"), created);
        String list = browser.press(customerScreen(), "HtmlLicensesFirst");
        String form = browser.press(hiddenFields(list), "HtmlProcureLicensesForwardChange", "SelectionTable", row(list, "lic991501"));
        // The change form shows the current name and the cost with two decimals, so 100 shows as
        // 100.00.
        assertTrue(form.contains("value=\"lic991501\"") && form.contains("value=\"100.00\""), form);
        // Only the name, the cost and the currency change; the rest of the form posts as it
        // stands.
        String changed = browser.press(formOf(form), "HtmlProcureLicensesSubmit", "licenseName", "lic991502", "totalCost", "2500.50", "currencyList", "189");
        assertTrue(changed.contains("CODWI9910I"), changed);
        // The stored cost is 2500.5 and the start date is still the one posted at creation, so the
        // change kept it.
        assertEquals(1, count("SELECT count(*) FROM adm.plicense WHERE software_name = 'lic991502' AND cost = 2500.5 AND cost_curr = 'USD' "
                + "AND start_date = '2026-03-15'"));
        // The history row keeps the old name under the same id and is closed with an end time
        // before the open 9999-12-31.
        assertEquals(1, count("SELECT count(*) FROM adm.plicense_h h, adm.plicense p WHERE h.id = p.id AND p.software_name = 'lic991502' "
                + "AND h.software_name = 'lic991501' AND h.end_time < '9999-12-31'"));
    }

    @Test
    void aLicenceIsDistributedToTheDivisionsChosen() throws Exception {
        Map<String, String> create = formOf(browser.press(hiddenFields(browser.press(customerScreen(), "HtmlLicensesFirst")), "HtmlProcureLicensesCreate"));
        assertTrue(browser.press(create, "HtmlProcureLicensesCreateLast", "licenseName", "lic991505", "totalQuantity", "10").contains("CODWI9912I"));
        // The range from 1970 to 2099 keeps the new licence inside the list.
        String list = browser.press(hiddenFields(browser.press(customerScreen(), "HtmlDistributeLicensesFirst")), "DL_02", "licenseType", "0",
                "startMonth", "1", "startDay", "1", "startYear", "1970", "stopMonth", "12", "stopDay", "31", "stopYear", "2099");
        String pool = browser.press(hiddenFields(list), "DL_53", "SelectionTable", row(list, "lic991505"));
        // The distribution of all 10 may grow by the free quantity (none) only.
        String refused = browser.press(formOf(browser.press(hiddenFields(pool), "DL_51", "SelectionTable", "0")), "DL_54", "quantity", "900");
        // Asking 900 for the existing distribution is refused, with the 10 procured as the
        // ceiling.
        assertTrue(refused.contains("CODWI8929W: The quantity can not be more than 10."), refused);
        // Lowering it to 6 leaves the 4 that the division's distribution below asks for: 6 and 4
        // make the 10 procured.
        browser.press(formOf(refused), "DL_54", "quantity", "6");
        String targets = browser.press(formOf(browser.press(hiddenFields(pool), "DL_50")), "DL_60", "quantity", "4", "targetType", "targetTypeDivision");
        Map<String, String> search = formOf(browser.press(formOf(targets), "DL_61"));
        // formOf keeps checked boxes, so distributeToEveryTarget is removed to post it unchecked,
        // and the search then lists the targets to choose from.
        search.remove("distributeToEveryTarget");
        String found = browser.press(search, "DL_63");
        Map<String, String> chosen = formOf(found);
        chosen.remove("distributeToEveryTarget");
        // Links div991501 as the target of the 4.
        String linked = browser.press(chosen, "DL_64", "SelectionTable", row(found, "div991501"));
        assertTrue(linked.contains("<td>div991501</td>"), linked);
        // DL_65 closes the choice of targets and DL_54 saves the distribution, which must answer
        // CODWI9917I.
        String done = browser.press(formOf(browser.press(formOf(linked), "DL_65")), "DL_54");
        assertTrue(done.contains("CODWI9917I"), done);
        // The link in adm.lic_target_rel must point at division 991501 through the licence of
        // lic991505.
        assertEquals(1, count("SELECT count(*) FROM adm.lic_target_rel r, adm.license l, adm.plicense p WHERE r.license_id = l.id "
                + "AND l.plicense_id = p.id AND p.software_name = 'lic991505' AND r.target_id = 991501"));
    }

    @Test
    void aLicenceFileIsUploadedAndAnUnsignedOneRefused() throws Exception {
        // The upload page must be a multipart form with a file field before anything is posted to
        // it.
        String page = browser.press(hiddenFields(browser.press(customerScreen(), "HtmlLicensesFirst")), "HtmlProcureLicenseBrowseFile");
        assertTrue(page.contains("enctype=\"multipart/form-data\"") && page.contains("type=\"file\""), page);
        String boundary = "b991501";
        // The multipart body is written by hand: one part per hidden field, then the import button
        // as a field of its own, then the file, each part opened by the boundary.
        StringBuilder body = new StringBuilder();
        Map<String, String> fields = hiddenFields(page);
        // The import button is posted as a field, as a browser posts the button pressed; its value
        // plays no part.
        fields.put("HtmlProcureLicenseImportFile", "x");
        for (Map.Entry<String, String> f : fields.entrySet())
            body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey() + "\"\r\n\r\n" + f.getValue() + "\r\n");
        // The file is a bare entitlement with only a header id and no signature, and the closing
        // boundary ends with two dashes.
        body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"IMPORT_EE\"; filename=\"ee.xml\"\r\nContent-Type: text/xml\r\n\r\n"
                + "<ElectronicEntitlement><Header><EE_ID>EE1</EE_ID></Header></ElectronicEntitlement>\r\n--" + boundary + "--\r\n");
        // The request goes through browser.client, so it shares the Browser's cookies and thus its
        // session.
        String answer = browser.client.send(HttpRequest.newBuilder(URI.create(base + "/slmadmin/FrontEnd"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary).POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        // CODDB2114E is the refusal the unsigned file must get.
        assertTrue(answer.contains("CODDB2114E"), answer);
    }

    @Test
    void theIbmUsageReportDownloadsAsAZipWithItsStylesheets() throws Exception {
        // Generates a test report with the incomplete-report option; the same period fields are
        // posted again with the download, so the list holds the same row.
        String list = browser.press(hiddenFields(browser.press(customerScreen(), "HtmlExportIbmUsage")), "HtmlIPLAReportExport", "endYear", "2026", "months", "10",
                "monthsTimeRange", "2", "TABLE_ROWS_PER_PAGE_ID", "0", "incompleteIBMreport", "generateIncompleteTestReport");
        try {
            String export = browser.press(hiddenFields(list), "IE_DOWNLOAD", "SelectionTable", row(list, "Use report of the maker, test"), "endYear", "2026",
                    "months", "10", "monthsTimeRange", "2", "TABLE_ROWS_PER_PAGE_ID", "0");
            // download fetches the zip behind the first link whose address holds IE_DOWNLOAD_2.
            List<String> names = zipEntries(download(export, "IE_DOWNLOAD_2"));
            // The zip must carry the stylesheets, the CSS and the image that the report needs to
            // display.
            assertTrue(names.containsAll(List.of("ibm_use.xsl", "report_header.xsl", "dictionary.xsl", "lcm_report.css", "tb_print.gif")), names.toString());
        } finally {
            // The report rows are removed even when an assertion fails, since cleanUp does not
            // cover this table.
            sql("DELETE FROM adm.ibm_report WHERE customer_id = " + CUSTOMER_ID);
        }
    }

    @Test
    void theIbmUsageReportDownloadServesNoFileOutsideItsFolder() throws Exception {
        Path other = Files.writeString(Files.createTempDirectory("notes").resolve("notes.xml"), "<notes/>");
        String list = browser.press(hiddenFields(browser.press(customerScreen(), "HtmlExportIbmUsage")), "HtmlIPLAReportExport", "endYear", "2026", "months", "10",
                "monthsTimeRange", "2", "TABLE_ROWS_PER_PAGE_ID", "0", "incompleteIBMreport", "generateIncompleteTestReport");
        try {
            String export = browser.press(hiddenFields(list), "IE_DOWNLOAD", "SelectionTable", row(list, "Use report of the maker, test"), "endYear", "2026",
                    "months", "10", "monthsTimeRange", "2", "TABLE_ROWS_PER_PAGE_ID", "0");
            // Every resourceKey in the page is pointed at a file outside the report folder,
            // URL-encoded so that the path stays whole in the query.
            String elsewhere = export.replaceAll("resourceKey=[^&\"]*", "resourceKey=" + URLEncoder.encode(other.toString(), StandardCharsets.UTF_8));
            String answer = new String(download(elsewhere, "IE_DOWNLOAD_2"), StandardCharsets.UTF_8);
            // The server must answer CODIF1501E instead of the file's content.
            assertTrue(answer.contains("CODIF1501E"), answer);
        } finally {
            sql("DELETE FROM adm.ibm_report WHERE customer_id = " + CUSTOMER_ID);
            // The file goes before its folder, which must be empty to be deleted.
            Files.delete(other);
            Files.delete(other.getParent());
        }
    }

    @Test
    void aBatchReportIsRunAndDownloaded() throws Exception {
        // Queues an unlicensed-use batch report at full detail from the filter screen.
        String queued = browser.press(formOf(browser.press(customerScreen(), "HtmlUnlicensedUsageFilter")), "E_B_R_R", "inventoryDetailLevel", "fullDetails");
        assertTrue(queued.contains("CODWI9891I"), queued);
        // The request server looks at the queue once a minute: it is started again so that it looks now.
        BatchReportRequestServer.stopInstance().join(10000);
        BatchReportRequestServer.startInstance(1);
        String status = "";
        // status starts empty, so the first look happens at once; the sleep in the update waits
        // 500 ms after each look, for at most 60 looks, about 30 seconds.
        for (int i = 0; i < 60 && !status.contains("<td>Completed</td>"); i++, Thread.sleep(500))
            status = browser.press(customerScreen(), "B_R_S");
        assertTrue(status.contains("<td>Completed</td>"), status);
        // Opens the download links of the completed report's row.
        String links = browser.press(hiddenFields(status), "B_R_F_D", "SelectionTable", row(status, "<td>Completed</td>"));
        // The data zip and the stylesheet zip come through separate links, found by
        // unlicensed_sessions_full_ and by xsl_.
        assertTrue(zipEntries(download(links, "unlicensed_sessions_full_")).get(0).startsWith("unlicensed_sessions_full_"), links);
        assertTrue(zipEntries(download(links, "xsl_")).contains("lcm_resources/unlicensed_use.xsl"), links);
    }

    /** The agents have no scan: the installs by agent report writes "-" as their scan time, and its full variant is written too. */
    @Test
    void anInstallsByAgentBatchReportListsAgentsNeverScanned() throws Exception {
        // Install 991504 puts the simple release on agent 991502.
        sql("INSERT INTO adm.prod_hinv (id, agent_id, product_id, start_time, end_time) VALUES (991504, 991502, 991513, '2026-01-01', '9999-12-31')");
        // Both detail levels run the same flow, and each pass deletes its own report at the end.
        for (String level : new String[] {"lowDetails", "fullDetails"}) {
            String range = browser.press(formOf(browser.press(formOf(browser.press(customerScreen(), "HtmlInstallsSnapshotFirst")),
                    "HtmlInstallsSnapshotAgentSel", "productName", "")), "HtmlInstallsSnapshotTimeRangeSel");
            assertTrue(browser.press(formOf(range), "E_B_R_R", "inventoryOrderCriterion", "groupByAgent", "inventoryDetailLevel", level).contains("CODWI9891I"));
            BatchReportRequestServer.stopInstance().join(10000);
            BatchReportRequestServer.startInstance(1);
            // The pattern matches Completed or Failed, so a failed report also ends the wait and
            // the assert then shows it; the matcher is reset on each new page.
            Matcher done = Pattern.compile("<td>Installs by agent \\([^)]+\\)</td>\\s*<td>(Completed|Failed)</td>").matcher("");
            String status = "";
            for (int i = 0; i < 60 && !done.reset(status).find(); i++, Thread.sleep(500))
                status = browser.press(customerScreen(), "B_R_S");
            try {
                // group(1) reads the state that the last successful find matched.
                assertEquals("Completed", done.group(1), status);
                String links = browser.press(hiddenFields(status), "B_R_F_D", "SelectionTable", row(status, "Installs by agent \\([^)]+\\)"));
                try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(download(links, "installs_by_agent_")))) {
                    // Only the first entry of the zip is read.
                    in.getNextEntry();
                    String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    // The full level is recognized by its name in the XML; the low level must list
                    // host991502 with "-" as its scan time.
                    assertTrue(level.equals("fullDetails") ? xml.contains("installs_by_agent_full")
                            : xml.contains("name=\"host991502\"") && xml.contains("utc-scan-time=\"-\""), xml);
                }
            } finally {
                // A fresh status page is read and the report is deleted with B_R_R_D, even on
                // failure, so the next pass's row is the only one matching the pattern.
                status = browser.press(customerScreen(), "B_R_S");
                browser.press(hiddenFields(status), "B_R_R_D", "SelectionTable", row(status, "Installs by agent \\([^)]+\\)"));
            }
        }
    }

    /** The database refuses a duplicate (CODDB2003E), which the screens tell as their warning. */
    @Test
    void duplicateNamesAreRefused() throws Exception {
        assertTrue(createServer("srv991521").contains("CODWI9958I"));
        // The second create with the same name must get the warning CODWI8967W instead of an error
        // page.
        String server = createServer("srv991521");
        assertTrue(server.contains("CODWI8967W"), server);
        String[] user = new String[2];
        // The same logon name is created twice; the first must answer CODWI9948I and the second
        // the warning CODWI8957W.
        for (int i = 0; i < 2; i++)
            user[i] = browser.press(formOf(browser.press(customerScreen(), "HtmlTopologyUsersCreate")), "HtmlTopologyUsersCreateSecond", "logonName", "u991501",
                    "firstName", "Anna", "lastName", "Rossi");
        assertTrue(user[0].contains("CODWI9948I") && user[1].contains("CODWI8957W"), user[1]);
    }

    @Test
    void aManagerIsRefusedAnAdministratorsAction() throws Exception {
        // Creates administrator adm991501 through the accounts screens, signed in as tlmroot.
        String created = browser.press(formOf(browser.press(hiddenFields(browser.press(customerScreen(), "HtmlAccountsFirst")), "HtmlAdministratorCreate")),
                "HtmlAdministratorCreateLast", "userName", "adm991501", "firstName", "Paolo", "lastName", "Bianchi", "password", "Passw0rd#1",
                "confirmPassword", "Passw0rd#1");
        assertTrue(created.contains("CODWI9982I"), created);
        // The Software Resources Manager profile (4) for the customer, as the profile screens store it.
        sql("INSERT INTO adm.admin_cust_rel (administrator_id, customer_id, profile_id, hide_host_inv, hide_host, hide_user, hide_group) "
                + "SELECT id, " + CUSTOMER_ID + ", 4, 0, 0, 0, 0 FROM adm.administrator WHERE logon_name = 'adm991501'");
        // A new Browser starts a session without tlmroot's cookies, for the sign-in as the new
        // administrator.
        browser = new Browser(base + "/slmadmin");
        Map<String, String> home = customerScreen("adm991501", "Passw0rd#1");
        // Each of the first two presses gets a copy of home, so whatever press does with its map,
        // the third press still gets home as the screen returned it.
        assertFalse(ERROR.matcher(browser.press(new LinkedHashMap<>(home), "HtmlAgentsFirst")).find());
        // The licence screen must not offer DL_53, the action that opened a licence's distribution
        // above.
        assertFalse(browser.press(new LinkedHashMap<>(home), "HtmlLicensesFirst").contains("DL_53"));
        // The create button is posted straight from the home screen, skipping the form; the server
        // must refuse it with CODIF7953E and write no administrator.
        String refused = browser.press(home, "HtmlAdministratorCreateLast", "userName", "adm991502", "firstName", "X", "lastName", "Y",
                "password", "Passw0rd#1", "confirmPassword", "Passw0rd#1");
        assertTrue(refused.contains("CODIF7953E"), refused);
        assertEquals(0, count("SELECT count(*) FROM adm.administrator WHERE logon_name = 'adm991502'"));
    }

    @Test
    void divisionsAreListedWithTheConfigurationDefaults() throws Exception {
        // The list must open without an error code and show both seeded divisions.
        String list = browser.press(customerScreen(), "HtmlDivisionsFirst");
        assertFalse(ERROR.matcher(list).find(), list);
        assertTrue(list.contains("<td>div991501</td>") && list.contains("<td>div991502</td>"), list);
    }

    /** Show beside the rows per page of a list that is no selection table turns its rows, and the list turns its pages; where no list can, Show is not offered. */
    @Test
    void aDivisionsAgentsAreShownWithTheRowsPerPageChosen() throws Exception {
        String list = browser.press(customerScreen(), "HtmlDivisionsFirst");
        String agents = browser.press(hiddenFields(list), "HtmlDivisionsViewAgents", "SelectionTable", row(list, "div991501"));
        // Show is posted with TABLE_ROWS_PER_PAGE_ID 1, and the agent must still appear with no
        // error.
        String shown = browser.press(hiddenFields(agents), "HtmlSelTableDisplayPerPage", "TABLE_ROWS_PER_PAGE_ID", "1");
        assertFalse(ERROR.matcher(shown).find(), shown);
        assertTrue(shown.contains("<td>host991501</td>"), shown);
        String home = browser.press(customerScreen(), "HtmlHome");
        // The home page has a rows per page field but no list to turn, so it offers no Show.
        assertTrue(home.contains("TABLE_ROWS_PER_PAGE_ID") && !home.contains("HtmlSelTableDisplayPerPage"), home);
        // 7 agents of a division: the list offers its next page, which holds the seventh, and from there the previous one
        sql("INSERT INTO adm.agent (id, hostname, ip_address, version, os_name, os_version, plugin_time, active, scan_time, inv_synced, node_id, "
                + "server_id, division_id, security_level, customer_id, force_plug_in) SELECT 991540 + g, 'host99154' || g, '10.9.15.4' || g, '2.2', "
                + "'Linux', '5', LOCALTIMESTAMP, 1, LOCALTIMESTAMP, 1, 991502, 991501, 991502, 0, " + CUSTOMER_ID + ", 0 FROM generate_series(1, 6) g");
        // With host991502 and the six added agents, host991541 to host991546, div991502 holds
        // seven agents.
        try {
            list = browser.press(customerScreen(), "HtmlDivisionsFirst");
            agents = browser.press(hiddenFields(list), "HtmlDivisionsViewAgents", "SelectionTable", row(list, "div991502"));
            // The first page offers the next one and does not yet show host991546.
            assertTrue(agents.contains("name=\"HtmlSelTableNextPage\"") && !agents.contains("<td>host991546</td>"), agents);
            String next = browser.press(hiddenFields(agents), "HtmlSelTableNextPage");
            assertTrue(next.contains("<td>host991546</td>") && next.contains("name=\"HtmlSelTablePrevPage\""), next);
            // The previous page brings host991502 back.
            assertTrue(browser.press(hiddenFields(next), "HtmlSelTablePrevPage").contains("<td>host991502</td>"));
        } finally {
            // The added agents go even on failure.
            sql("DELETE FROM adm.agent WHERE id BETWEEN 991541 AND 991546");
        }
    }

    /** A selection table with no result yet (before the search) offers no Show beside its rows per page, which has no rows to turn. */
    @Test
    void aSelectionTableOffersShowOnlyOnceItHasRowsToTurn() throws Exception {
        String products = browser.press(customerScreen(), "U_L_P_S");
        // Before any search, the products screen shows the rows per page field without Show.
        assertTrue(products.contains("TABLE_ROWS_PER_PAGE_ID") && !products.contains("HtmlSelTableDisplayPerPage"), products);
    }

    @Test
    void aDivisionDeletedOnTheDivisionsScreenLeavesNoSettings() throws Exception {
        // Division 991503 gets its own inv_start_date setting, keyed by group_id 991503.
        sql("INSERT INTO adm.division (id, name, customer_id, description, unlicensed_feature) VALUES (991503, 'div991503', " + CUSTOMER_ID + ", '', 0)");
        sql("INSERT INTO lic.conf_key_value (timestamp, value, state, id, conf_key_id, group_id) SELECT LOCALTIMESTAMP, LOCALTIMESTAMP::text, 0, "
                + "991503, id, 991503 FROM lic.conf_key WHERE name = 'inv_start_date'");
        String list = browser.press(customerScreen(), "HtmlDivisionsFirst");
        String deleted = browser.press(hiddenFields(list), "HtmlDivisionsDelete", "SelectionTable", row(list, "div991503"));
        assertTrue(deleted.contains("CODWI9943I"), deleted);
        // Deleting the division on its screen must also delete that setting.
        assertEquals(0, count("SELECT count(*) FROM lic.conf_key_value WHERE group_id = 991503"));
    }

    @Test
    void theInventoryIsReportedByAgent() throws Exception {
        // Three installs: agent 991501 holds the simple and the complex release, agent 991502 the
        // simple one.
        sql("INSERT INTO adm.prod_hinv (id, agent_id, product_id, start_time, end_time) VALUES (991501, 991501, 991513, '2026-01-01', '9999-12-31'), "
                + "(991502, 991501, 991523, '2026-01-01', '9999-12-31'), (991503, 991502, 991513, '2026-01-01', '9999-12-31')");
        String agents = browser.press(formOf(browser.press(customerScreen(), "HtmlInstallsSnapshotFirst")), "HtmlInstallsSnapshotAgentSel", "productName", "");
        String range = browser.press(formOf(agents), "HtmlInstallsSnapshotTimeRangeSel");
        // The report is grouped by agent.
        String report = browser.press(formOf(range), "HtmlSWInventoryForward", "inventoryOrderCriterion", "groupByAgent");
        assertFalse(ERROR.matcher(report).find(), report);
        // The row of host991501 shows its node tag N991501, its division and 2, the count of its
        // two installs.
        assertTrue(Pattern.compile("<td>host991501</td>\\s*<td>N991501</td>\\s*<td>div991501</td>\\s*<td>2</td>").matcher(report).find(), report);
    }

    @Test
    void unlicensedUsageIsReportedWithItsAgents() throws Exception {
        // Both agents have an unlicensed event on the complex release 991523.
        sql("INSERT INTO adm.unlicensed_event_situations (agent_id, product_id, customer_id, start_date) VALUES (991501, 991523, " + CUSTOMER_ID
                + ", '2026-01-01'), (991502, 991523, " + CUSTOMER_ID + ", '2026-01-01')");
        String report = browser.press(formOf(browser.press(customerScreen(), "HtmlUnlicensedUsageFilter")), "HtmlUnlicensedUsageReport",
                "inventoryDetailLevel", "fullDetails", "productName", "Complex991501");
        // The report row names the complex product at version 2.0, with its vendor and 2, one for
        // each agent.
        assertTrue(Pattern.compile("<td>Complex991501 2.0</td>\\s*<td>Vendor991501</td>\\s*<td>2</td>").matcher(report).find(), report);
        // The details of that row must list both hosts.
        String details = browser.press(hiddenFields(report), "HtmlUnlicensedUsageDetailReport", "SelectionTable", row(report, "Complex991501"));
        assertTrue(details.contains("<td>host991501</td>") && details.contains("<td>host991502</td>"), details);
    }

    @Test
    void aCustomFieldIsDefined() throws Exception {
        String fields = browser.press(customerScreen(), "HtmlDefineCustomFieldsSecond");
        // Chooses the row labelled Invoice number on the custom fields screen and then confirms
        // it.
        String confirm = browser.press(hiddenFields(fields), "HtmlDefineCustomFieldsThird", "SelectionTable", row(fields, "Invoice number"));
        String saved = browser.press(hiddenFields(confirm), "HtmlDefineCustomFieldsFourth");
        assertTrue(saved.contains("CODWI9997I"), saved);
        // The customer must then be linked to the INVOICE_NUMBER definition.
        assertEquals(1, count("SELECT count(*) FROM adm.cust_opt_field c, adm.opt_field_def d WHERE c.opt_field_id = d.id AND "
                + "d.name = 'INVOICE_NUMBER' AND c.customer_id = " + CUSTOMER_ID));
    }

    @Test
    void complexProductsAreSearchedByTheirLicences() throws Exception {
        // Licence 991501, named lic991509, has type 101 and covers the complex release 991523
        // through adm.plic_prod_rel.
        sql("INSERT INTO adm.plicense (id, software_name, customer_id, license_type, quantity) VALUES (991501, 'lic991509', " + CUSTOMER_ID + ", 101, 1)");
        sql("INSERT INTO adm.plic_prod_rel (plicense_id, product_id) VALUES (991501, 991523)");
        // With the licensedProducts filter, the release must be listed at its full version, 2.0.0.
        String search = browser.press(formOf(browser.press(customerScreen(), "C_P_D_1")), "C_P_D_P_S", "productName", "Complex991501",
                "complexProductsFilters", "licensedProducts");
        assertFalse(ERROR.matcher(search).find(), search);
        assertTrue(search.contains("<td>Complex991501 2.0.0</td>"), search);
    }

    /** The report's default day is the one before the first day still to aggregate; the licences hold from before it. */
    @Test
    void procuredLicencesAreReportedWithTheirUseAndTheirProductsUse() throws Exception {
        // The SQL gives the day before FIRST_TO_AGGREGATE_DAY, the report's default day; all the
        // usage rows below are dated on it.
        String day = "(SELECT CAST(value AS DATE) - 1 FROM adm.control WHERE name = 'FIRST_TO_AGGREGATE_DAY')";
        // As the create screen stores them.
        sql("INSERT INTO adm.plicense (id, software_name, customer_id, license_type, quantity, start_date, expiration_date, delivery_date, "
                + "ref_code, tree_level, purchase_type, threshold, verified, protected_mask, ext_id, modified_by) "
                + "SELECT 990000 + t, 'lic99' || t, " + CUSTOMER_ID + ", type, q, '2020-01-01', '2099-12-31', '2020-01-01', 'R' || t, 2, 0, 80, 0, 0, '', "
                + "'tlmroot' FROM (VALUES (1531, 1, 10), (1532, 101, 5)) AS l(t, type, q)");
        // The history rows of both licences are set to start on the licences' own start day, so
        // the licences hold on the report's day.
        sql("UPDATE adm.plicense_h SET start_time = '2020-01-01' WHERE id IN (991531, 991532)");
        // lic991531, with quantity 10, gets a usage hwm of 7.
        sql("INSERT INTO adm.usage_h_plic (date_usage, hwm, id, plicense_id) SELECT " + day + ", 7, 991531, 991531");
        // lic991532, with quantity 5, gets an inventory hwm of 2 instead of a usage one.
        sql("INSERT INTO adm.inv_h_plic (date_usage, hwm, id, plicense_id) SELECT " + day + ", 2, 991532, 991532");
        // Under lic991531, the simple release gets hwm 3 and the complex release 4.
        sql("INSERT INTO adm.usage_h_plic_prod (date_usage, hwm, id, plicense_id, product_id) SELECT " + day + ", 3, 991531, 991531, 991513 "
                + "UNION ALL SELECT " + day + ", 4, 991532, 991531, 991523");
        // The name filter LIC99153, in capitals, must still find lic991531 and lic991532.
        String report = browser.press(formOf(browser.press(customerScreen(), "HtmlLicensesComplianceFirst")), "LC_r", "licenseName", "LIC99153");
        // The licences come in the order lic991532, then lic991531, each with its quantity and its
        // hwm from above: 5 and 2, then 10 and 7.
        assertTrue(Pattern.compile("<td>lic991532</td>.*<td>5</td>.*<td>2</td>.*<td>lic991531</td>.*<td>10</td>.*<td>7</td>", Pattern.DOTALL)
                .matcher(report).find(), report);
        String products = browser.press(hiddenFields(report), "LC_pu", "SelectionTable", row(report, "lic991531"));
        // The products of lic991531 list the complex release with 4 before the simple one with 3.
        assertTrue(Pattern.compile("<td>Complex991501 2.0.0</td>.*<td>4</td>.*<td>Simple991501 1.0.1</td>.*<td>3</td>", Pattern.DOTALL)
                .matcher(products).find(), products);
    }

    @Test
    void theUsageTrendOfAProductIsShownAsItsChartImage() throws Exception {
        // Ten days of usage for the simple version 991512, days 0 to 9, with hwm 2 + d % 3, which
        // gives 2, 3, 4, 2, 3, 4, 2, 3, 4, 2.
        sql("INSERT INTO adm.usage_h_prod (awm, customer_id, date_usage, hwm, hwm_time, id, product_id, unlicensed_hwm) SELECT 1, " + CUSTOMER_ID
                + ", DATE '2026-03-01' + d, 2 + d % 3, '10:00', 991500 + d, 991512, 0 FROM generate_series(0, 9) AS d");
        // The search works at version level, where the usage rows are.
        String products = browser.press(formOf(browser.press(customerScreen(), "HtmlSoftwareUsageTrendProductSelection")), "HtmlProductSingleFilter",
                "componentTreeLevel", "versionComponentLevel", "productName", "Simple991501");
        String divisions = browser.press(hiddenFields(products), "HtmlSoftwareUsageTrendDivisionSelection", "SelectionTable", row(products, "Simple991501"));
        String dates = browser.press(hiddenFields(divisions), "HtmlSoftwareUsageTrendOtherSelection");
        // The period chosen covers all ten days of usage.
        String chart = browser.press(formOf(dates), "HtmlSoftwareUsageTrendReport", "startDay", "25", "startMonth", "2", "startYear", "2026",
                "stopDay", "15", "stopMonth", "3", "stopYear", "2026");
        // The chart is a JPEG under webdoc/tlmtmp, and its address is taken from the img tag.
        Matcher img = Pattern.compile("<img[^>]*src=\"(webdoc/tlmtmp/[^\"]+\\.jpg)\"").matcher(chart);
        assertTrue(img.find(), chart);
        HttpResponse<byte[]> image = browser.client.send(HttpRequest.newBuilder(URI.create(base + "/slmadmin/" + img.group(1))).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals("image/jpeg", image.headers().firstValue("Content-Type").orElse(""));
        // The image must decode and be 400 pixels wide.
        assertEquals(400, javax.imageio.ImageIO.read(new ByteArrayInputStream(image.body())).getWidth());
    }

    @Test
    void anAdministratorSignsInAgainAfterSigningOff() throws Exception {
        Map<String, String> home = customerScreen();
        // Logging off answers with the warning CODWI8901W.
        assertTrue(browser.press(home, "HtmlLogoff").contains("CODWI8901W"));
        // After logoff, the console address must answer with a 302 redirect.
        assertEquals(302, browser.get("/console?app=com.ibm.license.mgmt.ui.start.WelcomeApp").statusCode());
        String kiosk = browser.signIn("tlmroot", "tlmroot#1");
        assertFalse(ERROR.matcher(kiosk).find(), kiosk);
        // The kiosk page after the new sign-in must carry a userReference field.
        assertTrue(hiddenFields(kiosk).containsKey("userReference"), kiosk);
        // The client's cookie handler is a CookieManager, and it must hold the session cookie.
        assertTrue(((CookieManager) browser.client.cookieHandler().get()).getCookieStore().getCookies().stream()
                .anyMatch(c -> c.getName().equals("JSESSIONID")));
    }

    /**
     * Opens the create form from a fresh customer screen, posts a complete server with the given
     * name and returns the page the server answers.
     */
    private String createServer(String name) throws Exception {
        return browser.press(formOf(browser.press(customerScreen(), "HtmlServersCreateFirst")), "HtmlServersCreateSecond", "serverName", name,
                "serverAddress", name + ".example.com", "serverPort", "9988", "serverSSLPort", "9989", "serverLocation", "Rome",
                "password", "Passw0rd#1", "confirmPassword", "Passw0rd#1");
    }

    /** The names of the zip's entries. */
    private List<String> zipEntries(byte[] zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // Entries are read in zip order, so the first name is that of the first entry.
            for (ZipEntry e; (e = in.getNextEntry()) != null;) names.add(e.getName());
        }
        return names;
    }

    /** The file of the page's download link whose query holds the text. */
    private byte[] download(String page, String text) throws Exception {
        // text goes into the regex as it stands; the first ZipExportServlet link that contains it
        // is taken, and the test fails if none does.
        Matcher m = Pattern.compile("<a href=\"(ZipExportServlet\\?[^\"]*" + text + "[^\"]*)\"").matcher(page);
        assertTrue(m.find(), page);
        // Each &amp; in the link is turned back into & before the request.
        return browser.client.send(HttpRequest.newBuilder(URI.create(base + "/slmadmin/" + m.group(1).replace("&amp;", "&"))).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body();
    }

    private Map<String, String> customerScreen() throws Exception {
        // Signs in as tlmroot.
        return customerScreen("tlmroot", "tlmroot#1");
    }

    /** The hidden fields of the customer's home screen, after sign-in and the choice of the example customer. */
    private Map<String, String> customerScreen(String user, String password) throws Exception {
        // signIn gives the kiosk page, whose hidden fields are posted to its form action to reach
        // the home page; there the example customer's row is chosen.
        String kiosk = browser.signIn(user, password);
        String home = browser.post(formAction(kiosk), hiddenFields(kiosk)).body();
        // Only the hidden fields of the customer's screen are kept, as the state that the next
        // press must carry.
        return hiddenFields(browser.press(hiddenFields(home), "HtmlCustomerSelection", "SelectionTable", row(home, "Example customer")));
    }

    private static Map<String, String> hiddenFields(String html) {
        return fields(html, "<input[^>]*type=\"hidden\"[^>]*>");
    }

    /** The fields that a browser posts with the form as it stands: hidden and text fields, chosen boxes and list entries (several joined by new lines). */
    private static Map<String, String> formOf(String html) {
        // Hidden and text fields are taken with their values as written, and checked inputs
        // whatever their type.
        Map<String, String> form = fields(html, "<input[^>]*type=\"(?:hidden|text)\"[^>]*>|<input[^>]*checked[^>]*>");
        Matcher s = Pattern.compile("<select[^>]*name=\"([^\"]*)\"[^>]*>(.*?)</select>", Pattern.DOTALL).matcher(html);
        while (s.find()) {
            // Only an option written with selected just before value counts, and only the first
            // such option in each select; a select with none is not posted.
            Matcher o = Pattern.compile("<option selected value=\"([^\"]*)\"").matcher(s.group(2));
            if (o.find()) form.put(s.group(1), o.group(1));
        }
        return form;
    }

    /**
     * For each tag the pattern finds, the name and value attributes are read; a tag with no name
     * is skipped, a missing value counts as empty, and the LinkedHashMap keeps the page's order.
     */
    private static Map<String, String> fields(String html, String input) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher m = Pattern.compile(input).matcher(html);
        while (m.find()) {
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(m.group());
            Matcher v = Pattern.compile("value=\"([^\"]*)\"").matcher(m.group());
            if (n.find()) {
                // Each &amp; in a value is turned back into &.
                String value = v.find() ? v.group(1).replace("&amp;", "&") : "";
                // A name seen twice keeps both values joined by a new line; for example, two
                // checked boxes with values 1 and 2 give 1, a new line, then 2.
                fields.merge(n.group(1), value, (a, b) -> a + "\n" + b);
            }
        }
        return fields;
    }
}
