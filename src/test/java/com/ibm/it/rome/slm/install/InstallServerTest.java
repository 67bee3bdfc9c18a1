package com.ibm.it.rome.slm.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallServerTest {

    @Test
    void aRuntimeServerGetsItsServiceAddressPasswordsAndCommandEnvironment(@TempDir Path install) throws Exception {
        Path runtime = install.resolve("runtime");
        for (String d : new String[] { "conf", "bin", "cli" })
            Files.createDirectories(runtime.resolve(d));

        InstallServer.main(new String[] { "r", install + "/", "tlmsrv.example", "9443", "rt1", "rtPw1", "/opt/was",
            "/opt/db2", "dbPw", "ACME", "y", "sslPw", "n", "n" });

        Properties scp = new Properties();
        try (FileInputStream in = new FileInputStream(runtime.resolve("conf/scp.properties").toFile())) {
            scp.load(in);
        }
        assertEquals("https://tlmsrv.example:9443/slmadmin/service", scp.getProperty("adminpath"));
        assertEquals("rt1", scp.getProperty("runtimeName"));
        Properties passwd = new Properties();
        try (FileInputStream in = new FileInputStream(runtime.resolve("conf/passwd.properties").toFile())) {
            passwd.load(in);
        }
        assertEquals("rtPw1", EncryptionAlgorithm.decrypt(passwd.getProperty("runtimePassword"), "Base64"));
        assertEquals("sslPw", EncryptionAlgorithm.decrypt(passwd.getProperty("trustStorePassword"), "Base64"));
        List<String> cli = Files.readAllLines(runtime.resolve("cli/slmcli"));
        assertTrue(cli.contains("export SLM_BASE_PATH=" + runtime), cli.toString());
        // The script runs: its command-line interface prints its banner.
        ProcessBuilder sh = new ProcessBuilder("sh", runtime.resolve("cli/slmcli").toString()).redirectErrorStream(true);
        sh.environment().put("CLASSPATH", System.getProperty("java.class.path"));
        Process p = sh.start();
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        assertEquals(0, p.waitFor(), out);
        assertTrue(out.contains("Command-line interface of the licence-management server"), out);
    }

    @Test
    void anAdminServerGetsTheDatabasePasswordAsTheServerReadsIt(@TempDir Path install) throws Exception {
        Path admin = install.resolve("admin");
        for (String d : new String[] { "conf", "bin", "cli" })
            Files.createDirectories(admin.resolve(d));
        Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf/keys.jks"), admin.resolve("conf/keys.jks"));

        InstallServer.main(new String[] { "a", install + "/", "tlmsrv.example", "9080", "adm", "admPw", "/opt/was",
            "/opt/db2", "dbPw", "ACME", "n", "", "n", "n" });

        Properties passwd = new Properties();
        try (FileInputStream in = new FileInputStream(admin.resolve("conf/passwd.properties").toFile())) {
            passwd.load(in);
        }
        // As the server reads it: with the keys of its conf folder's key store.
        EncryptionAlgorithmBase.init(false, admin.resolve("conf").toString(), null);
        assertEquals("dbPw", EncryptionAlgorithm.symmDecryptAdmDbPasswd(passwd.getProperty("dbPassword")));
    }
}
