/*
 * Checks divisions through the console: adding one and refusing a duplicate name, deleting one
 * along with its settings, and adding a scan group with a schedule. It also checks the default
 * repeat unit of the scan edit bean. A shared server is used with a fresh administrator browser
 * before each test. Rows created through the screens are found by name and deleted from the
 * settings, group relation, group and division tables in a finally block.
 */
package com.ibm.license.mgmt.ui.division;

import static com.ibm.it.rome.testing.Db.count;
import static com.ibm.it.rome.testing.Db.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.Served;
import com.ibm.it.rome.testing.WebServer;
import com.ibm.license.mgmt.ui.swscan.SoftwareScanEditPanelBean;
import java.util.Locale;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.Timeout;

/** A division added on the divisions screen is listed, with its scan status, on the software scans screen. */
class DivisionScansTest {

    private static final String UI = "/console?app=com.ibm.license.mgmt.ui.";
    /**
     * Fixed base name; the other tests append "d" or "s" so their rows do not collide with this
     * one.
     */
    private static final String NAME = "Div990701";
    @RegisterExtension
    static final Served web = new Served(WebServer.admin());
    private Browser browser;

    @BeforeEach
    void signIn() throws Exception {
        // A new session for every test, so screen state left by one test does not reach the next.
        browser = Browser.administrator(web.server);
    }

    @Test
    void anAddedDivisionHasItsScanScheduleAndASecondOfItsNameIsRefused() throws Exception {
        String divisions = UI + "division.ManageDivisionsApp";
        try {
            browser.send(divisions);
            browser.send(divisions, "action", "LinkAddDivision");
            assertTrue(browser.send(divisions, "ScanGroupName", NAME, "action", "ButtonOK").contains("<td>" + NAME + "</td>"));
            browser.send(divisions, "action", "LinkAddDivision");
            String refused = browser.send(divisions, "ScanGroupName", NAME, "action", "ButtonOK");
            // A second add of the same name is refused with CODIF8087E naming the division.
            assertTrue(refused.contains("CODIF8087E: The division " + NAME + " already exists."), refused);
            // count returns the single value of the query, here the division's id.
            long id = count("SELECT id FROM adm.division WHERE name = '" + NAME + "'");
            String scans = browser.send(UI + "swscan.SoftwareScansApp");
            // The scans screen lists the division with a change-options action keyed by that id.
            assertTrue(scans.contains("<td>" + NAME + " (action " + id + "::ActionChangeOptions)</td>"), scans);
        } finally {
            // The division row goes last, because the three earlier deletes select their rows
            // through its id.
            sql("DELETE FROM lic.conf_key_value WHERE group_id IN (SELECT id FROM adm.division WHERE name = '" + NAME + "')");
            sql("DELETE FROM lic.group_group_rel WHERE child_id IN (SELECT id FROM adm.division WHERE name = '" + NAME + "')");
            sql("DELETE FROM lic.group WHERE id IN (SELECT id FROM adm.division WHERE name = '" + NAME + "')");
            sql("DELETE FROM adm.division WHERE name = '" + NAME + "'");
        }
    }

    @Test
    void aDeletedDivisionLeavesNoSettings() throws Exception {
        String divisions = UI + "division.ManageDivisionsApp";
        // Declared before the try so the finally block can delete by the id found.
        long id = 0;
        try {
            browser.send(divisions);
            browser.send(divisions, "action", "LinkAddDivision");
            String list = browser.send(divisions, "ScanGroupName", NAME + "d", "action", "ButtonOK");
            id = count("SELECT id FROM adm.division WHERE name = '" + NAME + "d'");
            int row = list.substring(0, list.indexOf("<td>" + NAME + "d</td>")).split("<tr>").length - 2;
            browser.send(divisions, "TableDivisionsSelection", String.valueOf(row), "action", "ContextMenuManageDivisions.ItemDelete");
            // The two counts are added, so both the division row and its settings must be gone.
            assertEquals(0, count(id, "SELECT count(*) FROM adm.division WHERE id = ?") + count(id, "SELECT count(*) FROM lic.conf_key_value WHERE group_id = ?"));
        } finally {
            // Each statement runs with the id bound to its placeholder.
            sql(id, "DELETE FROM lic.conf_key_value WHERE group_id = ?", "DELETE FROM lic.group_group_rel WHERE child_id = ?",
                    "DELETE FROM lic.group WHERE id = ?", "DELETE FROM adm.division WHERE id = ?");
        }
    }

    /** The unit a new scan group opens with is the key of its choice, which the listener parses. */
    @Test
    void aNewScanGroupOpensWithTheKeyOfItsRepeatUnit() {
        SoftwareScanEditPanelBean bean = new SoftwareScanEditPanelBean(Locale.ENGLISH, null);
        bean.load();
        // The default unit is the key "2", the same value the scan form below posts as
        // RepeatCalendarUnit.
        assertEquals("2", bean.getCalendarUnits());
    }

    @Test
    @Timeout(60)
    void aScanGroupAddedWithItsScheduleOnTheSoftwareScansScreenIsListed() throws Exception {
        String scans = UI + "swscan.SoftwareScansApp";
        String name = NAME + "s";
        try {
            browser.send(scans);
            browser.send(scans, "action", "LinkAddScanGroup");
            // A schedule with frequency 2, repeat unit key 2 and the next scan date in yyyy-mm-dd
            // form.
            String added = browser.send(scans, "ScanGroupName", name, "Frequency", "2", "RepeatCalendarUnit", "2", "NextScanDate", "2027-01-04", "action", "ButtonOK");
            // The add must show CODUI0037I and list the new group with its action.
            assertTrue(added.contains("CODUI0037I") && added.contains("<td>" + name + " (action "), added);
        } finally {
            // Same cleanup by name as the first test, with the division deleted last.
            sql("DELETE FROM lic.conf_key_value WHERE group_id IN (SELECT id FROM adm.division WHERE name = '" + name + "')");
            sql("DELETE FROM lic.group_group_rel WHERE child_id IN (SELECT id FROM adm.division WHERE name = '" + name + "')");
            sql("DELETE FROM lic.group WHERE id IN (SELECT id FROM adm.division WHERE name = '" + name + "')");
            sql("DELETE FROM adm.division WHERE name = '" + name + "'");
        }
    }
}
