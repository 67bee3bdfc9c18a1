/*
 * Posts request bodies to the administration server's /slmadmin/service address over HTTP, the way
 * a runtime server does in protocol 2.2, then checks the answer lines and the database rows each
 * service leaves. The first two tests seed their rows with update() under ID. The rest use seed()
 * and unseed() under MINE, where every placeholder is bound to MINE, so derived ids (MINE + 1 for
 * the agent, + 2 for the division) match the literals in AGENT and the other request bodies. Most
 * of these tests plug the runtime in with RuntimePlugin before sending the service under test.
 * Each test removes its rows in a finally block.
 */
package com.ibm.it.rome.slm.scp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import com.ibm.it.rome.testing.Served;
import com.ibm.it.rome.testing.WebServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The administration server's service address (/slmadmin/service, scpServices.xml's Admin services)
 * answering a runtime server's ping as 002's PingClient sends it, on the database of setup-postgresql.sh
 * (a customer with one runtime server: its ping is answered, one of another name refused).
 */
class ScpServletTest {

    /**
     * Used only by the two tests that insert through update(); here the customer and its server
     * share this id.
     */
    private static final long ID = 990201;
    /**
     * Id base for seed() and unseed(): 990501 is the customer and server, 990502 the agent, 990503
     * the division, and 990504 the component or product in the bodies.
     */
    private static final long MINE = 990501;
    /** RuntimePluginClient's lines in protocol 2.2: runtime version, its id (none yet), admin recovery, agents' security level. */
    private static final String PLUGIN = "2.2\r\n0\r\nfalse\r\n0\r\n";
    /** UpdateAgent's table of one agent (990502) of the seeded division, as AgentUpdateClient sends it. */
    private static final String AGENT = "<agents>\r\n990502|9.2|host990502|10.0.0.5|Linux|5.0|990503|node990502|990502"
            + "|x86|m1|t1|acme|" + System.currentTimeMillis() + "|true|0|data1|&nil;|&nil;\r\n</agents>\r\n";
    /**
     * The registered extension runs the administration web application, and its base() gives the
     * address call() posts to.
     */
    @RegisterExtension
    static final Served web = new Served(WebServer.admin());

    @Test
    void aKnownRuntimeServerIsAnsweredAndAnUnknownOneRefused() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv")) {
            update(db, "INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (?, 'Runtime customer', 0, 0, 0)");
            // customer_id is concatenated as a literal, while the server's own id comes from the
            // placeholder that update() binds to ID.
            update(db, "INSERT INTO adm.server (id, customer_id, name, address, port_number) VALUES (?, " + ID + ", 'rt990201', 'localhost', 9988)");
            try {
                // An unknown runtime name gets a single refusal line, while the known one gets its
                // success response as the second line.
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
                // DownloadTopology is sent with a single parameter line "0", and only the last
                // answer line, the response, is checked.
                List<String> answer = call("rt990201", "DownloadTopology", "0\r\n");
                assertEquals("<response:0,0:OK. Service successfull>", answer.get(answer.size() - 1));
                // Exactly one service record with an inserted time must exist for the server after
                // the one call.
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

    @Test
    void aRuntimeServerPlugsInAndItsVersionIsRecorded() throws Exception {
        try (Connection db = seed()) {
            List<String> answer = call("rt990501", "RuntimePlugin", PLUGIN);
            // The last four lines are compared, and Math.max keeps subList from failing on a
            // shorter answer, so that case fails on the comparison instead.
            assertEquals(List.of("990501", "1", "false", "<response:0,0:OK. Service successfull>"), answer.subList(Math.max(0, answer.size() - 4), answer.size()));
            assertEquals("2.2", value(db, "SELECT version FROM adm.server WHERE id = ?"));
        } finally {
            unseed();
        }
    }

    @Test
    void anAgentSentByTheRuntimeServerIsStored() throws Exception {
        try (Connection db = seed()) {
            call("rt990501", "RuntimePlugin", PLUGIN);
            List<String> answer = call("rt990501", "UpdateAgent", AGENT);
            assertEquals(List.of("<codes>", "0", "</codes>", "<response:0,0:OK. Service successfull>"), answer.subList(Math.max(0, answer.size() - 4), answer.size()));
            // The agent row 990502 from AGENT must carry its hostname, the plugging runtime's id
            // 990501 as server_id and the custom data field.
            assertEquals("host990502 990501 data1", value(db, "SELECT hostname || ' ' || server_id || ' ' || custom_data1 FROM adm.agent WHERE id = ? + 1"));
        } finally {
            unseed();
        }
    }

    @Test
    void aUsageUploadedByTheRuntimeServerIsStored() throws Exception {
        try (Connection db = seed()) {
            call("rt990501", "RuntimePlugin", PLUGIN);
            // Uploads one offline session record for agent 990502; the stored row must keep
            // component 990504 and the user name from that record.
            List<String> answer = call("rt990501", "UpdateUsage", "1\r\n<offline_session>\r\n7|990504|990505|990502|user1|1000|2000|0\r\n</offline_session>\r\n");
            assertEquals("<response:0,0:OK. Service successfull>", answer.get(answer.size() - 1));
            assertEquals("990504 user1", value(db, "SELECT component_id || ' ' || username FROM adm.usage_comp WHERE agent_id = ? + 1"));
        } finally {
            unseed();
        }
    }

    @Test
    void theRuntimeServersCatalogVersionIsRecorded() throws Exception {
        try (Connection db = seed()) {
            call("rt990501", "RuntimePlugin", PLUGIN);
            assertEquals(List.of("<response:0,0:OK. Service successfull>"), call("rt990501", "UpdateCatalogVersion", "7.2.1\r\n"));
            assertEquals("7.2.1", value(db, "SELECT sw_catalog_version FROM adm.server WHERE id = ?"));
        } finally {
            unseed();
        }
    }

    @Test
    void theRuntimeServerDownloadsItsCustomersEntitlements() throws Exception {
        try (Connection db = seed()) {
            // The entitlement id is MINE + 5 = 990506 and the product is MINE + 3 = 990504, which
            // is why the expected entitlement line starts with 990504.
            mine(db, "INSERT INTO adm.entitlement (id, product_id, customer_id, active, inv_status, mi_status) VALUES (? + 5, ? + 3, ?, 1, 0, 0)");
            call("rt990501", "RuntimePlugin", PLUGIN);
            List<String> answer = call("rt990501", "DownloadEntitlement", "0\r\n");
            assertEquals(List.of("<entitlements>", "990504|true|false|false|true", "</entitlements>"), answer.subList(3, 6));
            assertEquals("<response:0,0:OK. Service successfull>", answer.get(answer.size() - 1));
        } finally {
            unseed();
        }
    }

    @Test
    void anInventoryUploadedByTheRuntimeServerIsStored() throws Exception {
        try (Connection db = seed()) {
            call("rt990501", "RuntimePlugin", PLUGIN);
            call("rt990501", "UpdateAgent", AGENT);
            // The inventory names agent 990502, which UpdateAgent stored just before, and its
            // record's third field, 990503, is stored as scope_id, the seeded division's id.
            List<String> answer = call("rt990501", "UpdateInventory", "2\r\n<inventories>\r\n990502\r\n" + System.currentTimeMillis()
                    + "\r\n<inventory_records>\r\n990504|1|990503|0\r\n</inventory_records>\r\n</inventories>\r\n");
            assertEquals("<response:0,0:OK. Service successfull>", answer.get(answer.size() - 1));
            assertEquals("990504 990501 990503", value(db, "SELECT component_id || ' ' || customer_id || ' ' || scope_id FROM adm.agent_inv WHERE agent_id = ? + 1"));
        } finally {
            unseed();
        }
    }

    @Test
    void aSoftwareEventUpdateOfA22RuntimeIsCheckedAndAnswered() throws Exception {
        try (Connection db = seed()) {
            call("rt990501", "RuntimePlugin", PLUGIN);
            // A grant line of 15 fields is accepted, while a later one of only 2 fields must get a
            // response whose code is 3.
            String grant = "1|2|3|4|5|6|7|8|9|10|11|12|13|14|15";
            assertEquals(List.of("<response:0,0:OK. Service successfull>"), call("rt990501", "EventUpdate", "x\r\ntrue\r\n<online_grant>\r\n" + grant + "\r\n</online_grant>\r\n"));
            List<String> answer = call("rt990501", "EventUpdate", "x\r\ntrue\r\n<online_grant>\r\n1|2\r\n</online_grant>\r\n");
            assertEquals("<response:3,", answer.get(answer.size() - 1).substring(0, 12));
        } finally {
            unseed();
        }
    }

    @Test
    void anAgentTheRuntimeServerReportsInactiveIsMarkedSoAndAnUnknownOneAnswered() throws Exception {
        try (Connection db = seed()) {
            call("rt990501", "RuntimePlugin", PLUGIN);
            call("rt990501", "UpdateAgent", AGENT);
            // Agent 990502 was stored and gets code 0, while 990599 never was and gets -1, and the
            // stored agent's active flag becomes 0.
            List<String> answer = call("rt990501", "AgentInactiveWarning", "<inactiveAgents>\r\n990502\r\n990599\r\n</inactiveAgents>\r\n");
            assertEquals(List.of("<codes>", "0", "-1", "</codes>", "<response:0,0:OK. Service successfull>"), answer.subList(Math.max(0, answer.size() - 5), answer.size()));
            assertEquals("0", value(db, "SELECT active FROM adm.agent WHERE id = ? + 1"));
        } finally {
            unseed();
        }
    }

    /** A customer with a division and a runtime server of its own (990501), as the administration screens create them. */
    private static Connection seed() throws Exception {
        // unseed() runs first so that rows left by an earlier run that did not finish cannot make
        // the inserts fail.
        Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv");
        unseed();
        mine(db, "INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (?, 'Runtime customer', 0, 0, 0)");
        mine(db, "INSERT INTO adm.division (id, customer_id, name) VALUES (? + 2, ?, 'division990503')");
        mine(db, "INSERT INTO adm.server (id, customer_id, name, address, port_number, ssl_port_number, force_service, download_period, upload_period, admin_recovery,"
                + " agt_security_level, warning_time) VALUES (?, ?, 'rt990501', 'localhost', 9988, 9999, 'NNN', 0, 0, 0, 0, LOCALTIMESTAMP)");
        // A service time row is created for the server alongside the server itself.
        mine(db, "INSERT INTO adm.server_service_time (server_id) VALUES (?)");
        return db;
    }

    private static void unseed() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv")) {
            // Dependent rows are deleted before their parents. The node filter's "? > 0" is always
            // true for MINE, so the node named in AGENT is removed by its name.
            for (String table : List.of("usage_comp WHERE agent_id = ? + 1", "agent_inv WHERE agent_id = ? + 1", "agent_event WHERE agent_id = ? + 1", "entitlement WHERE id = ? + 5",
                    "agent WHERE id = ? + 1", "node WHERE name = 'node990502' AND ? > 0",
                    "packet_control WHERE client_id = ?", "service WHERE server_id = ?", "server_service_time WHERE server_id = ?", "server WHERE id = ?", "division WHERE id = ? + 2", "customer WHERE id = ?"))
                mine(db, "DELETE FROM adm." + table);
        }
    }

    private static void mine(Connection db, String sql) throws Exception {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            // Every placeholder is set to MINE, so "? + 2" in the division insert gives 990503 and
            // "? , ?" gives the same id twice.
            for (int i = 1; i <= statement.getParameterMetaData().getParameterCount(); i++) statement.setLong(i, MINE);
            statement.executeUpdate();
        }
    }

    private static String value(Connection db, String sql) throws Exception {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            // Only the first placeholder is bound, because each query passed here has exactly one.
            statement.setLong(1, MINE);
            ResultSet rows = statement.executeQuery();
            // Returns null when no row matches, which then fails the caller's assertEquals.
            return rows.next() ? rows.getString(1) : null;
        }
    }

    private List<String> ping(String runtime) throws Exception {
        // A ping is service "1" with no service parameters.
        return call(runtime, "1", "");
    }

    /**
     * The lines of the answer to a runtime server's request as its clients send it (ClientSkeleton's
     * headers, common parameters, the service's parameters and end of request), in protocol 2.2.
     */
    private List<String> call(String runtime, String service, String parameters) throws Exception {
        // The body is a timestamp, the customer name, which must equal the seeded 'Runtime
        // customer', the runtime name, an empty line, the service's parameters and the end marker,
        // all separated by CRLF.
        String body = System.currentTimeMillis() + "\r\nRuntime customer\r\n" + runtime + "\r\n\r\n" + parameters + "<request:ok>\r\n";
        HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(web.base() + "/slmadmin/service"))
                .header("SubjectType", "SLMRuntime").header("SubjectID", "rthost").header("Service", service)
                .header("SCPVersion", "2.2").header("content-type", "text/plain").header("RequestID", "rthost-1")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
        // Every answer must come back marked as sent by SLMAdmin before its lines are returned.
        assertEquals("SLMAdmin", answer.headers().firstValue("SubjectType").orElse(null));
        // lines() drops the CR and LF, so expected lines are written without line endings.
        return answer.body().lines().toList();
    }

    private static void update(Connection db, String sql) throws Exception {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            // Only the first placeholder is bound to ID, and any other use of ID is concatenated
            // into the SQL by the caller.
            if (sql.contains("?")) statement.setLong(1, ID);
            statement.executeUpdate();
        }
    }
}
