/*
 * Runs a minimal SMTP server in a daemon thread on a free local port. It seeds two subscribers and
 * one report generated a minute ago, and sets the last notification time ten minutes back. It then
 * runs Main through Jvm.run with mail.smtp.port pointing at that server. The subscriber with
 * subscriptions 4 must get a mail titled Audit report ready, and the one with 2 must get none.
 * Other task tests reuse Main with a task class name. The mails list is shared by the server
 * thread and the test, so both lock it.
 */
package com.ibm.license.mgmt.scheduler.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import com.ibm.license.mgmt.scheduler.AbstractTask;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The notification task mails the subscribers of audit reports about a report just generated, to an SMTP server of this machine. */
class NotificationTaskTest {

    private static final String URL = "jdbc:postgresql://localhost:5432/tlma";

    @Test
    void aGeneratedReportIsMailedToItsSubscribersOnly() throws Exception {
        List<String> mails = new ArrayList<>();
        // Port 0 lets the system pick a free port, read later by getLocalPort. Closing the socket
        // at the end of the try also ends serve's loop.
        try (ServerSocket smtp = new ServerSocket(0); Connection db = DriverManager.getConnection(URL, "tlmsrv", "tlmsrv");
             Statement sql = db.createStatement()) {
            Thread server = new Thread(() -> serve(smtp, mails));
            // As a daemon, the server thread doesn't keep the test JVM alive while accept is still
            // waiting.
            server.setDaemon(true);
            server.start();
            try {
                // Deleting first lets the insert succeed even when an earlier run left the row.
                sql.executeUpdate("DELETE FROM adm.customer_control WHERE customer_id = 1 AND name = 'LAST_NOTIFICATION_TIME'");
                // 600000 ms is ten minutes, so the stored time lies before the report's generation
                // time of one minute ago.
                sql.executeUpdate("INSERT INTO adm.customer_control (customer_id, name, value) VALUES (1, 'LAST_NOTIFICATION_TIME', '"
                        + (System.currentTimeMillis() - 600000) + "')");
                // The two subscribers differ only in their subscriptions value, 4 and 2, and mail
                // is expected for the first only.
                sql.executeUpdate("INSERT INTO adm.notification (id, customer_id, email, name, subscriptions) VALUES "
                        + "(990101, 1, 'auditor@example.com', 'Auditor', 4), (990102, 1, 'scans@example.com', 'Scans', 2)");
                sql.executeUpdate("INSERT INTO adm.ibm_report (id, customer_id, start_date, end_date, generation_time, status, regeneration) "
                        + "VALUES (990101, 1, CURRENT_DATE - 10, CURRENT_DATE - 1, LOCALTIMESTAMP - INTERVAL '1 minute', 2, 0)");
                Jvm run = Jvm.run(new File("."), List.of("-Ditlm.basepath=" + new File("src/main/slmadmin").getAbsolutePath(),
                        "-Dtivoli.common.cfg=src/main/slmadmin/WEB-INF/conf/commondir.properties",
                        "-Djava.security.auth.login.config=src/main/slmadmin/WEB-INF/conf/jaas.config",
                        "-Dmail.smtp.port=" + smtp.getLocalPort()), null, Main.class.getName());
                assertEquals(0, run.exit, run.toString());
                // Locks the list as serve does, because the server thread adds to it.
                synchronized (mails) {
                    assertTrue(mails.stream().anyMatch(m -> m.contains("RCPT TO:<auditor@example.com>") && m.contains("Subject: Audit report ready")),
                            mails + "\n" + run);
                    assertTrue(mails.stream().noneMatch(m -> m.contains("scans@example.com")), mails.toString());
                }
            } finally {
                // Removes the subscribers, the report and the control row whether or not the
                // assertions passed.
                sql.executeUpdate("DELETE FROM adm.notification WHERE id IN (990101, 990102)");
                sql.executeUpdate("DELETE FROM adm.ibm_report WHERE id = 990101");
                sql.executeUpdate("DELETE FROM adm.customer_control WHERE customer_id = 1 AND name = 'LAST_NOTIFICATION_TIME'");
            }
        }
    }

    /** The server's start, as the container starts its first servlet, then one expiry of the timer of the task (args[0], else NotificationTask). */
    public static class Main {
        /**
         * Without an argument the task is NotificationTask. Otherwise args[0] is loaded by name,
         * created through its no-argument constructor, and must be an AbstractTask.
         */
        public static void main(String[] args) throws Exception {
            AdminServer.start();
            ((AbstractTask) Class.forName(args.length > 0 ? args[0] : NotificationTask.class.getName()).getDeclaredConstructor().newInstance()).timerExpired(null);
            System.exit(0);
        }
    }

    /** A small SMTP server: each message's commands and data, as one string. */
    private static void serve(ServerSocket smtp, List<String> mails) {
        // Serves one connection at a time until the socket is closed. accept then throws, and the
        // catch ends the thread.
        while (!smtp.isClosed()) {
            try (Socket s = smtp.accept(); BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
                 PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
                StringBuilder mail = new StringBuilder();
                // Sends the greeting first, since the client sends its commands only after this
                // line.
                out.print("220 localhost\r\n");
                out.flush();
                // Every received line, command or message text, goes into mail. Each command gets
                // 250, except DATA (354, then 250 after the lone dot) and QUIT (221, then the loop
                // ends).
                for (String line; (line = in.readLine()) != null;) {
                    mail.append(line).append('\n');
                    // Upper-cased so commands match whatever case the client uses.
                    String command = line.toUpperCase();
                    if (command.startsWith("DATA")) {
                        out.print("354 go on\r\n");
                        out.flush();
                        // Reads the message up to the line holding only a dot, which ends it in
                        // SMTP. The dot itself is not recorded.
                        while ((line = in.readLine()) != null && !line.equals("."))
                            mail.append(line).append('\n');
                    } else if (command.startsWith("QUIT")) {
                        out.print("221 bye\r\n");
                        out.flush();
                        break;
                    }
                    out.print("250 ok\r\n");
                    out.flush();
                }
                // Adds one string per connection, also for a connection that closed without QUIT.
                synchronized (mails) {
                    mails.add(mail.toString());
                }
            } catch (Exception e) {
                // Any exception, including one on a single connection, ends the server thread.
                return;
            }
        }
    }
}
