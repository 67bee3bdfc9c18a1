package com.ibm.it.rome.testing;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The folders of the application-server agent, as its start gives them, in a folder of the test's. */
public final class WasAgentHome {

    private WasAgentHome() {
    }

    /** Points the agent's folders at dir (read by the agent's classes when they load), with its agent id and the agent's settings given. */
    public static void prepare(Path dir, String settings) throws IOException {
        // These are JVM-wide and read when the agent's classes load, so they must be set before
        // any of those classes is used. Calling again later in the same JVM does not reach classes
        // already loaded.
        System.setProperty("itlm.agent.dir", dir.toString());
        System.setProperty("itlm.config.dir", dir.toString());
        System.setProperty("itlm.wasagent.tcd", dir.resolve("tcd").toString());
        System.setProperty("itlm.test", "true");
        System.setProperty("itlm.wasagent.dir", dir.resolve("wasagent").toString());
        // The wasagent folder must exist before its settings file is written.
        Files.createDirectories(dir.resolve("wasagent"));
        Files.write(dir.resolve("tlmagent.ini"), "agentid=4711\n".getBytes());
        Files.writeString(dir.resolve("wasagent/wasagentconfig.properties"), settings);
    }
}
