package com.installshield.product.actions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExecActionTest {

    @Test
    void theFoldersMadeForTheCommandsOutputAreTheOnesItCreated(@TempDir Path dir) throws Exception {
        Path out = dir.resolve("logs/exec/out.txt");
        ExecAction exec = new ExecAction();
        exec.setCommand("echo");
        exec.setArguments(new String[] { "hello" });
        exec.setStdoutDestination(out.toString());
        exec.install(null);

        assertEquals("hello\n", Files.readString(out));
        assertArrayEquals(new String[] { dir.resolve("logs").toString(), dir.resolve("logs/exec").toString() }, exec.getCreatedDirsAndFiles());
    }
}
