/*
 * Seeds three agents with ids from FIRST, runs one timer expiry of FindInactiveAgentsTask in this
 * class's main through AdminServer.run, and reads back the ids and active flags. The agent silent
 * for 8 days must become inactive, and the one heard from an hour ago must stay active. The
 * inactive one last seen 40 days ago must be gone. The finally block deletes the id range either
 * way.
 */
package com.ibm.license.mgmt.scheduler.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The periodic task that marks silent agents inactive and deletes long-inactive ones, on the database of setup-postgresql.sh. */
class FindInactiveAgentsTaskTest {

    private static final String URL = "jdbc:postgresql://localhost:5432/tlma";
    private static final long FIRST = 990001;
    private static final long DAY = 24L * 3600 * 1000;

    /** The server's start, as the container starts its first servlet, then one expiry of the task's timer. */
    public static void main(String[] args) throws Exception {
        AdminServer.start();
        new FindInactiveAgentsTask().timerExpired(null);
        System.exit(0);
    }

    @Test
    void anAgentSilentPastTheLimitIsMarkedInactiveAndOneInactiveLongerIsDeleted() throws Exception {
        long now = System.currentTimeMillis();
        // active, last contact: 8 days ago (limit 7), 1 hour ago; inactive, 40 days ago (limit 7 + 30)
        long[][] agents = { { FIRST, 1, now - 8 * DAY }, { FIRST + 1, 1, now - 3600000 }, { FIRST + 2, 0, now - 40 * DAY } };
        try (Connection db = DriverManager.getConnection(URL, "tlmsrv", "tlmsrv")) {
            try {
                for (long[] a : agents)
                    try (PreparedStatement insert = db.prepareStatement(
                            "INSERT INTO adm.agent (id, active, plugin_time, hostname) VALUES (?, ?, ?, ?)")) {
                        insert.setLong(1, a[0]);
                        // The flag shares the long array with the other values, so it is narrowed
                        // to int here.
                        insert.setInt(2, (int) a[1]);
                        // plugin_time takes the last contact, and the hostname is built from the
                        // id so each row gets a distinct name.
                        insert.setTimestamp(3, new java.sql.Timestamp(a[2]));
                        insert.setString(4, "host" + a[0]);
                        insert.executeUpdate();
                    }
                Jvm run = AdminServer.run(FindInactiveAgentsTaskTest.class);
                assertEquals(0, run.exit, run.toString());
                List<String> left = new ArrayList<>();
                // ORDER BY id fixes the list's order for the comparison with List.of.
                try (PreparedStatement select = db.prepareStatement("SELECT id, active FROM adm.agent WHERE id BETWEEN ? AND ? ORDER BY id")) {
                    select.setLong(1, FIRST);
                    select.setLong(2, FIRST + 2);
                    try (ResultSet rows = select.executeQuery()) {
                        while (rows.next())
                            left.add(rows.getLong(1) + ":" + rows.getInt(2));
                    }
                }
                assertEquals(List.of(FIRST + ":0", (FIRST + 1) + ":1"), left, run.toString());
            } finally {
                // Clears the whole range, including any row the task left behind, so a repeated
                // run starts from the same state.
                try (PreparedStatement delete = db.prepareStatement("DELETE FROM adm.agent WHERE id BETWEEN ? AND ?")) {
                    delete.setLong(1, FIRST);
                    delete.setLong(2, FIRST + 2);
                    delete.executeUpdate();
                }
            }
        }
    }
}
