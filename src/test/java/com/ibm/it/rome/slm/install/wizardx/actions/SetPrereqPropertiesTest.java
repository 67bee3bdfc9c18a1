package com.ibm.it.rome.slm.install.wizardx.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import org.junit.jupiter.api.Test;

class SetPrereqPropertiesTest {

    @Test
    void theDatabasePrerequisiteBeanTakesTheChosenVersionLocationPortAndUser() {
        Wizard wizard = new Wizard();
        DatabaseInfo db2 = new DatabaseInfo();
        db2.setBeanId("db2Prereq");
        wizard.getWizardTree().add(null, db2);
        SetPrereqProperties action = new SetPrereqProperties();
        action.setWizard(wizard);
        action.setPrereqBeanId("db2Prereq");
        action.setVersion("8.2");
        action.setInstallLocation("/opt/IBM/db2/V8.1");
        action.setSearchPath("$J(java.io.tmpdir)");
        action.setDatabaseBean(true);
        action.setDbPort("50000");
        action.setDbAdminUser("db2inst1");

        action.execute(new WizardBeanEvent(action, null));

        assertEquals("8.2", db2.getVersion());
        assertEquals("/opt/IBM/db2/V8.1", db2.getInstallLocation());
        assertEquals(System.getProperty("java.io.tmpdir"), db2.getSearchPath());
        assertEquals("50000", db2.getPort());
        assertEquals("db2inst1", db2.getUser());
    }
}
