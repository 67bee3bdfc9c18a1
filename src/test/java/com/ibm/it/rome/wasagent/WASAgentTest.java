/*
 * Starts one application-server agent in this JVM, on a temporary home and a free telnet port, and
 * every test then reuses it through WASAgent.agent and the static tmp folder. The tests cover the
 * command-line client, the credentials repository, resolution of server variables, and the profile
 * and server scanners. The credentials tests share one credentials.properties file under tmp. The
 * last test starts a separate JVM on a folder whose settings cannot be written and expects exit
 * status 1.
 */
package com.ibm.it.rome.wasagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Jvm;
import com.ibm.it.rome.testing.WasAgentHome;
import com.ibm.it.rome.wasagent.kb.Installation;
import com.ibm.it.rome.wasagent.kb.Instance;
import com.ibm.it.rome.wasagent.kb.ManagedProcess;
import com.ibm.it.rome.wasagent.kb.SecurityCredential;
import com.ibm.it.rome.wasagent.kb.Variables;
import java.io.File;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The application-server agent, started as its main starts it, on folders of its own. */
class WASAgentTest {

    /**
     * Static so that startAgent() and every test see the same agent home.
     */
    @TempDir
    static Path tmp;
    /**
     * Chosen in startAgent() and written into the agent's settings.
     */
    private static int port;

    @BeforeAll
    static void startAgent() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed before the agent binds
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The settings text tells the agent which port its telnet server listens on.
        WasAgentHome.prepare(tmp, "telnetserver.port=" + port + "\n");
        // Set before createInstance() because the tests reach the agent through this static field.
        WASAgent.agent = new WASAgent();
        WASAgent.agent.createInstance();
        // the telnet server starts on a thread of its own: the client may connect once it listens
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("localhost", port)) {
                break;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
    }

    @Test
    void theAgentClientRunsOneCommandAndEndsItsSession() throws Exception {
        // System.out is captured as UTF-8 and restored in finally, so later output is not lost
        // even if the client throws.
        java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
        java.io.PrintStream old = System.out;
        System.setOut(new java.io.PrintStream(text, true, "UTF-8"));
        try {
            // A single "help" command: its list of commands must appear, and the session must
            // close with "Done".
            com.ibm.it.rome.wasagent.client.WASAgentClient.main(new String[] { "help" });
        } finally {
            System.setOut(old);
        }
        String answer = text.toString("UTF-8");
        assertTrue(answer.contains("Available commands:"), answer);
        assertTrue(answer.trim().endsWith("Done"), answer);
    }

    @Test
    void credentialsAreStoredEncryptedAndReadBackAfterARestart() throws Exception {
        // Called again further down to read the file anew, as a restart would.
        CredentialsRepository.initialize();
        CredentialsRepository.setCredential("cell01/node01/server1", new SecurityCredential("wasadmin", "s3cret!"));

        String stored = new String(Files.readAllBytes(new File(tmp.toFile(), "wasagent/credentials.properties").toPath()));
        // The stored file must not hold the password in plain text.
        assertFalse(stored.contains("s3cret!"));

        CredentialsRepository.initialize();
        SecurityCredential read = CredentialsRepository.getCredential("cell01/node01/server1");
        assertEquals("wasadmin", read.getUserName());
        assertEquals("s3cret!", read.getPwd());
    }

    @Test
    void aCredentialThatCannotBeDecryptedIsKeptInTheRepository() throws Exception {
        Path repo = tmp.resolve("wasagent/credentials.properties");
        CredentialsRepository.initialize();
        // Appends an entry whose password part cannot be decrypted. The next initialize() must
        // leave that line in the file rather than drop it.
        Files.writeString(repo, "cell02/node02/server2=wasadmin,AAAA\n", java.nio.file.StandardOpenOption.APPEND);

        CredentialsRepository.initialize();

        assertTrue(Files.readString(repo).contains("cell02/node02/server2=wasadmin,AAAA"));
    }

    @Test
    void serverVariablesAreReadFromTheProfileAndNestedReferencesResolved() throws Exception {
        Path server = tmp.resolve("config/cells/c1/nodes/n1/servers/s1");
        Files.createDirectories(server);
        // APPS refers to ROOT in ${} form, and ROOT refers to BASE in $() form. EMPTY has an empty
        // value.
        Files.writeString(server.resolve("variables.xml"), "<variables:VariableMap xmlns:variables='urn:variables'>"
                + "<entries symbolicName='APPS' value='${ROOT}/installedApps'/><entries symbolicName='ROOT' value='$(BASE)/profiles'/>"
                + "<entries symbolicName='EMPTY' value=''/></variables:VariableMap>");
        Variables model = WASAgent.agent.getVariables();

        Map<String, String> vars = model.collectServerVariables(tmp.resolve("config").toString(), "c1", "n1", "s1");
        // BASE is not in the file and is added by hand. Trace: ${APPS}/app.ear becomes
        // ${ROOT}/installedApps/app.ear, then $(BASE)/profiles/installedApps/app.ear, then
        // /opt/was/profiles/installedApps/app.ear.
        vars.put("BASE", "/opt/was");

        // Entries with an empty value are not collected.
        assertFalse(vars.containsKey("EMPTY"));
        assertEquals("/opt/was/profiles/installedApps/app.ear", model.resolve("${APPS}/app.ear", vars));
        // A name missing from the map makes resolve throw.
        assertThrows(Exception.class, () -> model.resolve("${UNKNOWN}/app.ear", vars));
    }

    @Test
    void aVariableThatNamesItselfEndsTheResolution() {
        Variables model = WASAgent.agent.getVariables();
        // LOG_ROOT expands to a text that contains itself. The preemptive 10-second timeout stops
        // the test if the expansion never ends, and the call must throw.
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(10),
                () -> assertThrows(Exception.class, () -> model.resolve("${LOG_ROOT}/server1", Map.of("LOG_ROOT", "${LOG_ROOT}/logs"))));
    }

    @Test
    void theScannersFindTheProfilesOfAnInstallationAndTheServersOfTheirNodes() throws Exception {
        // The profile registry lists AppSrv01, setupCmdLine gives its cell and node, and
        // serverindex.xml gives the host and two entries.
        Path root = Files.createDirectories(tmp.resolve("was"));
        Path profile = root.resolve("profiles/AppSrv01");
        Files.createDirectories(root.resolve("properties"));
        Files.writeString(root.resolve("properties/profileRegistry.xml"),
                "<profiles><profile name='AppSrv01' path='" + profile + "'/></profiles>");
        Files.createDirectories(profile.resolve("bin"));
        Files.writeString(profile.resolve("bin/setupCmdLine"), "WAS_CELL=cell01\nWAS_NODE=node01\n");
        Path node = Files.createDirectories(profile.resolve("config/cells/cell01/nodes/node01"));
        Files.writeString(node.resolve("serverindex.xml"), "<serverindex:ServerIndex xmlns:serverindex='urn:si' hostName='host1'>"
                + "<serverEntries serverName='server1' serverType='APPLICATION_SERVER'>"
                + "<specialEndpoints endPointName='SOAP_CONNECTOR_ADDRESS'><endPoint port='8880'/></specialEndpoints>"
                + "<specialEndpoints endPointName='BOOTSTRAP_ADDRESS'><endPoint port='2809'/></specialEndpoints></serverEntries>"
                + "<serverEntries serverName='web1' serverType='WEB_SERVER'/></serverindex:ServerIndex>");

        // One profile in the registry gives one instance, with cell cell01.
        Set<?> instances = WASAgent.getScanners().instanceDiscovery(new Installation(root.toFile()));
        assertEquals(1, instances.size());
        Instance instance = (Instance) instances.iterator().next();
        assertEquals("cell01", instance.getCell());
        Set<?> servers = WASAgent.getScanners().instanceScanner(instance);

        // Only the APPLICATION_SERVER entry is returned; web1 is a WEB_SERVER and is not.
        assertEquals(1, servers.size());
        ManagedProcess server = (ManagedProcess) servers.iterator().next();
        assertEquals("server1", server.getProcessName());
        assertEquals("host1", server.getHost());
        // The SOAP port comes from SOAP_CONNECTOR_ADDRESS and the RMI port from BOOTSTRAP_ADDRESS.
        assertEquals(8880, server.getSoapPort());
        assertEquals(2809, server.getRmiPort());
    }

    @Test
    void anAgentThatCannotSaveTheFreePortItTookInsteadOfABusyOneEndsWithAFailureStatus() throws Exception {
        Path dir = tmp.resolve("unsaved");
        // Creating a folder beneath it turns the settings path into a directory.
        Files.createDirectories(dir.resolve("wasagent/wasagentconfig.properties/held")); // a folder: the settings cannot be written
        Files.writeString(dir.resolve("tlmagent.ini"), "agentid=4711\n");
        ServerSocket busy = null;
        // Holds the default port if it is free; if another process holds it already, it is busy
        // just the same.
        try {
            busy = new ServerSocket(54321); // the default telnet port
        } catch (java.io.IOException takenAlready) {
        }
        try {
            // System properties point the agent's directories at dir. The agent is expected to end
            // with status 1.
            Jvm run = Jvm.run(dir.toFile(), List.of("-Ditlm.agent.dir=" + dir, "-Ditlm.config.dir=" + dir, "-Ditlm.wasagent.tcd=" + dir.resolve("tcd"),
                    "-Ditlm.test=true", "-Ditlm.wasagent.dir=" + dir.resolve("wasagent")), null, WASAgent.class.getName());
            assertEquals(1, run.exit, run.toString());
        } finally {
            // The port is released even when the assertion fails.
            if (busy != null)
                busy.close();
        }
    }
}
