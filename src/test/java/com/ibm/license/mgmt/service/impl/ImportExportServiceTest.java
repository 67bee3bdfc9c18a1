/*
 * Exercises the software catalog import in child processes started by Jvm.run or AdminServer.run,
 * whose mains print one line that the tests filter from the output. main starts the server and
 * binds a WorkManagerImpl in the naming context. It starts an import of the file named by args[0]
 * and polls its status. Progress prints the progress of a failing work and of a canceled work. The
 * catalog test writes a one-vendor, one-product catalog with a future date and checks the final
 * status and the product rows. It then deletes those rows and restores the swcat control values.
 */
package com.ibm.license.mgmt.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Db;
import com.ibm.it.rome.testing.Jvm;
import com.ibm.license.mgmt.scheduler.works.AbstractWork;
import com.ibm.license.mgmt.scheduler.works.ImportPVUTableWork;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.websphere.asynchbeans.WorkManagerImpl;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 004's software catalog import (the import screen's service and work), on the database of setup-postgresql.sh. */
class ImportExportServiceTest {

    /** The server's start, as the container starts its first servlet (itlm.clipath as mvn jetty:run sets it, the work manager of
     *  WEB-INF/jetty-env.xml), then the screen's calls. */
    public static void main(String[] args) throws Exception {
        AdminServer.start();
        ((Context) new InitialContext().lookup("java:comp/env")).createSubcontext("wm").bind("LMT_WorkMgr_Ref", new WorkManagerImpl());
        ImportExportService service = new ImportExportService();
        String work = service.importSoftwareCatalog(args[0], 1);
        WorkStatusBean status;
        // Polls every 200 ms while the work status is 0, then prints the first other status with
        // its code. There is no timeout, so a status that stays 0 keeps the process running.
        do {
            Thread.sleep(200);
            status = service.getImportFileStatus(work, 1);
        } while (status.getWorkStatus() == 0);
        System.out.println("status " + status.getWorkStatus() + " " + status.getStatusCode());
        System.exit(0);
    }

    /** A work failing, or canceled, at 4 of 10 steps, on the server's start: the percentage each reports. */
    static class Progress {
        public static void main(String[] args) throws Exception {
            AdminServer.start();
            AbstractWork failing = new AbstractWork("failing") {
                public void doWork() throws SlmException {
                    // With 10 steps and status 4 set before the exception, the expected progress
                    // is 4 / 10 = 40 percent.
                    setMaxProgress(10);
                    setStatus(4);
                    throw new SlmException("CODIF8120E");
                }
            };
            // Runs the work on this thread, so it has finished before its progress is read.
            failing.run();
            // The canceled work is never run: its status is set to 4, it is then canceled, and it
            // must report 40 as well.
            ImportPVUTableWork canceled = new ImportPVUTableWork();
            canceled.setStatus(4);
            canceled.cancelWork();
            System.out.println("progress " + failing.getProgress() + " " + canceled.getProgress());
            System.exit(0);
        }
    }

    @Test
    void aFailedOrCanceledWorkKeepsItsProgress() throws Exception {
        Jvm run = AdminServer.run(Progress.class);
        // Keeps only lines that start with progress, so other output of the server's start doesn't
        // affect the comparison.
        assertEquals(List.of("progress 40 40"), run.out.lines().filter(l -> l.startsWith("progress ")).toList(), run.toString());
    }

    @Test
    void aCatalogFileNewerThanTheDatabasesIsImported(@TempDir Path dir) throws Exception {
        // The far-future Date attribute makes the file newer than the database's catalog. One
        // product with one version and one release gives three product rows with tree levels 1 to
        // 3.
        Path catalog = Files.writeString(dir.resolve("catalog.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<IBMSoftwareUpdate"
                + " Date=\"2099-01-01 00:00:00\" Version=\"1.0\"><Platforms/><Vendors><Vendor ID=\"v43180\" Name=\"Import Vendor 4318\"/></Vendors>"
                + "<Signatures/><Components/><Products><Product ID=\"P43181\" Name=\"Import Product 4318\" VendorID=\"v43180\"><Version ID=\"V43182\" Value=\"1\" Name=\"Import Product 4318\""
                + " VendorID=\"v43180\"><Release ID=\"R43183\" Value=\"1.0\" Name=\"Import Product 4318\" VendorID=\"v43180\"/></Version></Product></Products>"
                + "<Supersedes/></IBMSoftwareUpdate>");
        // The query builds one UPDATE statement per control row that sets its value back.
        // restoring returns them, and they are appended to the cleanup.
        String restore = Db.restoring("SELECT 'UPDATE swcat.control SET ctrl_value = ' || quote_literal(ctrl_value) || ' WHERE name = '"
                + " || quote_literal(name) || ';' FROM swcat.control WHERE name IN ('CATALOG_UPDATE', 'CATALOG_LAST_MODIFIED')");
        try (Connection db = Db.db(); Statement sql = db.createStatement()) {
            try {
                // The absolute server path becomes itlm.basepath, and its cli folder becomes
                // itlm.clipath.
                File server = new File("src/main/slmadmin").getAbsoluteFile();
                Jvm run = Jvm.run(new File("."), List.of("-Ditlm.basepath=" + server, "-Ditlm.clipath=" + new File(server, "cli"),
                        "-Dtivoli.common.cfg=src/main/slmadmin/WEB-INF/conf/commondir.properties",
                        "-Djava.security.auth.login.config=src/main/slmadmin/WEB-INF/conf/jaas.config"), null,
                        ImportExportServiceTest.class.getName(), catalog.toString());
                // status 1 with code CODIC0002I is the expected end of the import.
                assertEquals(List.of("status 1 CODIC0002I"), run.out.lines().filter(l -> l.startsWith("status ")).toList(), run.toString());
                // string_agg joins vendor name, product name and tree_level, ordered by level,
                // into one string for a single comparison.
                try (ResultSet rs = sql.executeQuery("SELECT string_agg(v.name || ': ' || p.name || ' ' || p.tree_level, ', '"
                        + " ORDER BY p.tree_level) FROM swcat.vendor v JOIN swcat.swproduct p ON p.vendor_id = v.id WHERE v.name = 'Import Vendor 4318'")) {
                    rs.next();
                    assertEquals("Import Vendor 4318: Import Product 4318 1, Import Vendor 4318: Import Product 4318 2, Import Vendor 4318: Import Product 4318 3",
                            rs.getString(1));
                }
            } finally {
                // Removes the relation and hierarchy rows before the products they reference, then
                // the vendor, and finally runs the restore statements, all in one executeUpdate.
                sql.executeUpdate("DELETE FROM swcat.swprod_swprod_rel WHERE child_id IN (SELECT id FROM swcat.swproduct WHERE name = 'Import Product 4318');"
                        + "DELETE FROM swcat.swprod_hier WHERE release_id IN (SELECT id FROM swcat.swproduct WHERE name = 'Import Product 4318');"
                        + "DELETE FROM swcat.swproduct WHERE name = 'Import Product 4318'; DELETE FROM swcat.vendor WHERE name = 'Import Vendor 4318';" + restore);
            }
        }
    }
}
