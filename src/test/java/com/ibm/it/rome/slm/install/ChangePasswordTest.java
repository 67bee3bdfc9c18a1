package com.ibm.it.rome.slm.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChangePasswordTest {

    @Test
    void theNewPasswordIsStoredEncryptedBesideTheExistingEntries(@TempDir File conf) throws Exception {
        File passwd = new File(conf, "passwd.properties");
        Properties before = new Properties();
        before.setProperty("dbPassword", "kept");
        try (FileOutputStream out = new FileOutputStream(passwd)) {
            before.store(out, null);
        }

        ChangePassword.writePassword(passwd, "adminPassword", "s3cretPw");

        Properties after = new Properties();
        try (FileInputStream in = new FileInputStream(passwd)) {
            after.load(in);
        }
        assertEquals("kept", after.getProperty("dbPassword"));
        String stored = after.getProperty("adminPassword");
        assertNotEquals("s3cretPw", stored);
        assertEquals("s3cretPw", EncryptionAlgorithm.decrypt(stored, "Base64"));
    }
}
