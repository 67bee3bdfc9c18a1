package com.ibm.it.rome.slm.runtime.servlets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The runtime server (src/main/slmruntime) in the servlet container, on the database of
 * setup-postgresql.sh, as mvn jetty:run serves it: its own class loader over target/classes, so
 * that its settings singletons are its own. The rows that the administration server hands on (an
 * administrator with tlmroot's profile and password, a server, a division) are put in by the test.
 */
class RuntimeSignInTest {

    private static final String WEBAPP = "src/main/slmruntime";
    private static final String DB = "jdbc:postgresql://localhost:5432/tlma";
    /** An error message of the server, such as CODIF0666E. */
    private static final Pattern ERROR = Pattern.compile("COD[A-Z]{2}[0-9]{4}E");
    private static Server server;
    private static String base;
    private final HttpClient client = HttpClient.newHttpClient();

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("java.security.auth.login.config", new File("src/main/slmadmin/WEB-INF/conf/jaas.config").getAbsolutePath());
        System.setProperty("tivoli.common.cfg", new File("src/main/slmadmin/WEB-INF/conf/commondir.properties").getAbsolutePath());
        rows("delete from rtm.administrator where id = ?", "delete from rtm.server where id = ?", "delete from rtm.division where id = ?");
        rows("insert into rtm.administrator (id, logon_name, first_name, middle_name, last_name, password, profile_id)"
                + " select ?, 'rtadmin', 'Runtime', 'R', 'Administrator', password, 1 from adm.administrator where id = 1",
             "insert into rtm.server (id, name) values (?, 'runtime1')", "insert into rtm.division (id, name) values (?, 'division1')");
        server = new Server(0);
        WebAppContext app = new WebAppContext(WEBAPP, "/slmruntime");
        app.setExtraClasspath("target/classes/;target/runtime-lib/*");
        app.setThrowUnavailableOnStartupException(true);
        app.setConfigurationClasses(new String[] {
            "org.eclipse.jetty.webapp.WebInfConfiguration", "org.eclipse.jetty.webapp.WebXmlConfiguration",
            "org.eclipse.jetty.webapp.MetaInfConfiguration", "org.eclipse.jetty.webapp.FragmentConfiguration",
            "org.eclipse.jetty.plus.webapp.EnvConfiguration", "org.eclipse.jetty.plus.webapp.PlusConfiguration",
            "org.eclipse.jetty.webapp.JettyWebXmlConfiguration" });
        server.setHandler(app);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/slmruntime";
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        rows("delete from rtm.administrator where id = ?", "delete from rtm.server where id = ?", "delete from rtm.division where id = ?");
    }

    private static void rows(String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "tlmsrv", "tlmsrv")) {
            for (String sql : statements)
                try (PreparedStatement s = c.prepareStatement(sql)) {
                    s.setLong(1, 901);
                    s.executeUpdate();
                }
        }
    }

    @Test
    void anAgentPingIsAnsweredOnlyForTheRuntimesOrganization() throws Exception {
        for (String organization : new String[] { "organization1", "other" }) {
            String request = System.currentTimeMillis() + "\r\n" + organization + "\r\n5\r\n<request:ok>\r\n";
            HttpResponse<String> answer = client.send(HttpRequest.newBuilder(URI.create(base + "/service"))
                    .header("SubjectType", "SLMAgent").header("SubjectID", "host1").header("content-type", "text/plain")
                    .header("SCPVersion", "2.2").header("Service", "1")
                    .POST(HttpRequest.BodyPublishers.ofString(request)).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals("SLMRuntime", answer.headers().firstValue("SubjectType").orElse(null));
            boolean known = organization.equals("organization1");
            assertEquals(known, answer.body().startsWith("TLM Runtime Server version") && answer.body().contains("<response:0,0,"), answer.body());
            assertEquals(!known, answer.body().contains("<response:0,-604,"), answer.body());
        }
    }

    @Test
    void anAgentPlugsInAsANewAgentAndAgainAsAKnownOne() throws Exception {
        try (Connection db = DriverManager.getConnection(DB, "tlmsrv", "tlmsrv")) {
            try {
                update(db, "insert into rtm.catalog (hash, platform, update_time, version) values (?, 'os990301', 1, '2.2')");
                // The common parameters, then AgentPluginServer's lines in protocol 2.2 (division 0: looked up by name);
                // the answer's code is 1 for a new agent, 0 for a known one
                for (String[] plugin : new String[][] { { "10.0.0.1", "1" }, { "10.0.0.2", "0" } }) {
                    String request = System.currentTimeMillis() + "\r\norganization1\r\n990301\r\n" + String.join("\r\n",
                            "7.5", "agent990301", plugin[0], "os990301", "1.0", "0", "1", "division1", "node990301", "hash990301",
                            "x86", "model", "type", "maker", "0", "0", "0", "false", "<request:ok>") + "\r\n";
                    HttpResponse<String> answer = client.send(HttpRequest.newBuilder(URI.create(base + "/service"))
                            .header("SubjectType", "SLMAgent").header("SubjectID", "agent990301").header("content-type", "text/plain")
                            .header("SCPVersion", "2.2").header("Service", "2").header("RequestID", "agent990301-" + plugin[1])
                            .POST(HttpRequest.BodyPublishers.ofString(request)).build(), HttpResponse.BodyHandlers.ofString());
                    List<String> lines = answer.body().lines().toList();
                    assertEquals(List.of("901", "1", "990301"), lines.subList(0, Math.min(3, lines.size())), answer.body());
                    assertTrue(lines.get(3).startsWith("<response:0," + plugin[1] + ","), answer.body());
                }
                try (PreparedStatement s = db.prepareStatement("select hostname, ip_address, division_id from rtm.agent where id = ?")) {
                    s.setLong(1, 990301);
                    ResultSet row = s.executeQuery();
                    assertTrue(row.next());
                    assertEquals("agent990301 10.0.0.2 901", row.getString(1) + " " + row.getString(2) + " " + row.getLong(3));
                }
            } finally {
                for (String sql : new String[] { "delete from rtm.agent_alive where agent_id = ?", "delete from rtm.agent where id = ?",
                        "delete from rtm.catalog where hash = ?" })
                    update(db, sql);
            }
        }
    }

    private static void update(Connection db, String sql) throws Exception {
        try (PreparedStatement s = db.prepareStatement(sql)) {
            s.setLong(1, 990301);
            s.executeUpdate();
        }
    }

    @Test
    void aRuntimeAdministratorSignsInAndTheHomeAccountsAndCurrentUsageScreensOpen() throws Exception {
        String page = client.send(HttpRequest.newBuilder(URI.create(base + "/login")).build(), HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(page.contains("name=\"password\""), page);
        String kiosk = post(formAction(page), "FirstConnectionURL=" + URLEncoder.encode(base + "/login", StandardCharsets.UTF_8)
                + "&userID=rtadmin&password=tlmroot%231&HtmlLogin=OK");
        Matcher reference = Pattern.compile("name=\"userReference\" type=\"hidden\" value=\"([^\"]+)\"").matcher(kiosk);
        assertTrue(reference.find(), kiosk);
        String home = post(formAction(kiosk), "userReference=" + reference.group(1) + "&HtmlWelcome=open");
        assertTrue(home.contains("<td>rtadmin</td>"), home);
        assertFalse(ERROR.matcher(home).find(), home);
        String accounts = post(formAction(home), "userReference=" + reference.group(1) + "&HtmlAccountsFirst=open");
        assertTrue(accounts.contains("Administrator") && accounts.contains("rtadmin"), accounts);
        assertFalse(ERROR.matcher(accounts).find(), accounts);
        String usage = post(formAction(home), "userReference=" + reference.group(1) + "&HtmlCurrentUsageFirst=open");
        assertTrue(usage.contains("name=\"productPlatform\"") && usage.contains("name=\"CU_02\""), usage);
        assertFalse(ERROR.matcher(usage).find(), usage);
    }

    @Test
    void theAgentSetupScreenOffersTheServersAndDivisions() throws Exception {
        String page = client.send(HttpRequest.newBuilder(URI.create(base + "/SlmAgentInstallServlet?HttpAgentSetup=1"))
                .header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64)").build(), HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(page.contains(">runtime1</option>") && page.contains(">division1</option>"), page);
        assertTrue(page.contains("name=\"HttpAgentInstall\""), page);
    }

    private String post(String url, String body) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    private static String formAction(String html) {
        Matcher m = Pattern.compile("<form[^>]*action=\"([^\"]*)\"").matcher(html);
        assertTrue(m.find(), html);
        return m.group(1).replace("&amp;", "&");
    }
}
