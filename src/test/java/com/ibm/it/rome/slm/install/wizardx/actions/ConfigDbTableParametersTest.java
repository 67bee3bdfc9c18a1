package com.ibm.it.rome.slm.install.wizardx.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.installshield.product.Product;
import com.installshield.product.ProductTree;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardServices;
import org.junit.jupiter.api.Test;

class ConfigDbTableParametersTest {

    private static ConfigDbTableParameters step(boolean runtime, String setupType) {
        ProductTree tree = new ProductTree();
        tree.add(null, new Product());
        for (String id : new String[] { "admin", "runtime", "adminDB" }) {
            Product p = new Product();
            p.setBeanId(id);
            p.setActive(runtime || !id.equals("runtime"));
            tree.add(tree.getRoot(), p);
        }
        new Wizard(); // the installer's one wizard, bound to the services when none is yet
        Wizard wizard = WizardServices.getDefault().getWizard();
        SetupTypePanel panel = new SetupTypePanel();
        panel.setBeanId("setupType");
        panel.setSelectedSetupTypeId(setupType);
        wizard.getWizardTree().add(null, panel);
        ConfigDbTableParameters step = new ConfigDbTableParameters();
        step.setWizard(wizard);
        step.setSetupTypePanelId("setupType");
        step.execute(new WizardBeanEvent(step, null));
        return step;
    }

    @Test
    void aFullInstallOfBothServersRegistersTheRuntimeInTheLocalDivision() throws Exception {
        ConfigDbTableParameters step = step(true, "full");
        assertTrue(step.getRegisterRuntime());
        assertEquals("local_division", step.getDivisionName());
        assertEquals(EncryptionAlgorithm.encrypt(step.getAdminUuid()), step.getEncryptAdminUuid());
        assertFalse(step.getAdminUuid().isEmpty());
    }

    @Test
    void withoutTheRuntimeNothingIsRegisteredAndOtherSetupsGetNoDivision() {
        assertFalse(step(false, "full").getRegisterRuntime());
        ConfigDbTableParameters custom = step(true, "custom");
        assertTrue(custom.getRegisterRuntime());
        assertEquals("", custom.getDivisionName());
    }
}
