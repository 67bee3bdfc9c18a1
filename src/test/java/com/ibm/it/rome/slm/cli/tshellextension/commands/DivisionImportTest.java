package com.ibm.it.rome.slm.cli.tshellextension.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.cli.tshell.TShell;
import com.ibm.it.rome.slm.cli.tshellextension.ITLMAdminServer;
import com.ibm.it.rome.testing.AdminServer;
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

/** The admin shell's dataimp of divisions, on the database of setup-postgresql.sh through the DB2 driver stand-in. */
class DivisionImportTest {

    /**
     * The database name, tlma unless -Ddb is given, is passed on to the shell's JVM.
     */
    private static final String DB = System.getProperty("db", "tlma");
    private static final long CUSTOMER = 991501;

    /** The shell, with the server's data source bound where the application server binds it. */
    public static void main(String[] args) throws Exception {
        // main runs in the child JVM and binds the data source before the shell starts, since
        // commands look it up where the application server binds it.
        AdminServer.bind(DB);
        TShell.main(args);
    }

    @Test
    void dataimpCreatesTheNewDivisionsOfTheFileAndItsInventorySchedule(@TempDir Path dir) throws Exception {
        Path root = dir.resolve("slmadmin");
        Path conf = Files.createDirectories(root.resolve("WEB-INF/conf"));
        Files.createDirectories(root.resolve("cli"));
        Path dtd = Files.createDirectories(root.resolve("webdoc/xml/import"));
        Files.copy(Path.of("src/main/slmadmin/webdoc/xml/import/Divisions.dtd"), dtd.resolve("Divisions.dtd"));
        for (String f : new String[] {"db.properties", "passwd.properties", "keys.jks", "log.properties", "system.properties"})
            Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf", f), conf.resolve(f));
        Files.writeString(root.resolve("common.properties"), "tivoli_common_dir=" + root.resolve("tcd") + "\n");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE Divisions SYSTEM \"Divisions.dtd\">\n<Divisions>");
        for (String name : new String[] { "North", "South" })
            xml.append("<Division><OrganizationName>Test Customer 991501</OrganizationName><Id>D991501").append(name)
                .append("</Id><Name>").append(name).append(" 991501</Name></Division>");
        Path in = Files.writeString(dir.resolve("Divisions.xml"), xml.append("</Divisions>"));
        try (Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + DB, "tlmsrv", "tlmsrv")) {
            // The ? is CUSTOMER, as in every statement that sql runs.
            sql(db, "INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (?, 'Test Customer 991501', 0, 0, 0)");
            try {
                Jvm run = Jvm.run(root.toFile(), List.of("-Ditlm.basepath=" + root, "-Ditlm.rootpath=" + root, "-Ddb=" + DB,
                        "-Dtivoli.common.cfg=" + root.resolve("common.properties"),
                        "-Dtshell.extensions.classes=" + ITLMAdminServer.class.getName()), null, DivisionImportTest.class.getName(),
                        "dataimp", in.toString());
                assertEquals(0, run.exit, run.toString());
                // LEFT JOIN keeps a division that has no matching values. The pattern only takes
                // values in DB2's timestamp form yyyy-mm-dd-hh.mm.ss. Two divisions with an
                // inventory and a hardware scan start each give a count of 4.
                try (PreparedStatement ps = db.prepareStatement("SELECT string_agg(DISTINCT d.name, ', ') || ' ' || count(v.value) FROM adm.division d"
                        + " LEFT JOIN lic.conf_key_value v ON v.group_id = d.id AND v.value ~ '^\\d{4}-\\d\\d-\\d\\d-\\d\\d\\.\\d\\d\\.\\d\\d'"
                        + " WHERE d.customer_id = ?")) {
                    ps.setLong(1, CUSTOMER);
                    try (ResultSet rs = ps.executeQuery()) {
                        rs.next();
                        // each division's inventory and hardware scan start, in DB2's form
                        assertEquals("North 991501, South 991501 4", rs.getString(1), run.out);
                    }
                }
            } finally {
                // These rows are found through the customer's divisions, so they are deleted while
                // the divisions still exist.
                for (String delete : new String[] { "lic.conf_key_value WHERE group_id", "lic.group_group_rel WHERE child_id", "lic.group WHERE group_id" })
                    sql(db, "DELETE FROM " + delete + " IN (SELECT id FROM adm.division WHERE customer_id = ?)");
                sql(db, "DELETE FROM adm.division WHERE customer_id = ?");
                sql(db, "DELETE FROM adm.customer WHERE id = ?");
            }
        }
    }

    /**
     * Every statement passed holds exactly one parameter, the customer id.
     */
    private static void sql(Connection db, String statement) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(statement)) {
            ps.setLong(1, CUSTOMER);
            ps.executeUpdate();
        }
    }
}
