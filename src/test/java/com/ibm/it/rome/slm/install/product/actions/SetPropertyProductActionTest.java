package com.ibm.it.rome.slm.install.product.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetPropertyProductActionTest {

    @Test
    void theInstallSetsOnlyTheNamedKeyAndKeepsTheComments(@TempDir Path dir) throws Exception {
        Path props = dir.resolve("system.properties");
        Files.write(props, List.of("# db.port=1", "db.port = 50000", "db.portNumber=7", "db.name=tlma"));
        SetPropertyProductAction action = new SetPropertyProductAction();
        action.setPropertiesFile(props.toString());
        action.setKey("db.port");
        action.setValue("50001");

        action.install(null);

        assertEquals(List.of("# db.port=1", "db.port=50001", "db.portNumber=7", "db.name=tlma"), Files.readAllLines(props));
    }

    @Test
    void aMissingFileFailsTheStepWithReturnCodeEight(@TempDir Path dir) {
        SetPropertyProductAction action = new SetPropertyProductAction();
        action.setPropertiesFile(dir.resolve("none.properties").toString());
        action.setKey("db.port");
        assertEquals(8, action.exec());
    }
}
