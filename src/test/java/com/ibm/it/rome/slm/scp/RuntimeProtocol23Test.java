/*
 * Checks how the administration server answers a runtime server's SCP requests, against rows that
 * start() seeds and stop() removes. Every test first plugs the runtime server in through plugIn(),
 * then sends one service request through call(). Each test checks the last line of the answer and
 * then the rows the request wrote, read back through value(). All rows are keyed at ID or at a
 * fixed offset from it, so each test's data stays apart from the others. Since every test plugs in
 * on its own, the tests do not depend on running in a given order.
 */
package com.ibm.it.rome.slm.scp;

import static com.ibm.it.rome.testing.Db.db;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import com.ibm.it.rome.testing.Db;
import com.ibm.it.rome.testing.Scp;
import com.ibm.it.rome.testing.Served;
import com.ibm.it.rome.testing.WebServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The administration server answering the runtime server's requests in the SCP version its clients send
 * (ClientSkeleton: 2.3.3), on the database of setup-postgresql.sh: a customer with one runtime server and a node.
 */
class RuntimeProtocol23Test {

    /**
     * Base key of every row these tests touch: ID + 1 is the node, ID + 2 and ID + 3 are VM
     * agents, ID + 4 is the catalog component and ID + 9 is the measuring agent.
     */
    private static final long ID = 991401;
    /**
     * The administration web server that plugIn() and call() send their requests to, through
     * web.base().
     */
    @RegisterExtension
    static final Served web = new Served(WebServer.admin());

    @BeforeAll
    static void start() throws Exception {
        // The customer goes in first because the server and node rows refer to it through
        // customer_id; in these statements ? stands for ID.
        sql("INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (?, 'Customer 991401', 0, 0, 0)",
            "INSERT INTO adm.server (id, customer_id, name, address, port_number, force_service, warning_time, admin_recovery)"
                + " VALUES (?, ?, 'rt991401', 'localhost', 9988, 'NNN', LOCALTIMESTAMP, 0)",
            "INSERT INTO adm.node (id, customer_id, name, hash) VALUES (? + 1, ?, 'node991402', 'h991402')");
    }

    @AfterAll
    static void stop() throws Exception {
        // Child rows go before the rows they refer to: VM relations before VMs, and node and
        // server before the customer. The catalog test removes its own rows in its finally block.
        sql("DELETE FROM adm.agt_vm_rel WHERE agent_id IN (? + 2, ? + 3)", "DELETE FROM adm.vm WHERE layer_hash = 'vmh991403'",
            "DELETE FROM adm.measure_raw WHERE agent_id = ? + 9", "DELETE FROM adm.packet_control WHERE client_id = ?",
            "DELETE FROM adm.node WHERE id = ? + 1", "DELETE FROM adm.server WHERE id = ?", "DELETE FROM adm.customer WHERE id = ?");
    }

    @Test
    void theRuntimeServerPlugsInWithTheFieldsOfProtocol232() throws Exception {
        // The answer is a list of lines; only its tail carries the plug-in result.
        List<String> answer = plugIn();
        // Math.max keeps subList in range when the answer has fewer than four lines, so a short
        // answer fails the equality check instead of throwing. For example, a six-line answer is
        // cut to subList(2, 6).
        assertEquals(List.of("" + ID, "1", "false", "<response:0,0:OK. Service successfull>"), answer.subList(Math.max(0, answer.size() - 4), answer.size()));
        assertEquals("2.3.0.70 60", value("SELECT version || ' ' || runtime_plugin_period FROM adm.server WHERE id = ?"));
    }

    @Test
    void aVMHierarchyIsReadInTheLayoutOfProtocol23() throws Exception {
        // VMHierarchyUpdateClient: the packet, then per agent its id, node name and complete-topology flag, its samples,
        // each with layers of four fields (name|hash|type|running)
        plugIn();
        // Request id "1", agent ID + 2 on node node991402, one sample holding two layers: the
        // node's own layer (type 0) and a running VM layer (type 1). Exactly one agt_vm_rel row is
        // expected for that agent.
        List<String> answer = call("VMHierarchyUpdate", "1", "<vm_agents_samples_layers>", "" + (ID + 2), "node991402", "true",
                "<vm_samples_layers>", "1700000000000", "<vm_layers>", "node991402|h991402|0|0", "vm991403|vmh991403|1|1",
                "</vm_layers>", "</vm_samples_layers>", "</vm_agents_samples_layers>");
        // Only the closing line of the answer is checked.
        assertEquals("<response:0,0:OK. Service successfull>", answer.get(answer.size() - 1));
        assertEquals("1", value("SELECT count(*) FROM adm.agt_vm_rel WHERE agent_id = ? + 2"));
    }

    @Test
    void aVMHierarchyWhoseRequestEndsInErrorIsRefusedAndNotStored() throws Exception {
        plugIn();
        // The same packet under request id "3" and agent ID + 3, closed by a "<request:error>"
        // line. The answer must carry that request id, and no relation row may be stored.
        List<String> answer = call("VMHierarchyUpdate", "3", "<vm_agents_samples_layers>", "" + (ID + 3), "node991402", "true",
                "<vm_samples_layers>", "1700000000000", "<vm_layers>", "node991402|h991402|0|0", "vm991403|vmh991403|1|1",
                "</vm_layers>", "</vm_samples_layers>", "</vm_agents_samples_layers>", "<request:error>");
        // Only the prefix is compared; the answer itself is printed when the check fails.
        assertTrue(answer.get(answer.size() - 1).startsWith("<response:3,"), answer.toString());
        assertEquals("0", value("SELECT count(*) FROM adm.agt_vm_rel WHERE agent_id = ? + 3"));
    }

    @Test
    void aMeasureOfAnAgentTheAdministrationServerDoesNotKnowIsStored() throws Exception {
        // MeasureUpdateClient: the packet, then measure_raw rows (agent|metric|layer hash|quantity|qualifier|sample time)
        plugIn();
        // No row exists for agent ID + 9, yet its quantity of 4 must still land in measure_raw.
        List<String> answer = call("UpdateMeasure", "2", "<measure_raw>", (ID + 9) + "|1|h991402|4|0|1700000000000", "</measure_raw>");
        assertEquals("<response:0,0:OK. Service successfull>", answer.get(answer.size() - 1));
        assertEquals("4", value("SELECT quantity FROM adm.measure_raw WHERE agent_id = ? + 9"));
    }

    @Test
    void theRuntimeServerDownloadsTheCatalogWithItsCustomersEntitlements() throws Exception {
        plugIn();
        // The component and its entitlement are added only after plug-in, both under ID + 4. The
        // finally block removes them because stop() does not.
        sql("INSERT INTO adm.component (id, platform, deleted, last_modified) VALUES (? + 4, 'Linux', 0, LOCALTIMESTAMP)",
            "INSERT INTO adm.comp_entitl (id, customer_id, active, mi_status) VALUES (? + 4, ?, 1, 1)");
        try {
            // CatalogUpdateClient: its last download time; the components as id|platform|active|MI status|deleted
            List<String> answer = call("UpdateCatalog", "0");
            // Both conditions sit in one assertion so that a failure prints the full answer.
            assertTrue(answer.contains((ID + 4) + "|Linux|1|1|0") && answer.get(answer.size() - 1).startsWith("<response:0,0:"), answer.toString());
        } finally {
            sql("DELETE FROM adm.comp_entitl WHERE id = ? + 4", "DELETE FROM adm.component WHERE id = ? + 4");
        }
    }

    /**
     * The customer and server names match the rows seeded in start().
     */
    private List<String> plugIn() throws Exception {
        return Scp.plugIn(web.base(), "Customer 991401", "rt991401");
    }

    private List<String> call(String service, String... lines) throws Exception {
        return Scp.runtime(web.base(), "Customer 991401", "rt991401", service, lines);
    }

    /**
     * Binds only the first parameter, to ID, so each query passes exactly one ? and writes offsets
     * as ? + n. It gives null when the query returns no row.
     */
    private static String value(String sql) throws Exception {
        try (Connection db = db(); PreparedStatement statement = db.prepareStatement(sql)) {
            statement.setLong(1, ID);
            ResultSet rows = statement.executeQuery();
            return rows.next() ? rows.getString(1) : null;
        }
    }

    /**
     * Passes the statements to Db.sql together with ID, the value their ? placeholders stand for.
     */
    private static void sql(String... statements) throws Exception {
        Db.sql(ID, statements);
    }
}
