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

    @Test
    void aNewSettingWithBlanksOrEqualsSignsIsMergedAsWritten(@TempDir Path conf) throws Exception {
        Path system = conf.resolve("system.properties");
        Files.writeString(system, "db.port = 50001\n");
        upgrade(conf, "2.1", system, "db.port = 50000\nlog.dir = C:/Program Files/tlm\ndb.url = jdbc:db2:tlma:user=tlmsrv;\n");

        assertEquals(List.of("db.port= 50001", "log.dir= C:/Program Files/tlm", "db.url= jdbc:db2:tlma:user=tlmsrv;"),
            Files.readAllLines(system).subList(0, 3));
    }

    @Test
    void anUpgradeFromBefore12KeepsTheLongAdminAddressOfARuntimeWithNoCustomerName(@TempDir Path conf) throws Exception {
        Files.writeString(conf.resolve("scp.properties"), "adminpath=http://tlmadmin.division-one.example-organization.test:8080/slmadmin/service\nruntimeName=rt1\n");
        Path comm = conf.resolve("communication.properties");
        Files.writeString(comm, "port=9988\n");
        upgrade(conf, "1.1", comm, "server = localhost\nport = 80\n");

        assertEquals(List.of("server= tlmadmin.division-one.example-organization.test", "port= 8080"), Files.readAllLines(comm).subList(0, 2));
    }

    @Test
    void theSettingsOfAFolderNamedPropertiesAreBackedUpAndMerged(@TempDir Path dir) throws Exception {
        Path conf = Files.createDirectory(dir.resolve("properties"));
        Path system = conf.resolve("system.properties");
        Files.writeString(system, "db.port = 50001\n");
        upgrade(conf, "2.1", system, "db.port = 50000\n");

        assertEquals("db.port= 50001", Files.readAllLines(system).get(0));
    }

    /** Backs the settings up as the installed version, writes the new version's file and merges. */
    private static void upgrade(Path conf, String installedVersion, Path file, String newContent) throws Exception {
        PropertiesBackupper backup = new PropertiesBackupper();
        MergeInvoker merge = new MergeInvoker();
        backup.setWizard(new Wizard());
        merge.setWizard(backup.getWizard());
        backup.setComponent("upgrade");
        backup.setDestinationDirectory(conf.resolve("backup").toString());
        backup.setPathnames(file.toString());
        merge.setComponent("upgrade");
        merge.setSourceDirectory(conf.resolve("backup").toString());
        merge.setPathnames(file.toString());
        System.setProperty("installedVersion", installedVersion);
        try {
            backup.execute(new WizardBeanEvent(backup, null));
            Files.writeString(file, newContent);
            merge.execute(new WizardBeanEvent(merge, null));
        } finally {
            System.clearProperty("installedVersion");
        }
    }
}
