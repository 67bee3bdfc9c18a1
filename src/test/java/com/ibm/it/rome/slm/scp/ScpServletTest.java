package com.ibm.it.rome.slm.scp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The administration server's service address (/slmadmin/service, scpServices.xml's Admin services)
 * answering a runtime server's ping as 002's PingClient sends it, on the database of setup-postgresql.sh
 * (a customer with one runtime server: its ping is answered, one of another name refused).
 */
class ScpServletTest {

    private static final String WEBAPP = "src/main/slmadmin";
    private static final long ID = 990201;
    private static Server server;
    private static String base;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("java.security.auth.login.config", new File(WEBAPP, "WEB-INF/conf/jaas.config").getAbsolutePath());
        System.setProperty("tivoli.common.cfg", new File(WEBAPP, "WEB-INF/conf/commondir.properties").getAbsolutePath());
        server = new Server(0);
        WebAppContext app = new WebAppContext(WEBAPP, "/slmadmin");
        app.setParentLoaderPriority(true);
        app.setThrowUnavailableOnStartupException(true);
        app.setConfigurationClasses(new String[] {
            "org.eclipse.jetty.webapp.WebInfConfiguration", "org.eclipse.jetty.webapp.WebXmlConfiguration",
            "org.eclipse.jetty.webapp.MetaInfConfiguration", "org.eclipse.jetty.webapp.FragmentConfiguration",
            "org.eclipse.jetty.plus.webapp.EnvConfiguration", "org.eclipse.jetty.plus.webapp.PlusConfiguration",
            "org.eclipse.jetty.webapp.JettyWebXmlConfiguration" });
        server.setHandler(app);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @Test
    void aKnownRuntimeServerIsAnsweredAndAnUnknownOneRefused() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv")) {
            update(db, "INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (?, 'Runtime customer', 0, 0, 0)");
            update(db, "INSERT INTO adm.server (id, customer_id, name, address, port_number) VALUES (?, " + ID + ", 'rt990201', 'localhost', 9988)");
            try {
                assertEquals(List.of("<response:0,-501:Check the runtime name and the organization name>"), ping("rt-unknown"));
                assertEquals("<response:0,0:OK. Service successfull>", ping("rt990201").get(1));
            } finally {
                update(db, "DELETE FROM adm.server WHERE id = ?");
                update(db, "DELETE FROM adm.customer WHERE id = ?");
            }
        }
    }

    @Test
    void aPluggedRuntimeServersServiceCallIsAnsweredAndRecorded() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv")) {
            update(db, "INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (?, 'Runtime customer', 0, 0, 0)");
            update(db, "INSERT INTO adm.server (id, customer_id, name, address, port_number, version, force_service, warning_time) VALUES (?, " + ID + ", 'rt990201', 'localhost', 9988, '2.2', 'YYY', LOCALTIMESTAMP)");
            try {
                List<String> answer = call("rt990201", "DownloadTopology", "0\r\n");
                assertEquals("<response:0,0:OK. Service successfull>", answer.get(answer.size() - 1));
                try (PreparedStatement statement = db.prepareStatement("SELECT COUNT(*) FROM adm.service WHERE server_id = ? AND inserted IS NOT NULL")) {
                    statement.setLong(1, ID);
                    ResultSet rows = statement.executeQuery();
                    rows.next();
                    assertEquals(1, rows.getInt(1));
                }
            } finally {
                update(db, "DELETE FROM adm.service WHERE server_id = ?");
                update(db, "DELETE FROM adm.server WHERE id = ?");
                update(db, "DELETE FROM adm.customer WHERE id = ?");
            }
        }
    }

    private List<String> ping(String runtime) throws Exception {
        return call(runtime, "1", "");
    }

    /**
     * The lines of the answer to a runtime server's request as its clients send it (ClientSkeleton's
     * headers, common parameters, the service's parameters and end of request), in protocol 2.2.
     */
    private List<String> call(String runtime, String service, String parameters) throws Exception {
        String body = System.currentTimeMillis() + "\r\nRuntime customer\r\n" + runtime + "\r\n\r\n" + parameters + "<request:ok>\r\n";
        HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + "/slmadmin/service"))
                .header("SubjectType", "SLMRuntime").header("SubjectID", "rthost").header("Service", service)
                .header("SCPVersion", "2.2").header("content-type", "text/plain").header("RequestID", "rthost-1")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals("SLMAdmin", answer.headers().firstValue("SubjectType").orElse(null));
        return answer.body().lines().toList();
    }

    private static void update(Connection db, String sql) throws Exception {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            if (sql.contains("?")) statement.setLong(1, ID);
            statement.executeUpdate();
        }
    }
}
