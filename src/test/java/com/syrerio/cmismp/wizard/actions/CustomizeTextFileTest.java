/*
 * Checks that CustomizeTextFile replaces each key with its paired value in the named file and
 * resolves $J(...) values from system properties. It also checks that a second run starts from the
 * kept .bak original rather than from the already replaced text.
 */
package com.syrerio.cmismp.wizard.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.installshield.wizard.WizardBeanEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomizeTextFileTest {

    @Test
    void theTokensAreReplacedFromTheKeptOriginalEachTimeTheStepRuns(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("server.cfg");
        Files.write(file, List.of("host=@HOST@", "port=@PORT@"));
        CustomizeTextFile action = new CustomizeTextFile();
        action.setFileName(file.toString());
        action.setKeys(new String[] { "@HOST@", "@PORT@" });
        action.setValues(new String[] { "tlmsrv", "$J(tlm.test.port)" });

        System.setProperty("tlm.test.port", "9988");
        action.execute(new WizardBeanEvent(action, null));
        assertEquals(List.of("host=tlmsrv", "port=9988"), Files.readAllLines(file));

        // Were the second run to read the customized file, no @PORT@ token would remain and the
        // port would stay 9988.
        System.setProperty("tlm.test.port", "9999");
        action.execute(new WizardBeanEvent(action, null));
        System.clearProperty("tlm.test.port");
        assertEquals(List.of("host=tlmsrv", "port=9999"), Files.readAllLines(file));
        assertEquals(List.of("host=@HOST@", "port=@PORT@"), Files.readAllLines(dir.resolve("server.cfg.bak")));
    }
}
