/*
 * Starts an administration web server once for the class and seeds a customer, its runtime server,
 * a division and one configuration row, all keyed off ID. Each test plugs the runtime in through
 * Scp and then requests one download with the customer and runtime names that match the seeded
 * rows. After all tests the server is stopped and the rows are deleted in the reverse of the
 * insert order.
 */
package com.ibm.it.rome.slm.scp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.ibm.it.rome.testing.Db;
import com.ibm.it.rome.testing.Scp;
import com.ibm.it.rome.testing.WebServer;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The runtime server's downloads from the administration server in protocol 2.3.3 (TopologyUpdateClient,
 * CatalogUpdateClient), on the database of setup-postgresql.sh: a customer with a runtime server and a division
 * whose ping period is set.
 */
class RuntimeDownloads23Test {

    /**
     * The customer and server rows take ID, while the division and the configuration row's group
     * take ID + 1 (991422), which matches the division name and the line the first test looks for.
     */
    private static final long ID = 991421;
    private static Server server;
    private static String base;

    @BeforeAll
    static void start() throws Exception {
        // The server is started before the rows are seeded, and its base address is kept for every
        // later plugIn and call.
        server = WebServer.start(WebServer.admin());
        base = WebServer.base(server);
        sql("INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (?, 'Customer 991421', 0, 0, 0)",
            "INSERT INTO adm.server (id, customer_id, name, address, port_number, force_service, warning_time, admin_recovery)"
                + " VALUES (?, ?, 'rt991421', 'localhost', 9988, 'NNN', LOCALTIMESTAMP, 0)",
            "INSERT INTO adm.division (id, customer_id, name) VALUES (? + 1, ?, 'division991422')",
            "INSERT INTO lic.conf_key_value (id, conf_key_id, group_id, state, timestamp, value) VALUES (?, 5, ? + 1, 0, LOCALTIMESTAMP, '7')");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        // Child rows go first: the configuration value, then the division, then the server, then
        // the customer.
        sql("DELETE FROM lic.conf_key_value WHERE id = ?", "DELETE FROM adm.division WHERE id = ? + 1",
            "DELETE FROM adm.server WHERE id = ?", "DELETE FROM adm.customer WHERE id = ?");
    }

    @Test
    void aDivisionIsSentWithItsFullSetOfAgentParameters() throws Exception {
        // the runtime keeps them as the division's defaults: the one set there, the others predefined (id -1; inv_start_date,
        // inv_rate_type, inv_rate_value, resend_times, update_enabled, update_period, update_start, update_interval, ping_period, ...)
        plugIn();
        List<String> answer = call("DownloadTopology", "0");
        // indexOf gives -1 when the division's line is missing, so the division > 0 check fails
        // the test before get(division + 2) is read.
        int division = answer.indexOf((ID + 1) + "|division991422|&nil;");
        assertTrue(division > 0 && answer.get(division + 2).startsWith("-1|&nil;|2|1|5|0|10080|1970-01-01-00.00.00.000|6|7|360|"), answer.toString());
    }

    @Test
    void theCatalogDownloadTellsTheSoftwareCatalogVersionAfterItsTime() throws Exception {
        plugIn();
        List<String> answer = call("UpdateCatalog", "0");
        assertEquals("<components>", answer.get(2), answer.toString());
        assertTrue(answer.get(1).matches("\\d{4}-\\d{2}-\\d{2}.*"), answer.toString());
    }

    private List<String> plugIn() throws Exception {
        return Scp.plugIn(base, "Customer 991421", "rt991421");
    }

    private List<String> call(String service, String... lines) throws Exception {
        return Scp.runtime(base, "Customer 991421", "rt991421", service, lines);
    }

    /**
     * Hands ID to Db.sql with the statements, whose ? placeholders, including "? + 1", are written
     * against that id.
     */
    private static void sql(String... statements) throws Exception {
        Db.sql(ID, statements);
    }
}
