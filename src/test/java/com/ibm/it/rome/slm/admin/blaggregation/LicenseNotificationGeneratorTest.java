/*
 * Inserts a customer, a procured licence and a licence under it. It then runs this class's main in
 * a child JVM started by AdminServer.run, with a common directory under the temporary folder. main
 * passes one licence peak to LicenseNotificationGenerator.sendThresholdEvents and flushes the
 * event log feeder. The test reads every event log written under that directory, looks for the two
 * expected lines, and deletes its rows in a finally block.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The day's licence peaks checked against the licences' quantities and thresholds, on the database of setup-postgresql.sh. */
class LicenseNotificationGeneratorTest {

    private static final String URL = "jdbc:postgresql://localhost:5432/tlma";
    private static final long LICENSE = 990391;

    /** The admin server's start, then the notifications of one day's peaks (licence id, peak) given as arguments. */
    public static void main(String[] args) throws Exception {
        AdminServer.start();
        final long licenseId = Long.parseLong(args[0]);
        final int peak = Integer.parseInt(args[1]);
        // Only the licence id and the peak carry data; the other methods return null or do
        // nothing.
        LicenseRecord record = new LicenseRecord() {
            public long getLicenseId() { return licenseId; }
            public int getHwm() { return peak; }
            public Date getHwmDate() { return null; }
            public void insertIntoStatement(java.sql.PreparedStatement pstm, java.sql.Date day, long oid) {}
            public String getTableName() { return null; }
            public String getSqlInsertStatement() { return null; }
        };
        // Sends one record, dated by a calendar for the current time in GMT.
        LicenseNotificationGenerator.sendThresholdEvents(List.of(record), new DateValue(Calendar.getInstance(TimeZone.getTimeZone("GMT"))));
        // The feeder is flushed before System.exit ends the JVM, since the test reads the event
        // files afterwards.
        new LogHandler.LogFeeder().flush();
        System.exit(0);
    }

    private static String events(Path logs) throws Exception {
        StringBuilder all = new StringBuilder();
        try (Stream<Path> files = Files.walk(logs)) {
            // The stream from Files.walk is cast to Iterable through its iterator so a for-each
            // can append each file. Only regular files whose path contains "event" are read.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).filter(f -> f.toString().contains("event"))::iterator)
                all.append(Files.readString(f));
        }
        return all.toString();
    }

    @Test
    void aPeakOf1099ProcessorHundredthsOverAQuantityOf1050RaisesTheExceededEvent(@TempDir Path dir) throws Exception {
        Path common = dir.resolve("common.properties");
        // The common directory is set to tcd under the temporary folder, where events later
        // searches for log files.
        Files.writeString(common, "tivoli_common_dir=" + dir.resolve("tcd") + "\n");
        try (Connection db = DriverManager.getConnection(URL, "tlmsrv", "tlmsrv"); Statement sql = db.createStatement()) {
            try {
                sql.executeUpdate("INSERT INTO adm.customer (id, name) VALUES (990391, 'Notified customer 990391')");
                // a processor-based licence (type 3), its threshold at 100%
                sql.executeUpdate("INSERT INTO adm.plicense_h (id, ref_code, software_name, license_type, quantity, threshold, customer_id,"
                        + " start_date, expiration_date, start_time, end_time) VALUES (990391, 'REF990391', 'Notified product', 3, 1050, 100,"
                        + " 990391, '2000-01-01', '2999-01-01', '2000-01-01', '2999-01-01')");
                // The licence row uses the same id, LICENSE, as the procured licence and carries
                // the same quantity, 1050.
                try (PreparedStatement insert = db.prepareStatement("INSERT INTO adm.license_h (id, quantity, plicense_id, serial_id,"
                        + " target_type, all_users, start_time, end_time) VALUES (?, 1050, 990391, '1', 0, 1, '2000-01-01', '2999-01-01')")) {
                    insert.setLong(1, LICENSE);
                    insert.executeUpdate();
                }
                // The licence id and the peak 1099 become main's args[0] and args[1]; 1099 exceeds
                // the quantity of 1050.
                Jvm run = AdminServer.run(common.toString(), LicenseNotificationGeneratorTest.class,  String.valueOf(LICENSE), "1099");
                assertEquals(0, run.exit, run.toString());
                String events = events(dir.resolve("tcd"));
                // the enrollment event (quantity, peak, under their labels) and the threshold event (quantity, peak, threshold %)
                assertTrue(events.lines().anyMatch(l -> l.contains("REF990391.1") && l.contains("Quantity: 1050") && l.contains("Peak: 1099") && !l.contains("%")),
                        run + "\n" + events);
                // The earlier check excludes lines with a percent sign; this one requires the
                // threshold percentage, 100%.
                assertTrue(events.lines().anyMatch(l -> l.contains("REF990391.1") && l.contains("100%")), run + "\n" + events);
            } finally {
                // Child rows are deleted first: the licence, then the procured licence, then the
                // customer they refer to.
                sql.executeUpdate("DELETE FROM adm.license_h WHERE id = 990391");
                sql.executeUpdate("DELETE FROM adm.plicense_h WHERE id = 990391");
                sql.executeUpdate("DELETE FROM adm.customer WHERE id = 990391");
            }
        }
    }
}
