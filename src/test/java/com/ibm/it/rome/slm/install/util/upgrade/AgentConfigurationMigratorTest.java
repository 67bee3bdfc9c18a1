/*
 * Checks that migrating an old agent configuration into a new one keeps the old FIPS values over
 * the new defaults, even where the new file leaves a value empty. The new file's comment line must
 * also survive.
 */
package com.ibm.it.rome.slm.install.util.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.WizardBeanEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AgentConfigurationMigratorTest {

    @Test
    void theFipsSettingsOfTheOldAgentConfigurationAreKept(@TempDir Path dir) throws Exception {
        ServiceProvider provider = new ServiceProvider();
        // The service provider is run once through a wizard event before the migrator is built.
        provider.execute(new WizardBeanEvent(provider, null));
        Path old = Files.writeString(dir.resolve("old.properties"), "parm.fips_enabled=true\nparm.applet_fips.aix=fips.jar\n");
        Path now = Files.writeString(dir.resolve("new.properties"), "# 2.2\nparm.fips_enabled=false\nparm.applet_fips.aix=\n");

        AgentConfigurationMigrator migrator = new AgentConfigurationMigrator(old.toString(), now.toString(), "agent");
        migrator.migrateConfiguration();
        migrator.storeNewConfiguration();

        // Unlike the properties merger, the stored lines keep key=value with no space after the
        // equals sign.
        assertEquals(List.of("# 2.2", "parm.fips_enabled=true", "parm.applet_fips.aix=fips.jar"), Files.readAllLines(now));
    }
}
