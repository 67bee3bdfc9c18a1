/*
 * Takes the directory lock in this JVM, then starts two other JVMs that each run main on the same
 * directory. Each of them must print the refusal message. The lock is dismissed in finally, so a
 * failing check does not leave the directory locked.
 */
package com.ibm.it.rome.slm.system;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Jvm;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProcessLockerTest {

    @TempDir
    File dir;

    @Test
    void whileOneProcessHoldsTheLockEveryOtherIsRefused() throws Exception {
        ProcessLocker.LockId held = ProcessLocker.engage(dir.getPath());
        try {
            for (int i = 0; i < 2; i++) {
                // The loop runs twice to show that a refusal does not change the lock held here.
                Jvm other = Jvm.run(dir, List.of(), null, ProcessLockerTest.class.getName(), dir.getPath());
                assertTrue(other.out.contains("Could not catch the lock."), other.toString());
            }
        } finally {
            ProcessLocker.dismiss(held);
        }
    }

    /** Another process engaging the same directory. */
    public static void main(String[] args) throws Exception {
        // "engaged" is printed only if engage returns instead of refusing.
        ProcessLocker.engage(args[0]);
        System.out.println("engaged");
    }
}
