/*
 * Runs Dbpasswd, ImportCatalog, SlmInfo and UpdateCatalog each in a child JVM with the base-path
 * and common-configuration system properties, and runs Help in this JVM. Each test checks output,
 * exit code and the files left behind. conf builds a minimal WEB-INF/conf folder with database and
 * password properties and points the common directory at the server folder.
 */
package com.ibm.it.rome.slm.admin.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Jvm;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The admin server's commands, each started as its script starts it: java -Ditlm.basepath=... */
class AdminCommandsTest {

    /**
     * Returns the conf folder so a test can add files such as the key store, or replace
     * db.properties.
     */
    private static Path conf(Path server) throws Exception {
        Path conf = Files.createDirectories(server.resolve("WEB-INF/conf"));
        Files.writeString(conf.resolve("db.properties"), "dbName=tlma\ndbUser=tlmsrv\n");
        Files.writeString(conf.resolve("passwd.properties"), "dbPassword=old\nsslPassword=keep\n");
        Files.writeString(server.resolve("common.properties"), "tivoli_common_dir=" + server + "\n");
        return conf;
    }

    private static List<String> props(Path server) {
        return List.of("-Ditlm.basepath=" + server, "-Dtivoli.common.cfg=" + server.resolve("common.properties"));
    }

    @Test
    void dbpasswdStoresThePasswordAsTheServerReadsItSoImportCatalogConnects(@TempDir Path dir) throws Exception {
        // The folder's name holds "admin", as the server's does: the encryption tells the server by it.
        Path server = dir.resolve("slmadmin");
        Path conf = conf(server);
        Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf/keys.jks"), conf.resolve("keys.jks"));
        Files.writeString(conf.resolve("db.properties"), "dbName=tlma\ndbUser=tlmsrv\njdbcDriver=com.ibm.db2.jcc.DB2Driver\n"
                + "jdhmRa6TpwVgfcnc=jdbc:db2:\n");
        // The child runs in the server folder, with tlmsrv as its only argument.
        Jvm run = Jvm.run(server.toFile(), props(server), null, Dbpasswd.class.getName(), "tlmsrv");
        assertTrue(run.out.contains("The password of the database user is changed."), run.toString());
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(conf.resolve("passwd.properties").toFile())) {
            p.load(in);
        }
        // Another key of passwd.properties keeps its value after the database password is
        // rewritten.
        assertEquals("keep", p.getProperty("sslPassword"));
        // A catalog file of another administration server: the import connects, then refuses it.
        Files.writeString(server.resolve("catalog.dat"), "<IBMSoftwareCatalog\n  Version=\"1.1\"\n  AdminId=\"another\">\n");
        run = Jvm.run(server.toFile(), props(server), null, ImportCatalog.class.getName());
        assertTrue(run.out.contains("Connected to the database."), run.toString());
        assertTrue(run.out.contains("Cannot import a catalog file coming from another Administration server."), run.toString());
        // The import reaches the database with the stored password, then exits with 1 when it
        // refuses the file.
        assertEquals(1, run.exit, run.toString());
    }

    @Test
    void slminfoShowsTheInstallationFolderAndTheDatabase(@TempDir Path server) throws Exception {
        conf(server);
        // SlmInfo reports the dbName from db.properties and shows the given base path as the
        // installation folder.
        Jvm run = Jvm.run(server.toFile(), props(server), null, SlmInfo.class.getName());
        assertTrue(run.out.contains("Database name : tlma"), run.toString());
        assertTrue(run.out.contains("Installation folder  : " + server), run.toString());
    }

    @Test
    void updcatKeepsTheDatabaseCatalogAndRefusesAFileThatIsNoCatalog(@TempDir Path dir) throws Exception {
        // This test uses the source tree's server folder as base path. Its working folder and
        // common directory are the temporary one.
        Path server = Path.of("src/main/slmadmin").toAbsolutePath();
        Files.writeString(dir.resolve("common.properties"), "tivoli_common_dir=" + dir + "\n");
        Files.writeString(dir.resolve("new.xml"), "<?xml version=\"1.0\"?><Vendors/>");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv")) {
            c.createStatement().executeUpdate("INSERT INTO swcat.vendor (id, name) VALUES (990008, 'Kept Vendor')");
            try {
                Jvm run = Jvm.run(dir.toFile(), List.of("-Ditlm.basepath=" + server, "-Dtivoli.common.cfg=" + dir.resolve("common.properties")),
                        null, UpdateCatalog.class.getName(), "new.xml");
                // A file that holds only an empty Vendors element is refused with CODDB2136E and
                // exit code 1.
                assertEquals(1, run.exit, run.toString());
                assertTrue(run.out.contains("CODDB2136E"), run.toString());
            } finally {
                c.createStatement().executeUpdate("DELETE FROM swcat.vendor WHERE id = 990008");
            }
        }
        // This is checked after the vendor row is deleted. catalog.dat in the working folder was
        // written during the run and holds the inserted vendor.
        assertTrue(Files.readString(dir.resolve("catalog.dat")).contains("<Vendor ID=\"v990008\" Name=\"Kept Vendor\"/>"));
    }

    @Test
    void helpListsTheCommands() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Help prints to System.out, which is captured here in UTF-8 and restored in finally so
        // later tests print normally.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Help.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString("UTF-8").startsWith("Commands: agtremap, backupconf,"), out.toString("UTF-8"));
    }
}
