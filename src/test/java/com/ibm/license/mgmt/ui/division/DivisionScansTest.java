package com.ibm.license.mgmt.ui.division;

import static com.ibm.it.rome.testing.Db.count;
import static com.ibm.it.rome.testing.Db.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.WebServer;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** A division added on the divisions screen is listed, with its scan status, on the software scans screen. */
class DivisionScansTest {

    private static final String UI = "/slmadmin/console?app=com.ibm.license.mgmt.ui.";
    private static final String NAME = "Div990701";
    private static Server server;
    private static String base;
    private HttpClient client;

    @BeforeAll
    static void start() throws Exception {
        server = WebServer.start(WebServer.admin());
        base = WebServer.base(server);
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @BeforeEach
    void signIn() throws Exception {
        Browser browser = new Browser(base + "/slmadmin");
        browser.signIn("tlmroot", "tlmroot#1");
        client = browser.client;
    }

    private String send(String path, String... fields) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
        if (fields.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2)
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
            request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body.toString()));
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void anAddedDivisionHasItsScanScheduleAndASecondOfItsNameIsRefused() throws Exception {
        String divisions = UI + "division.ManageDivisionsApp";
        try {
            send(divisions);
            send(divisions, "action", "LinkAddDivision");
            assertTrue(send(divisions, "ScanGroupName", NAME, "action", "ButtonOK").contains("<td>" + NAME + "</td>"));
            send(divisions, "action", "LinkAddDivision");
            String refused = send(divisions, "ScanGroupName", NAME, "action", "ButtonOK");
            assertTrue(refused.contains("CODIF8087E: The division " + NAME + " already exists."), refused);
            long id = count("SELECT id FROM adm.division WHERE name = '" + NAME + "'");
            String scans = send(UI + "swscan.SoftwareScansApp");
            assertTrue(scans.contains("<td>" + NAME + " (action " + id + "::ActionChangeOptions)</td>"), scans);
        } finally {
            sql("DELETE FROM lic.conf_key_value WHERE group_id IN (SELECT id FROM adm.division WHERE name = '" + NAME + "')");
            sql("DELETE FROM lic.group_group_rel WHERE child_id IN (SELECT id FROM adm.division WHERE name = '" + NAME + "')");
            sql("DELETE FROM lic.group WHERE id IN (SELECT id FROM adm.division WHERE name = '" + NAME + "')");
            sql("DELETE FROM adm.division WHERE name = '" + NAME + "'");
        }
    }

    @Test
    void aDeletedDivisionLeavesNoSettings() throws Exception {
        String divisions = UI + "division.ManageDivisionsApp";
        long id = 0;
        try {
            send(divisions);
            send(divisions, "action", "LinkAddDivision");
            String list = send(divisions, "ScanGroupName", NAME + "d", "action", "ButtonOK");
            id = count("SELECT id FROM adm.division WHERE name = '" + NAME + "d'");
            int row = list.substring(0, list.indexOf("<td>" + NAME + "d</td>")).split("<tr>").length - 2;
            send(divisions, "TableDivisionsSelection", String.valueOf(row), "action", "ContextMenuManageDivisions.ItemDelete");
            assertEquals(0, count("SELECT count(*) FROM adm.division WHERE id = " + id) + count("SELECT count(*) FROM lic.conf_key_value WHERE group_id = " + id));
        } finally {
            sql("DELETE FROM lic.conf_key_value WHERE group_id = " + id);
            sql("DELETE FROM lic.group_group_rel WHERE child_id = " + id);
            sql("DELETE FROM lic.group WHERE id = " + id);
            sql("DELETE FROM adm.division WHERE id = " + id);
        }
    }

    @Test
    @Timeout(60)
    void aScanGroupAddedWithItsScheduleOnTheSoftwareScansScreenIsListed() throws Exception {
        String scans = UI + "swscan.SoftwareScansApp";
        String name = NAME + "s";
        try {
            send(scans);
            send(scans, "action", "LinkAddScanGroup");
            String added = send(scans, "ScanGroupName", name, "Frequency", "2", "RepeatCalendarUnit", "2", "NextScanDate", "2027-01-04", "action", "ButtonOK");
            assertTrue(added.contains("CODUI0037I") && added.contains("<td>" + name + " (action "), added);
        } finally {
            sql("DELETE FROM lic.conf_key_value WHERE group_id IN (SELECT id FROM adm.division WHERE name = '" + name + "')");
            sql("DELETE FROM lic.group_group_rel WHERE child_id IN (SELECT id FROM adm.division WHERE name = '" + name + "')");
            sql("DELETE FROM lic.group WHERE id IN (SELECT id FROM adm.division WHERE name = '" + name + "')");
            sql("DELETE FROM adm.division WHERE name = '" + name + "'");
        }
    }
}
