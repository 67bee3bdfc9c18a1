/*
 * Runs the log viewer's Cli.main with a query over a small text-format log and compares what it
 * prints. Each message is one XML element per line. The query picks columns by name and filters
 * with a where clause. The output is a header line and then one ' | '-joined row for each match.
 */
package com.syrerio.log.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CliTest {

    @Test
    void aQueryPrintsTheSelectedColumnsOfTheMatchingMessages(@TempDir Path dir) throws Exception {
        Path log = dir.resolve("msg.log");
        Files.write(log, ("<Message Id=\"CODIF1000I\" Severity=\"INFO\"><Time Millis=\"1\">t1</Time>"
                + "<LogText>started</LogText></Message>\n"
                + "<Message Id=\"CODIF2805E\" Severity=\"ERROR\"><Time Millis=\"2\">t2</Time>"
                + "<LogText>no connection</LogText></Message>\n").getBytes(StandardCharsets.UTF_8));
        // Only the ERROR message matches, and the header keeps the column names as the query wrote
        // them.
        assertEquals("messageid | LogText\nCODIF2805E | no connection\n", query(log, "select messageid,LogText where severity = 'ERROR'"));
    }

    @Test
    void aQuotedTextThatHoldsAndIsOneValue(@TempDir Path dir) throws Exception {
        Path log = dir.resolve("msg.log");
        Files.write(log, ("<Message Id=\"CODIF2805E\" Severity=\"ERROR\"><Time Millis=\"2\">t2</Time>"
                + "<LogText>read and write failed</LogText></Message>\n").getBytes(StandardCharsets.UTF_8));
        // The quoted text contains 'and', which must stay part of the value rather than join two
        // conditions.
        assertEquals("messageid\nCODIF2805E\n", query(log, "select messageid where LogText = 'read and write failed'"));
    }

    /** Runs the query on the log as text, and returns what Cli printed, with \n line ends. */
    private static String query(Path log, String query) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // System.out is swapped because Cli prints there; the finally block restores it even if
        // main throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Cli.main(new String[] {"-q", query, "-s", "text", log.toString()});
        } finally {
            System.setOut(old);
        }
        return out.toString("UTF-8").replace("\r", "");
    }
}
