/*
 * Runs InstallLA as a separate Java process against a temporary product directory and backup
 * directory, then inspects the files it leaves. The fix directory is placed ahead of the test
 * class path. Each test lays out the fix the same way: properties/patch_install.properties names
 * the fix and its prerequisite, new_files.jar holds files by their path relative to the product
 * directory, and productXml.jar is sometimes added. The three cases cover a fix that is applied
 * and recorded in product.xml, a product folder whose name contains an ampersand, and a failed
 * extraction that is rolled back.
 */
package com.ibm.it.rome.slm.install_la;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallLATest {

    @Test
    void aFixWhosePrerequisiteIsInstalledIsAppliedAndRecorded(@TempDir Path dir) throws Exception {
        Path catmgr = Files.createDirectories(dir.resolve("tlm/catmgr/bin"));
        Files.writeString(catmgr.resolve("catman.sh"), "old");
        // The installed fix pack 2.1.0-FP01 is the one that prereq_cat_comp names, so the
        // prerequisite is met.
        Files.writeString(dir.resolve("tlm/catmgr/product.xml"), "<?xml version=\"1.0\"?>\n<TLM>\n\t<Version>2.0.0</Version>\n"
            + "\t<InstallDir></InstallDir>\n\t<BackupDir></BackupDir>\n\t<Components>\n\t\t<Component>\n\t\t\t<Name>Catalog manager</Name>\n"
            + "\t\t\t<FixPack timestamp=\"2005.01.01 10:00:00\">2.1.0-FP01</FixPack>\n\t\t</Component>\n\t</Components>\n</TLM>\n");
        Path fix = Files.createDirectories(dir.resolve("fix/properties"));
        Files.writeString(fix.resolve("patch_install.properties"),
            "fixName=2.1.0-0004LA\nisProductXmlRequired=true\nprereq_cat_comp=2.1.0-FP01\n");
        // bin/catman.sh in the jar replaces catmgr/bin/catman.sh, and the old content of that file
        // is expected in the backup.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("fix/new_files.jar")))) {
            jar.putNextEntry(new JarEntry("bin/catman.sh"));
            jar.write("new".getBytes());
        }
        // A child JVM gives an exit code to assert on. Its arguments are the product directory and
        // the backup directory.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
            dir.resolve("fix") + File.pathSeparator + System.getProperty("java.class.path"), InstallLA.class.getName(),
            dir.resolve("tlm/catmgr").toString(), dir.resolve("bk").toString()).redirectErrorStream(true).start();
        // stderr is merged into stdout, and the output is read to its end before waitFor so that a
        // full pipe cannot stall the child. The output then serves as the failure message.
        String out = new String(p.getInputStream().readAllBytes());

        assertEquals(0, p.waitFor(), out);
        assertEquals("new", Files.readString(catmgr.resolve("catman.sh")));
        // The backup keeps the entry's relative path, under a folder named after fixName.
        assertEquals("old", Files.readString(dir.resolve("bk/2.1.0-0004LA/bin/catman.sh")));
        // The fix is recorded in product.xml as an InterimFix element.
        assertTrue(Files.readString(dir.resolve("tlm/catmgr/product.xml")).contains("\">2.1.0-0004LA</InterimFix>"));
    }

    @Test
    void anInstallFolderWithAnAmpersandLeavesAReadableProductXml(@TempDir Path dir) throws Exception {
        // getParent yields R&D/catmgr, the product directory with the ampersand in its path.
        Path catmgr = Files.createDirectories(dir.resolve("R&D/catmgr/bin")).getParent();
        Files.writeString(catmgr.resolve("bin/catman.sh"), "old");
        Files.writeString(catmgr.resolve("product.xml"), "<?xml version=\"1.0\"?>\n<TLM>\n\t<Version>2.0.0</Version>\n"
            + "\t<InstallDir></InstallDir>\n\t<BackupDir></BackupDir>\n\t<Components>\n\t\t<Component>\n\t\t\t<Name>Catalog manager</Name>\n"
            + "\t\t\t<FixPack timestamp=\"2005.01.01 10:00:00\">2.1.0-FP01</FixPack>\n\t\t</Component>\n\t</Components>\n</TLM>\n");
        Path fix = Files.createDirectories(dir.resolve("fix/properties"));
        Files.writeString(fix.resolve("patch_install.properties"),
            "fixName=2.1.0-0004LA\nisProductXmlRequired=true\nprereq_cat_comp=2.1.0-FP01\n");
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("fix/new_files.jar")))) {
            jar.putNextEntry(new JarEntry("bin/catman.sh"));
            jar.write("new".getBytes());
        }
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
            dir.resolve("fix") + File.pathSeparator + System.getProperty("java.class.path"), InstallLA.class.getName(),
            catmgr.toString(), dir.resolve("bk").toString()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());

        assertEquals(0, p.waitFor(), out);
        // A DOM parse fails on a bare ampersand, so being able to read InstallDir at all shows the
        // file is well-formed XML.
        String installDir = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(catmgr.resolve("product.xml").toFile())
            .getElementsByTagName("InstallDir").item(0).getTextContent();
        assertTrue(installDir.contains("R&D"), installDir);
    }

    @Test
    void aFixThatFailsToExtractWhereProductXmlCameWithItIsRolledBack(@TempDir Path dir) throws Exception {
        // No product.xml exists here: it comes only from productXml.jar, and prereq_cat_comp is
        // empty.
        Path catmgr = Files.createDirectories(dir.resolve("tlm/catmgr/bin")).getParent();
        Files.writeString(catmgr.resolve("bin/catman.sh"), "old");
        Path fix = Files.createDirectories(dir.resolve("fix/properties"));
        Files.writeString(fix.resolve("patch_install.properties"), "fixName=2.1.0-0004LA\nprereq_cat_comp=\n");
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("fix/productXml.jar")))) {
            jar.putNextEntry(new JarEntry("product.xml"));
            jar.write(("<?xml version=\"1.0\"?>\n<TLM>\n\t<Version>2.0.0</Version>\n\t<InstallDir></InstallDir>\n\t<BackupDir></BackupDir>\n"
                + "\t<Components>\n\t\t<Component>\n\t\t\t<Name>Catalog manager</Name>\n\t\t</Component>\n\t</Components>\n</TLM>\n").getBytes());
        }
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("fix/new_files.jar")))) {
            jar.putNextEntry(new JarEntry("bin/catman.sh"));
            jar.write("new".getBytes());
            // This second entry targets lib/, which the product directory does not have.
            jar.putNextEntry(new JarEntry("lib/catman.jar"));
            jar.write("new".getBytes());
        }
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
            dir.resolve("fix") + File.pathSeparator + System.getProperty("java.class.path"), InstallLA.class.getName(),
            catmgr.toString(), dir.resolve("bk").toString()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());

        // The exit code is not checked here. What is checked is the rollback message in the output
        // and the restored old content of bin/catman.sh.
        p.waitFor();
        assertTrue(out.contains("Rollback successfully executed"), out);
        assertEquals("old", Files.readString(catmgr.resolve("bin/catman.sh")));
    }
}
