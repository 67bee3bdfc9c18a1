package com.installshield.wizard.examples;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AgentDeployTest {

    @Test
    void aDeployToAnUnknownHostEndsWithItsError(@TempDir Path dir) throws Exception {
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> AgentDeploy.build(dir.toString(), new String[] { "nohost.invalid" }).run());

        String log = Files.readString(dir.resolve("logs/msg_agentdeploy.log"));
        assertTrue(log.contains("The agent could not be deployed to nohost.invalid."), log);
    }
}
