/*
 * Runs Edi import and export in separate JVMs against a local PostgreSQL database, with the
 * server's settings copied into a temporary directory, and checks CSV round trips of single
 * entities in process. Each database test inserts its own customer with a fixed id and deletes its
 * rows in finally, so a failing assertion leaves no rows behind.
 */
package com.ibm.it.rome.slm.admin.edi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.admin.edi.csv.CSVContentHandler;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.csv.CSVReader;
import com.ibm.it.rome.slm.admin.edi.entities.DivisionEntity;
import com.ibm.it.rome.slm.admin.edi.entities.NodeEntity;
import com.ibm.it.rome.slm.admin.edi.entities.UserEntity;
import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data interchange tool, Edi import|export, on a copy of the server's settings and the database of setup-postgresql.sh. */
class EdiTest {

    /** A copy of the server's settings under dir/slmadmin; returns the tool's system properties. */
    static List<String> settings(Path dir) throws Exception {
        Path root = dir.resolve("slmadmin");
        Path conf = Files.createDirectories(root.resolve("WEB-INF/conf"));
        // Settings are copied by paths relative to the working directory, so the tests must run
        // from the project root.
        for (String f : new String[] {"db.properties", "passwd.properties", "keys.jks", "log.properties", "system.properties"})
            Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf", f), conf.resolve(f));
        Path dtd = Files.createDirectories(root.resolve("webdoc/xml/import"));
        // Division is the only entity whose DTD is copied.
        Files.copy(Path.of("src/main/slmadmin/webdoc/xml/import/Divisions.dtd"), dtd.resolve("Divisions.dtd"));
        // The common directory lies inside the copy, so anything the tool writes there stays in
        // the temporary directory.
        Files.writeString(root.resolve("common.properties"), "tivoli_common_dir=" + root.resolve("tcd") + "\n");
        return List.of("-Ditlm.basepath=" + root, "-Dtivoli.common.cfg=" + root.resolve("common.properties"));
    }

    @Test
    void exportWritesTheDivisionsOfTheOrganizationAndImportReadsThatFile(@TempDir Path dir) throws Exception {
        List<String> props = settings(dir);
        Path root = dir.resolve("slmadmin");
        Path out = Files.createDirectories(dir.resolve("out"));
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv");
                Statement s = c.createStatement()) {
            // The customer and division share the id 991703, which ties the export's -c name to
            // the inserted rows.
            s.executeUpdate("INSERT INTO adm.customer (id, name) VALUES (991703, 'Test Customer 991703')");
            s.executeUpdate("INSERT INTO adm.division (id, customer_id, customer_name, ext_id, name, description, unlicensed_feature) "
                    + "VALUES (991703, 991703, 'Test Customer 991703', 'D991703', 'Sales', 'Sales east', 0)");
            try {
                // Exports the divisions of that one organization as XML into the out directory.
                Jvm run = Jvm.run(root.toFile(), props, null, Edi.class.getName(), "export", "xml", "-division", out.toString(),
                        "-c", "Test Customer 991703");
                assertTrue(run.out.contains("Entities processed: 1"), run.toString());
                Path file;
                try (Stream<Path> files = Files.list(out)) {
                    // The output file's name is not fixed here, so the first file listed is taken.
                    file = files.findFirst().orElseThrow();
                }
                assertTrue(Files.readString(file).contains("<Id>D991703</Id>"));
                // Importing the exported file back must count the same single division.
                run = Jvm.run(root.toFile(), props, null, Edi.class.getName(), "import", file.toString());
                assertTrue(run.out.contains("Files processed: 1"), run.toString());
                assertTrue(run.out.contains("Entities processed: 1"), run.toString());
            } finally {
                // Rows are removed in the reverse order of insertion, divisions before their
                // customer.
                s.executeUpdate("DELETE FROM adm.division WHERE customer_id = 991703");
                s.executeUpdate("DELETE FROM adm.customer WHERE id = 991703");
            }
        }
    }

    @Test
    void importOfACsvFileSavesEachDivisionWithoutAnId(@TempDir Path dir) throws Exception {
        List<String> props = settings(dir);
        // Both rows leave Id empty, and each must still be saved as a division of its own.
        Path csv = Files.writeString(dir.resolve("div.csv"), "OrganizationName,Id,Name,Description,Unlicensed\n"
                + "Test Customer 991704,,Sales,,false\nTest Customer 991704,,Research,R and D,false\n");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv");
                Statement s = c.createStatement()) {
            s.executeUpdate("INSERT INTO adm.customer (id, name) VALUES (991704, 'Test Customer 991704')");
            try {
                Jvm run = Jvm.run(dir.resolve("slmadmin").toFile(), props, null, Edi.class.getName(), "import", csv.toString());
                assertTrue(run.out.contains("Entities processed: 2"), run.toString());
                ResultSet rs = s.executeQuery("SELECT count(*) FROM adm.division WHERE customer_id = 991704");
                // Two rows prove that the empty Ids did not merge the divisions into one.
                assertTrue(rs.next() && rs.getInt(1) == 2);
            } finally {
                s.executeUpdate("DELETE FROM adm.division WHERE customer_id = 991704");
                s.executeUpdate("DELETE FROM adm.customer WHERE id = 991704");
            }
        }
    }

    /** Sets the entity's first fields to the values, writes its CSV file and returns the row of the entity that CSVReader reads back. */
    static String csvRoundTrip(Path dir, CSVEntity entity, String... values) throws Exception {
        // Header names double as attribute tags, so values[i] goes to the i-th column and any
        // columns left over keep their defaults.
        String[] fields = entity.toCSVHeader().split(",");
        for (int i = 0; i < values.length; i++)
            entity.setAttribute(fields[i], values[i]);
        // The file holds the header and one row of the entity.
        Path file = Files.writeString(dir.resolve("e.csv"), entity.toCSVHeader() + "\n" + entity.toCSV() + "\n");
        List<String> read = new ArrayList<>();
        CSVReader reader = new CSVReader();
        reader.setContentHandler(new CSVContentHandler() {
            // Keeps the CSV of the first entity of each batch the reader delivers.
            public void handleEntities(CSVEntity[] entities) throws EdiException { read.add(entities[0].toCSV()); }
            public void endData() {}
        });
        reader.parse(file.toFile());
        // Only the first row read back is returned.
        return read.get(0);
    }

    @Test
    void aDivisionWithCommasInItsNameAndDescriptionIsReadBackFromItsCsvRow(@TempDir Path dir) throws Exception {
        DivisionEntity division = new DivisionEntity();
        // The check passes only if the commas inside the name and description survive writing and
        // reading back without splitting the row.
        String read = csvRoundTrip(dir, division, "Org", "D1", "Sales, EMEA", "North, south", "true");
        assertEquals(division.toCSV(), read);
    }

    @Test
    void aUserWithACommaInItsLocationIsReadBackFromItsCsvRow(@TempDir Path dir) throws Exception {
        UserEntity user = new UserEntity();
        // Empty values sit between filled ones, so their positions must hold as well as the comma
        // in the location.
        String read = csvRoundTrip(dir, user, "Org", "U1", "Anna", "", "Rossi", "arossi", "", "", "Rome, Italy", "06 1234");
        assertEquals(user.toCSV(), read);
    }

    @Test
    void aNodeWithACommaInItsLocationIsReadBackFromItsCsvRow(@TempDir Path dir) throws Exception {
        NodeEntity node = new NodeEntity();
        // Only the location holds a comma; the empty middle fields must keep their places.
        String read = csvRoundTrip(dir, node, "Org", "node1", "T1", "", "", "", "Linux", "Rack 4, row 2", "Web server");
        assertEquals(node.toCSV(), read);
    }
}
