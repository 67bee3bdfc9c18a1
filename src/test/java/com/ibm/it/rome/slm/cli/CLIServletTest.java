/*
 * Runs the command-line client in a child JVM together with an embedded Jetty server that serves
 * CLIServlet at the path the client calls, both using a server folder copied for the test. main
 * starts the server on a free port, feeds the typed answers as standard input and runs the
 * client's main. The tests then check the output, the password file and the database.
 */
package com.ibm.it.rome.slm.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Console;
import com.ibm.it.rome.testing.Db;
import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The CLI against the administration server's /cliservice, on a copy of the server's settings. */
class CLIServletTest {

    /** Serves /slmadmin/cliservice as the web application does, then runs the CLI with the typed lines. */
    public static void main(String[] args) throws Exception {
        SlmRoot.initialize(System.getProperty("itlm.basepath"));
        Server server = new Server(0);
        ServletContextHandler context = new ServletContextHandler(server, "/slmadmin");
        context.addServlet(CLIServlet.class, "/cliservice");
        server.start();
        // Publishes the port the server actually bound, read from its first connector, before the
        // client starts.
        System.setProperty("admin_listening_port", Integer.toString(((ServerConnector) server.getConnectors()[0]).getLocalPort()));
        String typed = System.getProperty("typed", "");
        // Commas in the typed property become line breaks, one answer per line, so
        // wrong1,tlmsrv,tlmsrv gives three lines.
        System.setIn(new Console(typed.replace(',', '\n')));
        try {
            CLI.main(args);
        } finally {
            // Stopped even when the client throws.
            server.stop();
        }
    }

    /**
     * Each call is a fresh child JVM in the copied folder, with that folder's own common
     * configuration.
     */
    private static Jvm cli(Path root, String typed, String... command) throws Exception {
        return Jvm.run(root.toFile(), List.of("-Ditlm.basepath=" + root, "-Dtyped=" + typed,
                "-Dtivoli.common.cfg=" + root.resolve("common.properties")), null, CLIServletTest.class.getName(), command);
    }

    @Test
    void infoAndDbpasswdRunInTheServer(@TempDir Path dir) throws Exception {
        Path root = AdminServer.folder(dir);
        Path conf = root.resolve("WEB-INF/conf");

        Jvm run = cli(root, "", "slmadmin", "info");
        assertTrue(run.out.contains("Database name : tlma"), run.toString());

        String before = Files.readString(conf.resolve("passwd.properties"));
        // A wrong present password prints the refusal, and the password file stays byte for byte
        // the same.
        run = cli(root, "wrong1,tlmsrv,tlmsrv", "slmadmin", "dbpasswd");
        assertTrue(run.out.contains("The password of the database user can not be changed."), run.toString());
        assertEquals(before, Files.readString(conf.resolve("passwd.properties")));

        // The right present password and a new one typed twice make the file change.
        run = cli(root, "tlmsrv,tlmsrv,tlmsrv", "slmadmin", "dbpasswd");
        assertTrue(run.out.contains("The password of the database user is changed."), run.toString());
        assertNotEquals(before, Files.readString(conf.resolve("passwd.properties")));
        // The server reads the password it wrote: the present one is still the one typed.
        run = cli(root, "tlmsrv,tlmsrv,tlmsrv", "slmadmin", "dbpasswd");
        assertTrue(run.out.contains("The password of the database user is changed."), run.toString());
    }

    @Test
    void impcatImportsACatalogOfTheCliFolderOfTheServerAsServedHere(@TempDir Path dir) throws Exception {
        // The server's folder as mvn jetty:run serves it (no SLM_Admin_Application.ear in its path) holds the cli folder and its schema.
        Path root = AdminServer.folder(dir);
        // Adds the catalog manager's settings and the catalog schema to the copied folder, next to
        // the catalog file the command names.
        Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf/CM_Conf.properties"), root.resolve("WEB-INF/conf/CM_Conf.properties"));
        Files.copy(Path.of("src/main/slmadmin/cli/IBMSoftwareUpdate.xsd"), root.resolve("cli/IBMSoftwareUpdate.xsd"));
        Files.writeString(root.resolve("cli/cat.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<IBMSoftwareUpdate Date=\"2026-12-12 00:00:00\">"
                + "<Vendors><Vendor ID=\"v991705\" Name=\"Test Vendor 991705\"/></Vendors></IBMSoftwareUpdate>\n");
        try {
            Jvm run = cli(root, "", "slmadmin", "impcat", "cat.xml");
            assertTrue(run.out.contains("The catalog is imported."), run.toString());
            // Exactly one vendor of that name must exist after the import; finally deletes it
            // either way.
            assertEquals(1, Db.count("SELECT count(*) FROM swcat.vendor WHERE name = 'Test Vendor 991705'"));
        } finally {
            Db.sql("DELETE FROM swcat.vendor WHERE name = 'Test Vendor 991705'");
        }
    }
}
