package com.ibm.it.rome.slm.cli.tshellextension.commands.catman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.cli.tshell.TShell;
import com.ibm.it.rome.slm.cli.tshellextension.ITLMCatalogManager;
import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** catexp and catimp of the catalog manager's command shell, on the database of setup-postgresql.sh. */
class CatalogCommandsTest {

    private static List<String> catalogManager(Path cli) throws Exception {
        Files.createDirectories(cli.resolve("cli"));
        Files.writeString(cli.resolve("CM_Conf.properties"), "dbms=postgresql\ndb_name=tlma\n"
                + "db_driver.postgresql=org.postgresql.Driver\ndb_alias_url.postgresql=jdbc:postgresql:\n");
        Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf/log.properties"), cli.resolve("log.properties"));
        Files.writeString(cli.resolve("common.properties"), "tivoli_common_dir=" + cli.resolve("tcd") + "\n");
        return List.of("-Ditlm.clipath=" + cli, "-Dtivoli.common.cfg=" + cli.resolve("common.properties"),
                "-Dtshell.extensions.classes=" + ITLMCatalogManager.class.getName());
    }

    @Test
    void theCatalogOfTheDatabaseIsExportedToTheFile(@TempDir Path cli) throws Exception {
        List<String> props = catalogManager(cli);
        Path out = cli.resolve("catalog.xml");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv")) {
            c.createStatement().executeUpdate("INSERT INTO swcat.vendor (id, name) VALUES (990001, 'Acme Test Vendor')");
            try {
                Jvm run = Jvm.run(cli.toFile(), props, null, TShell.class.getName(),
                        "catexp", "-o", out.toString(), "-h", "localhost:5432", "-u", "tlmsrv", "-p", "tlmsrv");
                assertEquals(0, run.exit, run.toString());
            } finally {
                c.createStatement().executeUpdate("DELETE FROM swcat.vendor WHERE id = 990001");
            }
        }
        String xml = Files.readString(out);
        assertTrue(xml.contains("<Vendor ID=\"v990001\" Name=\"Acme Test Vendor\"/>"), xml);
        assertTrue(xml.trim().endsWith("</IBMSoftwareUpdate>"), xml);
    }

    @Test
    void aRepeatedOptionIsASyntaxErrorAndNothingIsWritten(@TempDir Path cli) throws Exception {
        Path out = cli.resolve("catalog.xml");
        Jvm run = Jvm.run(cli.toFile(), catalogManager(cli), null, TShell.class.getName(),
                "catexp", "-o", out.toString(), "-o", out.toString(), "-h", "localhost", "-u", "tlmsrv", "-p", "tlmsrv");
        assertEquals(1, run.exit, run.toString());
        assertFalse(Files.exists(out));
    }

    @Test
    void catimpRefusesAFileThatIsNoCatalogBeforeItImportsAnything(@TempDir Path cli) throws Exception {
        Path in = cli.resolve("catalog.xml");
        Files.writeString(in, "<?xml version=\"1.0\"?><Vendors><Vendor ID=\"v990004\" Name=\"Not Imported\"/></Vendors>");
        Jvm run = Jvm.run(cli.toFile(), catalogManager(cli), null, TShell.class.getName(),
                "catimp", "-i", in.toString(), "-h", "localhost:5432", "-u", "tlmsrv", "-p", "tlmsrv");
        assertEquals(1, run.exit, run.toString());
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv")) {
            assertFalse(c.createStatement().executeQuery("SELECT id FROM swcat.vendor WHERE id = 990004").next());
        }
    }
}
