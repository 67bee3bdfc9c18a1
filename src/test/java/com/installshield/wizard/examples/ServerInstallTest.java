package com.installshield.wizard.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.wizardx.actions.CheckPorts;
import com.installshield.product.ProductTree;
import com.installshield.wizard.ExitCodes;
import com.installshield.wizard.Wizard;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerInstallTest {

    @Test
    void theStepsRunInOrderAndTheInstallStopsAtABadDatabase(@TempDir Path dir) {
        // the database as a URI (psql takes one for its name), with the password the install's user gives in PGPASSWORD
        Wizard wizard = ServerInstall.build(dir.toString(), "postgresql://tlmsrv:tlmsrv@localhost/no_such_database", dir.toString());
        int code = wizard.run();

        assertEquals(ExitCodes.INSTALL_FAILED, code);
        // the steps before the database's went through: the install log, the port checks
        assertTrue(Files.exists(dir.resolve("logs/trace_install.log")));
        assertTrue(((CheckPorts) wizard.getWizardTree().getBean("checkPorts")).isAllPortsAvailable());
        // the database step failed on the bad database, so the config file was not written
        String psql = ((RunGenericCommandProductAction) ProductTree.getCurrent().getBean("adminDB")).getStdErr();
        assertTrue(psql.contains("database \"no_such_database\" does not exist"), psql);
        assertFalse(Files.exists(dir.resolve("conf/db.properties")));
    }

    @Test
    void aPortInUseIsLoggedWithItsNumber(@TempDir Path dir) throws Exception {
        try (ServerSocket busy = new ServerSocket(9988)) {
            ServerInstall.build(dir.toString(), "postgresql://tlmsrv:tlmsrv@localhost/no_such_database", dir.toString()).run();
        }
        String log = Files.readString(dir.resolve("logs/msg_install.log"));
        assertTrue(log.contains("These ports are in use: 9988"), log);
    }
}
