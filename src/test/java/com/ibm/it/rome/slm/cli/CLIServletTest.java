package com.ibm.it.rome.slm.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.testing.Jvm;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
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
        System.setProperty("admin_listening_port", Integer.toString(((ServerConnector) server.getConnectors()[0]).getLocalPort()));
        String typed = System.getProperty("typed", "");
        // A console hands over one typed line at a time.
        System.setIn(new ByteArrayInputStream(typed.replace(',', '\n').getBytes(StandardCharsets.UTF_8)) {
            public synchronized int read(byte[] b, int off, int len) {
                int n = 0, c;
                while (n < len && (c = read()) >= 0) {
                    b[off + n++] = (byte) c;
                    if (c == '\n') break;
                }
                return n == 0 ? -1 : n;
            }

            public synchronized int available() {
                return 0;
            }
        });
        try {
            CLI.main(args);
        } finally {
            server.stop();
        }
    }

    private static Jvm cli(Path root, String typed, String... command) throws Exception {
        return Jvm.run(root.toFile(), List.of("-Ditlm.basepath=" + root, "-Dtyped=" + typed,
                "-Dtivoli.common.cfg=" + root.resolve("common.properties")), null, CLIServletTest.class.getName(), command);
    }

    @Test
    void infoAndDbpasswdRunInTheServer(@TempDir Path dir) throws Exception {
        Path root = dir.resolve("slmadmin");
        Path conf = Files.createDirectories(root.resolve("WEB-INF/conf"));
        for (String f : new String[] {"db.properties", "passwd.properties", "keys.jks", "log.properties", "system.properties"})
            Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf", f), conf.resolve(f));
        Files.writeString(root.resolve("common.properties"), "tivoli_common_dir=" + root.resolve("tcd") + "\n");

        Jvm run = cli(root, "", "slmadmin", "info");
        assertTrue(run.out.contains("Database name : tlma"), run.toString());

        String before = Files.readString(conf.resolve("passwd.properties"));
        run = cli(root, "wrong1,tlmsrv,tlmsrv", "slmadmin", "dbpasswd");
        assertTrue(run.out.contains("The password of the database user can not be changed."), run.toString());
        assertEquals(before, Files.readString(conf.resolve("passwd.properties")));

        run = cli(root, "tlmsrv,tlmsrv,tlmsrv", "slmadmin", "dbpasswd");
        assertTrue(run.out.contains("The password of the database user is changed."), run.toString());
        assertNotEquals(before, Files.readString(conf.resolve("passwd.properties")));
        // The server reads the password it wrote: the present one is still the one typed.
        run = cli(root, "tlmsrv,tlmsrv,tlmsrv", "slmadmin", "dbpasswd");
        assertTrue(run.out.contains("The password of the database user is changed."), run.toString());
    }
}
