/*
 * Runs the command-line client's main entry and checks what it sends and what it prints. The
 * stub-server tests point admin_listening_port at a local HttpServer and swap System.in and
 * System.out. They restore all three in finally blocks, because these settings are JVM-wide and
 * later tests would inherit them. The Jvm.run tests start a separate process with a listening port
 * of 1, where no server answers, and inspect the exit code and output instead.
 */
package com.ibm.it.rome.slm.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Console;
import com.ibm.it.rome.testing.Jvm;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class CLITest {

    @Test
    void dbpasswdSendsTheTypedPasswordsToTheServersCliServiceAndPrintsItsAnswer() throws Exception {
        List<String> asked = new ArrayList<>();
        // Port 0 lets the OS pick a free port, which is read back through getAddress before the
        // property is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Records the method with its content type, the raw query and the body, in that order, so
        // one list assertion covers all three.
        server.createContext("/slmadmin/cliservice", ex -> {
            asked.add(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type"));
            asked.add(ex.getRequestURI().getRawQuery());
            asked.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "The password of the database user was changed.".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        // The three lines are the old password, the new one and its confirmation, matching the
        // oldpwd, newpwd and newpwdcfm order the body is expected to carry.
        InputStream console = new Console("old1\nnew-2\nnew-2\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        System.setProperty("admin_listening_port", Integer.toString(server.getAddress().getPort()));
        System.setIn(console);
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            CLI.main(new String[] {"slmadmin", "dbpasswd"});
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
            System.clearProperty("admin_listening_port");
            server.stop(0);
        }
        // The command name travels in the query with an empty value, next to the default locale,
        // while the passwords go in the form body, which begins with an ampersand.
        assertEquals(List.of("POST application/x-www-form-urlencoded", "dbpasswd=&locMsg=" + Locale.getDefault(), "&oldpwd=old1&newpwd=new-2&newpwdcfm=new-2"), asked);
        assertTrue(out.toString("UTF-8").contains("The password of the database user was changed."), out.toString("UTF-8"));
    }

    @Test
    void aPasswordWithAPlusReachesTheServerAsTyped() throws Exception {
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/slmadmin/cliservice", ex -> {
            asked.add(ex.getRequestURI().getRawQuery());
            asked.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends headers with no body, so the client gets an empty answer.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        InputStream oldIn = System.in;
        System.setProperty("admin_listening_port", Integer.toString(server.getAddress().getPort()));
        System.setIn(new Console("old+1\nnew+2\nnew+2\n"));
        try {
            CLI.main(new String[] {"slmadmin", "dbpasswd"});
        } finally {
            System.setIn(oldIn);
            System.clearProperty("admin_listening_port");
            server.stop(0);
        }
        // Each plus arrives percent-encoded as %2B; sent raw, a form decoder would read it as a
        // space.
        assertEquals(List.of("dbpasswd=&locMsg=" + Locale.getDefault(), "&oldpwd=old%2B1&newpwd=new%2B2&newpwdcfm=new%2B2"), asked);
    }

    @Test
    void aPasswordWithACharacterOutsideLettersDigitsPlusAndMinusIsRefusedBeforeTheServerIsAsked() throws Exception {
        // Runs in its own process because the refusal ends it with exit code 255; the # falls
        // outside letters, digits, plus and minus.
        Jvm run = Jvm.run(new File("."), List.of("-Dadmin_listening_port=1"), "old#1\n", CLI.class.getName(), "slmadmin", "dbpasswd");
        assertEquals(255, run.exit, run.toString());
        assertFalse(run.out.contains("Exception"), run.toString());
    }

    @Test
    void threePasswordLinesPipedAtOnceAreAllReadBeforeTheServerIsAsked() throws Exception {
        // Nothing listens on port 1, so the "does not answer" message shows the client got past
        // all three prompts with the lines piped at once.
        Jvm run = Jvm.run(new File("."), List.of("-Druntime_listening_port=1"), "old1\nnew1\nnew1\n", CLI.class.getName(), "slmruntime", "rtpasswd");
        assertTrue(run.out.contains("The server does not answer"), run.toString());
        assertFalse(run.out.contains("Exception"), run.toString());
    }

    @Test
    void impcatIsNotKnownToTheRuntimeServer() throws Exception {
        // Only the server name differs from an admin call, and the runtime command set rejects
        // impcat with exit code 255.
        Jvm run = Jvm.run(new File("."), List.of("-Druntime_listening_port=1"), null, CLI.class.getName(), "slmruntime", "impcat", "cat.xml");
        assertEquals(255, run.exit, run.toString());
        assertTrue(run.out.contains("The command is not known."), run.toString());
    }

    @Test
    void theHelpOfLog2xmlShowsItsSyntax() throws Exception {
        Jvm run = Jvm.run(new File("."), List.of(), null, CLI.class.getName(), "slmadmin", "help", "log2xml");
        // The leading newline checks that the syntax line starts on a line of its own.
        assertTrue(run.out.contains("\nlog2xml [-t | -m [locale]]"), run.toString());
    }
}
