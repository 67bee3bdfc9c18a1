/*
 * Drives the administration web application over HTTP as a signed-in browser would: each test
 * reads the hidden fields of one page, adds the fields and the button it presses, and posts them
 * back to reach the next screen. The shared Browser helper carries the session between posts.
 * customerScreen gives most tests a fresh sign-in, first screen and customer choice before they
 * act. Tests that need data seed rows straight into the database with sql and check the outcome
 * with count, and each removes what it added in a finally block so a failed assertion leaves no
 * rows behind. Pages are judged by the message codes and form fields in their HTML.
 */
package com.ibm.it.rome.slm.admin.servlets;

import static com.ibm.it.rome.testing.Db.count;
import static com.ibm.it.rome.testing.Db.sql;
import static com.ibm.it.rome.testing.Forms.formAction;
import static com.ibm.it.rome.testing.Forms.hiddenFields;
import static com.ibm.it.rome.testing.Forms.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.PreparedStatement;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.Served;
import com.ibm.it.rome.testing.WebServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The administration server in the servlet container, on the PostgreSQL database that
 * src/main/sql/setup-postgresql.sh creates: the sign-in page answers, the first administrator
 * signs in, and the first administration screen opens.
 */
class AdminSignInTest {

    /**
     * Folder of the web application, relative to the working directory of the test run; the webdoc
     * test writes its file beneath it so the server can serve it.
     */
    private static final String WEBAPP = "src/main/slmadmin";
    /** An error message of the server, such as CODIF0666E. */
    private static final Pattern ERROR = Pattern.compile("COD[A-Z]{2}[0-9]{4}E");
    /**
     * Static, so JUnit registers the extension for the whole class and every test reaches the same
     * running admin server through web.base().
     */
    @RegisterExtension
    static final Served web = new Served(WebServer.admin());
    /**
     * Id of the customer that the seeded rows and the database checks belong to; CUSTOMER is the
     * name the first screen lists for it.
     */
    private static final long CUSTOMER_ID = 1;
    private static final String CUSTOMER = "Default organization";
    /**
     * An instance field, so with JUnit's default of one instance per test method each test starts
     * with its own Browser rooted at the application path.
     */
    private final Browser browser = new Browser(web.base() + "/slmadmin");

    /**
     * Walks the sign-in by hand: the login page's hidden fields plus user, password and the
     * HtmlLogin button go to the form's action. The kiosk page that answers must carry
     * userReference, and its fields, posted back unchanged, open the first screen. ERROR matches
     * CODIF1108E but not CODWI9941I, since the last letter must be E, so informational messages
     * never fail a check.
     */
    @Test
    void firstAdministratorSignsInAndTheFirstScreenOpens() throws Exception {
        HttpResponse<String> page = browser.get("/login");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("name=\"password\""), page.body());

        Map<String, String> form = hiddenFields(page.body());
        form.put("userID", "tlmroot");
        form.put("password", "tlmroot#1");
        form.put("HtmlLogin", "ok");
        HttpResponse<String> kiosk = browser.post(formAction(page.body()), form);
        assertEquals(200, kiosk.statusCode());
        assertFalse(ERROR.matcher(kiosk.body()).find(), kiosk.body());

        Map<String, String> open = hiddenFields(kiosk.body());
        assertTrue(open.containsKey("userReference"), kiosk.body());
        HttpResponse<String> screen = browser.post(formAction(kiosk.body()), open);
        assertEquals(200, screen.statusCode());
        assertTrue(screen.body().contains("name=\"userReference\""), screen.body());
        assertFalse(ERROR.matcher(screen.body()).find(), screen.body());
    }

    /** A client that sends no User-Agent header gets the sign-in page too, its locale from Accept-Language. */
    @Test
    void theSignInPageAnswersARequestWithoutUserAgent() throws Exception {
        URI base = URI.create(web.base());
        // Java's HttpClient adds a User-Agent header of its own, so the request is written on a
        // raw socket; Host is required by HTTP/1.1, and Connection: close makes the server end the
        // stream, which lets readAllBytes return.
        try (java.net.Socket socket = new java.net.Socket(base.getHost(), base.getPort())) {
            socket.getOutputStream().write(("GET /slmadmin/login HTTP/1.1\r\nHost: " + base.getHost()
                    + "\r\nAccept-Language: en-US\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
            String answer = new String(socket.getInputStream().readAllBytes(), "UTF-8");
            assertTrue(answer.startsWith("HTTP/1.1 200") && answer.contains("name=\"password\""), answer);
        }
    }

    /** A browser whose Accept-Language holds the wildcard gets the sign-in page too. */
    @Test
    void theSignInPageAnswersAnAcceptLanguageWithTheWildcard() throws Exception {
        // Goes through browser.client to set both headers itself; the Accept-Language mixes a
        // concrete locale with the * wildcard at the lower weight q=0.5.
        HttpResponse<String> page = browser.client.send(HttpRequest.newBuilder(URI.create(web.base() + "/slmadmin/login"))
                .header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64; rv:128.0) Gecko/20100101 Firefox/128.0")
                .header("Accept-Language", "en-US,*;q=0.5").build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(page.body().contains("name=\"password\""), page.body());
    }

    /**
     * The wrong password must come back as the page showing CODIF1108E rather than an unhandled
     * error, and without a userReference field, since no session was opened.
     */
    @Test
    void aWrongPasswordIsRefusedWithTheSignInMessage() throws Exception {
        String answer = browser.signIn("tlmroot", "wrong#1");
        assertTrue(answer.contains("CODIF1108E"), answer);
        assertFalse(answer.contains("Unhandled Error"), answer);
        assertFalse(hiddenFields(answer).containsKey("userReference"), answer);
    }

    /** Back to the bookmark before any screen is kept answers that no screen is kept. */
    @Test
    void backToTheBookmarkBeforeAnyScreenSaysNoneIsKept() throws Exception {
        Map<String, String> kiosk = hiddenFields(browser.signIn("tlmroot", "tlmroot#1"));
        // Drops the HtmlWelcome field the kiosk page carries, so the post presses only
        // HtmlBackToBookmark.
        kiosk.remove("HtmlWelcome");
        String answer = browser.press(kiosk, "HtmlBackToBookmark");
        assertTrue(answer.contains("CODWI7919E"), answer);
    }

    /** A page of an earlier session, its token stale, posted right after sign-in opens its screen, and the session goes on. */
    @Test
    void aStaleTokenRightAfterSignInLeavesTheSessionWorking() throws Exception {
        Map<String, String> kiosk = hiddenFields(browser.signIn("tlmroot", "tlmroot#1"));
        // Posts the kiosk's own userReference with SharedToken set to a value the server never
        // issued; that page must open without an error message, and the untouched kiosk fields
        // posted next must still work.
        String stale = browser.post(web.base() + "/slmadmin/FrontEnd", Map.of("userReference", kiosk.get("userReference"),
                "HtmlWelcome", "open", "SharedToken", "stale")).body();
        assertFalse(ERROR.matcher(stale).find(), stale);
        String home = browser.post(web.base() + "/slmadmin/FrontEnd", kiosk).body();
        assertFalse(ERROR.matcher(home).find(), home);
    }

    @Test
    void theCustomerFormOffersTheCountries() throws Exception {
        Map<String, String> page = hiddenFields(browser.firstScreen());
        // Presses Create on the first screen; the form must offer the Finish button and a country
        // list holding Italy.
        page.put("HtmlCustomersCreate", "Create");
        String form = browser.post(web.base() + "/slmadmin/FrontEnd", page).body();
        assertFalse(ERROR.matcher(form).find(), form);
        assertTrue(form.contains("name=\"HtmlCustomerCreateSecond\" type=\"submit\" value=\"Finish\""), form);
        assertTrue(form.contains(">Italy</option>"), form);
    }

    @Test
    void aCustomerIsListedAfterSignInAndTheMainScreensOfTheMenuOpen() throws Exception {
        String home = browser.firstScreen();
        // The customer must appear as a table cell of its own.
        assertTrue(home.contains("<td>" + CUSTOMER + "</td>"), home);
        for (String screen : new String[] { "HtmlManageOrganizationFirst", "HtmlAccountsFirst", "HtmlProfileFirst",
                "HtmlDivisionsFirst", "HtmlNodesFirst", "HtmlUsersFirst", "HtmlServersFirst", "HtmlAgentsFirst",
                "HtmlInstallsSnapshotFirst", "HtmlLicensesFirst", "HtmlDistributeLicensesFirst",
                "HtmlLicensesComplianceFirst", "HtmlUnlicensedUsageFilter", "HtmlExportIbmUsage" }) {
            // customerScreen runs anew for each button, so every screen opens from a fresh
            // customer home screen rather than from the page the previous one left; the button
            // name leads the failure message.
            String page = browser.press(customerScreen(), screen);
            assertFalse(ERROR.matcher(page).find(), screen + ": " + page);
        }
    }

    @Test
    void aUserOfTheCustomerIsCreated() throws Exception {
        Map<String, String> form = hiddenFields(browser.press(customerScreen(), "HtmlTopologyUsersCreate"));
        // A logon name from the clock, so that a run does not reuse a logon name an earlier run
        // created.
        String logon = "user" + System.currentTimeMillis();
        form.put("logonName", logon);
        form.put("firstName", "Maria");
        form.put("lastName", "Rossi");
        String status = browser.press(form, "HtmlTopologyUsersCreateSecond");
        assertTrue(status.contains("CODWI9948I: The user " + logon + " was created."), status);
    }

    @Test
    void aRuntimeServerIsCreated() throws Exception {
        // press takes the button and then name, value pairs: the inner press opens the create
        // form, the outer one posts its second step with the server's fields.
        String status = browser.press(hiddenFields(browser.press(customerScreen(), "HtmlServersCreateFirst")), "HtmlServersCreateSecond",
                "serverName", "srv990901", "serverAddress", "srv990901.example.com", "serverPort", "9988", "serverSSLPort", "9989",
                "serverLocation", "Rome", "password", "Passw0rd#1", "confirmPassword", "Passw0rd#1");
        try {
            assertTrue(status.contains("CODWI9958I"), status);
            // The row must exist exactly once with the posted name, address and ports, owned by
            // CUSTOMER_ID.
            assertEquals(1, count("SELECT count(*) FROM adm.server WHERE name = 'srv990901' AND address = 'srv990901.example.com' "
                    + "AND port_number = 9988 AND ssl_port_number = 9989 AND customer_id = " + CUSTOMER_ID));
        } finally {
            // Runs even when an assertion fails, so the next run can create the same server name
            // again.
            sql("DELETE FROM adm.server WHERE name = 'srv990901'");
        }
    }

    @Test
    void aNodeIsRetagged() throws Exception {
        // Seeds a node directly, then picks its row in the listed page by the tag N990901 before
        // opening the change form.
        sql("INSERT INTO adm.node (id, customer_id, name, tag, hash, plugin_time) VALUES (990901, " + CUSTOMER_ID
                + ", 'node990901', 'N990901', 'h990901', LOCALTIMESTAMP)");
        try {
            String list = browser.press(customerScreen(), "HtmlNodesFirst");
            Map<String, String> form = hiddenFields(list);
            form.put("SelectionTable", row(list, "N990901"));
            String status = browser.press(hiddenFields(browser.press(form, "HtmlNodesChangeFirst")), "HtmlNodesChangeLast",
                    "tag", "tag990901", "location", "Rome", "description", "");
            assertTrue(status.contains("CODWI9941I"), status);
            // The tag was posted as tag990901 and is checked as TAG990901, so the stored tag is
            // expected in upper case.
            assertEquals(1, count("SELECT count(*) FROM adm.node WHERE id = 990901 AND tag = 'TAG990901' AND location = 'Rome'"));
        } finally {
            sql("DELETE FROM adm.node WHERE id = 990901");
        }
    }

    @Test
    void aUserIsChanged() throws Exception {
        // Seeds user u990901, then changes the last name from Bianchi to Verdi through the list
        // selection, the change form and its change button.
        sql("INSERT INTO adm.enduser (id, customer_id, logon_name, first_name, last_name) VALUES (990901, " + CUSTOMER_ID
                + ", 'u990901', 'Anna', 'Bianchi')");
        try {
            String list = browser.press(customerScreen(), "HtmlUsersFirst");
            Map<String, String> form = hiddenFields(list);
            form.put("SelectionTable", row(list, "u990901"));
            Map<String, String> change = hiddenFields(browser.press(form, "HtmlTopologyUsersSecond"));
            String status = browser.press(change, "HtmlTopologyUsersChange", "logonName", "u990901", "firstName", "Anna",
                    "lastName", "Verdi", "location", "Rome");
            assertTrue(status.contains("CODWI9942I"), status);
            assertEquals(1, count("SELECT count(*) FROM adm.enduser WHERE id = 990901 AND last_name = 'Verdi' AND location = 'Rome'"));
        } finally {
            sql("DELETE FROM adm.enduser WHERE id = 990901");
        }
    }

    @Test
    void aProcuredLicenceIsCreated() throws Exception {
        Map<String, String> form = hiddenFields(browser.press(hiddenFields(browser.press(customerScreen(), "HtmlLicensesFirst")),
                "HtmlProcureLicensesCreate"));
        // Start 3, 15, 2026 and stop 3, 15, 2027 from the month, day and year fields must be
        // stored as 2026-03-15 and 2027-03-15; the status page must hold CODWI9912I and list
        // lic990901.
        String status = browser.press(form, "HtmlProcureLicensesCreateLast", "licenseName", "lic990901", "totalQuantity", "25",
                "usageType", "4", "purchaseType", "2", "totalCost", "", "currencyList", "62", "startMonth", "3", "startDay", "15",
                "startYear", "2026", "stopMonth", "3", "stopDay", "15", "stopYear", "2027");
        try {
            assertTrue(status.contains("CODWI9912I") && status.contains("<td>lic990901</td>"), status);
            assertEquals(1, count("SELECT count(*) FROM adm.plicense WHERE software_name = 'lic990901' AND quantity = 25 "
                    + "AND start_date = '2026-03-15' AND expiration_date = '2027-03-15' AND customer_id = " + CUSTOMER_ID));
        } finally {
            // The adm.license rows that name the procured licence by plicense_id are removed
            // before the plicense row itself.
            sql("DELETE FROM adm.license WHERE plicense_id IN (SELECT id FROM adm.plicense WHERE software_name = 'lic990901')");
            sql("DELETE FROM adm.plicense WHERE software_name = 'lic990901'");
        }
    }

    /** A tab of the licence create screen posts the form with its reply, as clicking its link does in a browser. */
    @Test
    void theLegalTabOfANewLicenceOpensFromItsLink() throws Exception {
        String create = browser.press(hiddenFields(browser.press(customerScreen(), "HtmlLicensesFirst")), "HtmlProcureLicensesCreate");
        // Finds the onclick script of the Legal info link; the tab is reached by what that script
        // posts, not by a plain href.
        Matcher link = Pattern.compile("<a [^>]*onclick=\"([^\"]*)\"[^>]*>Legal info</a>").matcher(create);
        assertTrue(link.find(), create);
        Map<String, String> form = hiddenFields(create);
        // The script, with &quot; entities turned back into quotes, is read by hiddenFields, and
        // its fields override those of the page; the licence name typed before the tab must reach
        // the Legal page.
        form.putAll(hiddenFields(link.group(1).replace("&quot;", "\"")));
        form.put("licenseName", "lic990902");
        String legal = browser.post(web.base() + "/slmadmin/FrontEnd", form).body();
        assertTrue(legal.contains("name=\"notes\"") && legal.contains("value=\"lic990902\""), legal);
    }

    @Test
    void helpShowsTheNotAvailableDocument() throws Exception {
        // A help context with no document must give the not-available page.
        String page = browser.get("/Help?HelpContext=ad_s_p").body();
        assertTrue(page.contains("No help is available for this page."), page);
    }

    @Test
    void anExportWithoutASignedInSessionAsksToSignInAgain() throws Exception {
        String userReference = hiddenFields(browser.firstScreen()).get("userReference");
        // The signed-in browser asks for the export first; a second Browser, never signed in, must
        // then get CODIF1101E, and its page must not show the first session's userReference.
        browser.get("/ZipExportServlet");
        HttpResponse<String> page = new Browser(web.base() + "/slmadmin").get("/ZipExportServlet");
        assertTrue(page.body().contains("CODIF1101E") && !page.body().contains(userReference), page.body());
    }

    @Test
    void theServiceAddressReloadsTheLogSettingsOnRequest() throws Exception {
        // The reply body, trimmed of whitespace, must be exactly ok.
        HttpResponse<String> answer = browser.get("/service?requestedUpdate=reloadLogProperties");
        assertEquals("ok", answer.body().trim());
    }

    @Test
    void agentRequestsOfAKnownProtocolVersionAreAnsweredAsTheAdministrationServer() throws Exception {
        // Protocol 2.2 must be answered with SubjectType SLMAdmin and Service pluginDownload
        // headers; 9.9 must get neither header.
        for (String version : new String[] { "2.2", "9.9" }) {
            HttpResponse<String> answer = browser.client.send(HttpRequest.newBuilder(URI.create(web.base() + "/slmadmin/service"))
                    .header("SubjectType", "SLMAgent").header("SubjectID", "host1").header("content-type", "text/plain")
                    .header("SCPVersion", version).header("Service", "pluginDownload")
                    .POST(HttpRequest.BodyPublishers.ofString("")).build(), HttpResponse.BodyHandlers.ofString());
            boolean known = version.equals("2.2");
            assertEquals(known ? "SLMAdmin" : null, answer.headers().firstValue("SubjectType").orElse(null));
            assertEquals(known ? "pluginDownload" : null, answer.headers().firstValue("Service").orElse(null));
        }
    }

    @Test
    void aStaticDocumentIsServedFromTheWebdocFolderOfTheApplication() throws Exception {
        File webdoc = new File(WEBAPP, "webdoc");
        // mkdir is true only when this test created the folder, so the finally block removes the
        // folder only then and leaves one that already existed.
        boolean made = webdoc.mkdir();
        File doc = new File(webdoc, "agent-readme.txt");
        java.nio.file.Files.writeString(doc.toPath(), "agent notes");
        try {
            HttpResponse<String> page = browser.get("/webdoc/agent-readme.txt");
            assertEquals("agent notes", page.body());
            // A missing document answers with an empty body; its status is not checked.
            assertEquals("", browser.get("/webdoc/missing.txt").body());
        } finally {
            doc.delete();
            if (made) webdoc.delete();
        }
    }

    @Test
    void theAgentsReportListsASeededAgent() throws Exception {
        // Seeds division, node and server before the agent that points at all three by id 991301,
        // and the finally block deletes them in the reverse order.
        sql("INSERT INTO adm.division (id, name, customer_id, description, inv_rate_type, inv_rate_value, selfupdate) VALUES "
                + "(991301, 'div991301', " + CUSTOMER_ID + ", '', 0, 0, 0)");
        sql("INSERT INTO adm.node (id, customer_id, name, tag, hash, plugin_time) VALUES (991301, " + CUSTOMER_ID
                + ", 'node991301', 'N991301', 'h991301', LOCALTIMESTAMP)");
        sql("INSERT INTO adm.server (id, name, address, port_number, ssl_port_number, customer_id) VALUES (991301, 'srv991301', "
                + "'srv991301.example.com', 9988, 9989, " + CUSTOMER_ID + ")");
        sql("INSERT INTO adm.agent (id, hostname, ip_address, version, os_name, os_version, plugin_time, active, scan_time, "
                + "inv_synced, node_id, server_id, division_id, security_level, customer_id, force_plug_in) VALUES (991301, "
                + "'host991301', '10.9.13.1', '2.2', 'Linux', '5', LOCALTIMESTAMP, 1, LOCALTIMESTAMP, 1, 991301, 991301, 991301, 0, "
                + CUSTOMER_ID + ", 0)");
        try {
            String page = browser.press(customerScreen(), "HtmlAgentsFirst");
            assertFalse(ERROR.matcher(page).find(), page);
            assertTrue(page.contains("<td>host991301</td>") && page.contains("srv991301"), page);
        } finally {
            sql("DELETE FROM adm.agent WHERE id = 991301");
            sql("DELETE FROM adm.server WHERE id = 991301");
            sql("DELETE FROM adm.node WHERE id = 991301");
            sql("DELETE FROM adm.division WHERE id = 991301");
        }
    }

    @Test
    void anIbmUsageReportIsCreatedAndExported() throws Exception {
        Map<String, String> form = hiddenFields(browser.press(customerScreen(), "HtmlExportIbmUsage"));
        // Creates a report of ten months ending in 2026 with the incomplete-report option; the
        // list must carry CODWI9906I, and downloading the row with the label below must give
        // CODWI9905I.
        String list = browser.press(form, "HtmlIPLAReportExport", "endYear", "2026", "months", "10", "monthsTimeRange", "2",
                "TABLE_ROWS_PER_PAGE_ID", "0", "incompleteIBMreport", "generateIncompleteTestReport");
        try {
            assertTrue(list.contains("CODWI9906I"), list);
            String export = browser.press(hiddenFields(list), "IE_DOWNLOAD", "SelectionTable", row(list, "Use report of the maker, test"), "endYear", "2026",
                    "months", "10", "monthsTimeRange", "2", "TABLE_ROWS_PER_PAGE_ID", "0");
            assertTrue(export.contains("CODWI9905I"), export);
        } finally {
            // Removes every report row of the customer, not just the one this test made.
            sql("DELETE FROM adm.ibm_report WHERE customer_id = " + CUSTOMER_ID);
        }
    }

    /** The hidden fields of the customer's home screen, after sign-in and the choice of the first customer listed. */
    private Map<String, String> customerScreen() throws Exception {
        // Each call requests the first screen again before choosing row 0, so every caller gets
        // hidden fields from a new home screen rather than reused ones.
        return hiddenFields(browser.press(hiddenFields(browser.firstScreen()), "HtmlCustomerSelection", "SelectionTable", "0"));
    }
}
