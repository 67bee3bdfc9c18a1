package com.installshield.wizard.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.wizard.ExitCodes;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerInstallTest {

    @Test
    void theStepsRunInOrderAndTheInstallStopsAtABadDatabase(@TempDir Path dir) {
        int code = ServerInstall.build(dir.toString(), "no_such_database", dir.toString()).run();

        assertEquals(ExitCodes.INSTALL_FAILED, code);
        assertTrue(Files.exists(dir.resolve("logs/trace_install.log")));
        assertFalse(Files.exists(dir.resolve("conf/db.properties")));
    }
}
