package com.ibm.it.rome.slm.runtime.service;

import static com.ibm.it.rome.testing.Db.db;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import com.ibm.it.rome.testing.Db;
import com.ibm.it.rome.testing.Scp;
import com.ibm.it.rome.testing.WebServer;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * An agent of version 2.3.0.40 in a division made as the screens make it (its scan dates set, no other agent
 * parameter) downloads its parameters from the runtime server, which keeps the division's defaults as the
 * administration server's topology download hands them on; on the database of setup-postgresql.sh.
 */
class DownloadParametersDefaultsTest {

    /**
     * In the statements below each ? is ID, so ? + 1 is the division's id in both adm and rtm.
     */
    private static final long ID = 992501;
    /** The keys of a parameters line after its id, in TopologyUpdateClient's order. */
    private static final String[] KEYS = { "inv_start_date", "inv_rate_type", "inv_rate_value", "resend_times", "update_enabled",
        "update_period", "update_start", "update_interval", "ping_period", "down_parms_period", "upload_usage_period",
        "proc_list_period", "sys_update_period", "was_check_period", "upload_unk_period", "hw_scan_enabled",
        "virtual_hw_scan_disabled", "hw_inv_start_date", "hw_inv_rate_type", "hw_inv_rate_value", "native_scan_enabled" };
    private static Server admin, runtime;

    @BeforeAll
    static void start() throws Exception {
        // The two conf_key_value rows are the division's scan dates, as the screens set them. The
        // last statement's "? > 0" is always true for ID and only gives it the parameter the
        // others take.
        sql("INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (?, 'Customer 992501', 0, 0, 0)",
            "INSERT INTO adm.server (id, customer_id, name, address, port_number, force_service, warning_time, admin_recovery)"
                + " VALUES (?, ?, 'rt992501', 'localhost', 9988, 'NNN', LOCALTIMESTAMP, 0)",
            "INSERT INTO adm.division (id, customer_id, name) VALUES (? + 1, ?, 'division992502')",
            "INSERT INTO lic.conf_key_value (id, conf_key_id, group_id, state, timestamp, value) VALUES (?, 1, ? + 1, 0, LOCALTIMESTAMP, '2026-01-02-03.04.05.000000')",
            "INSERT INTO lic.conf_key_value (id, conf_key_id, group_id, state, timestamp, value) VALUES (? + 1, 16, ? + 1, 0, LOCALTIMESTAMP, '2026-01-02-03.04.05.000000')",
            "INSERT INTO rtm.division (id, name) VALUES (? + 1, 'division992502')",
            "UPDATE rtm.control SET value = CASE name WHEN 'serverID' THEN '901' WHEN 'organizationName' THEN 'organization1' ELSE 'true' END"
                + " WHERE name IN ('serverID', 'organizationName', 'catalogFileConsistent') AND ? > 0");
        // The rows go in before the servers start; the catalog row goes in after the runtime's
        // start.
        admin = WebServer.start(WebServer.admin());
        runtime = WebServer.start(WebServer.runtime());
        // the catalog of the agent's platform, as the runtime's catalog update (after its start) stores it
        sql("INSERT INTO rtm.catalog (hash, platform, update_time, version) VALUES (?, 'os992501', 1, '2.2')");
    }

    @AfterAll
    static void stop() throws Exception {
        // The servers stop before the rows are removed; the deletes also cover what the test and
        // the agent's calls made (agent, agent_alive, packet_control, default_parameters).
        admin.stop();
        runtime.stop();
        sql("DELETE FROM lic.conf_key_value WHERE id IN (?, ? + 1)", "DELETE FROM adm.division WHERE id = ? + 1",
            "DELETE FROM adm.server WHERE id = ?", "DELETE FROM adm.customer WHERE id = ?", "DELETE FROM rtm.division WHERE id = ? + 1",
            "DELETE FROM rtm.default_parameters WHERE division_id = ? + 1", "DELETE FROM rtm.catalog WHERE hash = ?",
            "DELETE FROM rtm.agent_alive WHERE agent_id = ?", "DELETE FROM rtm.agent WHERE id = ?",
            "DELETE FROM rtm.packet_control WHERE client_id = ?",
            "UPDATE rtm.control SET value = CASE name WHEN 'serverID' THEN '0' WHEN 'organizationName' THEN '' ELSE 'false' END"
                + " WHERE name IN ('serverID', 'organizationName', 'catalogFileConsistent') AND ? > 0");
    }

    @Test
    void anAgentOfADivisionMadeOnTheScreensDownloadsItsParameters() throws Exception {
        // the administration server's topology download to the runtime server (RuntimePluginClient's lines, then
        // DownloadTopology): the division's default parameters, its own scan dates and the others predefined
        Scp.plugIn(WebServer.base(admin), "Customer 992501", "rt992501");
        List<String> topology = Scp.runtime(WebServer.base(admin), "Customer 992501", "rt992501", "DownloadTopology", "0");
        // The parameters line comes two lines after the division's "id|name|&nil;" line. Its first
        // field is the id, then one field per KEYS entry, so there are 22 fields for 21 keys.
        String[] values = topology.get(topology.indexOf((ID + 1) + "|division992502|&nil;") + 2).split("\\|");
        assertEquals(KEYS.length + 1, values.length, topology.toString());
        // stored as the runtime's TopologyUpdate stores them (a value sent as &nil; kept empty)
        try (Connection db = db()) {
            for (int i = 0; i < KEYS.length; i++)
                try (PreparedStatement row = db.prepareStatement("INSERT INTO rtm.default_parameters (division_id, key_name, key_value) VALUES (?, ?, ?)")) {
                    row.setLong(1, ID + 1);
                    row.setString(2, KEYS[i]);
                    row.setString(3, values[i + 1].equals("&nil;") ? "" : values[i + 1]);
                    row.executeUpdate();
                }
        }
        // the agent plugs in (AgentPluginServer, its division by name) and asks for its parameters (DownloadParametersServer)
        String[] agent = { System.currentTimeMillis() + "", "organization1", "" + ID };
        // The organization must be the runtime control's organizationName, organization1, and the
        // division is looked up by its name.
        List<String> plugin = call("/slmruntime/service", "SLMAgent", "agent" + ID, "2.2", "2", agent[0], agent[1], agent[2], "2.3.0.40",
            "agent" + ID, "10.0.0.1", "os" + ID, "1.0", "0", "1", "division992502", "node" + ID, "hash" + ID, "x86", "model", "type",
            "maker", "0", "0", "0", "false");
        // The fourth line's code 1 means the agent is new.
        assertTrue(plugin.size() > 3 && plugin.get(3).startsWith("<response:0,1,"), plugin.toString());
        List<String> parameters = call("/slmruntime/service", "SLMAgent", "agent" + ID, "2.2", "8", System.currentTimeMillis() + "",
            agent[1], agent[2]);
        // the scan date in GMT milliseconds, rate type and value, resend times, the ping period (60 minutes) in seconds
        assertEquals(List.of("1767323045000", "2", "1", "5", "3600"), parameters.subList(0, Math.min(5, parameters.size())), parameters.toString());
        // The answer ends with the response line, code 0.
        assertTrue(parameters.get(parameters.size() - 1).startsWith("<response:0,0,"), parameters.toString());
    }

    /** A request to the runtime server's service servlet: the lines, the end of request; the answer's lines. */
    private static List<String> call(String path, String subjectType, String subject, String scpVersion, String service,
            String... lines) throws Exception {
        return Scp.call(WebServer.base(runtime) + path, subjectType, subject, scpVersion, service, lines);
    }

    private static void sql(String... statements) throws Exception {
        Db.sql(ID, statements);
    }
}
