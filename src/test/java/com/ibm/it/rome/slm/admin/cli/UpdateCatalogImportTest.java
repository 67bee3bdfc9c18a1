/*
 * Runs the catalog update command's main class in a separate JVM against a live database and
 * checks how a catalog file merges with rows that are already there. The test seeds one vendor
 * with a three-level product tree whose external ids match the kept product of the file. It then
 * imports a file that also brings a new vendor and product. One aggregated query must list each
 * vendor's three levels exactly once, and the finally block removes the seeded and imported rows
 * whether the run passed or not.
 */
package com.ibm.it.rome.slm.admin.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** updcat, started as its script starts it, on the database of setup-postgresql.sh through the DB2 driver stand-in. */
class UpdateCatalogImportTest {

    /**
     * Database name from the db system property, tlma when unset; it ends the JDBC URL below.
     */
    private static final String DB = System.getProperty("db", "tlma");

    /**
     * Builds one product tree of the catalog XML from a four-digit id. For 9917 the product,
     * version and release get P99171, V99172 and R99173, all with the same name and vendor, which
     * are exactly the ext_id values seeded into swcat.swproduct.
     */
    private static String product(String id, String name, String vendor) {
        return "<Product ID=\"P" + id + "1\" Name=\"" + name + "\" VendorID=\"" + vendor + "\"><Version ID=\"V" + id + "2\" Value=\"1\" Name=\""
                + name + "\" VendorID=\"" + vendor + "\"><Release ID=\"R" + id + "3\" Value=\"1.0\" Name=\"" + name + "\" VendorID=\""
                + vendor + "\"/></Version></Product>";
    }

    @Test
    void aCatalogWithANewVendorAndProductIsImportedOverTheDatabasesOne(@TempDir Path dir) throws Exception {
        Path server = Path.of("src/main/slmadmin").toAbsolutePath();
        // The common configuration names the temporary folder as tivoli_common_dir; the child JVM
        // reads it through -Dtivoli.common.cfg.
        Files.writeString(dir.resolve("common.properties"), "tivoli_common_dir=" + dir + "\n");
        Files.writeString(dir.resolve("new.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<IBMSoftwareUpdate Date=\"2026-12-12 00:00:00\""
                + " Version=\"1.0\"><Platforms/><Vendors><Vendor ID=\"v99170\" Name=\"Kept Vendor 9917\"/><Vendor ID=\"v99180\""
                + " Name=\"New Vendor 9918\"/></Vendors><Signatures/><Components/><Products>" + product("9917", "Kept Product 9917", "v99170")
                + product("9918", "New Product 9918", "v99180") + "</Products><Supersedes/></IBMSoftwareUpdate>");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + DB, "tlmsrv", "tlmsrv")) {
            // Seeds kept vendor 99170 and its tree as three swproduct rows of tree levels 1 to 3,
            // linked father to child by two relation rows and joined in one swprod_hier row;
            // vendor 9918 is absent, so only the import can create it.
            c.createStatement().executeUpdate("INSERT INTO swcat.vendor (id, name) VALUES (99170, 'Kept Vendor 9917');"
                    + "INSERT INTO swcat.swproduct (id, ext_id, vendor_id, name, version, is_ibm, tree_level, deleted, status) VALUES"
                    + " (99171, 'P99171', 99170, 'Kept Product 9917', NULL, 0, 1, 0, 0), (99172, 'V99172', 99170, 'Kept Product 9917', '1', 0, 2, 0, 0),"
                    + " (99173, 'R99173', 99170, 'Kept Product 9917', '1.0', 0, 3, 0, 0);"
                    + "INSERT INTO swcat.swprod_swprod_rel (father_id, child_id, type) VALUES (99171, 99172, 1), (99172, 99173, 1);"
                    + "INSERT INTO swcat.swprod_hier (product_id, version_id, release_id) VALUES (99171, 99172, 99173)");
            try {
                // Starts UpdateCatalog with the temporary folder as working directory, so its only
                // argument, new.xml, is the file written above.
                Jvm run = Jvm.run(dir.toFile(), List.of("-Ditlm.basepath=" + server, "-Ditlm.clipath=" + server.resolve("cli"),
                        "-Dtivoli.common.cfg=" + dir.resolve("common.properties")), null, UpdateCatalog.class.getName(), "new.xml");
                // A non-zero exit fails the test, with the run itself as the message.
                assertEquals(0, run.exit, run.toString());
                // Folds every vendor-product pair into one string, ordered by vendor name then
                // tree level, so the whole outcome is compared in one assertion.
                try (PreparedStatement ps = c.prepareStatement("SELECT string_agg(v.name || ': ' || p.name || ' ' || p.tree_level, ', '"
                        + " ORDER BY v.name, p.tree_level) FROM swcat.vendor v JOIN swcat.swproduct p ON p.vendor_id = v.id WHERE v.name LIKE ?")) {
                    // The underscore matches one character, so Kept Vendor 9917 and New Vendor
                    // 9918 both fit and other vendors stay out.
                    ps.setString(1, "% Vendor 991_");
                    try (ResultSet rs = ps.executeQuery()) {
                        rs.next();
                        // Six entries. The kept vendor shows each level once, so the import
                        // matched the seeded rows instead of adding copies, and the new vendor
                        // gains levels 1, 2 and 3.
                        assertEquals("Kept Vendor 9917: Kept Product 9917 1, Kept Vendor 9917: Kept Product 9917 2, Kept Vendor 9917: Kept Product 9917 3, "
                                + "New Vendor 9918: New Product 9918 1, New Vendor 9918: New Product 9918 2, New Vendor 9918: New Product 9918 3",
                                rs.getString(1), run.toString());
                    }
                }
            } finally {
                // Rows pointing at the products go first, then the products, then the vendors.
                c.createStatement().executeUpdate("DELETE FROM swcat.swprod_swprod_rel WHERE child_id IN (SELECT id FROM swcat.swproduct WHERE name LIKE '% Product 991_');"
                        + "DELETE FROM swcat.swprod_hier WHERE release_id IN (SELECT id FROM swcat.swproduct WHERE name LIKE '% Product 991_');"
                        + "DELETE FROM swcat.swproduct WHERE name LIKE '% Product 991_'; DELETE FROM swcat.vendor WHERE name LIKE '% Vendor 991_'");
            }
        }
    }
}
