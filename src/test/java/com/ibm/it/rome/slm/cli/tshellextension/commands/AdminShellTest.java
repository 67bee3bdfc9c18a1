/*
 * Runs admin shell commands end to end in separate JVMs and checks their exit codes, console text,
 * written files and database rows. Most tests go through shell(), which starts TShell in a copy of
 * the administration server's settings under the test's temporary folder. Rows are put into the
 * shared database under fixed ids and removed in finally blocks, so a failed run leaves nothing
 * behind. impcat and the trace conversion start their JVM with Jvm.run and the system properties
 * they need.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.common.serviceability.Log2Xml;
import com.ibm.it.rome.slm.cli.tshell.TShell;
import com.ibm.it.rome.slm.cli.tshellextension.ITLMAdminServer;
import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Db;
import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The admin shell started as its users start it, with nothing bound in a naming service: its
 * database comes from the server's settings (db.properties, passwd.properties) on the database
 * of setup-postgresql.sh.
 */
class AdminShellTest {

    /** Runs one command in a server folder of its own, a copy of the administration server's settings. */
    static Jvm shell(Path dir, String... command) throws Exception {
        // The command words become the arguments of TShell, so shell(dir, "purgedatabase", "-f")
        // runs that command with its flag.
        return AdminServer.shell(dir, TShell.class, command);
    }

    @Test
    void dataexpReadsTheDatabaseOfTheServersSettings(@TempDir Path dir) throws Exception {
        // The target folder is created before the run, so the only file listed in it later is the
        // one dataexp wrote.
        Path out = Files.createDirectories(dir.resolve("out"));
        try (Connection c = Db.db(); Statement s = c.createStatement()) {
            // The customer goes in first because the division row points at it through
            // customer_id, and it is deleted last for the same reason.
            s.executeUpdate("INSERT INTO adm.customer (id, name) VALUES (991701, 'Test Customer 991701')");
            s.executeUpdate("INSERT INTO adm.division (id, customer_id, ext_id, name, description, unlicensed_feature) "
                    + "VALUES (991701, 991701, 'D991701', 'Sales', 'Sales east', 0)");
            // The rows are deleted even when the run or its assertion fails, so a rerun can insert
            // the same ids again.
            try {
                Jvm run = shell(dir, "dataexp", "csv", "-division", out.toString(), "-c", "Test Customer 991701");
                // Passing run.toString() as the message shows the shell's output when the exit
                // code is not 0.
                assertEquals(0, run.exit, run.toString());
            } finally {
                s.executeUpdate("DELETE FROM adm.division WHERE id = 991701");
                s.executeUpdate("DELETE FROM adm.customer WHERE id = 991701");
            }
        }
        // The export file was written before the rows were deleted, so it can be read after
        // cleanup; findFirst takes the single file in out.
        try (Stream<Path> files = Files.list(out)) {
            // The header comes first, then one row per division; unlicensed_feature 0 is written
            // as false.
            assertEquals(List.of("OrganizationName,Id,Name,Description,Unlicensed", "Test Customer 991701,D991701,Sales,Sales east,false"),
                    Files.readAllLines(files.findFirst().orElseThrow()));
        }
    }

    @Test
    void csv2xmlTakesTheFileThatXml2csvWrote(@TempDir Path dir) throws Exception {
        // Two divisions of one organization; the second one, Labs with Unlicensed true, is what
        // the check after the round trip looks for.
        Path xml = Files.writeString(Files.createDirectories(dir.resolve("in")).resolve("Divisions.xml"),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE Divisions SYSTEM \"Divisions.dtd\">\n<Divisions>"
                + "<Division><OrganizationName>Org A</OrganizationName><Id>D1</Id><Name>Sales</Name><Description>East</Description>"
                + "<Unlicensed>false</Unlicensed></Division><Division><OrganizationName>Org A</OrganizationName><Id>D2</Id>"
                + "<Name>Labs</Name><Description>West</Description><Unlicensed>true</Unlicensed></Division></Divisions>");
        String again = xml2csv2xml(dir, xml, "divisions");
        // The XML written back is tab-indented, so the expected text spells out the newline and
        // two tabs before each child element.
        assertTrue(again.contains("<Id>D2</Id>\n\t\t<Name>Labs</Name>\n\t\t<Description>West</Description>\n\t\t<Unlicensed>true</Unlicensed>"), again);
        // two licences with neither Id nor RefCode: neither takes the other's distribution
        String licence = "<ProcuredLicense><OrganizationName>Org A</OrganizationName><Id></Id><SoftwareName>%s</SoftwareName><LicenseType>1</LicenseType>"
                + "<Quantity>10</Quantity><PurchaseType>0</PurchaseType><Threshold>80</Threshold><Distributions><License><Id></Id>"
                + "<Quantity>%d</Quantity><TargetType>1</TargetType><AllUsers>true</AllUsers></License></Distributions></ProcuredLicense>";
        // The template's %s is the software name and %d the distribution quantity, so Hand One
        // carries 7 and Hand Two carries 3.
        xml = Files.writeString(dir.resolve("in/ProcuredLicenses.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE ProcuredLicenses SYSTEM \"ProcuredLicenses.dtd\">\n<ProcuredLicenses>" + String.format(licence, "Hand One", 7)
                + String.format(licence, "Hand Two", 3) + "</ProcuredLicenses>");
        again = xml2csv2xml(dir, xml, "licences");
        // (?s) lets . cross newlines; the pattern matches only if Hand One's distribution shows 3
        // before Hand Two, or Hand Two's shows 7, meaning the distributions were swapped.
        assertFalse(again.matches("(?s).*(Hand One.*<Quantity>3<.*Hand Two|Hand Two.*<Quantity>7<).*"), again);
    }

    /** xml2csv of the file into a folder of the name given, then csv2xml of the main file it wrote (not a related one): the XML that comes back. */
    private static String xml2csv2xml(Path dir, Path xml, String name) throws Exception {
        // Folders named after the case keep the divisions and licences runs apart, since both use
        // the same dir.
        Path csv = Files.createDirectories(dir.resolve(name + "-csv"));
        Path back = Files.createDirectories(dir.resolve(name + "-back"));
        assertEquals(0, shell(dir, "xml2csv", xml.toString(), csv.toString()).exit);
        Path csvFile;
        try (Stream<Path> files = Files.list(csv)) {
            // xml2csv can also write a file ending in _distribution.csv; it is skipped so csv2xml
            // gets the main file.
            csvFile = files.filter(f -> !f.toString().endsWith("_distribution.csv")).findFirst().orElseThrow();
        }
        Jvm run = shell(dir, "csv2xml", csvFile.toString(), back.toString());
        assertEquals(0, run.exit, run.toString());
        // csv2xml is expected to write a single file into the back folder, and its whole text is
        // returned.
        try (Stream<Path> files = Files.list(back)) {
            return Files.readString(files.findFirst().orElseThrow());
        }
    }

    @Test
    void purgedatabaseDeletesWhatIsOlderThanItsPeriodOnly(@TempDir Path dir) throws Exception {
        try (Connection c = Db.db(); Statement s = c.createStatement()) {
            // One row is far older than any purge period and one is stamped now, so only the first
            // should be deleted.
            s.executeUpdate("INSERT INTO adm.node_deleted (id, deleted_time) VALUES (991701, '2001-01-01'), (991702, LOCALTIMESTAMP)");
            try {
                // -f gives the confirmation that purgedatabase otherwise asks for.
                Jvm run = shell(dir, "purgedatabase", "-f");
                assertTrue(run.out.contains("Purging table ADM.NODE_DELETED..."), run.toString());
                // Exactly one of the two ids must remain, and it must be the recent one; a third
                // next() would mean both survived.
                try (ResultSet rs = s.executeQuery("SELECT id FROM adm.node_deleted WHERE id IN (991701, 991702)")) {
                    assertTrue(rs.next());
                    assertEquals(991702, rs.getLong(1));
                    assertTrue(!rs.next());
                }
            } finally {
                s.executeUpdate("DELETE FROM adm.node_deleted WHERE id IN (991701, 991702)");
            }
        }
    }

    @Test
    void purgedatabaseWithoutItsConfirmationPurgesNothing(@TempDir Path dir) throws Exception {
        Jvm run = shell(dir, "purgedatabase");
        // Besides the refusal message, no exception text may appear in the output.
        assertTrue(run.out.contains("The database is not purged.") && !run.out.contains("Exception"), run.toString());
    }

    @Test
    void srvstopWithoutTheApplicationServersScriptSaysTheServerIsNotStopped(@TempDir Path dir) throws Exception {
        Jvm run = shell(dir, "srvstop");
        // The check also rules out an exception trace in the output.
        assertTrue(run.out.contains("The server can not be stopped") && !run.out.contains("Exception"), run.toString());
    }

    @Test
    void generateagentidWritesKeysAndRequestsAndExportagentidTheOrganizationsAgents(@TempDir Path dir) throws Exception {
        Path out = Files.createDirectories(dir.resolve("out"));
        try (Connection c = Db.db(); Statement s = c.createStatement()) {
            s.executeUpdate("INSERT INTO adm.customer (id, name) VALUES (991702, 'Test Customer 991702')");
            s.executeUpdate("INSERT INTO adm.agent (id, customer_id, hostname) VALUES (991701, 991702, 'host991701')");
            try {
                // -n 2 asks for two ids for the organization named by -o, and -p gives the
                // password for the keys.
                Jvm run = shell(dir, "generateagentid", "-d", out.toString(), "-p", "secret12", "-o", "Test Customer 991702", "-n", "2");
                assertTrue(run.out.contains("2 agent ids are generated."), run.toString());
                // One private key file is expected per generated id, in a privkey folder under the
                // organization's name.
                try (Stream<Path> keys = Files.list(out.resolve("Test Customer 991702/privkey"))) {
                    assertEquals(2, keys.count());
                }
                // The export lists the organization's agents from the database, so the agent
                // inserted above must appear in the written XML.
                run = shell(dir, "exportagentid", "-d", out.toString(), "-o", "Test Customer 991702");
                assertTrue(run.out.contains("The agent ids are exported in 1 files."), run.toString());
                try (Stream<Path> xml = Files.list(out.resolve("Test Customer 991702/xml"))) {
                    assertTrue(Files.readString(xml.findFirst().orElseThrow()).contains("<Agent hostname=\"host991701\" id=\"991701\"/>"));
                }
            } finally {
                // The agent row references the customer, so it is deleted first.
                s.executeUpdate("DELETE FROM adm.agent WHERE id = 991701");
                s.executeUpdate("DELETE FROM adm.customer WHERE id = 991702");
            }
        }
    }

    @Test
    void generateagentidTakesTheAgentsOfAListFile(@TempDir Path dir) throws Exception {
        // The list file names the organization in its root element and gives two agents by id and
        // hostname.
        Path list = Files.writeString(dir.resolve("agents.xml"), "<AgentList organization=\"Default organization\"><Agent id=\"991741\" hostname=\"host991741\"/>"
                + "<Agent id=\"991742\" hostname=\"host991742\"/></AgentList>");
        Jvm run = shell(dir, "generateagentid", "-d", dir.toString(), "-p", "secret12", "-f", list.toString());
        assertTrue(run.out.contains("2 agent ids are generated."), run.toString());
        // A request file named after each agent's hostname goes into the csr folder under the
        // organization.
        assertTrue(Files.exists(dir.resolve("Default organization/csr/host991742.arm")));
    }

    /** The server's folder as mvn jetty:run serves it (no SLM_Admin_Application.ear in its path), whose cli folder holds the schema and the catalog given. */
    static void catalog(Path dir, String name, String catalog) throws Exception {
        // The folder from AdminServer.folder is filled with the catalog settings file and the
        // schema that the catalog commands look for.
        Path root = AdminServer.folder(dir);
        Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf/CM_Conf.properties"), root.resolve("WEB-INF/conf/CM_Conf.properties"));
        Files.copy(Path.of("src/main/slmadmin/cli/IBMSoftwareUpdate.xsd"), root.resolve("cli/IBMSoftwareUpdate.xsd"));
        Files.writeString(root.resolve("cli").resolve(name), catalog);
    }

    @Test
    void migcatMigratesACatalogOfTheCliFolderOfTheServerAsServedHere(@TempDir Path dir) throws Exception {
        catalog(dir, "cat.xml", "<IBMSoftwareUpdate><Vendors><Vendor ID=\"v991743\" Name=\"Test Vendor 991743\"/></Vendors></IBMSoftwareUpdate>");
        // The query builds an UPDATE that sets CATALOG_LAST_MODIFIED back to its current value;
        // the text Db.restoring returns is appended to the cleanup SQL.
        String restore = Db.restoring("SELECT 'UPDATE swcat.control SET ctrl_value = ' || quote_literal(ctrl_value) || ' WHERE name = '"
                + " || quote_literal(name) || ';' FROM swcat.control WHERE name = 'CATALOG_LAST_MODIFIED'");
        try {
            Jvm run = shell(dir, "migcat", "cat.xml");
            assertTrue(run.out.contains("The catalog is imported."), run.toString());
            // Migration must leave exactly one CATALOG_FIXED row.
            assertEquals(1, Db.count("SELECT count(*) FROM swcat.control WHERE name = 'CATALOG_FIXED'"));
        } finally {
            // Cleanup removes the new control row and reinstates the saved CATALOG_LAST_MODIFIED
            // in a single SQL call.
            Db.sql("DELETE FROM swcat.control WHERE name = 'CATALOG_FIXED';" + restore);
        }
    }

    @Test
    void impcatImportsACatalogOfTheInstallationsCliFolder(@TempDir Path dir) throws Exception {
        // The installation's layout: <root>/SLM_Admin_Application.ear/slm_admin.war and <root>/cli.
        Path war = dir.resolve("admin/SLM_Admin_Application.ear/slm_admin.war");
        // The server's six settings files are copied into the war's WEB-INF/conf, where the shell
        // reads its database settings.
        Path conf = Files.createDirectories(war.resolve("WEB-INF/conf"));
        for (String f : new String[] {"db.properties", "passwd.properties", "keys.jks", "log.properties", "system.properties", "CM_Conf.properties"})
            Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf", f), conf.resolve(f));
        // Creating stylesheet also creates cli, which is its parent; unlike catalog(), this layout
        // keeps the schema in the stylesheet subfolder.
        Path cli = Files.createDirectories(dir.resolve("admin/cli/stylesheet")).getParent();
        Files.copy(Path.of("src/main/slmadmin/cli/IBMSoftwareUpdate.xsd"), cli.resolve("stylesheet/IBMSoftwareUpdate.xsd"));
        Files.writeString(cli.resolve("cat.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<IBMSoftwareUpdate>"
                + "<Vendors><Vendor ID=\"v991704\" Name=\"Test Vendor 991704\"/></Vendors></IBMSoftwareUpdate>\n");
        // tivoli_common_dir points into the temporary folder.
        Files.writeString(war.resolve("common.properties"), "tivoli_common_dir=" + dir.resolve("tcd") + "\n");
        try (Connection c = Db.db(); Statement s = c.createStatement()) {
            try {
                // basepath and rootpath give the war and the installation root, and the extensions
                // property makes TShell load the admin commands.
                Jvm run = Jvm.run(dir.toFile(), List.of("-Ditlm.basepath=" + war, "-Ditlm.rootpath=" + dir.resolve("admin"),
                        "-Dtivoli.common.cfg=" + war.resolve("common.properties"),
                        "-Dtshell.extensions.classes=" + ITLMAdminServer.class.getName()), null, TShell.class.getName(), "impcat", "cat.xml");
                assertTrue(run.out.contains("The catalog is imported."), run.toString());
                try (ResultSet rs = s.executeQuery("SELECT count(*) FROM swcat.vendor WHERE name = 'Test Vendor 991704'")) {
                    assertTrue(rs.next());
                    assertEquals(1, rs.getInt(1));
                }
            } finally {
                // The vendor is removed by its name, the same key the count query uses.
                s.executeUpdate("DELETE FROM swcat.vendor WHERE name = 'Test Vendor 991704'");
            }
        }
    }

    @Test
    void impcatOfACatalogWithNothingToImportDrawsItsProgressBar(@TempDir Path dir) throws Exception {
        // A catalog root with no elements at all, so the import has nothing to count.
        catalog(dir, "empty.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<IBMSoftwareUpdate></IBMSoftwareUpdate>\n");
        Jvm run = shell(dir, "impcat", "empty.xml");
        assertTrue(run.out.contains("The catalog is imported.") && !run.out.contains("Exception"), run.toString());
    }

    @Test
    void kstoreupdateEncryptsThePasswordWithNewKeysThatTheNextRunReads(@TempDir Path dir) throws Exception {
        // The password file of the server folder copy is read before any run, to compare with
        // afterwards.
        Path passwd = AdminServer.folder(dir).resolve("WEB-INF/conf/passwd.properties");
        String before = Files.readString(passwd);
        // The second run has to read the password with the keys the first run wrote; both runs
        // must report success.
        for (int i = 0; i < 2; i++) {
            Jvm run = shell(dir, "kstoreupdate");
            assertTrue(run.out.contains("The key store is updated"), run.toString());
        }
        // New keys change the stored encrypted password, so the file text must differ.
        assertNotEquals(before, Files.readString(passwd));
    }

    @Test
    void dbpasswdTakesThePasswordAndItsConfirmationPipedAtOnce(@TempDir Path dir) throws Exception {
        // Both the password and its confirmation go to standard input in one piece.
        Jvm run = AdminServer.shell(dir, "secret12\nsecret12\n", TShell.class, "dbpasswd");
        assertTrue(run.out.contains("The password of the database user is changed."), run.toString());
    }

    @Test
    void log2xmlConvertsTheTraceTheShellWrote(@TempDir Path dir) throws Exception {
        // Any command makes the shell write its trace; help dataexp is used here.
        assertEquals(0, shell(dir, "help", "dataexp").exit);
        Path tcd = dir.resolve("slmadmin/tcd");
        Path traceDir = tcd.resolve("COD/logs/admin/trace");
        // The trace is copied from the cli folder into the trace folder, which holds the log that
        // is counted and the trace.xml that is read.
        Files.copy(traceDir.resolve("cli/trace.log"), traceDir.resolve("trace.log"));
        // tivoli.common.cfg points at the same common.properties the shell used, so Log2Xml finds
        // the same log folders.
        Jvm run = Jvm.run(dir.toFile(), List.of("-Dtivoli.common.cfg=" + dir.resolve("slmadmin/common.properties")), null,
                Log2Xml.class.getName(), "admin", "-t");
        assertTrue(run.out.contains("1 of 1 log files converted"), run.toString());
        String xml = Files.readString(traceDir.resolve("trace.xml"));
        // Lines starting with a tab continue the entry above, so only the others count as entries.
        List<String> lines = Files.readAllLines(traceDir.resolve("trace.log")).stream().filter(l -> !l.startsWith("\t")).collect(Collectors.toList());
        // Splitting on "<Trace " gives one piece more than there are Trace elements, hence the
        // minus one; each entry must become exactly one element.
        assertEquals(lines.size(), xml.split("<Trace ").length - 1, xml);
        // At least one method entry trace must come through as the value ENTRY.
        assertTrue(xml.contains("<Value>ENTRY</Value>"), xml);
    }
}
