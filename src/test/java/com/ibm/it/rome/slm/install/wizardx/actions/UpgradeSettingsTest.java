package com.ibm.it.rome.slm.install.wizardx.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The upgrade steps that keep the settings of the installed version. */
class UpgradeSettingsTest {

    @Test
    void theSettingsAreCopiedToTheBackupFolderExceptTheOldCommunicationSettings(@TempDir Path conf) throws Exception {
        Files.writeString(conf.resolve("system.properties"), "db.port=50000\n");
        Files.writeString(conf.resolve("communication.properties"), "port=9988\n");
        Path backup = conf.resolve("backup");
        PropertiesBackupper action = new PropertiesBackupper();
        action.setWizard(new Wizard());
        action.setComponent("admin");
        action.setDestinationDirectory(backup.toString());
        action.setPathnames(conf.resolve("system.properties") + "," + conf.resolve("communication.properties"));
        System.setProperty("installedVersion", "1.1");
        try {
            action.execute(new WizardBeanEvent(action, null));
        } finally {
            System.clearProperty("installedVersion");
        }

        assertEquals("db.port=50000", Files.readAllLines(backup.resolve("system.bak")).get(0));
        assertFalse(Files.exists(backup.resolve("communication.bak")));
        assertEquals("Yes", System.getProperty("PropertiesBackupperExecuted.admin"));
    }

    @Test
    void theInstalledValuesAreMergedIntoTheNewSettingsExceptTheVersion(@TempDir Path conf) throws Exception {
        Path system = conf.resolve("system.properties");
        Files.writeString(system, "tlmVersion = 2.1\ndb.port = 50001\n");
        PropertiesBackupper backup = new PropertiesBackupper();
        MergeInvoker merge = new MergeInvoker();
        backup.setWizard(new Wizard());
        merge.setWizard(backup.getWizard());
        backup.setComponent("runtime");
        backup.setDestinationDirectory(conf.resolve("backup").toString());
        backup.setPathnames(system.toString());
        merge.setComponent("runtime");
        merge.setSourceDirectory(conf.resolve("backup").toString());
        merge.setPathnames(system.toString());
        System.setProperty("installedVersion", "2.1");
        try {
            backup.execute(new WizardBeanEvent(backup, null));
            Files.writeString(system, "# 2.3\ntlmVersion = 2.3\ndb.port = 50000\nnew.key = x\n");
            merge.execute(new WizardBeanEvent(merge, null));
        } finally {
            System.clearProperty("installedVersion");
        }

        assertEquals(List.of("# 2.3", "tlmVersion= 2.3", "db.port= 50001", "new.key= x"), Files.readAllLines(system).subList(0, 4));
    }
}
