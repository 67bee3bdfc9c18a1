package com.ibm.it.rome.slm.cli.tshellextension.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Jvm;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The shell's generateagentid, on the database of setup-postgresql.sh: the JDK's tools read what it writes. */
class GenerateAgentIdTest {

    private static final String URL = "jdbc:postgresql://localhost:5432/tlma";
    private static final String CUSTOMER = "Agent id customer 990291";

    @Test
    void requestsAndKeysAreReadByKeytoolAndTheKeyFactoryAndABadCountWritesNone(@TempDir Path dir) throws Exception {
        Path out = Files.createDirectories(dir.resolve("out"));
        try (Connection db = DriverManager.getConnection(URL, "tlmsrv", "tlmsrv")) {
            try {
                try (PreparedStatement insert = db.prepareStatement("INSERT INTO adm.customer (id, name, country_code) VALUES (990291, ?, 'IT')")) {
                    insert.setString(1, CUSTOMER);
                    insert.executeUpdate();
                }
                Jvm refused = AdminDataCommandsTest.shell(dir.resolve("refused"), "generateagentid", "-d", out.toString(), "-p", "secret#1", "-o", CUSTOMER, "-n", "0");
                assertFalse(Files.exists(out.resolve(CUSTOMER)), refused.toString());

                Jvm run = AdminDataCommandsTest.shell(dir.resolve("run"), "generateagentid", "-d", out.toString(), "-p", "secret#1", "-o", CUSTOMER, "-n", "2");
                File[] requests = out.resolve(CUSTOMER).resolve("csr").toFile().listFiles();
                assertEquals(2, requests == null ? 0 : requests.length, run.toString());
                for (File request : requests) {
                    String id = request.getName().replace(".arm", "");
                    Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                            "-printcertreq", "-file", request.getPath()).redirectErrorStream(true).start();
                    String printed = new String(keytool.getInputStream().readAllBytes());
                    assertEquals(0, keytool.waitFor(), printed);
                    assertTrue(printed.contains("CN=" + id + ", OU=ITLM AGENT, O=" + CUSTOMER + ", C=IT"), printed);
                    assertTrue(printed.contains("SHA256withRSA"), printed);

                    String pem = Files.readString(out.resolve(CUSTOMER).resolve("privkey").resolve(id + ".key"));
                    EncryptedPrivateKeyInfo encrypted = new EncryptedPrivateKeyInfo(Base64.getMimeDecoder().decode(
                            pem.replace("-----BEGIN ENCRYPTED PRIVATE KEY-----", "").replace("-----END ENCRYPTED PRIVATE KEY-----", "")));
                    String algorithm = encrypted.getAlgParameters().toString(); // PBES2's: PBEWith<PRF>And<cipher>
                    Cipher cipher = Cipher.getInstance(algorithm);
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(algorithm).generateSecret(
                            new PBEKeySpec("secret#1".toCharArray())), encrypted.getAlgParameters());
                    RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(encrypted.getKeySpec(cipher));
                    assertEquals(2048, key.getModulus().bitLength());
                }
            } finally {
                try (PreparedStatement delete = db.prepareStatement("DELETE FROM adm.customer WHERE id = 990291")) {
                    delete.executeUpdate();
                }
            }
        }
    }
}
