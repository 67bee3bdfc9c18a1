package com.ibm.it.rome.slm.install.product.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneratePasswordProductActionTest {

    private static GeneratePasswordProductAction action(Path admin, String script) throws Exception {
        Files.write(admin.resolve("master.tag"), List.of("DB_NAME=tlma", "TLM_TLMSRV_PASSWD=clear1"));
        Path command = admin.resolve("encrypt.sh");
        Files.writeString(command, "#!/bin/sh\n" + script + "\n");
        command.toFile().setExecutable(true);
        GeneratePasswordProductAction action = new GeneratePasswordProductAction();
        action.setGenericCommand(command.toString());
        return action;
    }

    @Test
    void theDatabasePasswordIsReplacedInTheMasterTagByTheCommandsOutput(@TempDir Path root) throws Exception {
        Path admin = Files.createDirectories(root.resolve("admin"));
        GeneratePasswordProductAction action = action(admin, "echo \"enc-$1\"");

        assertEquals(0, action.exec(), action.getStdErr());

        assertEquals(List.of("DB_NAME=tlma", "TLM_TLMSRV_PASSWD=enc-clear1"), Files.readAllLines(admin.resolve("master.tag")));
    }

    @Test
    void anUnexpectedOutputFailsTheStepAndLeavesTheMasterTag(@TempDir Path root) throws Exception {
        Path admin = Files.createDirectories(root.resolve("admin"));

        assertEquals(8, action(admin, "echo one; echo two").exec());

        assertEquals(List.of("DB_NAME=tlma", "TLM_TLMSRV_PASSWD=clear1"), Files.readAllLines(admin.resolve("master.tag")));
    }
}
