/*
 * Checks that a custom field declared in CustomFields.xml without a matching definition row does
 * not move the other fields onto the wrong definitions. The test builds a server folder in a
 * temporary directory and copies the web app's configuration into it. It writes a CustomFields.xml
 * that is the shipped one plus a SUPPLIER field, then runs main in a separate JVM on that folder.
 * main prints the field name kept under definitions 1 to 3, and the test compares those lines.
 */
package com.ibm.it.rome.slm.admin.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The fields of customFields/CustomFields.xml, kept under their definitions of adm.opt_field_def (database of setup-postgresql.sh). */
class XmlCustomFieldsFactoryTest {

    /** The server's start on the folder of itlm.basepath; prints the field kept under each of the three definitions. */
    public static void main(String[] args) throws Exception {
        AdminServer.bind("tlma");
        SlmRoot.initialize(System.getProperty("itlm.basepath"));
        SlmInit.initialize();
        // Definitions 1, 2 and 3 each print one "field" line, in that order.
        for (long oid = 1; oid <= 3; oid++)
            System.out.println("field " + oid + ": " + XmlCustomFieldsFactory.getInstance().getCustomFieldDef(oid).getName());
        SlmInit.terminate();
        System.exit(0);
    }

    @Test
    void aFieldWithNoDefinitionTakesNoOtherDefinitionsPlace(@TempDir Path dir) throws Exception {
        Path root = AdminServer.folder(dir);
        try (Stream<Path> conf = Files.list(Path.of("src/main/slmadmin/WEB-INF/conf"))) {
            // REPLACE_EXISTING lets the copies overwrite any file the folder already holds.
            for (Path f : conf.toList())
                Files.copy(f, root.resolve("WEB-INF/conf").resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        }
        // The extra field goes just before the closing Context tag, so it comes after every
        // shipped field.
        Files.writeString(Files.createDirectories(root.resolve("customFields")).resolve("CustomFields.xml"),
                Files.readString(Path.of("src/main/slmadmin/customFields/CustomFields.xml")).replace("</Context>",
                        "<CustomField name=\"SUPPLIER\" type=\"text\"><Widget><TextField/></Widget></CustomField></Context>"));
        // The system properties point the JVM at the temporary folder for its base path, its
        // common configuration and its JAAS login configuration.
        Jvm run = Jvm.run(root.toFile(), List.of("-Ditlm.basepath=" + root, "-Dtivoli.common.cfg=" + root.resolve("common.properties"),
                "-Djava.security.auth.login.config=" + root.resolve("WEB-INF/conf/jaas.config")), null, XmlCustomFieldsFactoryTest.class.getName());
        // Only the lines starting with "field " are compared, so other output does not matter; the
        // whole run is shown on failure.
        assertEquals(List.of("field 1: INVOICE_NUMBER", "field 2: ORDER_DATE", "field 3: MAINTENANCE_COST"),
                run.out.lines().filter(l -> l.startsWith("field ")).toList(), run.toString());
    }
}
