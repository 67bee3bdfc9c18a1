package com.ibm.license.mgmt.scheduler.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Db;
import com.ibm.it.rome.testing.Jvm;
import com.ibm.license.mgmt.scheduler.AbstractTask;
import com.ibm.license.mgmt.scheduler.CoreTasksManager;
import com.ibm.websphere.asynchbeans.TimerManagerImpl;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The two inventory builds of the server's start (the usage aggregation's own and the scheduled one), on the database of setup-postgresql.sh. */
class InventoryBuilderTaskTest {

    /** The server's start with the timer manager of WEB-INF/jetty-env.xml, and both tasks' first runs, as the start runs them. */
    public static void main(String[] args) throws Exception {
        AdminServer.start();
        ((Context) new InitialContext().lookup("java:comp/env")).createSubcontext("tm").bind("LMT_TimerMgr_Ref", new TimerManagerImpl());
        // One count per task; await returns only once both have ended, so exit never cuts a build
        // short.
        CountDownLatch ended = new CountDownLatch(2);
        for (AbstractTask task : new AbstractTask[] { new AggregateUsageTask(), new InventoryBuilderTask() }) {
            task.setTaskExecuteListener(t -> ended.countDown(), true);
            // Delay 0: each task runs once at once, on the scheduler of the start.
            CoreTasksManager.getInstance().getTaskScheduler().runTaskOnce(task, 0);
        }
        ended.await();
        System.exit(0);
    }

    @Test
    void bothInventoryBuildsOfTheStartEndWithoutError(@TempDir Path dir) throws Exception {
        // tivoli_common_dir points at the temp dir, so the trace lands at
        // COD/logs/admin/trace/trace.log there, read below.
        Files.writeString(dir.resolve("common.properties"), "tivoli_common_dir=" + dir + "\n");
        // Statements that put back the three control values as they are now, run in finally.
        String restore = Db.restoring("SELECT 'UPDATE adm.control SET value = ' || quote_literal(value) || ' WHERE name = ' || quote_literal(name)"
                + " || ';' FROM adm.control WHERE name IN ('FIRST_TO_AGGREGATE_DAY', 'LAST_AGGREGATE_STEP', 'LAST_INVENTORY_EXEC_TIME')");
        // a day to aggregate, so that the aggregation builds the inventory first
        Db.sql("UPDATE adm.control SET value = to_char(current_date - 2, 'YYYY-MM-DD') WHERE name = 'FIRST_TO_AGGREGATE_DAY'");
        try {
            Jvm run = AdminServer.run(dir.resolve("common.properties").toString(), InventoryBuilderTaskTest.class);
            assertEquals(0, run.exit, run.toString());
            List<String> trace = Files.readAllLines(dir.resolve("COD/logs/admin/trace/trace.log"));
            // Exactly two EXIT lines: one for the aggregation's build and one for the scheduled
            // one.
            assertEquals(2, trace.stream().filter(l -> l.contains("slm.admin.core.InventoryBuilderTask [EXIT]")).count());
            // Compared with an empty list, so a failure shows the offending trace lines.
            assertEquals(List.of(), trace.stream().filter(l -> l.contains("PSQLException") || l.contains("Inventory conversion")).toList());
        } finally {
            Db.sql(restore);
        }
    }
}
