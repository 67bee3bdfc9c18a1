/*
 * Inserts two audit report rows of customer 1. The older one is signed and has its regeneration
 * flag at 0, and the newer one is unsigned, runs from 30 days ago to yesterday, and has the flag
 * at 1. It then runs NotificationTaskTest.Main with GenerateDeltaReportTask as its task. The test
 * expects exit 0 and the newer report's flag at 0. The finally block deletes that report's delta
 * rows and both report rows.
 */
package com.ibm.license.mgmt.scheduler.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.testing.Jvm;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The daily task regenerates the delta report of a report whose flag is raised, and lowers the flag in the database. */
class GenerateDeltaReportTaskTest {

    @Test
    void theRegenerationFlagIsLoweredOnceTheDeltaReportIsGenerated() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/tlma", "tlmsrv", "tlmsrv");
             Statement sql = db.createStatement()) {
            try {
                sql.executeUpdate("INSERT INTO adm.ibm_report (id, customer_id, start_date, end_date, generation_time, status, regeneration, "
                        + "signature_date, approver) VALUES (990201, 1, CURRENT_DATE - 60, CURRENT_DATE - 31, LOCALTIMESTAMP, 2, 0, LOCALTIMESTAMP, 'tlmroot'), "
                        + "(990202, 1, CURRENT_DATE - 30, CURRENT_DATE - 1, LOCALTIMESTAMP, 2, 1, NULL, NULL)");
                // Main loads the task class named by its first argument. The base path is made
                // absolute, and the JAAS file is passed as the login configuration.
                Jvm run = Jvm.run(new File("."), List.of("-Ditlm.basepath=" + new File("src/main/slmadmin").getAbsolutePath(),
                        "-Dtivoli.common.cfg=src/main/slmadmin/WEB-INF/conf/commondir.properties",
                        "-Djava.security.auth.login.config=src/main/slmadmin/WEB-INF/conf/jaas.config"), null,
                        NotificationTaskTest.Main.class.getName(), GenerateDeltaReportTask.class.getName());
                assertEquals(0, run.exit, run.toString());
                try (ResultSet flag = sql.executeQuery("SELECT regeneration FROM adm.ibm_report WHERE id = 990202")) {
                    // Row 990202 is inserted above, so next() lands on it before the flag is read.
                    flag.next();
                    assertEquals(0, flag.getInt(1), run.toString());
                }
            } finally {
                // The delta summary and details rows go first, then the report rows they name by
                // report_id.
                sql.executeUpdate("DELETE FROM adm.delta_report_summary WHERE report_id = 990202");
                sql.executeUpdate("DELETE FROM adm.delta_report_details WHERE report_id = 990202");
                sql.executeUpdate("DELETE FROM adm.ibm_report WHERE id IN (990201, 990202)");
            }
        }
    }
}
