/*
 * Exercises the file wizard actions in a JUnit temporary folder and then inspects the disk. Each
 * test builds an action, attaches a new Wizard, sets its paths through setters and calls execute
 * with an event whose second argument is null. The tests cover creating a directory with its
 * parents, copying a file or a tree into folders that do not exist yet, reading one property from
 * an ini-style file, and removing several folders.
 */
package com.syrerio.cmismp.wizard.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The wizard steps that lay out folders and copy the response and properties files. */
class FileActionsTest {

    @Test
    void theDirectoryIsCreatedWithItsParents(@TempDir Path dir) {
        CreateDirectoryAction action = new CreateDirectoryAction();
        action.setWizard(new Wizard());
        // Neither tivoli nor logs exists yet, so the action has to make the parent as well.
        action.setDirectory(dir.resolve("tivoli/logs").toString());
        action.execute(new WizardBeanEvent(action, null));
        assertTrue(Files.isDirectory(dir.resolve("tivoli/logs")));
    }

    @Test
    void theFileIsCopiedIntoAFolderThatIsMadeForIt(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("setup.rsp"), "INSTALL_DIR=/opt/tivoli\n");
        FileCopyAction action = new FileCopyAction();
        action.setWizard(new Wizard());
        action.setSourceFileName(dir.resolve("setup.rsp").toString());
        // The work folder does not exist, so the copy has to create it before writing.
        action.setDestinationFileName(dir.resolve("work/copy.rsp").toString());
        action.execute(new WizardBeanEvent(action, null));
        assertEquals("INSTALL_DIR=/opt/tivoli\n", Files.readString(dir.resolve("work/copy.rsp")));
    }

    @Test
    void aFailedCopyIsReportedWithoutTheAwtInterface(@TempDir Path dir) {
        FileCopyAction action = new FileCopyAction();
        action.setWizard(new Wizard());
        // The source is never written, so the copy fails; the test passes only if execute returns
        // without throwing and leaves no destination file.
        action.setSourceFileName(dir.resolve("missing.rsp").toString());
        action.setDestinationFileName(dir.resolve("work/copy.rsp").toString());
        action.execute(new WizardBeanEvent(action, null));
        assertFalse(Files.exists(dir.resolve("work/copy.rsp")));
    }

    @Test
    void theFolderIsCopiedWithItsSubfolders(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("src/conf"));
        Files.writeString(dir.resolve("src/readme.txt"), "r");
        Files.writeString(dir.resolve("src/conf/system.properties"), "db.port=50000");
        DirectoryCopyAction action = new DirectoryCopyAction();
        action.setWizard(new Wizard());
        action.setSourceDirectory(dir.resolve("src").toString());
        // dest is not created beforehand, and the nested conf folder has to be copied too.
        action.setDestinationDirectory(dir.resolve("dest").toString());
        action.execute(new WizardBeanEvent(action, null));
        assertEquals("r", Files.readString(dir.resolve("dest/readme.txt")));
        assertEquals("db.port=50000", Files.readString(dir.resolve("dest/conf/system.properties")));
    }

    @Test
    void aPropertyIsReadWithItsBackslashesAndWithoutItsQuotes(@TempDir Path dir) throws Exception {
        // The second key has spaces around '=' and a double-quoted Windows path; the expected
        // value keeps the backslashes and drops the quotes.
        Files.writeString(dir.resolve("setup.ini"), "DB_NAME=TLMA\nINSTALL_DIR = \"C:\\Program Files\\Tivoli\"\n");
        ReadPropertyFromAsciiFile action = new ReadPropertyFromAsciiFile();
        action.setWizard(new Wizard());
        action.setFileName(dir.resolve("setup.ini").toString());
        action.setPropertyName("INSTALL_DIR");
        action.execute(new WizardBeanEvent(action, null));
        assertEquals("C:\\Program Files\\Tivoli", action.getPropertyValue());
    }

    @Test
    void theListedFoldersAreRemovedWithTheirContent(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("tmp/logs"));
        Files.writeString(dir.resolve("tmp/logs/trace.log"), "t");
        RemoveDirectories action = new RemoveDirectories();
        action.setWizard(new Wizard());
        // The second path never exists, yet isSuccessful must still be true, so a missing folder
        // does not count as a failure.
        action.setDirList(new String[] {dir.resolve("tmp").toString(), dir.resolve("none").toString()});
        action.execute(new WizardBeanEvent(action, null));
        assertFalse(Files.exists(dir.resolve("tmp")));
        assertTrue(action.isSuccessful());
    }
}
