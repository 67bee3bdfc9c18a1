/*
 * Inserts customer, server, agent, component and end-user fixtures with fixed ids. It then runs
 * this class's main in a separate JVM, with the admin server's base path and configuration as
 * system properties. main binds the data source, stores three usage requests and a snapshot
 * through UsageHandler, and prints the component and user selection lists. The test checks
 * adm.usage and the printed lines, then deletes everything it inserted.
 */
package com.ibm.it.rome.slm.admin.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * 001's usage requests and snapshots of the older agent protocol (adm.usage) and its selection lists, on the database
 * of setup-postgresql.sh through the DB2 driver stand-in.
 */
class UsageRequestsTest {

    private static final String DB = System.getProperty("db", "tlma");
    /**
     * The four ids lie between 991601 and 991631, so the cleanup's single id range covers all of
     * them. The end user is covered too, since it reuses CUSTOMER as its id.
     */
    private static final long CUSTOMER = 991601, SERVER = 991611, AGENT = 991621, COMPONENT = 991631;

    /** The server's data source bound as the container binds it; three usage requests (one of an unknown licence), a snapshot of the first, the lists. */
    public static void main(String[] args) throws Exception {
        AdminServer.bind(DB);
        SlmRoot.initialize(System.getProperty("itlm.basepath"));
        SlmInit.initialize();
        // The start time is one hour, 3600000 ms, before now.
        Date start = new Date(System.currentTimeMillis() - 3600000);
        List requests = new ArrayList();
        requests.add(new UsageRequest(1, -COMPONENT, null, Long.valueOf(AGENT), start, 1, "ada", null));
        requests.add(new UsageRequest(2, 991699, null, Long.valueOf(AGENT), start, 1, "bob", null));
        requests.add(new UsageRequest(3, -COMPONENT, null, Long.valueOf(AGENT), start, 1, "eve", null));
        // All three requests are stored for SERVER before the snapshot is taken.
        new UsageHandler().setUsageRequests(SERVER, requests);
        // The snapshot holds only the first request, so the third, stored open above, is the one
        // the test expects to find closed.
        new UsageHandler().setUsageSnapshot(SERVER, new Date(), requests.subList(0, 1));
        for (Iterator i = new SelectionBuilder().getComponents(null, null, "Jobs", 10).iterator(); i.hasNext();)
            System.out.println("component: " + ((Selection) i.next()).getText());
        for (Iterator i = new SelectionBuilder().getUsersByInitialsField(null, CUSTOMER, (short) 1, 10).iterator(); i.hasNext();)
            System.out.println("user: " + ((Selection) i.next()).getText().trim());
        SlmInit.terminate();
        // Exits explicitly so the child JVM ends with code 0, which the test checks.
        System.exit(0);
    }

    @Test
    void usageRequestsAreStoredOpenAndTheSnapshotClosesThoseNotInItAndTheListsGiveTheirRows() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + DB, "tlmsrv", "tlmsrv")) {
            // The fixtures go in before the child JVM starts, because main reads them through the
            // server.
            sql(db, "INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (?, 'Usage customer', 0, 0, 0)", CUSTOMER);
            sql(db, "INSERT INTO adm.server (id, customer_id, name) VALUES (?, ?, 'usage server')", SERVER, CUSTOMER);
            sql(db, "INSERT INTO adm.agent (id, customer_id, division_id, hostname) VALUES (?, ?, 1, 'usagehost')", AGENT, CUSTOMER);
            sql(db, "INSERT INTO adm.component (id, name, version, level) VALUES (?, 'Jobs Tool', '2.1', 1)", COMPONENT);
            sql(db, "INSERT INTO adm.enduser (id, customer_id, first_name, last_name, logon_name) VALUES (?, ?, 'Ada', 'Rossi', 'ada')", CUSTOMER, CUSTOMER);
            try {
                Jvm run = Jvm.run(new File("."), List.of("-Ddb=" + DB, "-Ditlm.basepath=" + new File("src/main/slmadmin").getAbsolutePath(),
                        "-Dtivoli.common.cfg=src/main/slmadmin/WEB-INF/conf/commondir.properties",
                        "-Djava.security.auth.login.config=src/main/slmadmin/WEB-INF/conf/jaas.config"), null, UsageRequestsTest.class.getName());
                assertEquals(0, run.exit, run.out);
                // Each row becomes logon name, host and whether end_time still holds the open
                // value 9999-12-31. Rows are joined in transaction order, and only COMPONENT rows
                // of SERVER count.
                try (PreparedStatement ps = db.prepareStatement("SELECT string_agg(logon_name || ' ' || agent_hostname || ' '"
                        + " || (end_time = '9999-12-31 00:00:00'), ', ' ORDER BY transaction_id) FROM adm.usage WHERE server_id = ? AND component_id = ?")) {
                    ps.setLong(1, SERVER);
                    ps.setLong(2, COMPONENT);
                    try (ResultSet rs = ps.executeQuery()) {
                        rs.next();
                        // The first request's row stays open, and the third's is closed by the
                        // snapshot.
                        assertEquals("ada usagehost true, eve usagehost false", rs.getString(1), run.out);
                    }
                }
                // Only lines with the two prefixes printed by main are compared; any other output
                // of the child JVM is ignored.
                assertEquals(List.of("component: Jobs Tool 2.1", "user: Rossi Ada"), run.out.lines()
                        .filter(l -> l.startsWith("component: ") || l.startsWith("user: ")).toList(), run.out);
            } finally {
                // Usage rows go first, then the fixtures from end user up to customer. That way
                // rows referring to the customer are gone before the customer row is deleted.
                sql(db, "DELETE FROM adm.usage WHERE server_id = ?", SERVER);
                for (String table : new String[] { "adm.enduser", "adm.component", "adm.agent", "adm.server", "adm.customer" })
                    sql(db, "DELETE FROM " + table + " WHERE id BETWEEN ? AND ?", CUSTOMER, COMPONENT);
            }
        }
    }

    private static void sql(Connection db, String statement, long... params) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(statement)) {
            // Parameters are bound in order as longs, one-based, so every placeholder in these
            // statements takes an id.
            for (int i = 0; i < params.length; i++)
                ps.setLong(i + 1, params[i]);
            ps.executeUpdate();
        }
    }
}
