/*
 * Checks FileContentCondition, which holds when the named file contains the searched text. The
 * static block runs ServiceProvider once before any test, and holds builds a fresh condition for
 * each file and text.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.actions.FileParser;
import com.installshield.wizard.WizardBeanEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileContentConditionTest {

    static {
        // the installer's first step: it hands the engine's services to the steps
        ServiceProvider provider = new ServiceProvider();
        provider.execute(new WizardBeanEvent(provider, null));
    }

    private static boolean holds(Path file, String text) {
        FileContentCondition condition = new FileContentCondition();
        condition.setWizardBean(new FileParser());
        condition.setFullPathfileName(file.toString());
        condition.setSearchedString(text);
        return condition.evaluateTrueCondition();
    }

    @Test
    void theStepRunsOnlyWhenTheFileHoldsTheText(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("slmis.txt");
        // The searched text may sit in the middle of a line: "completed successfully" is a
        // substring of the second line.
        Files.writeString(file, "Installing...\nDBI1070I Program db2icrt completed successfully.\n");
        assertTrue(holds(file, "completed successfully"));
        // A text that is absent from the file gives false.
        assertFalse(holds(file, "DBI1069E"));
        // A file that does not exist also gives false, and no exception reaches the test.
        assertFalse(holds(dir.resolve("none.txt"), "completed successfully"));
    }
}
