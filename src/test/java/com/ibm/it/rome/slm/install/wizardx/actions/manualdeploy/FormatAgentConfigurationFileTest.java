/*
 * Runs the manual-deploy step that writes tmp_dir/agent_install.txt under the agentDeploy install
 * location, then checks what it wrote. The static block runs ServiceProvider once, before any test
 * runs. The test then fills in the product tree, the parameters file, and the static platform
 * properties and environment on RetrievePlatformUris, and only after that calls execute. The
 * assertions cover the merged lines, the removal of agt_parameters.properties, and that the
 * platform properties keep their own port.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductTree;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FormatAgentConfigurationFileTest {

    static {
        // the installer's first step: it hands the engine's services to the steps
        ServiceProvider provider = new ServiceProvider();
        provider.execute(new WizardBeanEvent(provider, null));
    }

    @Test
    void theCollectedParametersAreMergedIntoTheAgentInstallFile(@TempDir Path dir) throws Exception {
        GenericSoftwareObject agentDeploy = new GenericSoftwareObject();
        agentDeploy.setBeanId("agentDeploy");
        agentDeploy.setInstallLocation(dir.toString());
        new ProductTree().add(null, agentDeploy);
        Files.createDirectory(dir.resolve("tmp_dir"));
        // The file's values win over the platform's. Port comes out as 9999, and runtimeAddress is
        // form-encoded, so the space becomes + and the colon becomes %3A.
        Files.writeString(dir.resolve("agt_parameters.properties"), "runtimeAddress=srv a:9988\nport=9999\n");
        Properties platform = new Properties();
        // check_path has no value in either source, and it appears nowhere in the expected lines.
        platform.setProperty("parameters", "runtimeAddress,port,check_path");
        platform.setProperty("port", "9988");
        platform.setProperty("downloadUris", "http://srv/agent.zip");
        RetrievePlatformUris.setAgentConfigurationProperties(platform);
        SlmEnvironment environment = new SlmEnvironment();
        environment.setUserHome("/home/tlm");
        RetrievePlatformUris.setEnvironment(environment);
        // InstallLog is one shared instance, so its error flag is reset to keep an earlier run's
        // state from carrying over.
        InstallLog.getInstance().setError(false);

        FormatAgentConfigurationFile action = new FormatAgentConfigurationFile();
        action.setWizard(new Wizard());
        action.execute(new WizardBeanEvent(action, null));

        // Comparing as a set makes the check independent of line order.
        Set<String> lines = new TreeSet<>(Files.readAllLines(dir.resolve("tmp_dir/agent_install.txt")));
        assertEquals(new TreeSet<>(Set.of("runtimeAddress = srv+a%3A9988", "port = 9999", "agt_pkg_dir = /home/tlm",
                "agt_temp_dir = /home/tlm", "agt_install_path = ", "agt_tmp_path = ")), lines);
        assertFalse(Files.exists(dir.resolve("agt_parameters.properties")));
        assertEquals("9988", platform.getProperty("port"));
    }
}
