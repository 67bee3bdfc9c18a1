/*
 * Runs CMISetTypicalLanguage against install info built from a minimal discovery file while the
 * default locale is France (fr_FR). The install info then must hold the languages value "FR". The
 * default locale is restored in finally so that later tests see the JVM's own.
 */
package com.syrerio.cmismp.wizard.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFInstallInfo;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The typical install's language, taken from the default locale. */
class CMISetTypicalLanguageTest {

    @Test
    void aLocaleWithACountrySetsItsLanguage(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("discovery.xml"), "<TMRDiscoveryData/>");
        CMISetTypicalLanguage action = new CMISetTypicalLanguage();
        action.setWizard(new Wizard());
        // The install info lives in a static store and must be set before execute() runs.
        TMFEngineStore.setInstallInfo(new TMFInstallInfo(action, dir.resolve("discovery.xml").toString()));
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            // A null second argument is passed to the event; the action is expected to work
            // without it.
            action.execute(new WizardBeanEvent(action, null));
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("FR", TMFEngineStore.getInstallInfo().getLanguages());
    }
}
