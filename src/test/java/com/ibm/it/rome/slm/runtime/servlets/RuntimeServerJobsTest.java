/*
 * Drives the runtime web application end to end over HTTP, using a shared client whose cookie
 * manager carries the session between requests. start inserts one set of rows keyed on ID before
 * the server starts, and stop deletes them after it stops, together with the administrator that
 * one test creates. The form tests walk the HTML screens: signIn logs in and opens the home
 * screen, open posts the current page's form with its userReference, post finds the form action,
 * and option reads a list value by its label. Each step therefore works on the page the previous
 * one returned.
 */
package com.ibm.it.rome.slm.runtime.servlets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.it.rome.testing.WebServer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The runtime server's agent install, installer description, agent self-update, administrators and distributed
 * licences, as mvn jetty:run serves it, on the database of setup-postgresql.sh with the rows the administration
 * server hands on (an administrator, a server, a division, a product of a vendor with its licence).
 */
class RuntimeServerJobsTest {

    /**
     * Every inserted row takes its id from this value, as ID, ID + 1 or ID + 2, so setup and
     * cleanup touch the same rows.
     */
    private static final long ID = 991411;
    private static Server server;
    private static String base;
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    @BeforeAll
    static void start() throws Exception {
        WebAppContext app = WebServer.runtime();
        // sql binds every ? to ID, so the component gets ID + 1 and the licence ID + 2, and
        // lic_comp_rel links the two. The administrator copies the password column of
        // adm.administrator row 1. The licence quantity of 5 is what the report test looks for.
        sql("insert into rtm.administrator (id, logon_name, first_name, last_name, password, profile_id)"
                + " select ?, 'rt991411', 'Runtime', 'Administrator', password, 1 from adm.administrator where id = 1",
            "insert into rtm.server (id, name, address, port, ssl_port) values (?, 'runtime991411', 'rt991411.example', 9988, 9989)",
            "insert into rtm.division (id, name) values (?, 'division991411')",
            "insert into rtm.vendor (id, name) values (?, 'Vendor991411')",
            "insert into rtm.component (id, name, version, vendor_id, tree_level, os_name, platform, active, mi_status, deleted, level_, runtime)"
                + " values (? + 1, 'Product991411', '1.0', ?, 1, 'Linux', 'Linux', 1, 0, 0, 1, 0)",
            "insert into rtm.license (id, ref_code, software_name, tree_level, quantity, capacity_type, target_type, hard_stop,"
                + " start_date, expiration_date, all_users, all_targets) values (? + 2, 'REF991411', 'Product991411', 1, 5, 0, 0, 0,"
                + " 1700000000000, 1900000000000, 1, 1)",
            "insert into rtm.lic_comp_rel (id, component_id, license_id, link) values (?, ? + 1, ? + 2, 0)");
        server = WebServer.start(app);
        base = WebServer.base(server) + "/slmruntime";
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        // rt991412 is the administrator the duplicate-name test creates through the web form; its
        // id is not known in advance, so it is deleted by name.
        sql("delete from rtm.administrator where id = ? or logon_name = 'rt991412'", "delete from rtm.server where id = ?",
            "delete from rtm.division where id = ?", "delete from rtm.vendor where id = ?", "delete from rtm.component where id = ? + 1",
            "delete from rtm.license where id = ? + 2", "delete from rtm.lic_comp_rel where id = ?");
    }

    @Test
    void theAgentInstallFinishAnswersTheServerAddressPortsAndDivision() throws Exception {
        // HttpAgentSetup=1 opens the install form, whose division and server lists option then
        // reads by their labels.
        String setup = client.send(HttpRequest.newBuilder(URI.create(base + "/SlmAgentInstallServlet?HttpAgentSetup=1"))
                .header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64)").build(), HttpResponse.BodyHandlers.ofString()).body();
        String finish = post(setup, "division=" + option(setup, "division991411") + "&server=" + option(setup, "runtime991411")
                + "&HttpAgentInstall=Finish", "Mozilla/5.0 (X11; Linux x86_64)");
        // Each entry is the tail of a hidden input: name, type and value, matched after name=".
        // The values come from the inserted server and division rows.
        for (String field : new String[] { "runtimeAddress\" type=\"hidden\" value=\"rt991411.example", "port\" type=\"hidden\" value=\"9988",
                "secure_port\" type=\"hidden\" value=\"9989", "divisionName\" type=\"hidden\" value=\"division991411" })
            assertTrue(finish.contains("name=\"" + field + "\""), finish);
    }

    @Test
    void theInstallerDescriptionOfAPlatformIsAnswered() throws Exception {
        Properties request = new Properties();
        request.put("operating-system", "linux");
        request.put("osname", "Linux");
        request.put("osversion", "6.1");
        request.put("osarch", "x86_64");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The servlet takes a serialized Properties object as the request body and answers with
        // one in the same form.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(request);
        }
        byte[] answer = client.send(HttpRequest.newBuilder(URI.create(base + "/XmlParserServlet"))
                .POST(HttpRequest.BodyPublishers.ofByteArray(bytes.toByteArray())).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        Properties description = (Properties) new ObjectInputStream(new java.io.ByteArrayInputStream(answer)).readObject();
        // downloadUris must be an empty string for this platform, so the joined text ends with a
        // space; a missing key would read as null instead.
        assertEquals("Linux 6.1 x86_64 ", description.getProperty("osname") + " " + description.getProperty("osversion") + " "
                + description.getProperty("osarch") + " " + description.getProperty("downloadUris"));
    }

    @Test
    void aPlatformQueryHoldingADateIsRefused() throws Exception {
        Properties request = new Properties();
        request.put("operating-system", "linux");
        request.put("osname", "Linux");
        request.put("osversion", "6.1");
        request.put("osarch", "x86_64");
        // The only difference from the previous request is a java.util.Date value that is not a
        // string, and the servlet must answer 500 for it.
        request.put("date", new java.util.Date(0));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(request);
        }
        assertEquals(500, client.send(HttpRequest.newBuilder(URI.create(base + "/XmlParserServlet"))
                .POST(HttpRequest.BodyPublishers.ofByteArray(bytes.toByteArray())).build(), HttpResponse.BodyHandlers.discarding()).statusCode());
    }

    @Test
    void theAgentSelfUpdateServiceAnswers() throws Exception {
        // The body is separated by CRLF: the current time, an organization, an id, then the
        // request. The reply must contain the <response:0, marker.
        String request = System.currentTimeMillis() + "\r\norganization1\r\n991419\r\n<request:ok>\r\n";
        String answer = client.send(HttpRequest.newBuilder(URI.create(base + "/service")).header("SubjectType", "SLMAgent")
                .header("SubjectID", "agent991419").header("content-type", "text/plain").header("SCPVersion", "2.2").header("Service", "12")
                .POST(HttpRequest.BodyPublishers.ofString(request)).build(), HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(answer.contains("<response:0,"), answer);
    }

    @Test
    void aSecondRuntimeAdministratorWithTheSameNameIsRefused() throws Exception {
        // Runs the same creation twice: the first run must report CODWI9982I, and the second, with
        // the same user name, CODWI8987W.
        for (String message : new String[] { "CODWI9982I", "CODWI8987W" }) {
            // Each round signs in afresh and walks from the home screen to accounts and then to
            // the administrator creation form.
            String form = open(open(signIn(), "HtmlAccountsFirst=open"), "HtmlAdministratorCreateFirst=x");
            String done = open(form, "lastName=Rossi&userName=rt991412&firstName=Maria&middleName=&phoneNumber=&emailAddress="
                    + "&password=secret991412&confirmPassword=secret991412&emailNotificationType=emailNotificationDoNotSend"
                    + "&HtmlAdministratorCreateLast=x");
            assertTrue(done.contains(message), done);
        }
    }

    @Test
    void theDistributedLicencesReportListsTheLicenceOfAProduct() throws Exception {
        String products = open(signIn(), "HtmlDistributedLicensesFirst=x");
        // Filters by vendor alone, with an empty product name, and the vendor value is read from
        // the list by its label.
        String found = open(products, "componentTreeLevel=productComponentLevel&productName=&vendors="
                + option(products, "Vendor991411") + "&productPlatform=0&HtmlLicensedProductFilter=x");
        assertTrue(found.contains("<td>Product991411"), found);
        // SelectionTable=0 selects the first row of the filtered table; the report must show the
        // licence reference and its quantity of 5.
        String report = open(found, "SelectionTable=0&d_l_r=x");
        assertTrue(report.contains("REF991411") && report.contains(">5<"), report);
    }

    /** Signs the runtime administrator in; the home screen. */
    private String signIn() throws Exception {
        // The login page is fetched first so that post can take the form action from it.
        String page = client.send(HttpRequest.newBuilder(URI.create(base + "/login")).build(), HttpResponse.BodyHandlers.ofString()).body();
        // The fields go URL-encoded in the body, including the login address in
        // FirstConnectionURL.
        String kiosk = post(page, "FirstConnectionURL=" + URLEncoder.encode(base + "/login", StandardCharsets.UTF_8)
                + "&userID=rt991411&password=tlmroot%231&HtmlLogin=OK", null);
        return open(kiosk, "HtmlWelcome=open");
    }

    /** Posts the page's form with its session reference and the given fields. */
    private String open(String page, String fields) throws Exception {
        // Every screen carries its session reference in a hidden field; a page without one fails
        // the test here instead of posting an incomplete form.
        Matcher reference = Pattern.compile("name=\"userReference\" type=\"hidden\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(reference.find(), page);
        return post(page, "userReference=" + reference.group(1) + "&" + fields, null);
    }

    private String post(String page, String body, String userAgent) throws Exception {
        Matcher action = Pattern.compile("<form[^>]*action=\"([^\"]*)\"").matcher(page);
        assertTrue(action.find(), page);
        // The action comes from HTML, where & appears as &amp;, so it is unescaped first. It is
        // used as the URI directly, so the page must give an absolute action.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(action.group(1).replace("&amp;", "&")))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body));
        // Only the agent install passes a User-Agent; every other caller passes null.
        if (userAgent != null) request.header("User-Agent", userAgent);
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The value of a list's option by its text. */
    private static String option(String page, String text) {
        // text goes into the pattern unquoted, so it must hold no regex metacharacters; the labels
        // used here are plain letters and digits.
        Matcher option = Pattern.compile("<option[^>]*value=\"([^\"]*)\">" + text + "<").matcher(page);
        assertTrue(option.find(), page);
        return option.group(1);
    }

    private static void sql(String... statements) throws Exception {
        // Opens one connection per call in the JDBC default autocommit mode, so each statement is
        // committed as it runs.
        try (Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv")) {
            for (String sql : statements)
                try (PreparedStatement statement = db.prepareStatement(sql)) {
                    // Binds every placeholder to ID, which is why the statements write ? + 1 and ?
                    // + 2 instead of taking more parameters.
                    for (int i = 1; i <= statement.getParameterMetaData().getParameterCount(); i++) statement.setLong(i, ID);
                    statement.executeUpdate();
                }
        }
    }
}
