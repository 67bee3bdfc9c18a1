package com.ibm.it.rome.slm.runtime.servlets;

import static com.ibm.it.rome.testing.Forms.formAction;
import static com.ibm.it.rome.testing.Forms.hiddenFields;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.ibm.it.rome.testing.Forms;
import com.ibm.it.rome.testing.WebServer;
import org.eclipse.jetty.server.Server;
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

    private static final String DB = "jdbc:postgresql://localhost:5432/tlma";
    /** An error message of the server, such as CODIF0666E. */
    private static final Pattern ERROR = Pattern.compile("COD[A-Z]{2}[0-9]{4}E");
    private static Server server;
    private static String base;
    private final HttpClient client = HttpClient.newHttpClient();

    @BeforeAll
    static void start() throws Exception {
        WebAppContext app = WebServer.runtime();
        rows("delete from rtm.administrator where id = ?", "delete from rtm.server where id = ?", "delete from rtm.division where id = ?");
        rows("insert into rtm.administrator (id, logon_name, first_name, middle_name, last_name, password, profile_id)"
                + " select ?, 'rtadmin', 'Runtime', 'R', 'Administrator', password, 1 from adm.administrator where id = 1",
             "insert into rtm.server (id, name, address, port, ssl_port) values (?, 'runtime1', 'runtime1.example', 9988, 9989)", "insert into rtm.division (id, name) values (?, 'division1')");
        controls("901", "organization1", "true");
        server = WebServer.start(app);
        base = WebServer.base(server) + "/slmruntime";
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        controls("0", "", "false");
        rows("delete from rtm.administrator where id = ?", "delete from rtm.server where id = ?", "delete from rtm.division where id = ?");
    }

    /**
     * The runtime's controls as its first start (its organization), its plug-in into the administration server
     * and its catalog update leave them.
     */
    private static void controls(String serverID, String organization, String catalogFileConsistent) throws Exception {
        try (Connection db = DriverManager.getConnection(DB, "tlmsrv", "tlmsrv")) {
            update(db, "update rtm.control set value = ? where name = 'serverID'", serverID);
            update(db, "update rtm.control set value = ? where name = 'organizationName'", organization);
            update(db, "update rtm.control set value = ? where name = 'catalogFileConsistent'", catalogFileConsistent);
        }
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
        // the answer's code is 1 for a new agent, 0 for a known one
        plugged(990301, db -> {
            plugIn(db, 990301, "10.0.0.2", "0");
            ResultSet row = row(db, "select hostname, ip_address, division_id from rtm.agent where id = ?", 990301);
            assertEquals("agent990301 10.0.0.2 901", row.getString(1) + " " + row.getString(2) + " " + row.getLong(3));
        });
    }

    @Test
    void aKnownAgentRequestsChecksAndReleasesALicence() throws Exception {
        String unknown = send("6", 990401, "7", "990402");
        assertTrue(unknown.startsWith("<response:0,-1,"), unknown);
        plugged(990401, db -> {
            // RequestLicenseServer: user, group, node, division, check period, host, node tag, memory, processors,
            // disks, the components (the first is the work), the LPAR, shared pool and node hashes and capacities,
            // the transaction and the must-grant flag; it grants the work with a new usage transaction
            List<String> granted = send("4", 990401, "user1", "group1", "0", "0", "300", "agent990401", "node990401",
                    "1024", "2", "1", "990402|990403", "0", "0", "0", "0", "0", "0", "0", "false").lines().toList();
            assertEquals(List.of("990402", "3"), granted.subList(0, 2), granted.toString());
            assertTrue(Long.parseLong(granted.get(2)) > 0 && granted.get(3).equals("false") && granted.get(4).equals("0"), granted.toString());
            assertTrue(granted.get(5).startsWith("<response:0,0,"), granted.toString());
            // CheckLicenseServer: the check period, then tocheck rows (transaction|component|message)
            String checked = send("5", 990401, "300", "<tocheck>", granted.get(2) + "|990402|0", "7|990403|0", "</tocheck>");
            assertTrue(checked.startsWith("<checked>\r\n" + granted.get(2) + "|0|3\r\n7|0|3\r\n</checked>\r\n<response:0,0,"), checked);
            // ReleaseLicenseServer: the transaction and the component
            String released = send("6", 990401, granted.get(2), "990402");
            assertTrue(released.startsWith("<response:0,0,"), released);
        });
    }

    @Test
    void aKnownAgentDownloadsItsParameters() throws Exception {
        plugged(990501, db -> {
            // the agent's parameters as the administration server's topology hands them on (periods in minutes)
            for (String parameter : ("inv_start_date=2026-01-02-03.04.05.000000 inv_rate_type=1 inv_rate_value=7 resend_times=3"
                    + " update_enabled=true ping_period=2 down_parms_period=3 upload_usage_period=4 upload_unk_period=5 update_period=6"
                    + " proc_list_period=8 sys_update_period=9 was_check_period=10 hw_scan_enabled=true virtual_hw_scan_disabled=false"
                    + " hw_inv_start_date=2026-01-02-03.04.05.000000 hw_inv_rate_type=1 hw_inv_rate_value=7"
                    + " update_start=2026-01-02-03.04.05.000000 update_interval=1 native_scan_enabled=0").split(" "))
                update(db, "insert into rtm.agent_parameters (agent_id, key_name, key_value) values (?, ?, ?)", 990501L,
                        parameter.split("=")[0], parameter.split("=")[1]);
            // DownloadParametersServer in protocol 2.2: no lines; the start date in GMT milliseconds, the periods in seconds
            List<String> lines = send("8", 990501).lines().toList();
            assertEquals(List.of("1767323045000", "1", "7", "3", "120", "180", "1", "300", "true", "360", "0", "240", "8", "540", "600"),
                    lines.subList(0, Math.min(15, lines.size())), lines.toString());
            assertTrue(lines.get(15).startsWith("<response:0,0,"), lines.toString());
        });
    }

    @Test
    void aKnownAgentUploadsItsUsageOnceAPacket() throws Exception {
        plugged(990601, db -> {
            // UploadUsageServer: the packet, then offline_request rows (user|transaction|start|end|component|scope);
            // the same packet sent again is answered -8 and not stored twice
            for (String code : new String[] { "0", "-8" }) {
                String answer = send("18", 990601, "5", "<offline_request>", "user1|990602|1767323045000|1767323105000|990603|0",
                        "</offline_request>");
                assertTrue(answer.startsWith("<response:0," + code + ","), answer);
            }
            ResultSet row = row(db, "select agt_transaction_id, component_id, username from rtm.usage where agent_id = ?", 990601);
            assertEquals("990602 990603 user1", row.getLong(1) + " " + row.getLong(2) + " " + row.getString(3));
            assertFalse(row.next());
        });
    }

    @Test
    void aKnownAgentDownloadsTheCatalogChangedSinceItsLastDownload() throws Exception {
        plugged(990701, db -> {
            // the catalog of the agent's platform as the runtime's catalog update stores it: a component and its file
            update(db, "update rtm.catalog set update_time = 2000 where hash = ?", 990701L);
            update(db, "insert into rtm.component (id, platform, active, mi_status, deleted, update_time) values (?, 'os990701', 1, 0, 0, 1000)", 990702L);
            update(db, "insert into rtm.signature (id, name, file_size, type, scope, platform, value, update_time)"
                    + " values (?, 'file1.exe', 10, 1, 0, 'os990701', 'v1', 1000)", 990703L);
            update(db, "insert into rtm.comp_sig_rel (component_id, signature_id) values (?, ?)", 990702L, 990703L);
            // DownloadCatalogServer in protocol 2.2: the agent's last download time; the catalog's update time, the
            // components (id|active|MI status|deleted), the files (name|size|type|scope|value|ES, here none|components), the hash
            String answer = send("3", 990701, "0");
            assertTrue(answer.startsWith("2000\r\n<components>\r\n990702|1|0|0\r\n</components>\r\n<files>\r\nfile1.exe|10|1|0|v1|&nil;|990702\r\n"
                    + "</files>\r\n990701\r\n<response:0,0,"), answer);
        });
    }

    @Test
    void aKnownAgentUploadsItsInventory() throws Exception {
        plugged(990711, db -> {
            // UploadInventoryServer22: the scan time, then inventory_records rows (component|scope|scope id|MI reason), as the
            // administration server's UpdateInventoryServer reads them
            String answer = send("15", 990711, "" + System.currentTimeMillis(), "<inventory_records>", "990712|1|990714|0",
                    "990713|0|0|2", "</inventory_records>");
            assertTrue(answer.startsWith("<response:0,0,"), answer);
            ResultSet row = row(db, "select component_list from rtm.inventory where agent_id = ?", 990711);
            assertEquals("990712\u00041\u0004990714\u00040\u0005990713\u00040\u00040\u00042\u0005", row.getString(1));
        });
    }

    @Test
    void aKnownAgentDownloadsTheServerOfItsDivision() throws Exception {
        plugged(990721, db -> {
            // AgentDownloadTopologyServer: the agent's division; the runtime (control serverID) as the division's server
            String answer = send("11", 990721, "901");
            assertTrue(answer.startsWith("<division>\r\nruntime1.example|/slmruntime/service|9988|9989|901\r\n</division>\r\n"
                    + "<enterprise>\r\n</enterprise>\r\n<response:0,0,"), answer);
        });
    }

    @Test
    void anEnabledSelfUpdateAnswersAKnownAgent() throws Exception {
        // updateAgentEnabled=yes in the runtime's own settings
        Field field = ((WebAppContext) server.getHandler()).getClassLoader().loadClass("com.ibm.it.rome.slm.system.SlmSystem").getDeclaredField("systemProperties");
        field.setAccessible(true);
        Properties system = (Properties) field.get(null);
        Path upgrade = Path.of("src/main/slmruntime/webdoc/agent/agentUpgrade");
        // the installer description of platform aix: linux's with a package offered in its five download lists
        Path offered = Path.of("src/main/slmruntime/WEB-INF/conf/aix/installer.xml");
        system.setProperty("updateAgentEnabled", "yes");
        Files.deleteIfExists(upgrade);
        try {
            plugged(990741, db -> {
                // AgentSelfUpdateServer in protocol 2.2: platform, division, server, port, separator, home, certificate dates, SSL port,
                // security level, FIPS, proxy (use, name, port), cache size, CLI path, the packages (none); its files go to
                // webdoc/agent/agentUpgrade, and with no certificate or package offered nothing is to be updated (-5)
                String answer = send("12", 990741, "Linux", "2.6", "x86", "division1", "localhost", "9988", "/", "/opt/tlm", "1700000000000",
                        "1900000000000", "9989", "0", "false", "false", "", "0", "100", "/opt/tlm/cli", "<spbs>", "</spbs>");
                assertTrue(answer.startsWith("<response:0,-5,") && Files.isDirectory(upgrade), answer);
                String description = Files.readString(Path.of("src/main/slmruntime/WEB-INF/conf/linux/installer.xml"));
                for (String[] list : new String[][] { { "downloadUris", "/slmruntime/webdoc/agent/agent.spb" }, { "downloadUriVersions", "7.5" },
                        { "uri-signed", "false" }, { "cm-names", "agent" }, { "is-executable", "false" } })
                    description = description.replace("\"" + list[0] + "\" value=\"\"", "\"" + list[0] + "\" value=\"" + list[1] + "\"");
                Files.createDirectories(offered.getParent());
                Files.writeString(offered, description);
                // an agent that holds no package gets the command and the package to download
                List<String> lines = send("12", 990741, "AIX", "7.1", "powerpc", "division1", "localhost", "9988", "/", "/opt/tlm", "1700000000000",
                        "1900000000000", "9989", "0", "false", "false", "", "0", "100", "/opt/tlm/cli", "<spbs>", "</spbs>").lines().toList();
                assertEquals(List.of("/opt/tlm -f /opt/tlm/agt_update990741.txt", "<files>", "/slmruntime/webdoc/agent/agent.spb", "</files>"),
                        lines.subList(0, Math.min(4, lines.size())), lines.toString());
                assertTrue(lines.get(lines.size() - 1).startsWith("<response:0,0,"), lines.toString());
            });
        } finally {
            Files.deleteIfExists(offered);
            Files.deleteIfExists(offered.getParent());
            system.setProperty("updateAgentEnabled", "no");
        }
    }

    @Test
    void aKnownAgentUploadsItsUnknownFiles() throws Exception {
        plugged(990731, db -> {
            // UploadUnknownFilesServer in protocol 2.2: inventory flag, scan time, scan, last scan, last packet, then the
            // files (name|size|path|type|checksum|description|version|text1|text2|OS) and the deleted files (name|size)
            String answer = send("7", 990731, "true", "" + System.currentTimeMillis(), "2", "1", "true", "<files>",
                    "unknown1.exe|10|/opt/app|1|12345|tool|1.0|t1|t2|os990731", "</files>", "<filesdeleted>", "</filesdeleted>");
            assertTrue(answer.startsWith("<response:0,0,"), answer);
            ResultSet row = row(db, "select u.name, u.size_, u.path, u.os_name from rtm.unknown u"
                    + " join rtm.agent_unk_rel r on r.unknown_id = u.id where r.agent_id = ?", 990731);
            assertEquals("unknown1.exe 10 /opt/app os990731", row.getString(1) + " " + row.getLong(2) + " " + row.getString(3) + " " + row.getString(4));
        });
    }

    @Test
    void aKnownAgentReportsAnUnknownFileWithNoNameDeleted() throws Exception {
        plugged(990761, db -> {
            // the row and link UnknownHandler._setUnknown stores for an unknown file with no name: its NAME is NULL
            update(db, "insert into rtm.unknown (id, size_, os_name, installed, sent) values (?, 10, ?, 0, 0)", 990761, "os990761");
            update(db, "insert into rtm.agent_unk_rel (agent_id, unknown_id) values (?, ?)", 990761, 990761);
            String answer = send("7", 990761, "true", "" + System.currentTimeMillis(), "2", "1", "true", "<files>", "</files>",
                    "<filesdeleted>", "&nil;|10", "</filesdeleted>");
            int links = row(db, "select count(*) from rtm.agent_unk_rel where agent_id = ?", 990761).getInt(1);
            update(db, "delete from rtm.unknown where id = ?", 990761);
            assertTrue(answer.startsWith("<response:0,0,"), answer);
            assertEquals(0, links);
        });
    }

    @Test
    void aKnownAgentUploadsItsMeasuresAndVMHierarchy() throws Exception {
        plugged(990741, db -> {
            // UploadMeasureServer in protocol 2.2: the packet, then measures rows (metric|layer hash|quantity|sample time)
            String measures = send("16", 990741, "1", "<measures>", "1|hash990741|2|1767323045000", "</measures>");
            assertTrue(measures.startsWith("<response:0,0,"), measures);
            // UploadVMHierarchyServer in protocol 2.2: the packet, the node, then samples (time) of layers (name|hash|type)
            String layers = send("17", 990741, "2", "node990741", "<vm_samples_layers>", "1767323045000", "<vm_layers>",
                    "node990741|hash990741|0", "vm990741|vmhash990741|1", "</vm_layers>", "</vm_samples_layers>");
            assertTrue(layers.startsWith("<response:0,0,"), layers);
            ResultSet row = row(db, "select m.metric_id, m.layer_hash, m.quantity, v.topology from rtm.agent_measures m"
                    + " join rtm.agent_vmtopology v on v.agent_id = m.agent_id where m.agent_id = ?", 990741);
            assertEquals("1 hash990741 2 node990741\u0004hash990741\u00040\u00040\u0005vm990741\u0004vmhash990741\u00041\u00041\u0005",
                    row.getLong(1) + " " + row.getString(2) + " " + row.getInt(3) + " " + row.getString(4));
        });
    }

    @Test
    void aKnownAgentUploadsAHardwareScanMessage() throws Exception {
        plugged(990751, db -> {
            // UploadMessageServer: a multipart request of the common parameters and packet, the message's service and
            // return code, then the message as a file
            String part = "--b990751\r\nContent-Disposition: form-data; name=";
            String request = part + "request\r\n\r\n" + System.currentTimeMillis() + "\r\norganization1\r\n990751\r\n1\r\n<request:ok>\r\n\r\n"
                    + part + "message\r\n\r\n12\r\n0\r\n<request:ok>\r\n\r\n" + part + "file; filename=scan.xml\r\n\r\n<scan/>\r\n--b990751--\r\n";
            String answer = client.send(HttpRequest.newBuilder(URI.create(base + "/service"))
                    .header("SubjectType", "SLMAgent").header("SubjectID", "agent990751").header("content-type", "multipart/form-data; boundary=b990751")
                    .header("SCPVersion", "2.2").header("Service", "20").POST(HttpRequest.BodyPublishers.ofString(request)).build(),
                    HttpResponse.BodyHandlers.ofString()).body();
            assertTrue(answer.startsWith("<response:0,0,"), answer);
            ResultSet row = row(db, "select service_id, service_ret_code, payload from rtm.comm_message where agent_id = ?", 990751);
            assertEquals("12 0 <scan/>", row.getLong(1) + " " + row.getInt(2) + " " + row.getString(3));
        });
    }

    /** Plugs the agent in as a new one, runs the steps on the database and unplugs the agent. */
    private void plugged(long agent, Steps steps) throws Exception {
        try (Connection db = DriverManager.getConnection(DB, "tlmsrv", "tlmsrv")) {
            try {
                plugIn(db, agent, "10.0.0.1", "1");
                steps.run(db);
            } finally {
                unplug(db, agent);
            }
        }
    }

    private interface Steps {
        void run(Connection db) throws Exception;
    }

    /** Makes the agent known: its catalog, then AgentPluginServer's lines in protocol 2.2 (division 0: looked up by name). */
    private void plugIn(Connection db, long agent, String ip, String code) throws Exception {
        if (code.equals("1"))
            update(db, "insert into rtm.catalog (hash, platform, update_time, version) values (?, ?, 1, '2.2')", agent, "os" + agent);
        List<String> lines = send("2", agent, "7.5", "agent" + agent, ip, "os" + agent, "1.0", "0", "1", "division1", "node" + agent,
                "hash" + agent, "x86", "model", "type", "maker", "0", "0", "0", "false").lines().toList();
        assertEquals(List.of("901", "1", "" + agent), lines.subList(0, Math.min(3, lines.size())), lines.toString());
        assertTrue(lines.get(3).startsWith("<response:0," + code + ","), lines.toString());
    }

    /** An agent's request: the common parameters, the service's lines, the end of request; the answer's body. */
    private String send(String service, long agent, String... lines) throws Exception {
        String request = Stream.concat(Stream.of("" + System.currentTimeMillis(), "organization1", "" + agent), Stream.of(lines))
                .map(line -> line + "\r\n").collect(Collectors.joining()) + "<request:ok>\r\n";
        return client.send(HttpRequest.newBuilder(URI.create(base + "/service"))
                .header("SubjectType", "SLMAgent").header("SubjectID", "agent" + agent).header("content-type", "text/plain")
                .header("SCPVersion", "2.2").header("Service", service).header("RequestID", "agent" + agent + "-" + System.nanoTime())
                .POST(HttpRequest.BodyPublishers.ofString(request)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    private static void unplug(Connection db, long agent) throws Exception {
        for (String sql : new String[] { "delete from rtm.agent_alive where agent_id = ?", "delete from rtm.agent where id = ?",
                "delete from rtm.agent_parameters where agent_id = ?", "delete from rtm.usage where agent_id = ?",
                "delete from rtm.packet_control where client_id = ?", "delete from rtm.catalog where hash = ?",
                "delete from rtm.comp_sig_rel where component_id = ? + 1", "delete from rtm.component where id = ? + 1",
                "delete from rtm.signature where id = ? + 2", "delete from rtm.inventory where agent_id = ?",
                "delete from rtm.unknown where id in (select unknown_id from rtm.agent_unk_rel where agent_id = ?)",
                "delete from rtm.agent_unk_rel where agent_id = ?", "delete from rtm.agent_measures where agent_id = ?",
                "delete from rtm.agent_vmtopology where agent_id = ?", "delete from rtm.comm_message where agent_id = ?" })
            update(db, sql, agent);
    }

    /** The query's first row, its parameter set to id. */
    private static ResultSet row(Connection db, String query, long id) throws Exception {
        PreparedStatement s = db.prepareStatement(query);
        s.setLong(1, id);
        ResultSet row = s.executeQuery();
        assertTrue(row.next());
        return row;
    }

    private static void update(Connection db, String sql, Object... values) throws Exception {
        try (PreparedStatement s = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++)
                s.setObject(i + 1, values[i]);
            s.executeUpdate();
        }
    }

    @Test
    void aRuntimeAdministratorSignsInAndTheHomeAccountsAndCurrentUsageScreensOpen() throws Exception {
        String home = signIn();
        assertTrue(home.contains("<td>rtadmin</td>"), home);
        assertFalse(ERROR.matcher(home).find(), home);
        String accounts = open(home, "HtmlAccountsFirst=open");
        assertTrue(accounts.contains("Administrator") && accounts.contains("rtadmin"), accounts);
        assertFalse(ERROR.matcher(accounts).find(), accounts);
        String usage = open(home, "HtmlCurrentUsageFirst=open");
        assertTrue(usage.contains("name=\"productPlatform\"") && usage.contains("name=\"CU_02\""), usage);
        assertFalse(ERROR.matcher(usage).find(), usage);
    }

    @Test
    void aRuntimeAdministratorCreatesAnotherWhoThenSignsIn() throws Exception {
        try (Connection db = DriverManager.getConnection(DB, "tlmsrv", "tlmsrv")) {
            try {
                String form = open(open(signIn(), "HtmlAccountsFirst=open"), "HtmlAdministratorCreateFirst=x");
                String done = open(form, "lastName=Rossi&userName=rtadmin991001&firstName=Maria&middleName=&phoneNumber=&emailAddress="
                        + "&password=secret991001&confirmPassword=secret991001&emailNotificationType=emailNotificationDoNotSend"
                        + "&HtmlAdministratorCreateLast=x");
                assertTrue(done.contains("CODWI9982I"), done);
                // an administrator of profile 2 with an id of its own (id 1 is the root)
                try (PreparedStatement s = db.prepareStatement("select id, last_name, profile_id from rtm.administrator where logon_name = ?")) {
                    s.setString(1, "rtadmin991001");
                    ResultSet row = s.executeQuery();
                    assertTrue(row.next());
                    assertTrue(row.getLong(1) > 1, "id " + row.getLong(1));
                    assertEquals("Rossi 2", row.getString(2) + " " + row.getLong(3));
                }
                String home = signIn("rtadmin991001", "secret991001");
                assertTrue(home.contains("rtadmin991001</td>"), home);
            } finally {
                update(db, "delete from rtm.administrator where logon_name = ?", "rtadmin991001");
            }
        }
    }

    @Test
    void aRuntimeAdministratorChangesItsOwnProfile() throws Exception {
        String profiles = open(signIn(), "HtmlProfileFirst=x");
        assertTrue(profiles.contains("rtadmin"), profiles);
        String profile = open(profiles, "SelectionTable=0&HtmlProfileSecond=x");
        String saved = open(profile, "privacyType=showUser&HtmlProfileSave=x");
        assertTrue(saved.contains("CODWI9990I"), saved);
        try (Connection db = DriverManager.getConnection(DB, "tlmsrv", "tlmsrv")) {
            ResultSet row = row(db, "select hide_user, hide_host, hide_group from rtm.administrator where id = ?", 901);
            assertEquals("0 1 1", row.getInt(1) + " " + row.getInt(2) + " " + row.getInt(3));
        }
    }

    @Test
    void theAccountsListTurnsItsPagesAndShowsMoreRowsAPage() throws Exception {
        try (Connection db = DriverManager.getConnection(DB, "tlmsrv", "tlmsrv")) {
            try {
                for (long id = 991101; id <= 991107; id++)
                    update(db, "insert into rtm.administrator (id, logon_name, first_name, last_name, password, profile_id) values (?, ?, 'F', 'L', 'x', 2)",
                            id, "rtpage" + id);
                // 6 rows a page: the next page holds the last of them, the previous one the first
                String first = open(signIn(), "HtmlAccountsFirst=open");
                String next = press(first, "HtmlSelTableNextPage=x");
                assertTrue(!first.contains("rtpage991107") && next.contains("<td>rtpage991107</td>"), next);
                assertTrue(press(next, "HtmlSelTablePrevPage=x").contains("<td>rtpage991101</td>"));
                // 15 rows a page (the list's second entry): all on one page, any of them chosen
                String all = press(next, "TABLE_ROWS_PER_PAGE_ID=1&HtmlSelTableDisplayPerPage=x");
                assertTrue(all.contains("<td>rtpage991101</td>") && all.contains("<td>rtpage991107</td>"), all);
                String change = press(all, "SelectionTable=" + Forms.row(all, "rtpage991107") + "&HtmlAdministratorsSecond=x");
                assertTrue(change.contains("value=\"rtpage991107\""), change);
            } finally {
                update(db, "delete from rtm.administrator where id between ? and ?", 991101L, 991107L);
            }
        }
    }

    /** Posts the page's form, its hidden fields and the given ones, as a browser does. */
    private String press(String page, String fields) throws Exception {
        return post(formAction(page), hiddenFields(page).entrySet().stream().map(f -> f.getKey() + "=" + URLEncoder.encode(f.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&")) + "&" + fields);
    }

    /** Signs the runtime administrator in; the home screen. */
    private String signIn() throws Exception {
        return signIn("rtadmin", "tlmroot%231");
    }

    private String signIn(String user, String password) throws Exception {
        String page = client.send(HttpRequest.newBuilder(URI.create(base + "/login")).build(), HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(page.contains("name=\"password\""), page);
        String kiosk = post(formAction(page), "FirstConnectionURL=" + URLEncoder.encode(base + "/login", StandardCharsets.UTF_8)
                + "&userID=" + user + "&password=" + password + "&HtmlLogin=OK");
        return open(kiosk, "HtmlWelcome=open");
    }

    /** Posts the page's form with its session reference and the given fields. */
    private String open(String page, String fields) throws Exception {
        Matcher reference = Pattern.compile("name=\"userReference\" type=\"hidden\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(reference.find(), page);
        return post(formAction(page), "userReference=" + reference.group(1) + "&" + fields);
    }

    @Test
    void theAgentSetupScreenOffersTheServersAndDivisions() throws Exception {
        String page = client.send(HttpRequest.newBuilder(URI.create(base + "/SlmAgentInstallServlet?HttpAgentSetup=1"))
                .header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64)").build(), HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(page.contains(">runtime1</option>") && page.contains(">division1</option>"), page);
        assertTrue(page.contains("name=\"HttpAgentInstall\""), page);
    }

    /** A client that sends no User-Agent header gets the agent setup screen too. */
    @Test
    void theAgentSetupScreenAnswersARequestWithoutUserAgent() throws Exception {
        URI uri = URI.create(base);
        try (java.net.Socket socket = new java.net.Socket(uri.getHost(), uri.getPort())) {
            socket.getOutputStream().write(("GET /slmruntime/SlmAgentInstallServlet?HttpAgentSetup=1 HTTP/1.1\r\nHost: " + uri.getHost()
                    + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
            String answer = new String(socket.getInputStream().readAllBytes(), "UTF-8");
            assertTrue(answer.startsWith("HTTP/1.1 200") && answer.contains(">runtime1</option>"), answer);
        }
    }

    private String post(String url, String body) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }
}
