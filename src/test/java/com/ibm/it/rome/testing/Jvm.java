/*
 * Starts a separate java process from the running JVM's own installation, with the test class
 * path, the given system properties, main class and arguments, and returns its exit code and
 * everything it printed. Standard output and standard error are merged into one temporary file,
 * console input is written and then closed, and the call waits at most 120 seconds before killing
 * the process and failing.
 */
package com.ibm.it.rome.testing;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs a program's main class in its own JVM on the test class path, as its start script does. */
public final class Jvm {

    public final int exit;
    public final String out;

    private Jvm(int exit, String out) {
        this.exit = exit;
        this.out = out;
    }

    /** props: "-Dname=value" entries; input: what is typed on the console (may be null). */
    public static Jvm run(File dir, List<String> props, String input, String mainClass, String... args)
            throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.addAll(props);
        cmd.add(mainClass);
        cmd.addAll(List.of(args));
        // Output goes to a file rather than a pipe, so no thread has to drain it while waitFor
        // blocks; the finally block deletes the file on every path.
        File log = File.createTempFile("jvm", ".out");
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
                    .redirectOutput(log);
            Process p = pb.start();
            if (input != null)
                p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
            // Stdin is closed even when input is null, so a program reading its console gets end
            // of input instead of waiting until the timeout.
            p.getOutputStream().close();
            if (!p.waitFor(120, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                // The timeout error carries whatever the process printed so far, to show where it
                // hung.
                throw new AssertionError(mainClass + " did not end: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            return new Jvm(p.exitValue(), new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        } finally {
            log.delete();
        }
    }

    public String toString() {
        return "exit " + exit + ":\n" + out;
    }
}
