/*
 * Inserts two service rows for a test server id, one eight days and one one day old. It then runs
 * this class's main through AdminServer.run, which starts the server and calls one timer expiry of
 * CleanServiceTask. Afterwards only the recent row may remain for that server. The finally block
 * deletes every row of the server whatever the outcome.
 */
package com.ibm.license.mgmt.scheduler.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The periodic task that deletes the service rows older than maxServiceAge days, on the database of setup-postgresql.sh. */
class CleanServiceTaskTest {

    private static final String URL = "jdbc:postgresql://localhost:5432/tlma";
    private static final long SERVER = 991101;
    /**
     * Milliseconds in a day, 24 × 3600 × 1000 = 86,400,000, held as a long so products with it are
     * computed in long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** The server's start, as the container starts its first servlet, then one expiry of the task's timer. */
    public static void main(String[] args) throws Exception {
        AdminServer.start();
        // An exception from start or from the task leaves main before exit(0), so the JVM ends
        // with a nonzero code and the test's exit check fails.
        new CleanServiceTask().timerExpired(null);
        System.exit(0);
    }

    @Test
    void aServiceRowOlderThanMaxServiceAgeIsDeletedAndARecentOneStays() throws Exception {
        // maxServiceAge=7 (system.properties); inserted in GMT, as ServiceHandler writes it
        long now = Timestamp.valueOf(LocalDateTime.now(ZoneOffset.UTC)).getTime();
        try (Connection db = DriverManager.getConnection(URL, "tlmsrv", "tlmsrv")) {
            try {
                for (Object[] row : new Object[][] { { "old", now - 8 * DAY }, { "recent", now - DAY } })
                    try (PreparedStatement insert = db.prepareStatement(
                            "INSERT INTO adm.service (service_id, server_id, inserted, description) VALUES (?, ?, ?, ?)")) {
                        // Both rows get service id 1 and are told apart by their description,
                        // which the select reads back.
                        insert.setInt(1, 1);
                        insert.setLong(2, SERVER);
                        insert.setTimestamp(3, new Timestamp((Long) row[1]));
                        insert.setString(4, (String) row[0]);
                        insert.executeUpdate();
                    }
                Jvm run = AdminServer.run(CleanServiceTaskTest.class);
                assertEquals(0, run.exit, run.toString());
                List<String> left = new ArrayList<>();
                try (PreparedStatement select = db.prepareStatement("SELECT description FROM adm.service WHERE server_id = ?")) {
                    select.setLong(1, SERVER);
                    try (ResultSet rows = select.executeQuery()) {
                        while (rows.next())
                            left.add(rows.getString(1));
                    }
                }
                // run.toString() is the failure message, so a mismatch shows the child process's
                // run.
                assertEquals(List.of("recent"), left, run.toString());
            } finally {
                try (PreparedStatement delete = db.prepareStatement("DELETE FROM adm.service WHERE server_id = ?")) {
                    delete.setLong(1, SERVER);
                    delete.executeUpdate();
                }
            }
        }
    }
}
