package com.ibm.it.rome.slm.cli.tshellextension.commands.catman;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.cli.tshell.TShell;
import com.ibm.it.rome.slm.cli.tshellextension.ITLMCatalogManager;
import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** catimp of the catalog manager's command shell, set up for DB2 as CM_Conf.properties ships, through the DB2 driver stand-in. */
class CatalogImportTest {

    private static final String DB = System.getProperty("db", "tlma");

    @Test
    void catimpImportsTheVendorAndProductOfACatalog(@TempDir Path cli) throws Exception {
        Files.createDirectories(cli.resolve("cli"));
        Files.copy(Path.of("src/main/slmadmin/cli/IBMSoftwareUpdate.xsd"), cli.resolve("IBMSoftwareUpdate.xsd"));
        Files.writeString(cli.resolve("CM_Conf.properties"), "dbms=IBM-DB2\ndb_name=" + DB + "\n"
                + "db_driver.IBM-DB2=com.ibm.db2.jcc.DB2Driver\ndb_alias_url.IBM-DB2=jdbc:db2:\n");
        Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf/log.properties"), cli.resolve("log.properties"));
        Files.writeString(cli.resolve("common.properties"), "tivoli_common_dir=" + cli.resolve("tcd") + "\n");
        Path in = Files.writeString(cli.resolve("catalog.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<IBMSoftwareUpdate"
                + " Date=\"2026-12-12 00:00:00\" Version=\"1.0\"><Platforms/><Vendors><Vendor ID=\"v99190\" Name=\"Vendor 9919\"/></Vendors>"
                + "<Signatures/><Components/><Products><Product ID=\"P99191\" Name=\"Product 9919\" VendorID=\"v99190\"><Version ID=\"V99192\""
                + " Value=\"1\" Name=\"Product 9919\" VendorID=\"v99190\"><Release ID=\"R99193\" Value=\"1.0\" Name=\"Product 9919\""
                + " VendorID=\"v99190\"/></Version></Product></Products><Supersedes/></IBMSoftwareUpdate>");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + DB, "tlmsrv", "tlmsrv")) {
            try {
                Jvm run = Jvm.run(cli.toFile(), List.of("-Ditlm.clipath=" + cli, "-Dtivoli.common.cfg=" + cli.resolve("common.properties"),
                        "-Dtshell.extensions.classes=" + ITLMCatalogManager.class.getName()), null, TShell.class.getName(),
                        "catimp", "-i", in.toString(), "-h", "localhost:5432", "-u", "tlmsrv", "-p", "tlmsrv");
                assertEquals(0, run.exit, run.toString());
                try (ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(p.ext_id, ' ' ORDER BY p.tree_level) FROM swcat.swproduct p"
                        + " JOIN swcat.vendor v ON v.id = p.vendor_id WHERE v.name = 'Vendor 9919'")) {
                    rs.next();
                    assertEquals("P99191 V99192 R99193", rs.getString(1), run.toString());
                }
            } finally {
                c.createStatement().executeUpdate("DELETE FROM swcat.swprod_swprod_rel WHERE child_id IN (SELECT id FROM swcat.swproduct WHERE name = 'Product 9919');"
                        + "DELETE FROM swcat.swprod_hier WHERE release_id IN (SELECT id FROM swcat.swproduct WHERE name = 'Product 9919');"
                        + "DELETE FROM swcat.swproduct WHERE name = 'Product 9919'; DELETE FROM swcat.vendor WHERE name = 'Vendor 9919'");
            }
        }
    }
}
