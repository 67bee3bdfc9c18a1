/*
 * Exercises EncryptionAlgorithmBase's database-password encryption round trip against a freshly
 * generated key store, and its salted SHA-1 hex hash.
 */
package com.ibm.it.rome.slm.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EncryptionAlgorithmBaseTest {

    @TempDir
    File confDir;

    @Test
    void databasePasswordEncryptedWithTheKeyStoreOfTheServerDecryptsBack() throws Exception {
        EncryptionAlgorithmBase.generateKey(new File(confDir, EncryptionAlgorithmBase.KEY_STORE_NAME).getPath(), 128);
        // init must come after generateKey, because it is given the folder that now holds the key
        // store.
        EncryptionAlgorithmBase.init(false, confDir.getPath(), null);

        String encrypted = EncryptionAlgorithmBase.encryptAdmDbPassword("db2 secret");
        assertNotEquals("db2 secret", encrypted);
        // Decryption returns bytes, so they are decoded as UTF-8 before being compared with the
        // plain text.
        assertEquals("db2 secret", new String(EncryptionAlgorithmBase.decryptAdmDbPassword(encrypted), "UTF-8"));
    }

    @Test
    void signInHashDependsOnThePasswordAlone() {
        String stored = EncryptionAlgorithmBase.sha1HashWithSaltHexString("passw0rd");
        assertEquals(stored, EncryptionAlgorithmBase.sha1HashWithSaltHexString("passw0rd"));
        assertNotEquals(stored, EncryptionAlgorithmBase.sha1HashWithSaltHexString("passw0rD"));
        // Forty hex digits are the 20 bytes of a SHA-1 digest, written in lower case.
        assertTrue(stored.matches("[0-9a-f]{40}"));
    }
}
