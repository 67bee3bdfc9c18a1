/*
 * Runs CmdMessagePrinter through Jvm.run with bundle edi and a message id, pointing the base path
 * and common configuration at the source tree. It expects exit code 0 and the message text in the
 * output.
 */
package com.ibm.license.mgmt.edi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Jvm;
import java.io.File;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The message printer of 004's data interchange scripts: CmdMessagePrinter <bundle> <message id>, with the server's settings. */
class CmdMessagePrinterTest {

    @Test
    void theMessageOfTheIdIsPrinted() throws Exception {
        Jvm run = Jvm.run(new File("."), List.of("-Ditlm.basepath=src/main/slmadmin",
                "-Dtivoli.common.cfg=src/main/slmadmin/WEB-INF/conf/commondir.properties"), null,
                CmdMessagePrinter.class.getName(), "edi", "CODWI9901I");
        assertEquals(0, run.exit, run.toString());
        assertTrue(run.out.contains("CODWI9901I: The password was changed."), run.toString());
    }
}
