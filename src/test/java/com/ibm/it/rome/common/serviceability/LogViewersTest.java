/*
 * Runs the log viewer commands in separate JVMs against a temporary common directory, then checks
 * the file each command says it wrote. commonDir writes a message log of two messages, one INFO
 * and one ERROR, plus the properties file that points the viewer at the directory, and returns the
 * system property naming that file. output reads the file whose path the viewer prints.
 */
package com.ibm.it.rome.common.serviceability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Jvm;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** logviewer (LogViewer) and viewer (CliLogViewer) of the admin server, on its message log. */
class LogViewersTest {

    private static List<String> commonDir(Path common) throws Exception {
        Files.writeString(common.resolve("log.properties"), "tivoli_common_dir=" + common + "\n");
        Path messages = Files.createDirectories(common.resolve("COD/logs/admin/message"));
        // Two messages that differ in severity let each query pick out exactly one of them.
        Files.write(messages.resolve("msg.log"), ("<Message Id=\"CODIF1000I\" Severity=\"INFO\"><Time Millis=\"1\">t1</Time>"
                + "<LogText>started</LogText></Message>\n<Message Id=\"CODIF2805E\" Severity=\"ERROR\"><Time Millis=\"2\">t2</Time>"
                + "<LogText>no connection</LogText></Message>\n").getBytes(StandardCharsets.UTF_8));
        return List.of("-Dtivoli.common.cfg=" + common.resolve("log.properties"));
    }

    private static String output(Jvm run) throws Exception {
        // The viewer prints the path of its output file; the capture takes everything up to the
        // last period that is followed by whitespace.
        Matcher m = Pattern.compile("The output of the log viewer is in (.*)\\.\\s").matcher(run.out);
        assertTrue(m.find(), run.toString());
        return Files.readString(Path.of(m.group(1)));
    }

    @Test
    void logviewerConvertsTheMessageLogAndWritesTheQueriedMessages(@TempDir Path common) throws Exception {
        Jvm run = Jvm.run(common.toFile(), commonDir(common), null, LogViewer.class.getName(),
                "admin", "-m", "-q", "select messageid where severity = 'ERROR'", "-s", "text");
        // Only the ERROR message matches; carriage returns are dropped so the check holds with
        // either line separator.
        assertEquals("messageid\nCODIF2805E\n", output(run).replace("\r", ""));
        // With -m the message log is also converted to XML under the en_US directory.
        assertTrue(Files.isRegularFile(common.resolve("COD/logs/admin/message/en_US/msg.xml")));
    }

    @Test
    void viewerWritesTheQueriedMessagesAsHtml(@TempDir Path common) throws Exception {
        Jvm run = Jvm.run(common.toFile(), commonDir(common), null, CliLogViewer.class.getName(),
                "admin", "-m", "-q", "select messageid where severity = 'INFO'", "-s", "html");
        String html = output(run);
        // The INFO query must list the first message in a table cell and leave out the ERROR one.
        assertTrue(html.contains("<td>CODIF1000I</td>") && !html.contains("CODIF2805E"), html);
    }

    @Test
    void viewerShowsTheTraceLogItsRecordsWritten(@TempDir Path common) throws Exception {
        List<String> props = commonDir(common);
        Path trace = Files.createDirectories(common.resolve("COD/logs/admin/trace"));
        // Two trace records, the second followed by a multi-line stack trace, must still give two
        // SourceFile rows.
        Files.writeString(trace.resolve("trace.log"), "2026-12-13-01.34.18.417 {main} com.example.Started [ENTRY] Entry\n"
                + "2026-12-13-01.34.18.420 {main} com.example.Failed [ERROR] \n\tjava.lang.IllegalStateException: x\n\tat com.example.Failed.<init>(Failed.java:1)\n");
        // Without -m the query runs on the trace log.
        Jvm run = Jvm.run(common.toFile(), props, null, CliLogViewer.class.getName(), "admin", "-q", "select SourceFile where true", "-s", "text");
        assertEquals("SourceFile\ncom.example.Started\ncom.example.Failed\n", output(run).replace("\r", ""));
    }

    @Test
    void viewerExitsWithOneWhenItWritesNothing(@TempDir Path common) throws Exception {
        // A query that is only a column name writes nothing, so the viewer says so and exits with
        // 1.
        Jvm run = Jvm.run(common.toFile(), commonDir(common), null, CliLogViewer.class.getName(), "admin", "-m", "-q", "messageid");
        assertEquals(1, run.exit, run.toString());
        assertTrue(run.out.contains("The log viewer produced no output."), run.toString());
    }

    @Test
    void aSecondQueryIsRefusedWithTheUsage(@TempDir Path common) throws Exception {
        // A second -q option is refused with the usage text and exit code 1.
        Jvm run = Jvm.run(common.toFile(), commonDir(common), null, CliLogViewer.class.getName(),
                "admin", "-m", "-q", "select messageid", "-q", "select LogText");
        assertEquals(1, run.exit, run.toString());
        assertTrue(run.out.contains("Usage: "), run.toString());
    }
}
