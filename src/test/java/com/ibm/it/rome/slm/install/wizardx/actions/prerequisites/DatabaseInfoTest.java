/*
 * Runs the DB2 prerequisite bean over an empty search path and reads its results back as
 * $W(beanId.property) expressions. The wizard resolves these through the bean registered as
 * db2Prereq in its tree.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabaseInfoTest {

    @Test
    void aPathWithoutDb2IsSearchedAndTheResultReadThroughTheWizardsResolver(@TempDir Path noDb2) {
        Wizard wizard = new Wizard();
        wizard.getServices().setWizard(wizard);
        ServiceProvider services = new ServiceProvider();
        services.setWizard(wizard);
        services.execute(new WizardBeanEvent(services, null));
        DatabaseInfo db2 = new DatabaseInfo();
        db2.setBeanId("db2Prereq");
        db2.setWizard(wizard);
        wizard.getWizardTree().add(null, db2);
        db2.setSearchPath(noDb2.toString());
        db2.setVersion("No");

        db2.execute(new WizardBeanEvent(db2, null));

        assertEquals("No", db2.resolveString("$W(db2Prereq.version)"));
        // Nothing is found under the path, so the install location resolves to an empty string
        // while the version set beforehand stays.
        assertEquals("", db2.resolveString("$W(db2Prereq.installLocation)"));
    }
}
