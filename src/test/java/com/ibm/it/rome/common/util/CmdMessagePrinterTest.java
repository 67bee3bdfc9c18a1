/*
 * Runs CmdMessagePrinter in a separate JVM with a bundle name and a key, and checks its printed
 * text and exit code.
 */
package com.ibm.it.rome.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Jvm;
import java.io.File;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The message printer of the command scripts: CmdMessagePrinter <bundle> <key>. */
class CmdMessagePrinterTest {

    @Test
    void theMessageOfTheKeyIsPrintedAndAMissingBundleEndsWithExitCode1() throws Exception {
        Jvm run = Jvm.run(new File("."), List.of(), null, CmdMessagePrinter.class.getName(), "adminCommands", "dbpasswd.success");
        assertEquals(0, run.exit, run.toString());
        assertTrue(run.out.contains("The password of the database user is changed."), run.toString());
        // A bundle name that does not resolve makes the process exit with 1 instead of 0.
        assertEquals(1, Jvm.run(new File("."), List.of(), null, CmdMessagePrinter.class.getName(), "noSuchCommands", "x").exit);
    }
}
