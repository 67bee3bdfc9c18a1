/*
 * Runs commands of the administration server's two command shells, each in a child JVM, against
 * the live database. It checks their console output, the files they write and the rows they
 * change. Each test seeds rows with six-digit ids starting with 991 and removes them in finally,
 * deleting referring rows first. The export and import tests share helpers: deployments builds an
 * agent-to-component setup, moveTo rewrites exported files for another organization, vutVersion
 * swaps a control value and returns the old one, and deleteLicences removes procured licences with
 * their dependents.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.cli.tshell.TShell;
import com.ibm.it.rome.slm.cli.tshellextension.ITLCMAdminServer;
import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Db;
import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data commands of the admin server's command shell, on the database of setup-postgresql.sh. */
class AdminDataCommandsTest {

    /** The shell, with the server's data source bound where the application server binds it. */
    public static void main(String[] args) throws Exception {
        // Binds the data source for the tlma database before the shell starts.
        AdminServer.bind("tlma");
        TShell.main(args);
    }

    /** Runs one command in a server folder of its own. */
    static Jvm shell(Path dir, String... command) throws Exception {
        // Uses this class's main, so the command runs in a shell whose data source is bound.
        return AdminServer.shell(dir, AdminDataCommandsTest.class, command);
    }

    /** Runs one command of the licence manager's shell (the second admin shell) in the server folder under dir. */
    static Jvm licenceManagersShell(Path dir, String... command) throws Exception {
        // Starts TShell with ITLCMAdminServer's class in place of this class.
        return AdminServer.shell(dir, null, ITLCMAdminServer.class, TShell.class, command);
    }

    @Test
    void agtdelOfTheLicenceManagersShellTakesAnIdFileOfTheCliFolderOfTheServerAsServedHere(@TempDir Path dir) throws Exception {
        // The server's folder as mvn jetty:run serves it (no SLM_Admin_Application.ear in its path) holds the cli folder.
        Path root = AdminServer.folder(dir);
        // Two ids, of which only 991744 is seeded, so one agent is deleted and one is skipped.
        Files.writeString(root.resolve("cli/ids.txt"), "991744\n991745\n");
        Db.sql("INSERT INTO adm.agent (id, customer_id, hostname, active) VALUES (991744, 1, 'host991744', 1)");
        try {
            // -if names the id file relative to the server's cli folder; -d is the folder for the
            // report.
            Jvm run = licenceManagersShell(dir, "agtdel", "-if", "ids.txt", "-d", dir.toString());
            assertTrue(run.out.contains("Agents deleted: 1") && run.out.contains("Agents skipped: 1"), run.toString());
            assertEquals(0, Db.count("SELECT count(*) FROM adm.agent WHERE id = 991744"));
            // The report's name starts with AgentDeleted-, and its line for the agent holds the
            // id, host name and outcome.
            try (Stream<Path> report = Files.list(dir).filter(f -> f.getFileName().toString().startsWith("AgentDeleted-"))) {
                String deleted = Files.readString(report.findFirst().get());
                assertTrue(deleted.contains("991744,host991744,Deleted"), deleted);
            }
        } finally {
            Db.sql("DELETE FROM adm.agent WHERE id = 991744");
        }
    }

    @Test
    void hwscanshowOfTheLicenceManagersShellWritesADivisionWithNoScanStartTimeAndHwscanconfSetsUpAScanOnceOfIt(@TempDir Path dir) throws Exception {
        // A division of customer 1 that has no scan start time.
        Db.sql("INSERT INTO adm.division (id, customer_id, name) VALUES (991763, 1, 'Division 991763')");
        try {
            // Hardware scanning is enabled first and disabled again in finally.
            licenceManagersShell(dir, "hwscanenable", "-e");
            Jvm run = licenceManagersShell(dir, "hwscanshow", "csv", dir.toString(), "-division", "-n", "Division 991763");
            assertTrue(run.out.contains("The hardware scan settings are written.") && !run.out.contains("Exception"), run.toString());
            // The CSV row for the division carries its id and name between commas.
            assertTrue(Files.readString(dir.resolve("HwScanConf.csv")).contains(",991763,Division 991763,"), run.toString());
            // Sets up a scan at the given start time.
            run = licenceManagersShell(dir, "hwscanconf", "-division", "-n", "Division 991763", "-S", "2027-01-15-10.00.00");
            assertTrue(run.out.contains("The hardware scan is set up."), run.toString());
            // The scan is stored as two configuration values of the division, the rate type and
            // the rate value, both 0.
            assertEquals(2, Db.count("SELECT count(*) FROM lic.conf_key_value v JOIN lic.conf_key k ON k.id = v.conf_key_id "
                    + "WHERE v.group_id = 991763 AND k.name IN ('hw_inv_rate_type', 'hw_inv_rate_value') AND v.value = '0'"), run.toString());
        } finally {
            // Scanning is disabled first in cleanup, then the values and the division are deleted.
            licenceManagersShell(dir, "hwscanenable", "-d");
            Db.sql("DELETE FROM lic.conf_key_value WHERE group_id = 991763");
            Db.sql("DELETE FROM adm.division WHERE id = 991763");
        }
    }

    @Test
    void hwscanstatusWritesAnAgentOfADivisionWithNoScanStartTime(@TempDir Path dir) throws Exception {
        Db.sql("INSERT INTO adm.division (id, customer_id, name) VALUES (991765, 1, 'Division 991765')");
        Db.sql("INSERT INTO adm.agent (id, customer_id, division_id, hostname, version, active) VALUES (991765, 1, 991765, 'host991765', '2.3.0.20', 1)");
        try {
            licenceManagersShell(dir, "hwscanenable", "-e");
            Jvm run = licenceManagersShell(dir, "hwscanstatus", "csv", dir.toString(), "-division", "-n", "Division 991765");
            assertTrue(run.out.contains("The hardware scan status is written.") && !run.out.contains("Exception"), run.toString());
            // Expects division id and name, then agent id and host name, then an empty field where
            // the scan start time would be.
            assertTrue(Files.readString(dir.resolve("HwScanStatus.csv")).contains(",991765,Division 991765,991765,host991765,,"), run.toString());
        } finally {
            licenceManagersShell(dir, "hwscanenable", "-d");
            Db.sql("DELETE FROM adm.agent WHERE id = 991765");
            Db.sql("DELETE FROM adm.division WHERE id = 991765");
        }
    }

    @Test
    void setconfkeyvaluestateOfADivisionWithoutItsKeyShowsItsSyntax(@TempDir Path dir) throws Exception {
        // No -k key is given, so the command must print its syntax message and no exception.
        Jvm run = licenceManagersShell(dir, "setconfkeyvaluestate", "-division", "-n", "Division 991764", "-s", "active");
        assertTrue(run.out.contains("The arguments of the command are not correct.") && !run.out.contains("Exception"), run.toString());
    }

    @Test
    void mapcompsDisablesTheRuleOfTheDefaultOrganizationAndShowsIt(@TempDir Path dir) throws Exception {
        try {
            // Disables the rule for organization 1, then shows it with -s. finally re-enables it
            // with -e so later runs find it on.
            licenceManagersShell(dir, "mapcomps", "-d", "-organization", "-i", "1");
            Jvm run = licenceManagersShell(dir, "mapcomps", "-s", "-organization", "-i", "1", "-r", "MIN_PATH");
            assertTrue(run.out.contains("Default organization") && run.out.contains("MIN_PATH\toff"), run.toString());
        } finally {
            licenceManagersShell(dir, "mapcomps", "-e", "-organization", "-i", "1");
        }
    }

    @Test
    void mapcompsOfADivisionShowsItsSyntax(@TempDir Path dir) throws Exception {
        // For a division the command prints its syntax message, with no exception.
        Jvm run = licenceManagersShell(dir, "mapcomps", "-s", "-division", "-i", "1");
        assertTrue(run.out.contains("The arguments of the command are not correct.") && !run.out.contains("Exception"), run.toString());
    }

    @Test
    void setconfkeyvalueOfAnOrganizationRefusesAValueOutOfTheKeysRange(@TempDir Path dir) throws Exception {
        // 99999 lies outside ping_period's range; the refusal names both, and no configuration row
        // takes that value.
        Jvm run = licenceManagersShell(dir, "setconfkeyvalue", "-organization", "-i", "1", "-k", "ping_period", "-v", "99999", "-s", "active");
        assertTrue(run.out.contains("The value 99999 is not valid for ping_period."), run.toString());
        assertEquals(0, Db.count("SELECT count(*) FROM lic.conf_key_value WHERE value = '99999'"));
    }

    @Test
    void getconfTakesTheNameOfAnOrganizationWithABlank(@TempDir Path dir) throws Exception {
        // The name with a blank arrives as one argument.
        Jvm run = licenceManagersShell(dir, "getconf", "-organization", "-n", "Default organization", "-k", "ping_period");
        assertTrue(run.out.contains("Key\t\t\tping_period"), run.toString());
    }

    @Test
    void convertlicWithAnOptionItDoesNotTakeShowsItsSyntax(@TempDir Path dir) throws Exception {
        // A bare file name without a valid option.
        Jvm run = licenceManagersShell(dir, "convertlic", "licences.xml");
        assertTrue(run.out.contains("The options are not valid.") && !run.out.contains("Exception"), run.toString());
    }

    @Test
    void agtremapTakesARelativeNameOfTheCliFolderOfTheServerAsServedHereAndMovesTheAgentToTheDivisionOfTheFile(@TempDir Path dir) throws Exception {
        Path root = AdminServer.folder(dir);
        // Moves agent 991761 to division 991762; the DOCTYPE names the DTD the file is read
        // against.
        Files.writeString(root.resolve("cli/remap.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE agentRemappings SYSTEM \"agentRemappings.dtd\">\n"
                + "<agentRemappings><agentRemapping><remappablesType>agent</remappablesType><targetDivision>991762</targetDivision>"
                + "<remappablesIDs><remappablesID>991761</remappablesID></remappablesIDs></agentRemapping></agentRemappings>");
        Db.sql("INSERT INTO adm.division (id, customer_id, name) VALUES (991761, 1, 'From 991761'), (991762, 1, 'To 991762')");
        Db.sql("INSERT INTO adm.agent (id, customer_id, division_id, hostname, active) VALUES (991761, 1, 991761, 'host991761', 1)");
        try {
            // The relative name remap.xml is looked up in the cli folder that AdminServer.folder
            // prepared under dir.
            Jvm run = shell(dir, "agtremap", "remap.xml");
            assertTrue(run.out.contains("Entities processed: 1"), run.toString());
            // Exactly one row, meaning the agent now has the target division.
            assertEquals(1, Db.count("SELECT count(*) FROM adm.agent WHERE id = 991761 AND division_id = 991762"), run.toString());
        } finally {
            Db.sql("DELETE FROM adm.agent WHERE id = 991761");
            Db.sql("DELETE FROM adm.division WHERE id IN (991761, 991762)");
        }
    }

    /** Two agents of a division; an enabled product with a branch to each of two components (as the server and the catalog keep them). */
    static void deployments() throws Exception {
        Db.sql("INSERT INTO adm.division (id, customer_id, name) VALUES (991901, 1, 'Division 991901')");
        Db.sql("INSERT INTO adm.agent (id, customer_id, division_id, hostname, active) VALUES (991901, 1, 991901, 'host991901', 1), (991902, 1, 991901, 'host991902', 1)");
        Db.sql("INSERT INTO adm.vendor (id, name) VALUES (991901, 'Vendor 991901')");
        Db.sql("INSERT INTO adm.swproduct (id, name, version, vendor_id) VALUES (991911, 'Product 991911', '1.0', 991901)");
        Db.sql("INSERT INTO adm.component (id, name, version) VALUES (991921, 'Component 991921', '1'), (991922, 'Component 991922', '1')");
        // The entitlement has the product's id, is active, and has inventory status 1.
        Db.sql("INSERT INTO adm.entitlement (id, product_id, customer_id, active, inv_status, mi_status) VALUES (991911, 991911, 1, 1, 1, 0)");
        // The same two branch rows go into both adm.branch and swcat.branch; each path is the
        // product id followed by the component id.
        for (String table : new String[] {"adm.branch", "swcat.branch"})
            Db.sql("INSERT INTO " + table + " (id, product_id, component_id, type, path, is_complex, deleted) VALUES "
                    + "(991921, 991911, 991921, 1, '991911 991921', 2, 0), (991922, 991911, 991922, 1, '991911 991922', 2, 0)");
    }

    static void deleteDeployments() throws Exception {
        // Links go first because they name agents and branches; the rest undoes deployments.
        Db.sql("DELETE FROM adm.link WHERE agent_id IN (991901, 991902)");
        Db.sql("DELETE FROM adm.branch WHERE id IN (991921, 991922); DELETE FROM swcat.branch WHERE id IN (991921, 991922)");
        Db.sql("DELETE FROM adm.entitlement WHERE id = 991911; DELETE FROM adm.component WHERE id IN (991921, 991922)");
        Db.sql("DELETE FROM adm.swproduct WHERE id = 991911; DELETE FROM adm.vendor WHERE id = 991901");
        Db.sql("DELETE FROM adm.agent WHERE id IN (991901, 991902); DELETE FROM adm.division WHERE id = 991901");
    }

    @Test
    void expmapWritesEachAgentWithItsDeployments(@TempDir Path dir) throws Exception {
        Path out = Files.createDirectories(dir.resolve("out"));
        deployments();
        try {
            // One link per agent: 991901 to branch 991921, and 991902 to branch 991922.
            Db.sql("INSERT INTO adm.link (id, customer_id, agent_id, branch_id, component_id, product_id, branch_del, type) VALUES "
                    + "(991921, 1, 991901, 991921, 991921, 991911, 0, 1), (991922, 1, 991902, 991922, 991922, 991911, 0, 1)");
            Jvm run = shell(dir, "expmap", out.toString());
            try (Stream<Path> files = Files.list(out)) {
                // All whitespace is removed so the check does not depend on indentation; only the
                // first file of out is read.
                String xml = Files.readString(files.findFirst().orElseThrow()).replaceAll("\\s", "");
                // For id 1 the fragment is agent 991901 with release 991911 and component 991921;
                // for id 2 it is agent 991902 with component 991922.
                for (String id : new String[] {"1", "2"})
                    assertTrue(xml.contains("<AgentId>99190" + id + "</AgentId><Deployment><ReleaseId>991911</ReleaseId><Component><ComponentId>99192" + id + "</ComponentId>"), run + xml);
            }
        } finally {
            deleteDeployments();
        }
    }

    @Test
    void impmapSavesTheDeploymentsOfEachAgentOfTheFile(@TempDir Path dir) throws Exception {
        String deployments = "";
        // The same agent, release and component fragments that expmap writes, with Scope and
        // ScopeId given as null.
        for (String id : new String[] {"1", "2"})
            deployments += "<AgentId>99190" + id + "</AgentId><Deployment><ReleaseId>991911</ReleaseId><Component><ComponentId>99192" + id
                    + "</ComponentId><Scope>null</Scope><ScopeId>null</ScopeId></Component></Deployment>";
        // The file goes into the cli folder before the rows are seeded; its DOCTYPE names
        // Deployments.dtd.
        Files.writeString(AdminServer.folder(dir).resolve("cli/map.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE Deployments SYSTEM \"Deployments.dtd\">\n<Deployments>" + deployments + "</Deployments>");
        deployments();
        try {
            Jvm run = shell(dir, "impmap", "map.xml");
            // Both links must exist after the import, each agent to its own branch.
            assertEquals(2, Db.count("SELECT count(*) FROM adm.link WHERE (agent_id, branch_id) IN ((991901, 991921), (991902, 991922))"), run.toString());
        } finally {
            deleteDeployments();
        }
    }

    @Test
    void dataexpWritesTheUsersOfTheOrganizationNamedWithMinusCOnly(@TempDir Path dir) throws Exception {
        Path out = Files.createDirectories(dir.resolve("out"));
        try (Connection c = Db.db(); Statement s = c.createStatement()) {
            // Two organizations with one user each; the second user has no email address.
            s.executeUpdate("INSERT INTO adm.customer (id, name) VALUES (991201, 'Test Customer 991201'), (991202, 'Test Customer 991202')");
            s.executeUpdate("INSERT INTO adm.enduser (id, customer_id, ext_id, first_name, last_name, logon_name, email_address) VALUES "
                    + "(991201, 991201, 'U991201', 'Ada', 'Tester', 'ada991201', 'ada@example.com'), "
                    + "(991202, 991202, 'U991202', 'Bob', 'Other', 'bob991202', NULL)");
            try {
                // -c limits the export to the first organization, so one entity is processed.
                Jvm run = shell(dir, "dataexp", "csv", "-user", out.toString(), "-c", "Test Customer 991201");
                assertEquals(0, run.exit, run.toString());
                assertTrue(run.out.contains("Entities processed: 1"), run.out);
            } finally {
                s.executeUpdate("DELETE FROM adm.enduser WHERE id IN (991201, 991202)");
                s.executeUpdate("DELETE FROM adm.customer WHERE id IN (991201, 991202)");
            }
        }
        // The file is read after the rows are deleted, because it was written during the run.
        try (Stream<Path> files = Files.list(out)) {
            List<String> lines = Files.readAllLines(files.findFirst().orElseThrow());
            // A header and one row; empty fields stand for values the user has none of, and the
            // second organization's user is absent.
            assertEquals(List.of("OrganizationName,Id,FirstName,MiddleName,LastName,LogonName,EmployeeNumber,EmailAddress,Location,Phone,Fax",
                    "Test Customer 991201,U991201,Ada,,Tester,ada991201,,ada@example.com,,,"), lines);
        }
    }

    @Test
    void dataexpRefusesTheTopologyInCsvAndWritesNothing(@TempDir Path dir) throws Exception {
        Path out = Files.createDirectories(dir.resolve("out"));
        // The topology has no CSV form, so the command exits with 1 and the output folder stays
        // empty.
        Jvm run = shell(dir, "dataexp", "csv", "-topology", out.toString());
        assertEquals(1, run.exit, run.toString());
        try (Stream<Path> files = Files.list(out)) {
            assertFalse(files.findAny().isPresent());
        }
    }

    @Test
    void dataimpValidatesAUsersFileAndUpdatesTheUserOfItsId(@TempDir Path dir) throws Exception {
        // A Users file with a DOCTYPE for validation, naming the existing user by its external id
        // with a new last name.
        Path in = Files.writeString(Files.createDirectories(dir.resolve("in")).resolve("Users.xml"),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE Users  SYSTEM \"Users.dtd\">\n<Users>\t<User>\n"
                + "\t\t<OrganizationName>Test Customer 991401</OrganizationName><Id>U991401</Id><FirstName>Ada</FirstName>"
                + "<LastName>Imported</LastName><LogonName>ada991401</LogonName>\t</User></Users>");
        try (Connection c = Db.db(); Statement s = c.createStatement()) {
            s.executeUpdate("INSERT INTO adm.customer (id, name) VALUES (991401, 'Test Customer 991401')");
            s.executeUpdate("INSERT INTO adm.enduser (id, customer_id, ext_id, first_name, last_name, logon_name) "
                    + "VALUES (991401, 991401, 'U991401', 'Ada', 'Tester', 'ada991401')");
            try {
                Jvm run = shell(dir, "dataimp", in.toString());
                assertEquals(0, run.exit, run.toString());
                // Exactly one user remains for the organization, with the new last name, so the
                // import updated the row instead of adding one.
                try (ResultSet rs = s.executeQuery("SELECT last_name FROM adm.enduser WHERE customer_id = 991401")) {
                    assertTrue(rs.next());
                    assertEquals("Imported", rs.getString(1), run.toString());
                    assertFalse(rs.next());
                }
            } finally {
                s.executeUpdate("DELETE FROM adm.enduser WHERE customer_id = 991401");
                s.executeUpdate("DELETE FROM adm.customer WHERE id = 991401");
            }
        }
    }

    @Test
    void dataimpTakesBackExportedProcuredLicencesAPvuOneWithTheMasterVutsVersionAndEachAdministratorWithoutAnId(@TempDir Path dir) throws Exception {
        Path out = Files.createDirectories(dir.resolve("out"));
        Db.sql("INSERT INTO adm.customer (id, name) VALUES (991811, 'Test Customer 991811'), (991812, 'Test Customer 991812')");
        // Licence 991811, of type 1, has no VUT date; licence 991813, of type 13, has the identity
        // VUT's date.
        Db.sql("INSERT INTO adm.plicense (id, customer_id, ref_code, tree_level, software_name, license_type, quantity, purchase_type, cost, "
                + "delivery_date, start_date, expiration_date, threshold, verified, modified_by, protected_mask, vut_ref_date) VALUES "
                + "(991811, 991811, 'R991811', 2, 'lic991811', 1, 5, 0, 0, '2026-01-01', '2026-01-01', '2036-01-01', 80, 0, 'tlmroot', 0, NULL), "
                + "(991813, 991811, 'R991813', 2, 'lic991813', 13, 5, 0, 0, '2026-01-01', '2026-01-01', '2036-01-01', 80, 0, 'tlmroot', 0, '1970-01-01')");
        // One distribution row for each licence, each of quantity 5.
        Db.sql("INSERT INTO adm.license (id, plicense_id, quantity, serial_id, target_type, all_users) VALUES (991811, 991811, 5, 1, 1, 1), "
                + "(991813, 991813, 5, 1, 1, 1)");
        // administrators made on the screens have no external id: the export writes an empty Id
        String admin = "<Administrator><Id></Id><FirstName>Ada</FirstName><LastName>Tester</LastName><LogonName>adm99181%d</LogonName>"
                + "<EmailNotification>false</EmailNotification></Administrator>";
        // Three administrators with empty Ids and logon names adm991811 to adm991813. They are
        // written into out before the export, so the import reads them too.
        Files.writeString(out.resolve("Administrator.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE Administrators  SYSTEM "
                + "\"Administrators.dtd\">\n<Administrators>" + String.format(admin + admin + admin, 1, 2, 3) + "</Administrators>");
        // a master VUT version of its own, not the identity VUT's 1970-01-01
        String vutVersion = vutVersion("2025-06-01");
        try {
            // Exports organization 991811's procured licences as XML into out.
            assertEquals(0, shell(dir, "dataexp", "xml", "-procuredlicense", out.toString(), "-c", "Test Customer 991811").exit);
            // Makes every exported file name organization 991812 instead.
            moveTo(out, "Test Customer 991811", "Test Customer 991812");
            Jvm run = shell(dir, "dataimp", out.toString());
            // The ordinary licence arrives in 991812 with its distribution of 5.
            assertEquals(1, Db.count("SELECT count(*) FROM adm.plicense p JOIN adm.license l ON l.plicense_id = p.id "
                    + "WHERE p.customer_id = 991812 AND p.software_name = 'lic991811' AND l.quantity = 5"), run.toString());
            // the PVU licence gets the master VUT's version, as the screens' insert gives it
            assertEquals(1, Db.count("SELECT count(*) FROM adm.plicense p, adm.control c WHERE p.customer_id = 991812 "
                    + "AND p.license_type = 13 AND c.name = 'VUT_VERSION' AND p.vut_ref_date = CAST(c.value AS DATE)"), run.toString());
            // All three administrators are saved although none has an Id.
            assertEquals(3, Db.count("SELECT count(*) FROM adm.administrator WHERE logon_name LIKE 'adm99181_'"), run.toString());
        } finally {
            // The saved VUT version is restored before the other cleanup.
            vutVersion(vutVersion);
            Db.sql("DELETE FROM adm.administrator WHERE logon_name LIKE 'adm99181_'");
            deleteLicences(991811, 991812);
        }
    }

    @Test
    void dataimpTakesBackTheCsvOfExportedProcuredLicencesWithTheirDistributions(@TempDir Path dir) throws Exception {
        Path out = Files.createDirectories(dir.resolve("out"));
        Db.sql("INSERT INTO adm.customer (id, name) VALUES (991841, 'Test Customer 991841'), (991842, 'Test Customer 991842')");
        // Both divisions share external id D991841 under different names, so a distribution to the
        // first can land on the second after the move.
        Db.sql("INSERT INTO adm.division (id, customer_id, ext_id, name, description, unlicensed_feature) VALUES "
                + "(991841, 991841, 'D991841', 'div991841', '', 0), (991842, 991842, 'D991841', 'div991842', '', 0)");
        // two licences made on the screens (no Id), the second distributed twice, once to a division
        for (int i = 1; i <= 2; i++)
            Db.sql("INSERT INTO adm.plicense (id, customer_id, ref_code, tree_level, software_name, license_type, quantity, purchase_type, cost, "
                    + "delivery_date, start_date, expiration_date, threshold, verified, modified_by, protected_mask) VALUES (99184" + i
                    + ", 991841, 'R99184" + i + "', 2, 'lic99184" + i + "', 1, 7, 0, 0, '2026-01-01', '2026-01-01', '2036-01-01', 80, 0, 'tlmroot', 0)");
        // Licence 991841 goes whole to target type 1. Licence 991842's 7 is split into 3 for
        // target type 2 and 4 for target type 1.
        Db.sql("INSERT INTO adm.license (id, plicense_id, quantity, serial_id, target_type, all_users) VALUES "
                + "(991841, 991841, 7, 1, 1, 1), (991842, 991842, 3, 1, 2, 1), (991843, 991842, 4, 2, 1, 1)");
        // The quantity-3 distribution points at division 991841.
        Db.sql("INSERT INTO adm.lic_target_rel (license_id, target_id) VALUES (991842, 991841)");
        try {
            assertEquals(0, shell(dir, "dataexp", "csv", "-procuredlicense", out.toString(), "-c", "Test Customer 991841").exit);
            moveTo(out, "Test Customer 991841", "Test Customer 991842");
            Jvm run = shell(dir, "dataimp", out.toString());
            assertEquals(0, run.exit, run.toString());
            try (Connection c = Db.db(); Statement s = c.createStatement();
                    ResultSet rs = s.executeQuery("SELECT string_agg(p.software_name || ':' || l.quantity || ':' || coalesce(r.target_id, 0), ' ' "
                            + "ORDER BY p.software_name, l.quantity) FROM adm.plicense p JOIN adm.license l ON l.plicense_id = p.id "
                            + "LEFT JOIN adm.lic_target_rel r ON r.license_id = l.id WHERE p.customer_id = 991842")) {
                assertTrue(rs.next());
                // Each licence with its quantity and target, in order: 7 with no target, 3 now
                // pointing at division 991842 (the new organization's division with the shared
                // external id), and 4 with none.
                assertEquals("lic991841:7:0 lic991842:3:991842 lic991842:4:0", rs.getString(1), run.toString());
            }
        } finally {
            // Distribution targets and their history rows are removed before the divisions they
            // name.
            Db.sql("DELETE FROM adm.lic_target_rel WHERE target_id IN (991841, 991842)");
            Db.sql("DELETE FROM adm.lic_target_hrel WHERE target_id IN (991841, 991842)");
            Db.sql("DELETE FROM adm.division WHERE id IN (991841, 991842)");
            deleteLicences(991841, 991842);
        }
    }

    /** Names the organization to instead of from in each exported file of out, as a file to import into another organization. */
    private static void moveTo(Path out, String from, String to) throws Exception {
        try (Stream<Path> files = Files.list(out)) {
            // The file list is read fully before any file is rewritten; every occurrence of from
            // is replaced, not only the organization field.
            for (Path f : files.toList())
                Files.writeString(f, Files.readString(f).replace(from, to));
        }
    }

    /** Sets the master VUT's version (VUT_VERSION) and returns the one it held. */
    private static String vutVersion(String version) throws Exception {
        try (Connection c = Db.db(); ResultSet rs = c.createStatement().executeQuery("SELECT value FROM adm.control WHERE name = 'VUT_VERSION'");
                PreparedStatement update = c.prepareStatement("UPDATE adm.control SET value = ? WHERE name = 'VUT_VERSION'")) {
            // The old value is read before the update runs and is returned after it; the method
            // expects the control row to exist.
            rs.next();
            update.setString(1, version);
            update.executeUpdate();
            return rs.getString(1);
        }
    }

    /** Deletes the procured licences of the two organizations, with their distributions, and the organizations. */
    private static void deleteLicences(long from, long to) throws Exception {
        String customers = "(" + from + ", " + to + ")";
        // Rows that depend on the licences of both organizations, found through a subquery, go
        // before the licences themselves.
        for (String table : new String[] { "adm.license_h", "adm.license", "adm.vut_plic_rel" })
            Db.sql("DELETE FROM " + table + " WHERE plicense_id IN (SELECT id FROM adm.plicense WHERE customer_id IN " + customers + ")");
        Db.sql("DELETE FROM adm.plicense_h WHERE customer_id IN " + customers);
        Db.sql("DELETE FROM adm.plicense WHERE customer_id IN " + customers);
        Db.sql("DELETE FROM adm.customer WHERE id IN " + customers);
    }
}
