/*
 * Runs three periodic jobs of the administration server, each in a child JVM started through this
 * class's own main, against a seeded database, then reads what the job wrote. Before each test,
 * seed clears leftovers and saves the control values the jobs may move. It then inserts one
 * customer, division, node and agent, a release with one branch to a component, an inventory row
 * and two usage sessions. After each test, clean restores the controls and deletes the rows by id.
 * The catalog test instead works on a copied configuration folder and checks the checksum line of
 * a written catalog file.
 */
package com.ibm.it.rome.slm.admin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.Adler32;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The administration server's periodic database jobs (the inventory builder, the usage aggregation, the catalog builder), on the
 * database of setup-postgresql.sh through the DB2 driver stand-in: one agent with one component of a product
 * release (a simple branch) and two users' overlapping usage of it, two days ago.
 */
class DatabaseJobsTest {

    private static final String DB = System.getProperty("db", "tlma");
    private static final String URL = "jdbc:postgresql://localhost:5432/" + DB;
    /**
     * Fixed ids of the seeded rows; every adm row with an id column falls between CUSTOMER and
     * AGENT_INV + 20, the range clean deletes.
     */
    private static final long CUSTOMER = 990001, DIVISION = 990011, NODE = 990021, AGENT = 990031,
            PRODUCT = 990041, VERSION = 990042, RELEASE = 990043, BRANCH = 990051, COMPONENT = 990061, AGENT_INV = 990071;
    /**
     * Control names whose values seed saves in this order and clean writes back by index.
     */
    private static final String[] CONTROLS = { "FIRST_TO_AGGREGATE_DAY", "LAST_AGGREGATE_STEP", "LAST_INVENTORY_EXEC_TIME", "INV_BUILD_STEP_FIELD",
            "CATALOG_FILE_READY" };
    /**
     * Saved values of CONTROLS. The list is still empty when seed first calls clean, so that call
     * restores nothing and only deletes leftovers.
     */
    private final List<String> controls = new ArrayList<>();
    private Connection db;

    /** The server's start as the container makes it (its data source bound), then one run of the task named. */
    public static void main(String[] args) throws Exception {
        // Binds the server's data source under the database name before the system initializes.
        AdminServer.bind(DB);
        SlmRoot.initialize(System.getProperty("itlm.basepath"));
        SlmInit.initialize();
        ((PeriodicTask) Class.forName(DatabaseJobsTest.class.getPackageName() + "." + args[0]).getDeclaredConstructor().newInstance()).run();
        SlmInit.terminate();
        // Ends the child with 0 even if threads started during initialization are still running.
        System.exit(0);
    }

    @BeforeEach
    void seed() throws SQLException {
        db = DriverManager.getConnection(URL, "tlmsrv", "tlmsrv");
        // Removes rows an earlier interrupted run may have left, before anything is inserted.
        clean();
        for (String name : CONTROLS)
            controls.add(value("SELECT value FROM adm.control WHERE name = ?", name));
        // Sets the first day to aggregate to two days ago, the day of the seeded sessions.
        exec("UPDATE adm.control SET value = to_char(current_date - 2, 'YYYY-MM-DD') WHERE name = ?", "FIRST_TO_AGGREGATE_DAY");
        exec("INSERT INTO adm.customer (id, name, unlicensed_feature) VALUES (?, 'jobs customer', 0)", CUSTOMER);
        exec("INSERT INTO adm.division (id, customer_id, name, unlicensed_feature) VALUES (?, ?, 'jobs division', 0)", DIVISION, CUSTOMER);
        exec("INSERT INTO adm.node (id, customer_id, name, hash) VALUES (?, ?, 'jobs node', 'jobs')", NODE, CUSTOMER);
        exec("INSERT INTO adm.agent (id, customer_id, division_id, node_id, hostname, os_name, active) VALUES (?, ?, ?, ?, 'jobs', 'Linux', 1)",
                AGENT, CUSTOMER, DIVISION, NODE);
        exec("INSERT INTO swcat.swprod_hier (product_id, version_id, release_id) VALUES (?, ?, ?)", PRODUCT, VERSION, RELEASE);
        // The branch ties the release, not the product or version, to the component, with type 10.
        exec("INSERT INTO adm.branch (id, product_id, component_id, type, is_complex, deleted) VALUES (?, ?, ?, 10, 1, 0)", BRANCH, RELEASE, COMPONENT);
        // Inventory scanned three days ago, a day before the usage.
        exec("INSERT INTO adm.agent_inv (id, agent_id, component_id, customer_id, scope, scan_time) VALUES (?, ?, ?, ?, 0, current_date - 3)",
                AGENT_INV, AGENT, COMPONENT, CUSTOMER);
        // User 1 uses the component from 09:00 to 11:00 two days ago and user 2 from 10:00 to
        // 12:00, with ids 990081 and 990082 and transaction ids 1 and 2.
        for (int user = 1; user <= 2; user++)
            exec("INSERT INTO adm.usage_comp (id, agent_id, component_id, start_time, end_time, username, agt_transaction_id)"
                    + " VALUES (?, ?, ?, current_date - 2 + ? * interval '1 hour', current_date - 2 + ? * interval '1 hour', ?, ?)",
                    990080 + user, AGENT, COMPONENT, 8 + user, 10 + user, "user" + user, user);
    }

    @AfterEach
    void clean() throws SQLException {
        // Writes back each saved control by its index in CONTROLS.
        for (int i = 0; i < controls.size(); i++)
            exec("UPDATE adm.control SET value = ? WHERE name = ?", controls.get(i), CONTROLS[i]);
        // Rows the jobs wrote are deleted by product id, at all three hierarchy levels.
        for (String table : new String[] { "adm.usage_h_prod", "adm.usage_h_div", "adm.inv_h_prod", "adm.inv_h_div", "adm.prod_inv" })
            exec("DELETE FROM " + table + " WHERE product_id IN (?, ?, ?)", PRODUCT, VERSION, RELEASE);
        exec("DELETE FROM swcat.swprod_hier WHERE release_id = ?", RELEASE);
        // Referring tables come first; the range 990001 to 990091 covers every seeded id,
        // including both usage rows.
        for (String table : new String[] { "adm.usage_comp", "adm.agent_inv", "adm.branch", "adm.agent", "adm.node", "adm.division", "adm.customer" })
            exec("DELETE FROM " + table + " WHERE id BETWEEN ? AND ?", CUSTOMER, AGENT_INV + 20);
    }

    @Test
    void theInventoryBuilderBuildsTheProductInventoryOfTheAgentsComponents() throws Exception {
        // The open inventory row, with its far-future end time, must name the seeded branch, the
        // release as product, and type 10.
        run("InventoryBuilderTask");
        assertEquals("990051 990043 10", value("SELECT branch_id || ' ' || product_id || ' ' || type FROM adm.prod_inv WHERE agent_id = ?"
                + " AND component_id = ? AND end_time = '9999-12-31 00:00:00'", AGENT, COMPONENT));
    }

    @Test
    void theUsageAggregationGivesTheDaysHighWaterMarkOfEachProductLevel() throws Exception {
        run("AggregateUsageTask");
        for (long product : new long[] { PRODUCT, VERSION, RELEASE }) {
            // The sessions overlap from 10:00 to 11:00, so the high-water mark is 2, first reached
            // at 10:00:00. The two sessions make four user-hours, and 4/24 rounds to 0.167. The
            // same values must hold at product, version and release level.
            assertEquals("2 10:00:00 0.167", value("SELECT hwm || ' ' || hwm_time || ' ' || round(awm::numeric, 3) FROM adm.usage_h_prod"
                    + " WHERE customer_id = ? AND product_id = ? AND date_usage = current_date - 2", CUSTOMER, product));
            // The inventory high-water mark is 1 because one agent has the component.
            assertEquals("1", value("SELECT hwm FROM adm.inv_h_prod WHERE customer_id = ? AND product_id = ? AND date_usage = current_date - 2",
                    CUSTOMER, product));
        }
    }

    @Test
    void theCatalogBuilderEndsEachCatalogWithTheChecksumOfItsBody(@TempDir Path dir) throws Exception {
        // the task runs in integration mode only; it writes the catalogs into the server folder's webdoc/agent
        Path root = dir.resolve("slmadmin"), conf = Files.createDirectories(root.resolve("WEB-INF/conf"));
        try (Stream<Path> files = Files.list(Path.of("src/main/slmadmin/WEB-INF/conf"))) {
            for (Path f : (Iterable<Path>) files::iterator)
                if (Files.isRegularFile(f))
                    Files.copy(f, conf.resolve(f.getFileName()));
        }
        // Only the copied system properties get the integration flag, since the copy loop took the
        // plain files of the configuration folder.
        Files.writeString(conf.resolve("system.properties"), "integrationMode=true\n", StandardOpenOption.APPEND);
        Files.createDirectories(root.resolve("webdoc/agent"));
        // The same launch as run, but with the copied folder as base path, whose webdoc/agent
        // folder already exists.
        Jvm run = Jvm.run(new File("."), List.of("-Ddb=" + DB, "-Ditlm.basepath=" + root,
                "-Dtivoli.common.cfg=src/main/slmadmin/WEB-INF/conf/commondir.properties",
                "-Djava.security.auth.login.config=src/main/slmadmin/WEB-INF/conf/jaas.config"), null, DatabaseJobsTest.class.getName(),
                "CatalogBuilderTask");
        assertEquals(0, run.exit, run.out);
        // two header lines, the body, then the checksum line
        byte[] file = Files.readAllBytes(root.resolve("webdoc/agent/catalogLinux.dat"));
        // The loop leaves start just past the second newline and end just past the last one. For
        // lines h1, h2 and body followed by the text 123, the body is the third line with its
        // newline, and the trailing text is 123.
        int start = 0, end = 0;
        for (int i = 0, lines = 0; i < file.length; i++)
            if (file[i] == '\n') {
                if (++lines == 2)
                    start = i + 1;
                end = i + 1;
            }
        Adler32 body = new Adler32();
        body.update(file, start, end - start);
        // The trailing text must be the decimal Adler-32 of the body; anything after the last
        // newline counts toward it, so a trailing newline would fail the match.
        assertEquals(Long.toString(body.getValue()), new String(file, end, file.length - end));
    }

    /**
     * Runs main in a child JVM from the project folder, with the server folder as base path and
     * its common-directory and login configuration, and requires exit 0.
     */
    private void run(String task) throws Exception {
        Jvm run = Jvm.run(new File("."), List.of("-Ddb=" + DB, "-Ditlm.basepath=" + new File("src/main/slmadmin").getAbsolutePath(),
                "-Dtivoli.common.cfg=src/main/slmadmin/WEB-INF/conf/commondir.properties",
                "-Djava.security.auth.login.config=src/main/slmadmin/WEB-INF/conf/jaas.config"), null, DatabaseJobsTest.class.getName(), task);
        assertEquals(0, run.exit, run.out);
    }

    /**
     * Binds the parameters in order to positions 1 to n, runs the update, and closes the statement
     * on return.
     */
    private void exec(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            ps.executeUpdate();
        }
    }

    /**
     * Returns the first column of the first row as text, or null when the query finds no row.
     */
    private String value(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
