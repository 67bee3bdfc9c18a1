/*
 * Runs DatabaseExtract in a child JVM with an output folder, a driver class name, a user, a host
 * and a port, and feeds the password as typed input. It then checks the quoted comma-separated
 * files written under dbData.
 */
package com.ibm.it.rome.slm.catalogmanager.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ibm.it.rome.testing.Db.sql;

import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The catalog manager's database extract, with DB2's older driver named, on the database of setup-postgresql.sh (TLMA). */
class DatabaseExtractTest {

    @Test
    void theCatalogsControlAndIdTablesAreDumpedWithThePasswordTyped(@TempDir Path dir) throws Exception {
        Jvm run = Jvm.run(dir.toFile(), List.of(), "tlmsrv\n", DatabaseExtract.class.getName(), dir.toString(),
                "COM.ibm.db2.jdbc.app.DB2Driver", "tlmsrv", "localhost", "5432");
        assertEquals(0, run.exit, run.out);
        // Each control row is written as a quoted name, a comma and a quoted value.
        assertTrue(Files.readAllLines(dir.resolve("dbData/control.dat")).contains("\"IBM_USE_ONLY\",\"false\""), run.out);
        assertTrue(Files.readString(dir.resolve("dbData/oid.dat")).contains("\"swcat.component\","), run.out);
    }

    @Test
    void aNullValueIsDumpedAsAnEmptyField(@TempDir Path dir) throws Exception {
        // A control row whose value is null, removed in finally.
        sql("INSERT INTO swcat.control (name, ctrl_value) VALUES ('NULL_VALUE_991', NULL)");
        try {
            Jvm run = Jvm.run(dir.toFile(), List.of(), "tlmsrv\n", DatabaseExtract.class.getName(), dir.toString(),
                    "COM.ibm.db2.jdbc.app.DB2Driver", "tlmsrv", "localhost", "5432");
            // The null value leaves the field after the comma empty, with no quotes.
            assertTrue(Files.readAllLines(dir.resolve("dbData/control.dat")).contains("\"NULL_VALUE_991\","), run.out);
        } finally {
            sql("DELETE FROM swcat.control WHERE name = 'NULL_VALUE_991'");
        }
    }
}
