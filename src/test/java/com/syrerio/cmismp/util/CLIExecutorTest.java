/*
 * Checks that CLIExecutor.runCLI runs command lines in one shell with the given input, capturing
 * both streams and the exit code.
 */
package com.syrerio.cmismp.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CLIExecutorTest {

    @Test
    void theCommandsRunInOneShellWithTheGivenInputAndTheirOutputsAndExitCodeAreKept() throws Exception {
        StringBuffer out = new StringBuffer();
        StringBuffer err = new StringBuffer();

        // The variable read on the first line reaches the second only if both lines share a shell.
        int rc = new CLIExecutor().runCLI(new String[] { "read answer", "echo got $answer", "echo no space >&2", "exit 3" },
                out, err, "yes\n");

        assertEquals(3, rc);
        assertEquals("got yes", out.toString().trim());
        assertEquals("no space", err.toString().trim());
    }
}
